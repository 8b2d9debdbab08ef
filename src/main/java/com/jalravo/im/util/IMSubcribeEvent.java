/*
 * Carries four independent boolean flags with plain getters and setters. A new instance has all
 * four set to false, and nothing here combines them.
 */
package com.jalravo.im.util;

public class IMSubcribeEvent {
	private boolean stateChange;
	private boolean grpMsg;
	private boolean grpAction;
	private boolean grpInfo;
	
	public boolean isStateChange() {
		return stateChange;
	}
	public void setStateChange(boolean stateChange) {
		this.stateChange = stateChange;
	}
	public boolean isGrpMsg() {
		return grpMsg;
	}
	public void setGrpMsg(boolean grpMsg) {
		this.grpMsg = grpMsg;
	}
	public boolean isGrpAction() {
		return grpAction;
	}
	public void setGrpAction(boolean grpAction) {
		this.grpAction = grpAction;
	}
	public boolean isGrpInfo() {
		return grpInfo;
	}
	public void setGrpInfo(boolean grpInfo) {
		this.grpInfo = grpInfo;
	}
}
