/*
 * Byte tags that name user attributes: password, signature, profile, contact, timestamp and
 * revision-id fields. Values run without gaps from 0x01 to 0x2E, then jump to 0x33 for the last
 * tag. None exceeds 0x7F, so each fits in a signed byte without a cast.
 */
package com.jalravo.im.util;

/**
 * 用户相关的一些常量,用于SetAttributeTag..
 */
public class UserAttrMark {
	/**
	 * Each tag must stay a distinct value, because a reader that matches on the byte could not
	 * tell two equal tags apart. A new tag needs a value that no other constant here uses.
	 */
	public static final byte IMPASSWORD_MARK=0x01;//密码
	public static final byte SIGNATURE_MARK=0x02;//用户签名
	public static final byte HEADPOTRAITID_MARK=0x03;//头像ID
	public static final byte HEADPORTRAIT_MARK=0x04;//头像文件
	public static final byte SEX_MARK=0x05;//性别
	public static final byte AGE_MARK=0x06;//年龄
	public static final byte COUNTRY_MARK=0x07;//国籍
	public static final byte PROVINCE_MARK=0x08;//省份
	public static final byte EDUCATION_MARK=0x09;//学历
	public static final byte SCHOLL_MARK=0x0A;//毕业学校
	public static final byte PROFESSION_MARK=0x0B;//职业
	public static final byte INTEREST_MARK=0x0C;//爱好
	public static final byte COMPANYID_MARK=0x0D;//单位标识
	public static final byte COMPANY_MARK=0x0E;//单位名称
	public static final byte DEPARTMENT_MARK=0x0F;//部门名称
	public static final byte POSITION_MARK=0x10;//职务
	public static final byte TELEPHONE_MARK=0x11;//办公电话
	public static final byte MSN_MARK=0x12;//MSN
	public static final byte WORKREGION_MARK=0x13;//办公所在区域
	public static final byte WORKPROVINCE_MARK=0x14;//办公所在省份
	public static final byte USERLEVEL_MARK=0x15;//用户级别
	public static final byte USERTYPE_MARK=0x16;//用户类型
	public static final byte MOBILE_MARK=0x17;//移动电话
	public static final byte USERRANK_MARK=0x18;//用户等级
	public static final byte LASTLOGINTIME_MARK=0x19;//上次登录时间
	public static final byte LASTLOGOUTTIME_MARK=0x1A;//上次登出时间
	public static final byte REGISTDATE_MARK=0x1B;//注册日期
	public static final byte LASTUPDATETIME_MARK=0x1C;//最后资料修改时间
	public static final byte IMUSERINFOREVISIONID_MARK=0x1D;
	public static final byte IMFRIENDGROUPREVISIONID_MARK=0x1E;
	public static final byte IMCONTACTGROUPREVISIONID_MARK=0x1F;
	public static final byte IMUSERBLACKREVISIONID_MARK=0x20;
	public static final byte IMGROUPREVISIONID_MARK=0x21;
	public static final byte IMUSERID_MARK=0x22;
	public static final byte IMUSERMAILALIAS_MARK=0x23;
	public static final byte INUSE_MARK=0x24;
	public static final byte CRMUSERID_MARK=0x25;
	public static final byte NAME_MARK=0x26;
	public static final byte USERSTATUS_MARK=0x27;
	public static final byte COMPANYTYPE_MARK=0x28;
	public static final byte USERIDCARD_MARK=0x29;
	public static final byte IMACCOUNT_MARK = 0x2A;
	public static final byte PERSONID_MARK=0x2B;//个人uuid
	public static final byte IMUSERMAIL_MARK=0x2C;
	public static final byte IMUSERPRTCLVER_MARK=0x2D;
	public static final byte IMUSERHEADPOTRIT_MARK=0x2E;
	/**
	 * Java reads the uppercase 0X prefix the same as 0x, so the value is 51. That leaves 0x2F to
	 * 0x32 unassigned in this class.
	 */
	public static final byte IMUSERPHONESTATUS=0X33;

	/**
	 * The class holds only constants, so an instance carries no state.
	 */
	public UserAttrMark() {

	}

}
