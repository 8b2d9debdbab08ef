package com.jalravo.client;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.ServerList;
import com.jalravo.message.ServerNode;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 * The Android context as the connection layer sees it: network state, the device facts sent in
 * the login string, the Sky server list and the optional net-call monitor.
 */
public class SkyEnvironment {
	/**
	 * Every getter reads through this context, so attachContext changes what all later calls see.
	 */
	private Context mContext;
	private boolean mMonitorNet = false;
	private Vector<RFCCallerInfo> mNetCallerMonitorList = new Vector<RFCCallerInfo>();

	public SkyEnvironment(Context context) {
		mContext = context;
	}

	public void attachContext(Context context) {
		mContext = context;
	}

	public boolean CheckMonitorNet() {
		return mMonitorNet;
	}

	public Vector<RFCCallerInfo> getNetCallerMonitorList() {
		return mNetCallerMonitorList;
	}

	private NetworkInfo getActiveNetwork() {
		// Without the connectivity service this gives null, so checkNetWork reports false and
		// getNetworkName "".
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public boolean checkNetWork() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isConnected();
	}

	public String getNetworkName() {
		NetworkInfo info = getActiveNetwork();
		return info == null ? "" : info.getTypeName();
	}

	public String getProviderName() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the telephony service the provider name is "".
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	public int getScreenWidth() {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}

	public long getTotalMemory() {
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// totalMem is in bytes.
		am.getMemoryInfo(info);
		return info.totalMem;
	}

	/**
	 * The first network interface's hardware address as "aa:bb:..", or "" when there is none.
	 */
	public String getLocalMacAddress() {
		try {
			// Any exception while listing the interfaces ends in the "" return below.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				// Interfaces without a hardware address, such as loopback, are skipped.
				if (mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					// %02x prints a byte as two unsigned hex digits, so the byte -1 becomes "ff".
					sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * A new list of the Sky server entry's "ip:port" addresses, comma separated, in the entry's
	 * order; callers drop the nodes that fail.
	 */
	public ArrayList<ServerNode> getSkyServer() {
		ArrayList<ServerNode> list = new ArrayList<ServerNode>();
		String servers = ServerList.getInstance().getServers(ServerList.R_SKY);
		for (String address : servers.split(",")) {
			int colon = address.lastIndexOf(':');
			if (colon > 0) {
				list.add(new ServerNode(0, address.substring(0, colon).trim(),
						Integer.parseInt(address.substring(colon + 1).trim())));
			}
		}
		return list;
	}
}
