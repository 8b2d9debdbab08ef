package com.jalravo.message;

/**
 * Reply to SkyUpdateSessionRequest: the return code, 0 when the session was renewed.
 */
public class SkyUpdateSessionRep extends SkyResponse {

	public boolean isUpdateSuccess() {
		// Every non-zero code counts as failure, including codes this client does not know.
		return mRetCode == 0;
	}
}
