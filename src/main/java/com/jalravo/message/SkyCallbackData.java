/*
 * Holds a raw list of results together with a total count and a serial number, which callers can
 * use to match data back to a request.
 */
package com.jalravo.message;

import java.util.ArrayList;

public class SkyCallbackData {
	private ArrayList mData;
	private int mTotalCount;
	private int mSerialNumber;
	
	public SkyCallbackData() 
	{
		mData = new ArrayList();
		mTotalCount = 0;
		// A serial number of -1 marks data not tied to any request.
		mSerialNumber = -1;
	}
	
	public SkyCallbackData(ArrayList data, int serialNum) 
	{
		// The given list is kept by reference, and the total count keeps its default of 0.
		mData = data;
		mSerialNumber = serialNum;
	}
	
	public void setData(ArrayList<?> data)
	{
		mData = data;
	}
	
	public void setTotalCount(int count)
	{
		mTotalCount = count;
	}
	
	public void setSerialNumber(int serialNumber)
	{
		mSerialNumber = serialNumber;
	}
	
	public ArrayList getData()
	{
		return mData;
	}
	
	public int getTotalCount()
	{
		return mTotalCount;
	}
	
	public int getSerialNumber()
	{
		return mSerialNumber;
	}
}
