package com.jalravo.im.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.im.msgdata.UserPhotoInfo;
import com.jalravo.im.response.ResponseUserPhoto;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;

import database.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches user avatars, first from the local "userphoto" table and otherwise from the server, and
 * delivers server results to a single shared listener. Pending requests are tracked in two maps
 * keyed by strings, so each serial number and user ID is stored in decimal form.
 */
public class ReqUserPhoto implements ISkyDataListener {

	private ReqUserOperation mDelegate = null;

	/**
	 * 接收用户头像信息的回调接口
	 * Receive User avatar callback interface information
	 */
	public interface IMUserPhotoListener {

		/**
		 * 
		 * @param userId 用户ID
		 *               User ID
		 * @param photo 用户头像数据。注意：必须返回Bitmap格式。
		 *               User avatar data. <Note: Must return Bitmap format>
		 */
		void onReceiveUserPhoto(int userId, Bitmap photo);
	};

	private IMUserPhotoListener mListener;

	/**
	 * Holds only the serial number of the most recent request; earlier ones are still reachable
	 * through mResultUserId.
	 */
	private int mSerialNumber;// 用于设置请求回调ID序列号
							  // Request callback ID serial number used to set

	private static String defaultPhotoName = "default_user";// 默认的用户头像的名称
															// The default name of the user avatar

	private static String imUserIdName = "a_imUserId";// 获取本地用户头像的条件字段
												      // Get local user avatar condition field

	private Map<String, String> mResultUserId = new HashMap<String, String>();// 请求序列号到用户ID的映射
																				    // Maps request serial number to user ID
	private Map<String, String> mPhotoUserId = new HashMap<String, String>();// 用户ID到请求时photoMark值的映射
																				   // Maps user ID to the photoMark value of the request

	public ReqUserPhoto(ReqUserOperation delegate) {
		mDelegate = delegate;
	}

	/**
	 * Shared by all instances and filled lazily on first use, so the drawable is decoded once per
	 * process and reused after that.
	 */
	private static Bitmap defaultBitmap = null;// 默认头像的位图。
											   // Bitmap of default avatar.

	/**
	 * 先从数据库中读取用户头像数据。如果为空再调用服务器拉取最新的头像，
	 * 
	 * 异步获取网络服务器头像。photoMark为空时返回默认头像。
	 * Read user avatar data from the database first. If it is empty, call the server to pull out the latest avatar.
	 * 
	 * Async to get network server avatar. Returns the default avatar if photoMark is empty.
	 * 
	 * @param imUserId      用户ID
	 *                       User ID
	 * @param photoMark     头像码
	 *                       Avatar Code
	 * @param context      上下文Context对象
	 *                      Context Context Object
	 */
	public synchronized Bitmap getImUserPhoto(int imUserId, String photoMark,
			Context context) {
		Bitmap userbitmapData = null;
		// A null or empty photoMark skips both the database and the server and returns the default
		// avatar.
		if (photoMark != null && !photoMark.equals("")) {
			ArrayList<Object> allUserPhotoData = DBManager.getInstance()
					.selectAllByTerm("userphoto", UserPhotoInfo.class,
							imUserIdName,
							String.valueOf(imUserId));
			if (allUserPhotoData != null && allUserPhotoData.size() > 0) {
				UserPhotoInfo userPhotoData = (UserPhotoInfo) allUserPhotoData
						.get(0);
				// A cached row without image bytes counts as a miss. A request is sent and null is
				// returned, and the image arrives later through the listener.
				if (userPhotoData.getUserPhoto() == null) {
					synchronized (SkyAgentWrapper.getInstance().getSkyAgent()) {
						mSerialNumber = mDelegate.reqGetUserPhoto(imUserId,
								new RFCCallerInfo("\ufffd\u00fb\ufffd\u0377\ufffd\ufffd"), this);
						mResultUserId.put(String.valueOf(mSerialNumber),
								String.valueOf(imUserId));
						mPhotoUserId.put(String.valueOf(imUserId), photoMark);
					}
				} else {
					userbitmapData = BitmapFactory.decodeByteArray(
							userPhotoData.getUserPhoto(), 0, userPhotoData
									.getUserPhoto().length);
				}
			} else {
				synchronized (SkyAgentWrapper.getInstance().getSkyAgent()) {
					mSerialNumber = mDelegate.reqGetUserPhoto(imUserId,
							new RFCCallerInfo("\ufffd\u00fb\ufffd\u0377\ufffd\ufffd"), this);
					mResultUserId.put(String.valueOf(mSerialNumber),
							String.valueOf(imUserId));
					mPhotoUserId.put(String.valueOf(imUserId), photoMark);
				}
			}
			// Returns null whenever a server request was started; callers must wait for
			// onReceiveUserPhoto rather than treat null as "no avatar".
			return userbitmapData;
		}
		// photoMark为空则显示默认头像
		if (defaultBitmap == null) {
			int resID = context.getResources().getIdentifier(defaultPhotoName, "drawable",
					context.getPackageName());
			defaultBitmap = BitmapFactory.decodeResource(context
					.getResources(), resID);
		}
		return defaultBitmap;
	}

