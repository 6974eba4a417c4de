// Stand-in for every outside server: starts the stand-in servers and points the app's ServerList at them.
package stubs;

import datamodel.network.ServerList;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import stubs.http.HttpStandIn;
import stubs.quote.QuoteServer;
import stubs.sky.SkyServer;

/**
 * Tests: StandIns s = StandIns.start(); ... s.stop(); (free loopback ports, ServerList pointed at
 * them). stubs/run: main, on the ports of stubs/servers.properties.
 */
public class StandIns {
	public final SkyServer sky;
	private final Properties ports;
	/** ServerList key to 127.0.0.1:port; a later serve takes a key over. */
	private final Map<String, String> addresses = new LinkedHashMap<String, String>();
	private final List<Runnable> closers = new ArrayList<Runnable>();

	/** Starts every stand-in on free loopback ports and points ServerList at them. */
	public static StandIns start() throws IOException {
		StandIns s = new StandIns(null);
		s.pointApp();
		return s;
	}

	private StandIns(Properties ports) throws IOException {
		this.ports = ports;
		sky = SkyServer.start(port("sky"));
		serve(sky.port(), sky::close, ServerList.R_SKY);
		// the quote server outlives a test's stop: TcpProcessor keeps the address it first used
		QuoteServer quote = ports == null ? QuoteServer.shared() : QuoteServer.start(port("quote"));
		serve(quote.port(), () -> { }, ServerList.R_TCP_SERVER, ServerList.R_HQSERVICE);
		HttpStandIn http = HttpStandIn.start(port("http"));
		serve(http.port(), http::close, ServerList.R_REPORT_ATTACH_WEBSITE, ServerList.FUND_WEB_SERVER, ServerList.F9SERVER,
				ServerList.INDEXF9SERVER, ServerList.R_WINDIN, ServerList.R_WBBWEB_SERVICE, ServerList.WUDSPhone,
				ServerList.ATTECHMENT_WEB_SERVER, ServerList.R_APPS_SERVER, "upgradeserver");
		sky.serverNodes.putAll(addresses);
	}

	private int port(String name) {
		return ports == null ? 0 : Integer.parseInt(ports.getProperty(name));
	}

	private void serve(int port, Runnable close, String... keys) {
		for (String key : keys) {
			addresses.put(key, "127.0.0.1:" + port);
		}
		closers.add(close);
	}

	public void pointApp() {
		for (Map.Entry<String, String> e : addresses.entrySet()) {
			ServerList.getInstance().setServers(e.getKey(), e.getValue());
		}
	}

	public void stop() {
		for (Runnable close : closers) {
			close.run();
		}
	}

	public static void main(String[] args) throws Exception {
		Properties ports = new Properties();
		InputStream in = new FileInputStream("stubs/servers.properties");
		ports.load(in);
		in.close();
		StandIns s = new StandIns(ports);
		for (Map.Entry<String, String> e : s.addresses.entrySet()) {
			System.out.println(e.getKey() + " -> " + e.getValue());
		}
		Thread.sleep(Long.MAX_VALUE);
	}
}
