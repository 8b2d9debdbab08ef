package com.jalravo.im.msgdata;

/**
 * One row of the local "userphoto" table: an IM user's avatar bytes and the avatar code they
 * belong to. Columns follow the field names in order.
 */
public class UserPhotoInfo {
	public int a_imUserId;
	public byte[] b_userPhoto;
	public String c_photoNumber;

	public UserPhotoInfo() {
	}

	/**
	 * The photo array is stored by reference, not copied.
	 */
	public UserPhotoInfo(int imUserId, byte[] photo, String photoNumber) {
		a_imUserId = imUserId;
		b_userPhoto = photo;
		c_photoNumber = photoNumber;
	}

	public byte[] getUserPhoto() {
		return b_userPhoto;
	}

	public String getPhotoNumber() {
		return c_photoNumber;
	}
}
