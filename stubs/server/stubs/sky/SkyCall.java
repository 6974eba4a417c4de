// Stand-in for the Sky server: one request as its handler sees it.
package stubs.sky;

import network.sky.data.PacketStream;

public class SkyCall {
	public final byte[] body;
	/** Reads the body from its start. */
	public final PacketStream in;
	/** The user logged in on this connection, or null. */
	public final SkyUser user;
	public final SkyServer server;
	final SkyServer.Conn conn;

	SkyCall(byte[] body, SkyServer.Conn conn, SkyServer server) {
		this.body = body;
		this.in = new PacketStream(body, 0, body.length, false);
		this.user = conn.user;
		this.conn = conn;
		this.server = server;
	}

	/** Reads a u16-length UTF-8 string. */
	public String readString() throws Exception {
		return in.readString(in.readShort());
	}
}
