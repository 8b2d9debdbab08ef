/*
 * Process-wide static state: device and product identity fields, a product-rights list without
 * duplicates, three toolbar lists replaced together, and a WindConfig created on first use. The
 * getters return the shared lists themselves, so a caller that modifies one changes it for
 * everyone.
 */
package com.jalravo.util;

import java.util.ArrayList;
import java.util.List;

public class GlobalStaticData 
{
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static String deviceID = "";
	public static String deviceName = null;
	public static int simState = -1;
	public static String TerminalType = "210";
	public static String TerminalFlag = "WWT.M_Android";
	public static String Version = "3.1.0";
	public static String SoftWareType = "6.2.1";
	public static String serverNode = "SkyServer";
	public static String M9 = "M9";
	public static String productName = "WindInvester";
	public static String appName = null;
	public static String [] emailReciver={"feedback@example.com"};
	
	private static List<String > productRights = new ArrayList<String>();
	public static void addProductRights(String productRight)
	{
		// Adding a right that is already present does nothing, so the list never holds duplicates.
		if(productRights.contains(productRight))
			return;
		productRights.add(productRight);
	}
	public static List<String > getProductRights()
	{
		return productRights;
	}

	private static List<Integer> imageList = new ArrayList<Integer>();	// 存放菜单栏图片未选中的元素
	public static List<Integer> getImageList() {
		return imageList;
	}
	
	private static List<Integer> imageFocusList = new ArrayList<Integer>();	// 存放菜单栏图片选中的元素
	public static List<Integer> getImageFocusList() {
		return imageFocusList;
	}
	
	private static List<String> nameList = new ArrayList<String>();		   // 存放菜单栏文字的元素
	
	public static List<String> getNameList() {
		return nameList;
	}
	
	public static void buildNToolBarList(List<Integer> imageList, List<Integer> imageFocusList, List<String> nameList) {
		// The lists are cleared before copying, so passing the lists from the getters themselves
		// would leave all three empty. Index i of each list describes the same menu item.
		GlobalStaticData.imageList.clear();
		GlobalStaticData.imageFocusList.clear();
		GlobalStaticData.nameList.clear();
		
		GlobalStaticData.imageList.addAll(imageList);
		GlobalStaticData.imageFocusList.addAll(imageFocusList);
		GlobalStaticData.nameList.addAll(nameList);

	}

	private static WindConfig windcfg;
	public static WindConfig getConfig(){
		// Created on the first call and reused after that.
		if(windcfg==null)
			windcfg=new WindConfig();
		return windcfg;
	}
}
