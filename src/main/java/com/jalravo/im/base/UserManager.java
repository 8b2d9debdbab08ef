/*
 * Holds the logged-in identity in one process-wide instance created when the class loads. The
 * fields are plain and unsynchronized, so the ids read 0 and the password null until their setters
 * run.
 */
package com.jalravo.im.base;

/**
 * The logged-in identity: account user id, IM user id and IM password.
 */
public class UserManager {
	private static UserManager instance = new UserManager();
	private int userId;
	private int imUserId;
	private String imPasswd;

	public static UserManager Instance() {
		return instance;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getImUserId() {
		return imUserId;
	}

	public void setImUserId(int imUserId) {
		this.imUserId = imUserId;
	}

	public String getImPasswd() {
		return imPasswd;
	}

	public void setImPasswd(String imPassword) {
		this.imPasswd = imPassword;
	}
}
