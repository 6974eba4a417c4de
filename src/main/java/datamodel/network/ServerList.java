/*
 * Keeps a process-wide map from a server role name to an address string and hands out addresses on
 * request. The single instance is built lazily by getInstance. The constructor loads ServerNode
 * rows through DBManager, falls back to a built-in default table when that load throws or returns
 * nothing, then adds defaults for a few roles still missing. getServer reads the map, setServers
 * changes it, and saveToRMS writes every entry back through DBManager as ServerNode objects.
 */
package datamodel.network;

import database.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class ServerList {

	/**
	 * Role names used as map keys; lookups are case-sensitive because the map is a HashMap keyed
	 * by String.
	 */
	public static final String R_WINDIN = "Windin";
	public static final String R_TCP_SERVER = "Speed";
	public static final String R_SKY = "SkyServer";
	public static final String R_HQSERVICE = "hqService";
	public static final String R_IM = "skyserver.im";
	public static final String R_APPS_SERVER = "APPSServer";
	public static final String R_STOCK_WEB = "infoweb";
	public static final String R_IWIND_CALANDER = "IwindCalander";
	public static final String R_WBBWEB_SERVICE = "WbbWebService";
	public static final String R_WFCWEB = "wfcweb";
	public static final String R_F9Domain3 = "wudsdataserver";
	public static final String R_REPORT_ATTACH_WEBSITE = "windreportserver";
    public static final String WITSERVER = "witserver";
	public static final String WUDSPhone = "WUDSDataService";
    public static final String F9SERVER = "f9server";
    public static final String INDEXF9SERVER = "indexf9server";
    public static final String INDUSTRYRVSERVER = "industryrvserver";
    public static final String WUDSWEBSERVER = "wudsweb";
    public static final String OCEANSERVER = "oceanserver";
    public static final String ATTECHMENT_WEB_SERVER = "OceanDownloadServer";
    public static final String FILE_SERVER = "NetDiskServer";
    public static final String FUND_WEB_SERVER = "fundwebserver";


	private static ServerList _instance;
	/**
	 * Maps a role name to its address. A value may hold several addresses separated by commas, one
	 * of which getServer picks.
	 */
	private Map<String,String> htServerList;
	private String tableName = "t_ServerList";

	private ServerList() {

		htServerList = new HashMap<String, String>();
		
		ArrayList<Object> serverlist =  new ArrayList<Object>();
		
		try {
			// If selectAll throws, serverlist keeps the empty list created above. After the catch
			// fills the defaults, the else branch below fills the same defaults again.
			serverlist = DBManager.getInstance().selectAll(ServerNode.class);
		} catch (Exception e) {

			htServerList.put(ServerList.R_WBBWEB_SERVICE, "203.0.113.1");
			htServerList.put(ServerList.R_HQSERVICE, "203.0.113.2:5500");
			htServerList.put(ServerList.R_SKY, "203.0.113.3:443");
			htServerList.put(ServerList.WITSERVER, "203.0.113.4");
			htServerList.put(ServerList.WUDSPhone,
					"203.0.113.5");
			htServerList.put(ServerList.R_APPS_SERVER,
					"203.0.113.6");
			htServerList.put(ServerList.R_TCP_SERVER, "203.0.113.7:443");
			htServerList.put(ServerList.R_STOCK_WEB, "203.0.113.8");
			htServerList.put(ServerList.R_IM, "203.0.113.3:443");
			htServerList.put(ServerList.R_WFCWEB, "203.0.113.9");
			htServerList.put(ServerList.R_WINDIN, "203.0.113.10");
			htServerList.put(ServerList.FUND_WEB_SERVER, "203.0.113.9");
			htServerList.put(ServerList.F9SERVER,"203.0.113.11");
			htServerList.put(ServerList.INDEXF9SERVER,"203.0.113.11");
			htServerList.put(ServerList.INDUSTRYRVSERVER,"203.0.113.11");
			htServerList.put(ServerList.OCEANSERVER, "203.0.113.12");
			htServerList.put(ServerList.FILE_SERVER, "203.0.113.13");
		}

		// Each non-null row puts its name and address, and a later row with the same name replaces
		// the earlier one. Roles absent from the database get no default here apart from those
		// added below.
		if (null != serverlist && serverlist.size() != 0) {
			int size = serverlist.size();
			for (int i = 0; i < size; i++) {
				ServerNode serverNode = (ServerNode) serverlist.get(i);
				if (null != serverNode) {
					htServerList.put(serverNode.getA_servername(),
							serverNode.getB_serveraddress());
				}
			}
		} else {
				htServerList.put(ServerList.R_WBBWEB_SERVICE,
                         "203.0.113.1");
			htServerList.put(ServerList.R_HQSERVICE, "203.0.113.2:5500");
			htServerList.put(ServerList.R_SKY, "203.0.113.3:443");
			htServerList.put(ServerList.WITSERVER, "203.0.113.4");
			htServerList.put(ServerList.WUDSPhone,
					"203.0.113.5");
			htServerList.put(ServerList.R_APPS_SERVER,
					"203.0.113.6");
			htServerList.put(ServerList.R_TCP_SERVER, "203.0.113.7:443");
			htServerList.put(ServerList.R_STOCK_WEB, "203.0.113.8");
			htServerList.put(ServerList.R_IM, "203.0.113.3:443");
			htServerList.put(ServerList.R_WFCWEB, "203.0.113.9");
			htServerList.put(ServerList.R_WINDIN, "203.0.113.10");
			htServerList.put(ServerList.FUND_WEB_SERVER, "203.0.113.9");
			htServerList.put(ServerList.F9SERVER,"203.0.113.11");
			htServerList.put(ServerList.INDEXF9SERVER,"203.0.113.11");
			htServerList.put(ServerList.INDUSTRYRVSERVER,"203.0.113.11");
			htServerList.put(ServerList.OCEANSERVER, "203.0.113.12");
            htServerList.put(ServerList.FILE_SERVER, "203.0.113.13");

		}

        // Runs after either branch, so these roles get an address even when the database rows do
        // not list them. Five of these seven keys are not in the default table at all.
        if(htServerList.get(R_WINDIN) == null)
            htServerList.put(R_WINDIN, "203.0.113.10");
        if(htServerList.get(WITSERVER) == null)
            htServerList.put(WITSERVER, "203.0.113.4");
        if(htServerList.get(R_F9Domain3) == null)
            htServerList.put(R_F9Domain3, "203.0.113.14");
        if(htServerList.get(R_IWIND_CALANDER) == null)
            htServerList.put(R_IWIND_CALANDER, "203.0.113.14");
        if(htServerList.get(R_REPORT_ATTACH_WEBSITE) == null)
            htServerList.put(R_REPORT_ATTACH_WEBSITE, "203.0.113.1");
        if(htServerList.get(ATTECHMENT_WEB_SERVER) == null)
            htServerList.put(ATTECHMENT_WEB_SERVER, "203.0.113.15");
        if(htServerList.get(WUDSWEBSERVER) == null)
            htServerList.put(WUDSWEBSERVER, "203.0.113.11");
    }

	/**
	 * Synchronized so two threads calling first at once cannot both run the constructor and its
	 * database load.
	 */
	public static synchronized ServerList getInstance() {
		if (_instance == null) {
			_instance = new ServerList();
		}
		return _instance;
	}

	public String getServer(String serverName) {
		try {
		String cont = "";
		if (null != htServerList || null != serverName) {
			if (null != htServerList.get(serverName))
				cont = htServerList.get(serverName);
        }
		// A value holding several comma-separated addresses is split, and one is chosen at random
		// on each call. An unknown role leaves cont empty. A NullPointerException is printed and
		// yields null.
		ArrayList domains = CommonFunc.split(cont, ",");
		if (domains.size() > 0) {
			Object obj = (domains.get(new Random().nextInt(domains.size())));
			if (null != obj) {
				return (String) obj;
			}
		}
	} catch (NullPointerException e) {
			e.printStackTrace();
	}
		return null;
	}

	public void setServers(String serverName, String list) {
		htServerList.put(serverName, list);
	}

	private ArrayList<Object> getHashServers() {
		ArrayList<Object> serverlist = new ArrayList<Object>();
		Iterator<Map.Entry<String, String>> entries = htServerList.entrySet()
				.iterator();
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();
			serverlist.add(new ServerNode(entry.getKey(), entry.getValue()));
		}
		return serverlist;
	}

	/**
	 * Persists the current map, including defaults and any setServers changes, by converting each
	 * entry to a ServerNode in getHashServers.
	 */
	public void saveToRMS() {
			DBManager.getInstance().updateValue(getHashServers());
	}

}
