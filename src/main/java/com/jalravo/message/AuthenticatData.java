/*
 * Holds the data of a login authentication result. It covers account and user fields, session
 * details, and nested AM, upgrade, activation, server-node, product and partner records. The three
 * single nested records are created together with the object, and the three lists start empty. The
 * get methods create new list entries for callers to fill and add.
 */
package com.jalravo.message;

import java.util.ArrayList;
import java.util.List;

public class AuthenticatData {

    public int AccountID;			// 账号ID
    public String loginName;		//	登录账号
    public String UserPass;		//	登录账号密码
    public int AccountStatus;		//	账号状态
    public int  RemainDays;		// 	试用到期日期类型时，表示剩余天数；其它情况为0
    public byte IsExperience;		//	是否是试用
    public String UserName;		//	用户名
    public String CompanyName;	// 公司名
    public String UserPhone;		//	用户电话号码
    public String UserEmail;		//	用户电子邮箱地址
    public int UserID;

    public String DiskID;			//	硬盘标识

    public String date;
    public String time;
    public String sessionId;

    public int  BindingType;		//  绑定类型
    public String otherInfo;			//其他信息,预留项

    /**
     * These are non-static inner classes, so each instance needs an enclosing AuthenticatData; the
     * factory methods below supply one from this object.
     */
    public class AuthAMInfo {
        public String AMID;
        public String Name;
        public String Phone;
        public String Mobile;
        public String Email;
    }

    public AuthAMInfo AMInfo = new AuthAMInfo();//AM信息

    public class AuthUpgradeInfo {
        public boolean IsForceUpgrade;		//	是否强制升级
        public boolean IsLocalUpgrade;		//	是否局域网升级（true，优先从局域网升级服务器进行升级；false，直接从远端升级）
        public String LocalUpgradeServerName;//		局域网升级服务器名
        public String RemoteUpgradeServerName;//		远端升级服务器名
    }

    public AuthUpgradeInfo UpgradeInfo = new AuthUpgradeInfo();//版本升级信息

    public class AuthActivationInfo {
        public boolean IsNeedActivation;		//	当客户端为试用状态且为已经开通激活功能，该字段为true；其它情况为false
        public int ActivationMode;			//	0，表示固定天数；1，表示使用次数；2：表示固定时间
        public int ActivationRemainDays;		//	ActivationMode值为0表示固定天数，则RemainDays为试用剩余的天数；ActivationMode值为1表示使用次数，则RemainDays为试用剩余的次数;
    }

    public AuthActivationInfo ActivationInfo = new AuthActivationInfo();//激活信息相关

    public class AuthServerNodeInfo {
        public String ServerName;		//	节点服务器名
        public String Address;		//	节点服务器地址
        public int Port;			//	节点服务器端口
    }

    /**
     * The list starts empty, so code that reads it never sees null unless the field is reassigned.
     */
    public List<AuthServerNodeInfo> ServerNodes = new ArrayList<AuthServerNodeInfo>();//服务器节点相关

    public class AuthProductInfo {
        public int ProductID;		//	产品ID
        public String ProductNameEN;	//  	产品英文名
        public String ProductNameCN;	//	产品中文名
        public int BeginDate;			//	开通日期（格式：yyyyMMdd）
        public int EndDate;			//	截止日期（格式：yyyyMMdd）
    }

    public List<AuthProductInfo> Products = new ArrayList<AuthProductInfo>();

    public class AuthPartnerInfo {
        public String Name;		//	合作方名称
        public String AuthData;		//	授权相关数据
    }

    public List<AuthPartnerInfo> Partners = new ArrayList<AuthPartnerInfo>();

    public List<String> productRights = new ArrayList<String>();

    /**
     * Returns a new, empty node bound to this object; it is not added to ServerNodes, so the
     * caller must add it.
     */
    public AuthServerNodeInfo getServerNode() {
        return new AuthServerNodeInfo();
    }

    public AuthProductInfo getProductInfo() {
        return new AuthProductInfo();
    }

    /**
     * Follows the same pattern as getServerNode, for partner records.
     */
    public AuthPartnerInfo getParterInfo() {
        return new AuthPartnerInfo();
    }
}
