/*
 * Serializes one user-action record into a PacketStream body and posts it through the SkyProcessor
 * singleton as command 850 of app class 1010. addActionList first checks the network and connects.
 * It then writes the record count, marker byte, timestamp, action, terminal type and parameter
 * list in that order. A new instance is created for each post to act as the message receiver.
 */
package tortedor;

import data.network.SkyReqData;

import java.io.IOException;

import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

public class SkyUserAction implements ISkyMessageDelegate {

	private static int APPCLASS = 1010;

	private ISkyDataListener _reciver;

	private SkyUserAction(ISkyDataListener _reciver) {
		this._reciver = _reciver;
	}

	/**
	 * Returns -2 when no network is available, -1 when the connection fails and 0 for a null
	 * record; otherwise it returns whatever postMessage returns.
	 */
	public static int addActionList(UserActionData ud, ISkyDataListener _reciver) {
		int ret = 0;

		if (!NetManager.isNetworkAvailable()) {

			return -2;
		}

		if (ud != null) {

			SkyProcessor sp = SkyProcessor.getInstance();
			boolean connectResult = sp.Connect();
			if (!connectResult) {
				return -1;
			}
		} else {
			return ret;
		}

		PacketStream ps = new PacketStream();
		try {

			short action_count = 1;// 上送记录的条数，目前只支持单条，此参数值恒定为1
			ps.writeShort(action_count);

			byte lastOne = -1;// 是否为该行的第一个action标志,值为-1表示是最后一个
			ps.writeByte(lastOne);

			ps.writeLong(ud.ActionTime);// 用户请求的时间戳
			ps.writeString(ud.Action);// 用户请求的排序行的行标
			ps.writeString(ud.TerminalType);// 终端类型（mt）
			// A null or empty Params array is written as a zero count with no entries; otherwise
			// each entry writes the -1 marker byte, then its name, then its value.
			if (ud.Params != null && ud.Params.length != 0) {

				short param_count = (short) ud.Params.length;

				ps.writeShort(param_count);// 参数数量
				for (int i = 0; i < ud.Params.length; i++) {
					ps.writeByte(lastOne);// 是否是第一个参数的标志,值为-1表示是最后一个
					ps.writeString(ud.Params[i].ParamName);// 参数名称
					ps.writeString(ud.Params[i].ParamValue);// 参数值
				}

			} else {
				short param_count = 0;

				ps.writeShort(param_count);// 参数数量
			}

		} catch (IOException e) {

			e.printStackTrace();
		}

		// This per-call instance carries the caller's listener as the receiver of the reply.
		SkyUserAction skyAction = new SkyUserAction(_reciver);

		SkyReqData sky = new SkyReqData();
		sky.appClass = APPCLASS;
		sky.commandId = 850;
		sky.body = ps.getByte();
		sky.bodysize = sky.body.length;
		sky.receive = skyAction;
		ret = SkyProcessor.getInstance().postMessage(sky);

		return ret;
	}

	@Override
	public void onSkyMessageReceive(SkyMessage sky) {

	}

	public static class ParamItem {
		public String ParamName;
		public String ParamValue;
	}

	public static class UserActionData {
		public long ActionTime;
		public String Action;
		public String TerminalType;
		public ParamItem[] Params;
	}

	public NetCallerModel getNativeCallerModel() {
		return null;
	}

}
