/*
 * Matches synchronous requests to their responses by serial number. registSyncMsg claims a slot
 * with a fresh item, copyMessageAndSendSignal stores a clone of the response in that slot and
 * signals it, and waitForResponse blocks on the same item until a message is there or the timeout
 * passes, then returns a clone and frees the slot. Each item is the lock that the waiter and the
 * signaller share.
 */
package com.jalravo.message;

import android.util.Log;

import com.jalravo.util.AssistFunc;
import com.jalravo.util.Threading;

public class SyncMessageArray {
	
	//最大同步请求序列号
	public final static int MAX_SYNCREQUEST_SERIALNUM = 24096;
	
	/**
	 * Per-serial-number slot: used marks the number as taken, and msg holds the response until a
	 * waiter takes it.
	 */
	class SyncMessageItem extends Threading{
		//表明该序列号是否已被使用
		private boolean used;
		//用于存储同步请求返回的消息
		private Message msg;
		public Message getMsg() {
			return msg;
		}
		public void setMsg(Message msg) {
			this.msg = msg;
		}
		public boolean isUsed() {
			return used;
		}
		public void setUsed(boolean used) {
			this.used = used;
		}
	}
	
	private SyncMessageItem[] syncMsgItems = new SyncMessageItem[MAX_SYNCREQUEST_SERIALNUM];
	public void clear(){
		
	}
	/**
	 * Fails when the number is out of range or still in use; otherwise it replaces any older item,
	 * so a message left from an earlier use is dropped.
	 */
	public synchronized boolean registSyncMsg(int serialnum,Message requestMsg){
		if(serialnum >= MAX_SYNCREQUEST_SERIALNUM){
			return false;
		}
		
		if((syncMsgItems[serialnum] != null)&&syncMsgItems[serialnum].isUsed()){
			return false;
		}
		
		syncMsgItems[serialnum] = new SyncMessageItem();
		syncMsgItems[serialnum].setUsed(true);
		
		return true;
	}
	
	public synchronized void unRegistSyncMsg(int serialnum){
		if(serialnum >= MAX_SYNCREQUEST_SERIALNUM){
			return;
		}
		
		if(syncMsgItems[serialnum] == null)
			throw new NullPointerException("the serialnum :"+serialnum+" is not registered");
		
		syncMsgItems[serialnum].setUsed(false);
		
	}
	
	public boolean copyMessageAndSendSignal(int serialnum, Message responseMsg){
	    if(serialnum >= MAX_SYNCREQUEST_SERIALNUM){
            return false;
        }
	    
	    // 未注册的序列号视为已处理
	    if(syncMsgItems[serialnum] == null){
            return true;
        }

        // A slot that exists but is no longer in use rejects the response with false.
        if(syncMsgItems[serialnum].isUsed() == false){
        	
            return false;
        }
		
	    synchronized(syncMsgItems[serialnum]){
	    	syncMsgItems[serialnum].setMsg( responseMsg.clone());
	    	
			AssistFunc.notify(syncMsgItems[serialnum]);
	    	
	    }
	    return true;
	}
	
	public Message waitForResponse(short serialNum, long wTimeout){
		synchronized(syncMsgItems[serialNum]){
			try {
				// Waits only if the response has not yet arrived, so a signal sent before this
				// call is not missed.
				if (syncMsgItems[serialNum].getMsg() == null)
					AssistFunc.wait(syncMsgItems[serialNum], wTimeout);
				if(syncMsgItems[serialNum].getMsg() == null)
				{		
					Log.e("SyncMessageArray", "syncMsgItems[serialNum].getMsg() is null");
					return null;
				}
				Message responseMsg = syncMsgItems[serialNum].getMsg().clone();
				// Clearing msg and used frees this serial number for the next registSyncMsg.
				syncMsgItems[serialNum].setMsg(null);
				syncMsgItems[serialNum].setUsed(false);
				return responseMsg;
				
			} catch (InterruptedException e) {
				unRegistSyncMsg(serialNum);
				Log.e("SyncMessageArray", "occur InterruptedException");
				return null;
			}
		}
	}
	
	
}
