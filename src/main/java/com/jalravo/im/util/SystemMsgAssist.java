/*
 * Builds the display text mMsgCombination of a system message according to its mOperationType and
 * returns the same object. It returns null when the type is not 0 to 5 or a field that the case
 * needs is null. The object passed in is modified in place, so a caller that gets null back may
 * still hold an object whose text was rewritten. A null argument throws at the first field read.
 */
package com.jalravo.im.util;

import com.jalravo.im.msgdata.SysMsgData;

public class SystemMsgAssist {
	public static SysMsgData standardSysMsg(SysMsgData messageInfo)
	{

		// Stays at its initial value unless mCompany is non-null and non-empty, so a missing
		// company adds nothing beyond that initial value to the text.
		String company = "";
		if(messageInfo.mCompany != null && !messageInfo.mCompany.equals(""))
			company = messageInfo.mCompany + "";
		switch(messageInfo.mOperationType)
		{
		case 0://邀请

			messageInfo.mMsgCombination = "" + messageInfo.mGroupName + "" + messageInfo.mGroupId + "" + messageInfo.mMsgBody;
			// The text is built before the null check, so a null sender or group name is
			// concatenated as the literal letters "null" into mMsgCombination before the method
			// returns null.
			if(messageInfo.mSenderName == null || messageInfo.mGroupName == null )
				return null;
		  break;
		case 1://好友回复


			messageInfo.mMsgCombination =messageInfo. mSenderName + company +  "" + messageInfo.mMsgBody;
			if(messageInfo.mSenderName == null )
				return null;
		  break;
		case 2://用户拒
			messageInfo.mMsgCombination = messageInfo.mSenderName + company + "" + messageInfo.mGroupName  
				+ "" + messageInfo.mGroupId +"" +"";
			if(messageInfo.mSenderName == null || messageInfo.mGroupName == null )
				return null;
		  break;

		case 3://入群请求审核
			// Only mApprove values 0 and 1 rewrite the text, and both branches build the same
			// string; any other value keeps whatever mMsgCombination held before the call.
			if(messageInfo.mApprove == 0)
			{
				messageInfo.mMsgCombination = messageInfo.mSenderName+ company+ "" + messageInfo.mGroupName  
				+ "" + messageInfo.mGroupId +"" + "";
			}
			if(messageInfo.mApprove == 1)
			{
				messageInfo.mMsgCombination = messageInfo.mSenderName+ company+ "" + messageInfo.mGroupName  
				+ "" + messageInfo.mGroupId +"" + "";
			}
			if(messageInfo.mSenderName == null || messageInfo.mGroupName == null )
				return null;
		  break;
		case 4://群邀请请求审核
			if(messageInfo.mApprove == 0)
			{
				messageInfo.mMsgCombination = messageInfo.mSenderName+ company+ "" + messageInfo.mGroupName  
				+ "" + messageInfo.mGroupId +"" + "" + messageInfo.mMsgBody;
			}
			if(messageInfo.mApprove == 1)
			{
				messageInfo.mMsgCombination = messageInfo.mSenderName+ company+ "" + messageInfo.mGroupName  
				+ "" + messageInfo.mGroupId +"" + "" + messageInfo.mMsgBody;
			}
			if(messageInfo.mSenderName == null || messageInfo.mGroupName == null )
				return null;
		  break;
		case 5://加好友同意(拒绝)

			if(messageInfo.mApprove == 0)
				messageInfo.mMsgCombination = messageInfo.mSenderName + company +  "" + messageInfo.mMsgBody;
			if(messageInfo.mApprove == 1)
				messageInfo.mMsgCombination = messageInfo.mSenderName + company +  "" + messageInfo.mMsgBody;
			if(messageInfo.mSenderName == null )
				return null;
		  break;
		default:
			// Unknown operation types return null without touching mMsgCombination.
			return null;

		}

		return messageInfo;
	}
}
