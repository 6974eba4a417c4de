/*
 * Sends stock and sector queries under app class 1004 and hands the replies to an
 * ISkyDataListener. Each public static method first checks that the network is available. It then
 * fills a SkyReqData with a command id, either through the shared ReflectSerialize or by writing
 * the body by hand into a PacketStream, and posts it through SkyProcessor. Three of the four
 * requests send their reply to a MyAccount paired with a typed response object. getStockInfo
 * instead installs a SkyStock instance, whose onSkyMessageReceive parses the reply with
 * SearchSkyRes and forwards a list of SecurityBasics2k7Item.
 */
package business;

import activity.MainUIActivity;

import data.network.SkyCallbackData;
import data.network.SkyReqData;

import datamodel.Reflect.ReflectSerialize;
import datamodel.sky.requestMod.SkyGetRefSectorRequest;
import datamodel.sky.requestMod.SkyGetSubSectorInfoRequest;
import datamodel.sky.responseMod.SkyGetIndexBaseSectorsResponse;
import datamodel.sky.responseMod.SkyGetRefSectorResponse;
import datamodel.sky.responseMod.SkyGetSubSectorInfoResponse;

import java.io.IOException;
import java.util.ArrayList;

import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

public class SkyStock implements ISkyMessageDelegate {
	/**
	 * Shared by the static builders; when Serialize returns false, the request is never posted.
	 */
	private static ReflectSerialize reflect = new ReflectSerialize();
	private static int APPCLASS = 1004;
	/**
	 * Set only through the private constructor, which getStockInfo uses so that its reply reaches
	 * this listener.
	 */
	private ISkyDataListener _reciver; 
	private SkyStock(ISkyDataListener reciver ){
		_reciver = reciver;
	}

	/**
	 * @brief 获取某版块的成份
	 */
	public static int getRefSector(String windcode, NetCallerModel netCallerModel, ISkyDataListener _receiver) {
		int res = -1;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (_receiver == null)
			return 0;

		SkyGetRefSectorResponse response = new SkyGetRefSectorResponse();
		MyAccount account = new MyAccount(response, _receiver);
		SkyReqData data = new SkyReqData();
		data.appClass = APPCLASS;
		data.commandId = 1132;
		data.body = null;
		data.bodysize = 0;
		data.receive = account;

		//打开监听
		if(MainUIActivity.monitoringNetWork){
			if(netCallerModel != null){
				netCallerModel.netCallerName += "|获取版块成分";
				netCallerModel.description = "windCode = " + windcode;
				netCallerModel.appClass = data.appClass;
				netCallerModel.commandId = data.commandId;
				data.netCallerModel = netCallerModel;
			}
		}

		SkyGetRefSectorRequest request = new SkyGetRefSectorRequest();
		request.a_windcode = windcode;
		if (reflect.Serialize(request, data)) {
			res = SkyProcessor.getInstance().postMessage(data);
		}
		return res;
	}
	/**
	 * Same return codes as getRefSector, under command 1109, with no monitoring hook.
	 */
	public static int getSubSectorInfo(byte ProductionCode, String sectorID, boolean blnIncludeSubSectors, byte Language, ISkyDataListener _receiver) {
		int res = -1;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (_receiver == null)
			return 0;

		SkyGetSubSectorInfoResponse response = new SkyGetSubSectorInfoResponse();
		MyAccount account = new MyAccount(response, _receiver);
		SkyReqData data = new SkyReqData();
		data.appClass = APPCLASS;
		data.commandId = 1109;
		data.body = null;
		data.bodysize = 0;
		data.receive = account;

		SkyGetSubSectorInfoRequest request = new SkyGetSubSectorInfoRequest();
		request.a_productionCode = ProductionCode;
		request.b_sectorId = sectorID;
		request.c_includeSubSectors = blnIncludeSubSectors;
		request.d_language = Language;
		if (reflect.Serialize(request, data)) {
			res = SkyProcessor.getInstance().postMessage(data);
		}
		return res;
	}

