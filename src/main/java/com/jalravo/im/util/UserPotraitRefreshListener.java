/*
 * Callback taking a user id and that user's new portrait Bitmap.
 */
package com.jalravo.im.util;

import android.graphics.Bitmap;

public interface UserPotraitRefreshListener {
	public void refreshUserPotrait(int userId, Bitmap b);
}
