/*
 * Orders user, group and ContactUserInfo entries by a pinyin string read from whichever of those
 * three types each argument is. An entry with a non-empty key sorts after one whose key is
 * missing, and two non-empty keys compare case-insensitively.
 */
package com.jalravo.im.util;

import com.jalravo.im.msgdata.GroupInfoData;
import com.jalravo.im.msgdata.UserInfoData;

import java.util.Comparator;

/**
 * 首字母拼音排序比较类
 * 
 */
public class PinyinComparator implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {

			// Stays empty for any other type, so such objects rank like entries with a null key.
			String mSortStrLeft = "";
			if (lhs instanceof UserInfoData)
				mSortStrLeft = ((UserInfoData) lhs).bx_pinyinOfName;
			else if(lhs instanceof GroupInfoData)
				mSortStrLeft = ((GroupInfoData) lhs).p_pingyinOfGroupName;
			else if(lhs instanceof ContactUserInfo)
				mSortStrLeft = ((ContactUserInfo) lhs).pinyinName;
			
			String mSortStrRight = "";
			if (rhs instanceof UserInfoData)
				mSortStrRight = ((UserInfoData) rhs).bx_pinyinOfName;
			else if(rhs instanceof GroupInfoData)
				mSortStrRight = ((GroupInfoData) rhs).p_pingyinOfGroupName;
			else if(rhs instanceof ContactUserInfo)
				mSortStrRight = ((ContactUserInfo) rhs).pinyinName;
			
			
			// Null and empty keys are treated alike. Example: lhs "li" with rhs null returns 1, so
			// keyed entries go last in an ascending sort, and two missing keys return 0.
			if (null != mSortStrLeft && mSortStrLeft.equals("") == false
					&& (null == mSortStrRight || mSortStrRight.equals("")))
				return 1;
			else if ((null == mSortStrLeft || mSortStrLeft.equals(""))
					&& (mSortStrRight != null && mSortStrRight.equals("") == false))
				return -1;
			else if (null != mSortStrLeft && mSortStrLeft.equals("") == false
					&& (null != mSortStrRight)
					&& mSortStrRight.equals("") == false) {
				// toLowerCase() uses the default locale; "Zhang" against "li" becomes "zhang"
				// against "li", a positive result, so "li" sorts first.
				return mSortStrLeft.toLowerCase().compareTo(
						mSortStrRight.toLowerCase());
			} else
				return 0;
	}

}
