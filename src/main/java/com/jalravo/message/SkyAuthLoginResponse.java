/*
 * Parses the login-authentication reply into an AuthenticatData record. The body opens with a
 * 4-byte status, and only statuses 0 and 28 are parsed further. After that, presence bytes gate
 * the optional blocks: session and server time, account details, and an account-manager contact.
 * The upgrade and activation fields and three counted lists follow whenever the session block is
 * present. Fields are read strictly in wire order, so any change here must mirror the sender's
 * layout exactly.
 */
package com.jalravo.message;

import com.jalravo.util.TimeCalculate;
import com.jalravo.util.TimeHelper;

public class SkyAuthLoginResponse extends SkyResponse {

	private int mLoginStatus; //0、28：登陆成功
    private String mSessionId;
    
    private AuthenticatData mAuthData;
	
	
	@Override
	public boolean deserializeBody(byte[] buf, int offset, int size) {
		
		PacketStream ps = new PacketStream(buf,offset,size,false);
		
		try {
			mLoginStatus = ps.readInt();
			// Other statuses still count as a successful parse. The session id and auth data then
			// stay null, so callers must check getLoginStatus before using them.
			if (mLoginStatus != 0 && mLoginStatus != 28) {
				return true;
			}
			byte flag = ps.readByte();
			
			// A zero flag leaves everything past the status unset, while the method still returns
			// true.
			if (flag != 0)
			{
				mAuthData = new AuthenticatData();
				// Strings are read as a 2-byte length followed by that many bytes, so the short
				// must be consumed first.
				mSessionId = ps.readString(ps.readShort());
				mAuthData.sessionId = mSessionId;
				
				long ticks = ps.readLong();
				// The server ticks go into the shared TimeHelper singleton and are also converted
				// into the date and time kept on the record.
				TimeHelper.getInstance().setTicks(ticks);
				mAuthData.date = TimeCalculate.getInstance().TicksToDate(ticks);
				mAuthData.time = TimeCalculate.getInstance().TicksToTime(ticks);
				flag = ps.readByte();
				
				if (flag != 0)
				{
					mAuthData.AccountStatus = ps.readInt();
					mAuthData.RemainDays = ps.readInt();
					mAuthData.UserPass = ps.readString(ps.readShort());
					mAuthData.IsExperience = ps.readByte();
					mAuthData.otherInfo = ps.readString(ps.readShort());
					mAuthData.UserID = ps.readInt();
					mAuthData.AccountID = ps.readInt();
					mAuthData.loginName = ps.readString(ps.readShort());
					mAuthData.UserName = ps.readString(ps.readShort());
					mAuthData.CompanyName = ps.readString(ps.readShort());
					mAuthData.UserEmail = ps.readString(ps.readShort());
					mAuthData.UserPhone = ps.readString(ps.readShort());
					mAuthData.DiskID = ps.readString(ps.readShort());
					mAuthData.BindingType = ps.readInt();
				}
				
				// This flag is read whether or not the account block was present, since each block
				// carries its own presence byte.
				flag = ps.readByte();
				
				if (flag != 0)
				{
					mAuthData.AMInfo.AMID = ps.readString(ps.readShort());
					mAuthData.AMInfo.Name = ps.readString(ps.readShort());
					mAuthData.AMInfo.Phone = ps.readString(ps.readShort());
					mAuthData.AMInfo.Mobile = ps.readString(ps.readShort());
					mAuthData.AMInfo.Email = ps.readString(ps.readShort());
				}
				
				mAuthData.UpgradeInfo.IsForceUpgrade = (ps.readByte() != 0);
				mAuthData.UpgradeInfo.IsLocalUpgrade = (ps.readByte() != 0);
				mAuthData.UpgradeInfo.LocalUpgradeServerName = ps.readString(ps.readShort());
				mAuthData.UpgradeInfo.RemoteUpgradeServerName = ps.readString(ps.readShort());
				
				mAuthData.ActivationInfo.IsNeedActivation = (ps.readByte() != 0);
				mAuthData.ActivationInfo.ActivationMode = ps.readInt();
				mAuthData.ActivationInfo.ActivationRemainDays = ps.readInt();
				
				// Each list starts with a 2-byte count. An entry whose leading byte is zero uses
				// up only that byte and is not added, so a count of 3 with presence bytes 1, 0, 1
				// adds two nodes.
				short serverNodeNum = ps.readShort();
				for (int i = 0; i < serverNodeNum; i++) {
					AuthenticatData.AuthServerNodeInfo anode = mAuthData.getServerNode();
					byte isEmpty = ps.readByte();
					if (isEmpty == 0) {
						continue;
					}
					
					anode.ServerName = ps.readString(ps.readShort());
					anode.Address = ps.readString(ps.readShort());
					anode.Port = ps.readInt();
					mAuthData.ServerNodes.add(anode);
				}
				
				short productInfoNum = ps.readShort();
				for (int i = 0; i < productInfoNum; i++) {
					AuthenticatData.AuthProductInfo pInfo = mAuthData.getProductInfo();
					byte isEmpty = ps.readByte();
					if (isEmpty == 0) {
						continue;
					}
					
					pInfo.ProductID = ps.readInt();
					pInfo.ProductNameEN = ps.readString(ps.readShort());
					pInfo.ProductNameCN = ps.readString(ps.readShort());
					pInfo.BeginDate = ps.readInt();
					pInfo.EndDate = ps.readInt();
					mAuthData.Products.add(pInfo);
				}
				
				short partnerInfoNum = ps.readShort();
				for (int i = 0; i < partnerInfoNum; i++) {
					AuthenticatData.AuthPartnerInfo partner = mAuthData.getParterInfo();
					byte isEmpty = ps.readByte();
					if (isEmpty == 0) {
						continue;
					}
					
					partner.Name = ps.readString(ps.readShort());
					partner.AuthData = ps.readString(ps.readShort());
					mAuthData.Partners.add(partner);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		finally {
			ps.close();
		}
		return true;
	}


	public int getLoginStatus() {
		return mLoginStatus;
	}


	public void setLoginStatus(int loginStatus) {
		this.mLoginStatus = loginStatus;
	}


	public String getSessionId() {
		return mSessionId;
	}


	public void setSessionId(String sessionId) {
		this.mSessionId = sessionId;
	}
	

	public AuthenticatData getAuthdata()
	{
		return mAuthData;
	}
}
