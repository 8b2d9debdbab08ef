/*
 * Sorts UserInfoData lists with PinyinComparator and with SearchIndexComparator, then checks the
 * resulting order by reading the users' names back out.
 */
package com.jalravo.im.util;

import static org.junit.Assert.assertArrayEquals;

import com.jalravo.im.msgdata.UserInfoData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class UserSortTest {

	private static UserInfoData user(String name, String pinyin, String company) {
		UserInfoData u = new UserInfoData();
		u.bl_name = name;
		u.bx_pinyinOfName = pinyin;
		u.an_company = company;
		return u;
	}

	private static String[] names(List<UserInfoData> users) {
		String[] names = new String[users.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = users.get(i).bl_name;
		return names;
	}

	@Test
	public void pinyinSortIgnoresCaseAndPutsUsersWithoutPinyinFirst() {
		List<UserInfoData> users = new ArrayList<UserInfoData>();
		users.add(user("Zhang", "Zhang", null));
		users.add(user("nobody", null, null));
		users.add(user("Li", "li", null));
		users.add(user("empty", "", null));
		users.add(user("Chen", "CHEN", null));
		// Users with null or empty pinyin come ahead of every user with pinyin. The rest sort
		// case-insensitively, so CHEN comes before li and li before Zhang.
		Collections.sort(users, new PinyinComparator());
		assertArrayEquals(new String[] { "nobody", "empty", "Chen", "Li", "Zhang" }, names(users));
	}

	@Test
	public void searchSortPutsTheEarliestMatchFirstAndNonMatchesLast() {
		List<UserInfoData> users = new ArrayList<UserInfoData>();
		users.add(user("Bob", null, null));
		users.add(user("Tom", null, "Xbank"));
		users.add(user("Wang", null, null));
		users.add(user("anna", null, null));
		SearchIndexComparator comparator = new SearchIndexComparator();
		// The key matches names and companies. In anna, "an" is at index 0, in Wang at 1, and in
		// Tom's company Xbank at 2, while Bob has no match, so the order is anna, Wang, Tom, Bob.
		comparator.keyString = "an";
		Collections.sort(users, comparator);
		assertArrayEquals(new String[] { "anna", "Wang", "Tom", "Bob" }, names(users));
	}
}