	/**
	 * Returns -2 without network, 0 when the receiver or the code array is null, and otherwise the
	 * post result.
	 */
	public static int getStockInfo(NetCallerModel netCallerModel, final ISkyDataListener _receiver,final String... windcodes) {
		int res = 0;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (windcodes == null || _receiver == null)
			return 0;

		int len = windcodes.length;
		PacketStream stream = new PacketStream();
		try {
			// Body layout is a short count followed by each code via writeString; an IOException
			// is only printed, so a partial body is still sent.
			stream.writeShort((short) len);
			for (int i = 0; i < len; i++) {
				stream.writeString(windcodes[i]);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		SkyReqData data = new SkyReqData();

		data.appClass = APPCLASS;
		data.commandId = 1001;
		data.body = stream.getByte();
		data.bodysize = data.body.length;
		// A fresh SkyStock receives the reply so that onSkyMessageReceive can decode it with
		// SearchSkyRes.
		data.receive = new SkyStock(_receiver);
		stream.close();

		//打开监听
		if(MainUIActivity.monitoringNetWork){
			if(netCallerModel != null){
				netCallerModel.netCallerName += "|获取股票信息";
				// Codes are joined with a trailing comma, e.g. codes A and B give "windCode =
				// A,B,".
				netCallerModel.description = "windCode = ";
				if(windcodes != null){
					for(int i=0; i<windcodes.length; i++){
						netCallerModel.description += windcodes[i] + ",";
					}
				}
				netCallerModel.appClass = data.appClass;
				netCallerModel.commandId = data.commandId;
				data.netCallerModel = netCallerModel;
			}
		}

		res = SkyProcessor.getInstance().postMessage(data);
		return res;
	}
	/**
	 * Returns -2 without network, 0 when the listener or the codes are null, -1 if building the
	 * body throws, and otherwise the post result; there is no monitoring hook.
	 */
	public static int getIndexBaseSectors(final byte langType ,ISkyDataListener listener,final String... windcodes) {
		int res = 0;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (windcodes == null || listener == null)
			return 0;

		SkyGetIndexBaseSectorsResponse response = new SkyGetIndexBaseSectorsResponse();
		MyAccount account = new MyAccount(response, listener);
		SkyReqData data = new SkyReqData();


		data.appClass = APPCLASS;
		data.commandId = 1137;
		data.receive = account;

		PacketStream stream = new PacketStream();

		byte[] itembyte;
		try {
			int len = windcodes.length;
			stream.writeShort((short) len);
			// Each code is written as a short byte length plus its bytes in the platform default
			// charset, and the language byte closes the body; a null code throws here and ends in
			// -1.
			for (int i = 0; i < len; ++i) {
				itembyte = windcodes[i].getBytes();
				stream.writeShort((short) itembyte.length);
				stream.write(itembyte);
			}
			stream.writeByte(langType);
		} catch (Exception e) {
			stream.close();
			return -1;
		}

		data.body = stream.getByte();
		data.bodysize = data.body.length;
		stream.close();
		res = SkyProcessor.getInstance().postMessage(data);
		return res;
	}

	@Override
	public void onSkyMessageReceive(SkyMessage sky) {
		SkyCallbackData data = new SkyCallbackData();
		if(sky == null || sky.getSkyHeader().getSerialNum() == -1){
			data.SerialNum = -1;
			_reciver.OnSkyCallback(data);
			return;
		}
		SearchSkyRes msg = new SearchSkyRes();
		msg.unSerialize(sky.getSerializedData(),sky.getLength());
		if (msg.result == null) {
			data.SerialNum = -1;
			_reciver.OnSkyCallback(data);
			return;
		}

		data.data = msg.result;
		data.SerialNum = sky.getSkyHeader().getSerialNum();
		_reciver.OnSkyCallback(data);
	}

	/**
	 * One security record of the getStockInfo reply; ListStatus holds a single byte widened to
	 * char.
	 */
	public static class SecurityBasics2k7Item
	{
		public String WindCode;//var
		public String ShortName;//var
		public char ListStatus;
		public String SecurityType;
	}
	private class SearchSkyRes extends SkyMessage
	{
		public ArrayList<SecurityBasics2k7Item> result = new ArrayList<SecurityBasics2k7Item>();

		@Override
		public boolean unSerializeBody(byte[] buf, int offset, int size)
		{
			super.unSerializeBody(buf, offset, size);
			PacketStream mStream = new PacketStream(buf, offset, size, false);
			try
			{
				// Per entry comes a presence byte; only non-zero entries carry a length-prefixed
				// code, a length-prefixed short name, a status byte and a three-character type.
				// Example: count 2 with flags 1 and 0 yields one item.
				int len = mStream.readShort();
				for (int i = 0; i < len; i++)
				{
					byte isExist = mStream.readByte();
					if (isExist != 0)
					{
						SecurityBasics2k7Item item = new SecurityBasics2k7Item();
						int wincodesize = mStream.readShort();
						item.WindCode = mStream.readString(wincodesize);
						int shortNameSize = mStream.readShort();
						item.ShortName = mStream.readString(shortNameSize);
						item.ListStatus = (char) mStream.readByte();
						item.SecurityType = mStream.readString(3);
						result.add(item);
					}
				}

			}
			catch (Exception e)
			{
				// A read failure nulls result, which onSkyMessageReceive turns into SerialNum -1;
				// the finally block closes the stream on both paths.
				e.printStackTrace();
				result = null;
				return false;
			} finally
			{
				mStream.close();
			}
			return true;
		}
		public ArrayList getResult(){
			return this.result;
		}
	}
}
