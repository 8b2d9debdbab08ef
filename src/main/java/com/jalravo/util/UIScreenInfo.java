/*
 * Reads the default display's width and height in pixels, and the density scale, through Android's
 * WindowManager and resources. The instance form stores the size taken from a supplied Context,
 * while the static forms query the application context on every call.
 */
package com.jalravo.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.jalravo.MainApplication;

/**
 * 此类用于获取UI与屏幕的内容
 *
 */
public class UIScreenInfo {
	private int mScreenWidth;
	private int mScreenHeight;
	private Context mContext;
	
	/**
	 * Sizes stay 0 and no Context is held until setContext is called.
	 */
	public UIScreenInfo() {
		mScreenHeight = 0;
		mScreenWidth = 0;
	}
	
	public UIScreenInfo(Context context) {
		setContext(context);
	}
	
	public void setContext(Context context) {		
		mContext=context;

		// The size is read only here, so a later orientation change shows up only after calling
		// setContext again.
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mScreenWidth = display.getWidth();
        mScreenHeight = display.getHeight();
	}
	
	public static int getScreenWidth() {
		WindowManager wm = (WindowManager) MainApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
	}
	
	public static int getScreenHeight() {
		WindowManager wm = (WindowManager) MainApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
	}
	
	//取得密度
	public static float getDensity() {
		// Density is the dp-to-pixel scale, for example 2.0 on a 320 dpi screen.
		return MainApplication.getAppContext().getResources().getDisplayMetrics().density;
	}
}
