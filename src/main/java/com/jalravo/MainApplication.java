/*
 * Application subclass that opens the app database at startup, keeps itself in a static field for
 * global access, and tracks activities in a list so all of them can be finished together.
 * Activities must call addActivity and removeActivity themselves to keep the list current.
 */
package com.jalravo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jalravo.im.util.SkinHelper;

import database.DBBase;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Stack;

public class MainApplication extends Application {
	public ArrayList<Activity> activityList;
	private static MainApplication mApp = null;
	private static final String TAG = "@@@MainApplication";
	private static Stack<Activity> mActivityStack;//activity:栈
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the database call so that getApp and getAppContext return this instance from
		// now on.
		mApp = this;
		try {
			DBBase.getInstance(this).createOrOpenDatabase(SkinHelper.DATABASE_NAME);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}	
	public static MainApplication getApp() {

		if (mApp == null) {
			mApp = new MainApplication();
		}
		return mApp;

	}
	
	public static Stack<Activity> getActivityStack() {
		if (mActivityStack == null) {
			mActivityStack = new Stack<Activity>();
		}
		return mActivityStack;
	}
	/**
	 * 添加activity
	 * @param activity
	 */
	public void addActivity(Activity activity) {

		// The list is created lazily, so removeActivity and finishAllActivity treat a null list as
		// empty.
		if (activityList == null) {
			activityList = new ArrayList<Activity>();
		}
		activityList.add(activity);
       
	}
	
	/**
	 * 移除activity
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		if (activityList == null) {
			return;
		}
		activityList.remove(activity);
	}
	
	
	public void clearActivity() {
		// There is no null check here, so addActivity must have run at least once before this is
		// called.
		activityList.clear();
	}

	public void finishAllActivity() {
		if (activityList == null) {
			return;
		}
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Clearing happens after the loop, not inside it, so the list is not changed while it is
		// being iterated.
		clearActivity();
	}
	
	 /**
     * 获取应用的Context
     */
    public static Context getAppContext() {
		// Requires mApp to be set by onCreate or getApp, otherwise this throws
		// NullPointerException.
		return mApp.getApplicationContext();
	}

	@Override
	public void onLowMemory() {
		
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		
		super.onTerminate();
	}

}
