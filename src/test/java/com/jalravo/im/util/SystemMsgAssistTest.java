/*
 * Checks that standardSysMsg builds an invitation's mMsgCombination in place, leaves mMsgBody
 * untouched and returns the same object.
 */
package com.jalravo.im.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jalravo.im.msgdata.SysMsgData;

import org.junit.Test;

public class SystemMsgAssistTest {

	@Test
	public void anInvitationGetsItsDisplayTextAndKeepsItsBody() {
		SysMsgData msg = new SysMsgData();
		msg.mOperationType = 0;
		msg.mSenderName = "Li";
		msg.mGroupName = "G";
		msg.mGroupId = 300;
		msg.mMsgBody = "join us";
		assertSame(msg, SystemMsgAssist.standardSysMsg(msg));
		assertEquals("join us", msg.mMsgBody);
		// The group name, id and body are joined with no separator: G, 300 and join us.
		assertEquals("G300join us", msg.mMsgCombination);
	}
}
