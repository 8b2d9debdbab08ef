package com.jalravo.im.msgdata;

import com.jalravo.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * An IM user's record: one field for each server property id (im/util/UserAttrMark), plus the
 * ids and pinyin used for sorting. The letter prefixes give the column order, since DBAssist
 * sorts fields by name.
 */
public class UserInfoData {
	/**
	 * Renaming a field can move its column. A new field needs a prefix that sorts at the place its
	 * column belongs.
	 */
	public int aa_aImUserId;
	public int aa_aaLoginId;
	public short aa_bPropId;
	public String aa_iMPassword;
	public String ab_signature;
	public short ac_headPotraitId;
	/**
	 * These are the avatar bytes. bt_iMUserHeadPotrit holds the avatar code.
	 */
	public byte[] ad_headPortrait;
	public int ae_sex;
	public int af_age;
	public String ag_country;
	public String ah_province;
	public String ai_education;
	public String aj_scholl;
	public String ak_profession;
	public String al_interest;
	public String am_companyId;
	public String an_company;
	public String ao_department;
	public String ap_position;
	public String aq_telephone;
	public String ar_msn;
	public String as_workRegion;
	public String at_workProvince;
	public byte au_userLevel;
	public String av_userType;
	public String aw_mobile;
	public byte ax_userRank;
	public String ay_lastLogInTime;
	public String az_lastLogOutTime;
	public String ba_registDate;
	public String bb_lastUpdateTime;
	public int bc_iMUserInfoRevisionId;
	public int bd_iMFriendGroupRevisionId;
	public int be_iMContactGroupRevisionId;
	public int bf_iMUserBlackRevisionId;
	public int bg_iMGroupRevisionId;
	public String bh_iMUserId;
	public String bi_iMUserMailAlias;
	public byte bj_inUse;
	public String bk_cRMUserId;
	public String bl_name;
	public byte bm_userStatus;
	public String bn_companyType;
	public String bo_userIDCard;
	public String bp_iMAccount;
	public String bq_personId;
	public String br_iMUserMail;
	public String bs_iMUserPrtclVer;
	public String bt_iMUserHeadPotrit;
	public String bx_pinyinOfName;
	public String by_firstPinYinOfName;
	public byte ca_imUserPhoneStatus;

	public UserInfoData() {
	}

	public int getUserId() {
		return aa_aImUserId;
	}

	public String getName() {
		return bl_name;
	}

	public String getMailAlias() {
		return bi_iMUserMailAlias;
	}

	public String getCompanyInfo() {
		return an_company;
	}

	/**
	 * The avatar code; the cached photo is kept under it.
	 */
	public String getPotraitData() {
		return bt_iMUserHeadPotrit;
	}

	/**
	 * Name-card text: split, user id, then name, mail alias, avatar code and company, each in
	 * Base64 of UTF-8, an empty field for null, each behind split.
	 */
	public String serialize(String splitChar) throws UnsupportedEncodingException {
		// With split "|", user 5, name "Al" and the rest null, this gives "|5|QWw=|||". A split
		// character outside the Base64 alphabet (letters, digits, + / =) can never appear inside a
		// field.
		return splitChar + getUserId() + splitChar + encode(getName()) + splitChar
				+ encode(getMailAlias()) + splitChar + encode(getPotraitData()) + splitChar
				+ encode(getCompanyInfo());
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		// Every Java platform supports UTF-8, so this exception does not occur in practice.
		return value == null ? "" : new String(Base64.encode(value.getBytes("UTF-8")));
	}
}
