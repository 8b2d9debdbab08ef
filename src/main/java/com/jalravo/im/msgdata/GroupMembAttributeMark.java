/*
 * Integer codes for member attributes such as signature, company, department, position, rank, ids,
 * alias, name and statuses. The values are not contiguous, so match on the constants, not on
 * ranges.
 */
package com.jalravo.im.msgdata;

public class GroupMembAttributeMark {
	public static final int SIGNATURE_MARK = 0x02;	
	
	public static final int COMPANY_MARK = 0x0E;	
	public static final int DEPARTMENT_MARK = 0x0F;	
	public static final int POSITION_MARK = 0x10;	
	public static final int USERRANK_MARK = 0x18;	
	public static final int IMUSERID_MARK = 0x22;	
	public static final int IMUSERMAILALIAS_MARK = 0x23;
	public static final int CRMUSERID_MARK = 0x25;
	public static final int NAME_MARK = 0x26;
	public static final int USERSTATUS_MARK = 0x27;
	public static final int USERPHONESTATUS_MARK = 0x33;
}
