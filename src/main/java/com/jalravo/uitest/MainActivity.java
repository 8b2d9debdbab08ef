/*
 * Test screen that starts the WindnetLaunch singleton when it is created and wires six buttons to
 * manual actions. The actions are a fixed-credential login, a JSON login-info request, an IM
 * login, a single-chat subscription for the current IM user, a test file send and a flag toggle.
 * The IM login and subscribe actions read state held by WindnetLaunch, so they rely on that state
 * having been filled in earlier.
 */
package com.jalravo.uitest;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.jalravo.R;
import com.jalravo.im.base.MessageSubscribeManager;
import com.jalravo.launch.ImProcessor;
import com.jalravo.launch.TestFileTransport;
import com.jalravo.launch.WindnetLaunch;
import com.jalravo.launch.base.BaseJsonRequest;
import com.jalravo.launch.mode.LoginInfo;
import com.jalravo.launch.mode.LoginResponseResult;
import com.jalravo.util.GlobalConfig;

public class MainActivity extends Activity {

	private Button login;
	private Button fetchLogin;
	private Button imlogin;
	private Button imMsg;
	private Button imSubscribe;
	private Button imSendFile;
	private boolean isTo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Launch runs before the buttons are bound, so the singleton receives this Activity before
		// any click can reach it.
		startWindnet();
		
		findViews();
	
		
	}
	
	private void findViews() {
		login = findViewById(R.id.btn_login);
		fetchLogin = findViewById(R.id.btn_fetchlogin);
		imlogin = findViewById(R.id.btn_imlogin);
		imMsg = findViewById(R.id.btn_immessage);
		imSubscribe = findViewById(R.id.btn_imsubscribe);
		imSendFile = findViewById(R.id.btn_sendfile);
		
		login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				login();
			}
		});
		
		fetchLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fetchLoginInfo();
			}
		});
		
		imlogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imLogin();
			}
		});
		
		imMsg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isTo  = !isTo;
			}
		});
		
		imSubscribe.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Subscribes with whatever IM user id WindnetLaunch holds at the moment of the
				// click.
				MessageSubscribeManager.Instance().subscribeSingleChat(WindnetLaunch.Instance().getImUserId());
			}
		});
		
		
		imSendFile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TestFileTransport fileTransport = new TestFileTransport();
				fileTransport.testFileSend(MainActivity.this);
			}
		});
	}

	private void startWindnet() {
		WindnetLaunch.Instance().launch(this);
	}
	
	private void login() {
		WindnetLaunch.Instance().login("13000000000", "PASSWORD_PLACEHOLDER");
	}
	
	private void fetchLoginInfo() {
		Log.d("SkyMessage", "fetchLoginInfo ");
		LoginInfo info = new LoginInfo();
		info.params = new LoginInfo.Phone();
		info.params.phoneNumber = "13000000000";
		// The request body is the phone-only LoginInfo, sent with the auth and session app-class
		// codes, and the reply is parsed as LoginResponseResult.
		BaseJsonRequest request = new BaseJsonRequest(GlobalConfig.AUTH_APPCLASS,GlobalConfig.SESSION_APPCLASS, info);
		
		request.postRequest(LoginResponseResult.class, new BaseJsonRequest.OnResponseListener<LoginResponseResult>() {

			@Override
			public void onResponse(LoginResponseResult t) {
				// A null result is ignored; a non-null one is only logged, not kept.
				if(t != null){
					Log.d("SkyMessage", "loginResponseResult received");
				}
			}
		});
	}
	
	private void imLogin() {
		ImProcessor p  = new ImProcessor();
		// Reads loginResult and its userInfo from the singleton; if either is still null this line
		// throws NullPointerException.
		p.imLogin(WindnetLaunch.Instance().loginResult.userInfo.userID, 
				WindnetLaunch.Instance().loginResult.IMUserAccount, 
				WindnetLaunch.Instance().loginResult.IMPassword);
	}

}
