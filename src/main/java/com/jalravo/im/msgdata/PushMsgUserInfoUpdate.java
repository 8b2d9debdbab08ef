/*
 * Parses a pushed JSON message that carries a command number, an action code and an array of user
 * records, filling one UpdateUserInfo per array element. parseJson must run before getAction means
 * anything; until then the action reads 0 and the record array is null. Keys are read one after
 * another, so a missing key stops parsing partway, leaving earlier fields set and later ones
 * untouched.
 */
package com.jalravo.im.msgdata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PushMsgUserInfoUpdate {
	/**
	 * Returns the value stored by the last read of the "action" key in parseJson.
	 */
	public int getAction() {
		return mAction;
	}

	private int[] mIMIdSet;
	private int mCommandId;
	private int mAction;

	public class UpdateUserInfo {
		public long mUserId;
		public int mIMId;
		public String mUserName;
		public String mPhoneNumber;
		public String mPhotoUpdateTime;

		public UpdateUserInfo() {

		}

		/**
		 * Leaves mIMId at 0; only parseJson fills that field.
		 */
		public UpdateUserInfo(long userId, String userName, 
				String phoneNumber, String photoUpdateTime) {
			mUserId = userId;
			mUserName = userName;
			mPhoneNumber = phoneNumber;
			mPhotoUpdateTime = photoUpdateTime;
		}
	}

	private UpdateUserInfo[] mUpdateUserInfo;

	public void parseJson(String msgBuffer) {
		JSONTokener jsonParser = new JSONTokener(msgBuffer);

		try {
			JSONObject jsonValue = (JSONObject) jsonParser.nextValue();
			if (jsonValue != null) {
				mCommandId = jsonValue.getInt("appCommand");
				mAction = jsonValue.getInt("action");
				JSONArray items = jsonValue.getJSONArray("userInfos");

				if (items != null) {
					mUpdateUserInfo = new UpdateUserInfo[items.length()];

					for (int i = 0; i < mUpdateUserInfo.length; i++) {
						mUpdateUserInfo[i] = new UpdateUserInfo();
						JSONObject jsonObject = items.getJSONObject(i);
						mUpdateUserInfo[i].mUserId = jsonObject.getLong("uid");
						mUpdateUserInfo[i].mIMId = jsonObject.getInt("imid");
						mUpdateUserInfo[i].mUserName = jsonObject.getString("name");
						mUpdateUserInfo[i].mPhoneNumber = jsonObject.getString("phoneNumber");
						mUpdateUserInfo[i].mPhotoUpdateTime = jsonObject.getString("photoUpdateTime");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
