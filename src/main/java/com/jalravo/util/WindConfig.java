/*
 * Returns fixed identification values for the client: version strings, terminal type and flag,
 * project name and a login mode number.
 */
package com.jalravo.util;

import com.jalravo.client.SkyEnvironment;

/**
 * 应用配置模块
 *
 */
public class WindConfig {

	public String getVersion(){
		return "1.2.1";
	}

	public String getTerminalType(){

		return "S12";
	}

	/**
	 * 获取和服务器交互的终端标识
	 * @return
	 */
	public String getTerminalFlag(){
		return "WFT.M_Android";
	}
	/**
	 * 获取软件版本号
	 * @return
	 */
	public String getSoftWareType(){
		return "6.2.20";

	}

	/**
	 * 获取项目工程名称
	 * @return
	 */
	public String getProjectName(){
		return "iWind";
	}

	/**
	 * The environment argument is not read, so every value gets the same suffix.
	 */
	public String getLastVersion(SkyEnvironment env){

		return ".12";
	}

	public int getLoginModel(){
		return 2;
	}
}
