package business;

import activity.MainUIActivity;

import data.network.SkyCallbackData;
import data.network.SkyReqData;
import data.skydata.DataTable;

import datamodel.sky.skyBaseProtocol;
import datamodel.sky.unSerializeData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

/**
 * Fund data reports on the EDB app class: a text command (report name=..., WSD(...), matrix2 ...)
 * or an XML filter plan. The reply is an EDB table (unSerializeData.unSerializeEdbTable); the
 * listener gets its rows as lists of cell strings, or null data when the reply cannot be read.
 * Return codes: -2 no network, 0 no listener, -1 no Sky connection, else the serial number.
 */
public class SkyFund implements ISkyMessageDelegate {
	public static final int CMD_LONG_REPORT = 3801;
	public static final int CMD_XML_COMMAND = 3802;

	private ISkyDataListener l;

	private SkyFund(ISkyDataListener l) {
		this.l = l;
	}

	/**
	 * Body: the command, the extra text, then the flag as a byte.
	 */
	public static int sendLongReportCommand(String command, String extra, boolean flag, NetCallerModel netCallerModel,
			ISkyDataListener l) {
		PacketStream stream = new PacketStream();
		try {
			stream.writeString(command);
			stream.writeString(extra);
			stream.writeByte((byte) (flag ? 1 : 0));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return send(CMD_LONG_REPORT, stream, command, netCallerModel, l);
	}

	/**
	 * Body: an int length and the plan's UTF-8 bytes (a plan may outgrow a short length).
	 */
	public static int sendXmlCommand(String xmlCommand, NetCallerModel netCallerModel, ISkyDataListener l) {
		PacketStream stream = new PacketStream();
		try {
			byte[] xml = xmlCommand.getBytes(StandardCharsets.UTF_8);
			stream.writeInt(xml.length);
			stream.write(xml);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return send(CMD_XML_COMMAND, stream, xmlCommand, netCallerModel, l);
	}

	private static int send(int commandId, PacketStream stream, String command, NetCallerModel netCallerModel,
			ISkyDataListener l) {
		if (!NetManager.isNetworkAvailable())
			return -2;
		if (l == null)
			return 0;
		if (!SkyProcessor.getInstance().Connect())
			return -1;
		SkyReqData data = new SkyReqData();
		data.appClass = skyBaseProtocol.BASE_EDB_CMD;
		data.commandId = commandId;
		data.body = stream.getByte();
		data.bodysize = data.body.length;
		data.receive = new SkyFund(l);
		stream.close();
		if (MainUIActivity.monitoringNetWork && netCallerModel != null) {
			netCallerModel.netCallerName += "|基金报表";
			netCallerModel.description = command;
			netCallerModel.appClass = data.appClass;
			netCallerModel.commandId = data.commandId;
			data.netCallerModel = netCallerModel;
		}
		return SkyProcessor.getInstance().postMessage(data);
	}

	@Override
	public void onSkyMessageReceive(SkyMessage msg) {
		final ArrayList tables = new ArrayList();
		SkyMessage table = new SkyMessage() {
			@Override
			public boolean unSerializeBody(byte[] buf, int offset, int length) {
				return unSerializeData.unSerializeEdbTable(tables, buf, offset, length);
			}
		};
		SkyCallbackData data = new SkyCallbackData();
		data.SerialNum = msg.getSkyHeader().getSerialNum();
		if (table.unSerialize(msg.getSerializedData(), msg.getLength()) && tables.size() > 0) {
			for (Object t : (ArrayList) tables.get(0)) {
				for (String[] row : ((DataTable) t).row) {
					data.data.add(new ArrayList<Object>(Arrays.asList((Object[]) row)));
				}
			}
		} else {
			data.data = null;
		}
		l.OnSkyCallback(data);
	}
}