	/**
	 * 先从数据库中读取用户头像数据。如果为空再调用服务器拉取最新的头像，
	 * 异步获取网络服务器头像。
	 * Read user avatar data from the database first. If empty, call the server to pull out the latest avatar.
	 * Asynchronously obtain network server avatars.
	 * 
	 * @param imUserId
	 *            用户ID
	 *            User ID
	 * @param photoMark
	 *            头像码
	 *            Avatar Code
	 *@param context
	 *            上下文Context对象
	 *            Context object
	 * @param iMUserPhotoListener
	 *            接口回调 <该回调必须实现一个方法onReceiveUserPhoto>
	 *            Interface Callback <This callback must implement a method onReceiveUserPhoto
	 */
	public synchronized Bitmap getImUserPhoto(int imUserId, String photoMark,
			Context context, IMUserPhotoListener iMUserPhotoListener) {
		if (iMUserPhotoListener == null) {
			return null;
		}
		// The listener is a single field, so the latest caller replaces earlier ones, and replies
		// to earlier requests also go to this listener.
		mListener = iMUserPhotoListener;
		return getImUserPhoto(imUserId, photoMark, context);
	}

	/**
	 * 先从数据库中读取用户头像数据。如果为空再调用服务器拉取最新的头像，
	 * 异步获取网络服务器头像。
	 * Read user avatar data from the database first. If empty, call the server to pull out the latest avatar.
	 * Asynchronously obtain network server avatars.
	 * 
	 * @param imUserId
	 *            用户ID
	 *            User ID
	 * @param context
	 *            上下文Context对象
	 *            Context object
	 * @param iMUserPhotoListener
	 *            接口回调 <该回调必须实现一个方法onReceiveUserPhoto>
	 *            Interface Callback <This callback must implement a method onReceiveUserPhoto
	 */
	public synchronized Bitmap getImUserPhoto(int imUserId, Context context,
			IMUserPhotoListener iMUserPhotoListener) {
		if (iMUserPhotoListener == null) {
			return null;
		}
		mListener = iMUserPhotoListener;
		Bitmap userbitmapData = null;
		ArrayList<Object> allUserPhotoData = DBManager.getInstance()
				.selectAllByTerm("userphoto", UserPhotoInfo.class,
						imUserIdName,
						String.valueOf(imUserId));
		if (allUserPhotoData != null && allUserPhotoData.size() > 0) {
			UserPhotoInfo userPhotoData = (UserPhotoInfo) allUserPhotoData
					.get(0);
			if (userPhotoData.getUserPhoto() == null) {
				synchronized (SkyAgentWrapper.getInstance().getSkyAgent()) {
					mSerialNumber = mDelegate.reqGetUserPhoto(imUserId,
							new RFCCallerInfo("\ufffd\u00fb\ufffd\u0377\ufffd\ufffd"), this);
					mResultUserId.put(String.valueOf(mSerialNumber),
							String.valueOf(imUserId));
					// Records an empty photoMark, so the row stored on reply carries "" as its photo
					// number and will not match a later non-empty avatar code.
					mPhotoUserId.put(String.valueOf(imUserId), "");
				}
			} else {
				userbitmapData = BitmapFactory.decodeByteArray(
						userPhotoData.getUserPhoto(), 0, userPhotoData
								.getUserPhoto().length);
			}
		} else {
			synchronized (SkyAgentWrapper.getInstance().getSkyAgent()) {
				mSerialNumber = mDelegate.reqGetUserPhoto(imUserId,
						new RFCCallerInfo("\ufffd\u00fb\ufffd\u0377\ufffd\ufffd"), this);
				mResultUserId.put(String.valueOf(mSerialNumber),
						String.valueOf(imUserId));
				mPhotoUserId.put(String.valueOf(imUserId), "");
			}
		}
		return userbitmapData;
	}

