/*
 * Manual connection check. It gives the agent wrapper singleton a context, a server address and
 * credentials, then polls connect every two seconds until it succeeds. It then calls termininate,
 * rebuilds the client and repeats the same polling to show that a reconnect works.
 */
package com.jalravo;

import android.content.Context;

import com.jalravo.client.SkyAgentWrapper;

public class TestLogin {
	private String mAddr = "203.0.113.11";
	private int mPort = 443;

	private String mName = "tester@mail.example";
	private String mPassword = "LRemupVVmGUYInbdUFyvRA==";

	void setup() {

	}

	void teardown() {

	}

	void testConnection(Context context) {

		SkyAgentWrapper.getInstance().attachContext(context);
		SkyAgentWrapper.getInstance().setIpAndPort(mAddr, mPort);
		SkyAgentWrapper.getInstance().setNameAndPassword(mName, mPassword);

		boolean isConnect = false;

		// 先等待再尝试连接，直到连接成功
		while (!isConnect) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			isConnect = SkyAgentWrapper.getInstance().connect();
		}

		System.out.println("connect success");

		// isConnect is always true here, because the loop above exits only on success.
		if (isConnect) {
			SkyAgentWrapper.getInstance().termininate();
			SkyAgentWrapper.getInstance().initSkyClient(context);

			// The context, address and credentials are applied again after initSkyClient, in the
			// same order as the first attempt.
			SkyAgentWrapper.getInstance().attachContext(context);
			SkyAgentWrapper.getInstance().setIpAndPort(mAddr, mPort);
			SkyAgentWrapper.getInstance().setNameAndPassword(mName, mPassword);

			isConnect = false;

			while (!isConnect) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				isConnect = SkyAgentWrapper.getInstance().connect();
			}

		}
		System.out.println("reconnect success");
	}
}
