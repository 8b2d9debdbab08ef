/*
 * Ranks search results by how early keyString appears in any of their text fields. getKeyMinIndex
 * finds the smallest match position for each object, and compare subtracts the two positions, so
 * earlier matches sort first. keyString is public shared state that must be set before sorting.
 * Both index fields are overwritten on every call, so two sorts running at once on one instance
 * would interfere.
 */
package com.jalravo.im.util;

import com.jalravo.im.msgdata.CompanyFellowChat;
import com.jalravo.im.msgdata.GroupInfoData;
import com.jalravo.im.msgdata.UserInfoData;

import java.util.Comparator;

/**
 * 联系人排序比较类--按关键字查询时
 */
public class SearchIndexComparator implements Comparator<Object> {

	/**
	 * Must be non-null before compare runs, since String.indexOf(null) throws NullPointerException
	 * as soon as any checked field is non-null.
	 */
	public String keyString ;
	

	/**
	 * Scratch values only: compare overwrites both on each call and nothing else reads them, so
	 * the MAX_VALUE start never reaches a result.
	 */
	private  int  firstIndex = Integer.MAX_VALUE;
	private  int  secondIndex = Integer.MAX_VALUE;
	
	@Override
	public int compare(Object object1, Object object2) {
		firstIndex = getKeyMinIndex(object1);
		secondIndex = getKeyMinIndex(object2);    //返回关键字出现在两个对象属性中的最小索引
		
		// The subtraction cannot overflow because both values lie in 0..100. Example: a match at 2
		// against no match (100) gives -98, so the matching object comes first.
		return firstIndex - secondIndex;
	}
	
	/**
	 * 获取关键字出现在对象属性中的最小位置（匹配指数）
	 *@param object
	 *@return 
	 */
	public int getKeyMinIndex(Object object){
		// 100 is the no-match result and also a cap, so a match at position 100 or later counts as
		// no match.
		int keyIndex = 100;
		int tempIndex;
		
		if (object instanceof UserInfoData){
			UserInfoData ui = (UserInfoData) object;
			tempIndex = 0;
			if(null != ui.bl_name){
				// Fields are checked in turn, and only a smaller non-negative position replaces
				// keyIndex, so the earliest match in any field wins; a name hit at 3 and an alias
				// hit at 0 give 0. The search is case-sensitive.
				tempIndex = ui.bl_name.indexOf(keyString);
				if(tempIndex>=0 && tempIndex <keyIndex){
					keyIndex = tempIndex;
				}
			}
			if(null != ui.by_firstPinYinOfName){
				tempIndex = ui.by_firstPinYinOfName.indexOf(keyString);
				if(tempIndex>=0 && tempIndex <keyIndex){
					keyIndex = tempIndex;
				}

			}
			if(null != ui.bi_iMUserMailAlias){
				tempIndex = ui.bi_iMUserMailAlias.indexOf(keyString);
				if(tempIndex>=0 && tempIndex <keyIndex){
					keyIndex = tempIndex;
				}
			}
			
			if(null != ui.an_company){
				tempIndex = ui.an_company.indexOf(keyString);
				if(tempIndex>=0 && tempIndex <keyIndex){
					keyIndex = tempIndex;
				}
			}
		}
		else if (object instanceof GroupInfoData){
			GroupInfoData gi = (GroupInfoData)object;
			tempIndex = 0;
			if(null != gi.d_groupName){
				tempIndex = gi.d_groupName.indexOf(keyString);
				if(tempIndex>=0 && tempIndex <keyIndex){
					keyIndex = tempIndex;
				}
			}
			if(null != gi.q_firstPinYinOfGroupName){
				tempIndex = gi.q_firstPinYinOfGroupName.indexOf(keyString);
				if(tempIndex>=0 && tempIndex <keyIndex){
					keyIndex = tempIndex;
				}
			}	
			if(0 == gi.c_groupId){
				tempIndex = (gi.c_groupId + "").indexOf(keyString);
				if(tempIndex>=0 && tempIndex <keyIndex){
					keyIndex = tempIndex;
				}
			}
		}
		else if (object instanceof ContactUserInfo){
			ContactUserInfo ui = (ContactUserInfo) object;
			tempIndex = 0;
			if(null != ui.userName){
				tempIndex = ui.userName.indexOf(keyString);
				if(tempIndex>=0 && tempIndex <keyIndex){
					keyIndex = tempIndex;
				}
			}
			if(null != ui.firstPinyin){
				tempIndex = ui.firstPinyin.indexOf(keyString);
				if(tempIndex>=0 && tempIndex <keyIndex){
					keyIndex = tempIndex;
				}
			}
		}else if(object instanceof CompanyFellowChat){
			CompanyFellowChat ui = (CompanyFellowChat) object;
			tempIndex = 0;
			if(null != ui.getName()){
				tempIndex = ui.getName().indexOf(keyString);
				if(tempIndex>=0 && tempIndex <keyIndex){
					keyIndex = tempIndex;
				}
			}
			if(null != ui.getNamePinyin()){
				tempIndex = ui.getNamePinyin().indexOf(keyString);
				if(tempIndex>=0 && tempIndex <keyIndex){
					keyIndex = tempIndex;
				}
			}
		}
		// Any type not listed above, including null, returns 100, so it ties with non-matching
		// entries and sorts after every match.
		return keyIndex;
	}
	
	

}