	/**
	 * 获取网络头像：根据USERID号向服务器请求头像，再通过回调把结果传回。
	 * Get network avatar: request the avatar from the server by USERID, and then return the result through callback.
	 * 
	 * @param imUserId
	 *            用户ID
	 *            User ID
	 * @param iMUserPhotoListener
	 *            接口回调 该回调必须实现一个方法onReceiveUserPhoto
	 *            Interface Callback This callback must implement a method onReceiveUserPhoto
	 */
	public void getImUserPhoto(int imUserId, IMUserPhotoListener iMUserPhotoListener) {
		// Always goes to the server, with no cache lookup, and returns nothing; the result arrives
		// only through the listener.
		if (iMUserPhotoListener == null) {
			return ;
		}
		mListener = iMUserPhotoListener;
		synchronized (SkyAgentWrapper.getInstance().getSkyAgent()) {
			mSerialNumber = mDelegate.reqGetUserPhoto(imUserId,
					new RFCCallerInfo("\ufffd\u00fb\ufffd\u0377\ufffd\ufffd"), this);
			mResultUserId.put(String.valueOf(mSerialNumber),
					String.valueOf(imUserId));
			mPhotoUserId.put(String.valueOf(imUserId), "");
		}
	}
	/**
	 * 先从数据库中读取用户头像数据。如果为空或本地头像码与服务器头像码不对等则调用服务器拉取最新的头像，
	 * 异步获取网络服务器头像。
	 * Read user avatar data from the database first. If the empty or local avatar name is not equal to the server's avatar code, 
	 * call the server to pull out the latest avatar.
	 * Asynchronously obtain network server avatars.
	 * 
	 * @param userInfoData
	 *            用户信息，包含用户ID和头像码
	 *            User info with user ID and avatar code
	 * @param context
	 *            上下文Context对象
	 *            Context object
	 * @param iMUserPhotoListener
	 *            接口回调 <该回调必须实现一个方法onReceiveUserPhoto>
	 *            Interface Callback This callback must implement a method onReceiveUserPhoto
	 */
	public synchronized void getImUserPhoto(UserInfoData userInfoData,Context context,
			IMUserPhotoListener iMUserPhotoListener) {
		if (iMUserPhotoListener == null) {
			return ;
		}
		mListener = iMUserPhotoListener;
		Bitmap userbitmapData = null;
		if (userInfoData.getPotraitData() != null && !userInfoData.getPotraitData().equals("")) {
			ArrayList<Object> allUserPhotoData = DBManager.getInstance()
					.selectAllByTerm("userphoto", UserPhotoInfo.class,
							imUserIdName,
							String.valueOf(userInfoData.getUserId()));
			if (allUserPhotoData != null && allUserPhotoData.size() > 0) {
				UserPhotoInfo userPhotoData = (UserPhotoInfo) allUserPhotoData
						.get(0);
				// The cache is refreshed when the bytes are missing or when the stored photo
				// number differs from the current avatar code; a null stored photo number throws
				// here.
				if (userPhotoData.getUserPhoto() == null || !userPhotoData.getPhotoNumber().equals(userInfoData.getPotraitData())) {
					synchronized (SkyAgentWrapper.getInstance().getSkyAgent()) {
						mSerialNumber = mDelegate.reqGetUserPhoto(userInfoData.getUserId(),
								new RFCCallerInfo("\ufffd\u00fb\ufffd\u0377\ufffd\ufffd"), this);
						mResultUserId.put(String.valueOf(mSerialNumber),
								String.valueOf(userInfoData.getUserId()));
						mPhotoUserId.put(String.valueOf(userInfoData.getUserId()), userInfoData.getPotraitData().toString());
					}
				} else {
					userbitmapData = BitmapFactory.decodeByteArray(
							userPhotoData.getUserPhoto(), 0, userPhotoData
									.getUserPhoto().length);
					// A cache hit calls the listener synchronously, before this method returns and
					// while the lock is held.
					mListener.onReceiveUserPhoto(userInfoData.getUserId(), userbitmapData);
				}
			} else {
				synchronized (SkyAgentWrapper.getInstance().getSkyAgent()) {
					mSerialNumber = mDelegate.reqGetUserPhoto(userInfoData.getUserId(),
							new RFCCallerInfo("\ufffd\u00fb\ufffd\u0377\ufffd\ufffd"), this);
					mResultUserId.put(String.valueOf(mSerialNumber),
							String.valueOf(userInfoData.getUserId()));
					mPhotoUserId.put(String.valueOf(userInfoData.getUserId()), userInfoData.getPotraitData().toString());
				}
			}
		} else {
				// Unlike the overload taking photoMark, this path decodes the default drawable on
				// every call instead of reusing defaultBitmap.
				int resID = context.getResources().getIdentifier(defaultPhotoName, "drawable",
						context.getPackageName());
				userbitmapData = BitmapFactory.decodeResource(context
						.getResources(), resID);
				mListener.onReceiveUserPhoto(userInfoData.getUserId(), userbitmapData);
			return ;
		}
		
		return ;
	}

