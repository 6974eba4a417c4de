/*
 * Requests the mail list for one user id over the IM channel and passes the reply to a listener
 * the caller supplies. getInstance builds one instance on its first call and returns it after
 * that. imGetUserMailList stores the listener, builds the packet and posts it as command 1575.
 * onSkyMessageReceive later unpacks the reply with ImUserMailListResponseModel and hands the
 * result list to that stored listener. Since only one listener field exists, a second request made
 * before the first reply arrives redirects both replies to the newer listener.
 */
package wind.android.activity.setting.net;

import data.network.SkyCallbackData;
import data.network.SkyReqData;

import java.io.IOException;

import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

import util.ToastTool;

public class ImUserMailListReader implements ISkyMessageDelegate {
	
	private ISkyDataListener _reciver;
	private static ImUserMailListReader imUserMailListReader;
	
	private ImUserMailListReader(){}
	
	public static ImUserMailListReader getInstance(){
		if(imUserMailListReader == null){
			imUserMailListReader = new ImUserMailListReader();
		}
		return imUserMailListReader;
	}
	
	/**
	 * Returns -2 (after a toast) when no network is available, and 0 when userId is 0 or the
	 * receiver is null, in which case nothing is sent; otherwise returns the serial number from
	 * postImMessage.
	 */
	public int imGetUserMailList(int userId,ISkyDataListener _receiver) {
		int serialNum = 0;
		if (!NetManager.isNetworkAvailable()){
			ToastTool.showToast( "没有可用的网络连接，请查看网络设置", 2000);
			serialNum = -2;
		}else if (userId != 0 && _receiver != null) {
			SkyReqData data = new SkyReqData();
			data.appClass = 1108;
			data.commandId = 1575;
			data.bodysize = 0;
			data.body = null;
			data.receive = this;
			// onSkyMessageReceive reads this field, so it must be set before the message is
			// posted.
			_reciver = _receiver;
			PacketStream stream = new PacketStream();
			try {
				SerializeAssist.serializeIMHeaderRIV(stream);
				// After the 16-byte header the body is the short 1, the user id as an int, then
				// one zero byte.
				stream.writeShort((short)1);
				stream.writeInt(userId);
				stream.writeByte((byte)0);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}   
			// If serialization threw, the body holds only the bytes written before the failure and
			// is still sent.
			data.body = stream.getByte();
			data.bodysize = data.body.length;
			serialNum = SkyProcessor.getInstance().postImMessage(data, 1575);
		}
		return serialNum;
	}
	
	@Override
	public void onSkyMessageReceive(SkyMessage sky) {
		SkyCallbackData data = new SkyCallbackData();
		// A null message or a serial number of -1 reaches the listener as SerialNum -1 with no
		// data.
		if (sky != null && sky.getSkyHeader().getSerialNum() != -1) {
			ImUserMailListResponseModel res = new ImUserMailListResponseModel();
			res.unSerialize(sky.getSerializedData(), sky.getLength());
			data.data = res.getResult();
			data.SerialNum = sky.getSkyHeader().getSerialNum();
			_reciver.OnSkyCallback(data);
		} else {
			data.SerialNum = -1;
			_reciver.OnSkyCallback(data);
		}
	}

}
