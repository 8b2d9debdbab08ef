/*
 * Holds one shared map from service names to address strings, where an entry may list several
 * addresses separated by commas. The private constructor fills the map once from the
 * ServerNodeInfo rows DBManager returns. It uses a built-in set when the load fails or finds
 * nothing, then adds fallbacks for a few names still missing. getServer picks one address of an
 * entry at random, setServers changes the map in memory, and saveToRMS writes the whole map back
 * through DBManager.
 */
package com.jalravo.message;

import database.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class ServerList {

    /**
     * Keyed by server name; each value is a single address or a comma-separated list.
     */
    private Map<String, String> htServerList = new HashMap<String, String>();
    private String tableName = "t_ServerList";

    /**
     * Lookup keys; a row loaded from the database is found under one of these only if its stored
     * server name matches exactly.
     */
    public static final String R_HQSERVICE = "hqService";
    public static final String WITSERVER = "witserver";
    public static final String WUDSPhone = "WUDSDataService";
    public static final String R_APPS_SERVER = "APPSServer";
    public static final String R_STOCK_WEB = "infoweb";
    public static final String R_TCP_SERVER = "Speed";
    public static final String R_SKY = "SkyServer";
    public static final String R_WBBWEB_SERVICE = "WbbWebService";
    public static final String R_IM = "skyserver.im";
    public static final String R_WFCWEB = "wfcweb";
    public static final String R_F9Domain3 = "wudsdataserver";
    public static final String R_IWIND_CALANDER = "IwindCalander";
    public static final String R_WINDIN = "Windin";
    public static final String R_REPORT_ATTACH_WEBSITE = "windreportserver";

    public static final String FUND_WEB_SERVER = "fundwebserver";
    public static final String F9SERVER = "f9server";
    public static final String INDEXF9SERVER = "indexf9server";
    public static final String INDUSTRYRVSERVER = "industryrvserver";
    public static final String OCEANSERVER = "oceanserver";
    public static final String WUDSWEBSERVER = "wudsweb";

    public static final String MOBILENETSERVER = "MobileNetServer";
    public static final String ATTECHMENT_WEB_SERVER = "OceanDownloadServer";
    
    public static final String FILE_SERVER = "NetDiskServer";
    public static final String C3_SERVER = "C3Server";
    public static final String VIDEO_SERVER = "VideoServer";

    private static ServerList _instance;

    /**
     * Synchronized so that concurrent first calls build and load the map only once.
     */
    public synchronized static ServerList getInstance() {
        if (_instance == null) {
            _instance = new ServerList();
        }
        return _instance;
    }

    private ServerList() {
        ArrayList serverlist = new ArrayList();
        try {
            serverlist = DBManager.getInstance()
                    .selectAll(ServerNodeInfo.class);
        } catch (Exception e) {
            htServerList.put(R_WBBWEB_SERVICE, "203.0.113.1");
            htServerList.put(R_HQSERVICE, "203.0.113.2:5500");
            htServerList.put(R_SKY, "203.0.113.3:443");
            htServerList.put(WITSERVER, "203.0.113.4");
            htServerList.put(WUDSPhone, "203.0.113.5");
            htServerList.put(R_APPS_SERVER, "203.0.113.6");
            htServerList.put(R_TCP_SERVER, "203.0.113.7:443");
            htServerList.put(R_STOCK_WEB, "203.0.113.8");
            htServerList.put(R_IM, "203.0.113.3:443");
            htServerList.put(R_WFCWEB, "203.0.113.9");
            htServerList.put(R_WINDIN, "203.0.113.10");
            htServerList.put(FUND_WEB_SERVER, "203.0.113.9");
            htServerList.put(F9SERVER, "203.0.113.11");
            htServerList.put(INDEXF9SERVER, "203.0.113.11");
            htServerList.put(INDUSTRYRVSERVER, "203.0.113.11");
            htServerList.put(OCEANSERVER, "203.0.113.12");
            
            htServerList.put(FILE_SERVER, "203.0.113.13");
            htServerList.put(MOBILENETSERVER, "203.0.113.12");
            htServerList.put(C3_SERVER, "203.0.113.9");
            htServerList.put(VIDEO_SERVER, "203.0.113.9");
        }

        // A null or empty result means nothing is stored yet; otherwise only the stored rows are
        // used, with no built-in entries mixed in before the checks below.
        if (serverlist == null || serverlist.size() == 0) {
            htServerList.put(R_WBBWEB_SERVICE, "203.0.113.1");
            htServerList.put(R_HQSERVICE, "203.0.113.2:5500");
            htServerList.put(R_SKY, "203.0.113.3:443");
            htServerList.put(WITSERVER, "203.0.113.4");
            htServerList.put(WUDSPhone, "203.0.113.5");
            htServerList.put(R_APPS_SERVER, "203.0.113.6");
            htServerList.put(R_TCP_SERVER, "203.0.113.7:443");
            htServerList.put(R_STOCK_WEB, "203.0.113.8");
            htServerList.put(R_IM, "203.0.113.3:443");
            htServerList.put(R_WFCWEB, "203.0.113.9");
            htServerList.put(R_WINDIN, "203.0.113.10");
            htServerList.put(FUND_WEB_SERVER, "203.0.113.9");
            htServerList.put(F9SERVER, "203.0.113.11");
            htServerList.put(INDEXF9SERVER, "203.0.113.11");
            htServerList.put(INDUSTRYRVSERVER, "203.0.113.11");
            htServerList.put(OCEANSERVER, "203.0.113.12");
            
            htServerList.put(FILE_SERVER, "203.0.113.13");
            htServerList.put(MOBILENETSERVER, "203.0.113.12");
            htServerList.put(C3_SERVER, "203.0.113.9");
            htServerList.put(VIDEO_SERVER, "203.0.113.9");
        } else {
            int size = serverlist.size();
            for (int i = 0; i < size; i++) {
                // Rows with the same server name overwrite each other, so the last one wins; null
                // rows are skipped.
                ServerNodeInfo serverNode = (ServerNodeInfo) serverlist.get(i);
                if (serverNode != null) {
                    htServerList.put(serverNode.getServerName(),
                            serverNode.getServerAddress());
                }
            }
        }

        // Each of these is added only when absent, so stored values win; five of these seven names
        // are not in the built-in set, so unless stored they get an address only here.
        if (htServerList.get(R_WINDIN) == null) {
            htServerList.put(R_WINDIN, "203.0.113.10");
        }
        if (htServerList.get(WITSERVER) == null) {
            htServerList.put(WITSERVER, "203.0.113.4");
        }
        if (htServerList.get(R_F9Domain3) == null) {
            htServerList.put(R_F9Domain3, "203.0.113.14");
        }
        if (htServerList.get(R_IWIND_CALANDER) == null) {
            htServerList.put(R_IWIND_CALANDER, "203.0.113.14");
        }
        if (htServerList.get(R_REPORT_ATTACH_WEBSITE) == null) {
            htServerList.put(R_REPORT_ATTACH_WEBSITE, "203.0.113.1");
        }
        
        if (htServerList.get(ATTECHMENT_WEB_SERVER) == null) {  // 海外附件下载地址
        	htServerList.put(ATTECHMENT_WEB_SERVER, "203.0.113.15");
        }
        
        
        if (htServerList.get(WUDSWEBSERVER) == null) {
        	htServerList.put(WUDSWEBSERVER, "203.0.113.11");
        }
    }

    /**
     * An unknown name gives "" rather than null, because "".split(",") yields one empty element
     * and that element is returned. An entry "a:80,b:80" gives either address with equal chance,
     * while an entry of only commas splits to an empty array and gives null.
     */
    public String getServer(String serverName) {
        try {
            String cont = "";
            if (htServerList == null && serverName == null) {
                cont = "";
            } else {
                if (htServerList.get(serverName) == null) {
                    cont = "";
                } else {
                    cont = htServerList.get(serverName);
                }
            }
            String[] server = cont.split(",");
            if (server.length <= 0) {
                return null;
            }
            String address = server[new Random().nextInt(server.length)];
            if (address == null) {
                return null;
            }
            return address;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The whole entry, its comma-separated addresses in order; an unknown name gives "". */
    public String getServers(String serverName) {
        String cont = htServerList.get(serverName);
        return cont == null ? "" : cont;
    }

    /**
     * Changes only the in-memory map; saveToRMS is needed to store it.
     */
    public void setServers(String serverName, String servers) {
        htServerList.put(serverName, servers);
    }

    /**
     * One ServerNodeInfo per entry, in HashMap iteration order, which is not insertion order.
     */
    private ArrayList getHashServers() {
        ArrayList list = new ArrayList();
        Iterator it = htServerList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) it.next();
            list.add(new ServerNodeInfo(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * Failures are printed and swallowed, so callers cannot tell whether the save worked.
     */
    public void saveToRMS() {
        try {
            DBManager.getInstance().updateValue(getHashServers());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