	/**
	 * 从数据库中读取用户头像数据。从本地获取头像
	 * Read user avatar data from the database.                         Get avatars from local
	 * 
	 * @param imUserId
	 *            用户ID
	 *            User ID
	 */
	public synchronized Bitmap getImUserPhotoFromLocal(int imUserId) {
		Bitmap userbitmapData = null;
		ArrayList<Object> allUserPhotoData = DBManager.getInstance()
				.selectAllByTerm("userphoto", UserPhotoInfo.class,
						imUserIdName,
						String.valueOf(imUserId));
		if (allUserPhotoData != null && allUserPhotoData.size() > 0) {
			UserPhotoInfo userPhotoData = (UserPhotoInfo) allUserPhotoData
					.get(0);
			// A row with no bytes gives null, the same as no row, and no server request is made.
			if (userPhotoData.getUserPhoto() == null) {
				
			} else {
				userbitmapData = BitmapFactory.decodeByteArray(
						userPhotoData.getUserPhoto(), 0, userPhotoData
								.getUserPhoto().length);
			}
		}
		
		return userbitmapData;
	}

	/**
	 * 从数据库中读取用户头像数据。从本地获取头像
	 * 
	 * Read user avatar data from the database. Get avatars from local
	 */
	public synchronized Bitmap getUserPhotoFromLocal(int imUserId) {
		Bitmap userbitmapData = null;
		ArrayList<Object> allUserPhotoData = DBManager.getInstance()
				.selectAllByTerm("userphoto", UserPhotoInfo.class,
						imUserIdName,
						String.valueOf(imUserId));
		
		if (allUserPhotoData != null && allUserPhotoData.size() > 0) {
			UserPhotoInfo userPhotoData = (UserPhotoInfo) allUserPhotoData
					.get(0);
			if (userPhotoData.getUserPhoto() == null) {
			} else {
				userbitmapData = BitmapFactory.decodeByteArray(
						userPhotoData.getUserPhoto(), 0, userPhotoData
								.getUserPhoto().length);
			}
		}
		return userbitmapData;
	}

	/**
	 * 接口方法：当收到服务器发送的消息后工作。
	 * 
	 * Interface method: work after receiving messages sent by the server.
	 * 
	 * @param callBack 消息
	 *               message
	 *               
	 */
	@Override
	public void OnSkyCallback(SkyCallbackData callBack) {
		// An empty or null reply skips the callback entirely, but the serial-number entry is still
		// removed below.
		if (callBack.getData() != null && callBack.getData().size() > 0) {
			// Throws if the serial number was never recorded or was already removed, because
			// parseInt is given null.
			int iUserId = Integer.parseInt(mResultUserId.get((String.valueOf(callBack.getSerialNumber()))));
			ResponseUserPhoto respUserPhoto = (ResponseUserPhoto) callBack
					.getData().get(0);
			if (respUserPhoto.getReturnCode() == 0) {
				if (respUserPhoto.getHeaderPtrait() != null) {
					// The stored row takes the photoMark recorded at request time for this user,
					// which ties the cached bytes to that avatar code for the check in the
					// UserInfoData overload.
					UserPhotoInfo upd = new UserPhotoInfo(iUserId,
							respUserPhoto.getHeaderPtrait(),mPhotoUserId.get(String.valueOf(iUserId)));
					DBManager.getInstance().updateValue("userphoto", upd);
					Bitmap bitmap = BitmapFactory.decodeByteArray(
							upd.getUserPhoto(), 0, upd.getUserPhoto().length);
					if (mListener != null) {
						mListener.onReceiveUserPhoto(iUserId, bitmap);
					}
				}
			}
			// 没有头像数据时回调null
			if (respUserPhoto.getReturnCode() == 0 && respUserPhoto.getHeaderPtrait() == null) {
				if (mListener != null) {
					mListener.onReceiveUserPhoto(iUserId, null);
				}
			}
		}
		// The user-to-photoMark entry in mPhotoUserId is never removed here, so it stays until the
		// same user is requested again.
		mResultUserId.remove(String.valueOf(callBack.getSerialNumber()));
	}
}
