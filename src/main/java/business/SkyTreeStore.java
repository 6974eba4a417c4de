/*
 * Sends per-user tree storage operations under app class 1007: commands 1311 to 1318, plus a
 * sector-add command 1207. Most methods check the network, pair a typed response with the listener
 * in a MyAccount, and fill a request object stamped with MyAccount.GetUserId(). They serialize it
 * with the shared ReflectSerialize into a SkyReqData and post it through SkyProcessor. addNodeSyn
 * instead waits on sendMessage and decodes the reply itself. addSectorBySectorId writes its body
 * by hand and installs a SkyTreeStore as receiver, whose onSkyMessageReceive picks a decoder by
 * the stored command id.
 */
package business;

import activity.MainUIActivity;

import data.network.SkyCallbackData;
import data.network.SkyReqData;
import data.skydata.TreeNodeMessage;

import datamodel.Reflect.ReflectSerialize;
import datamodel.sky.requestMod.SkyAddNodeRequest;
import datamodel.sky.requestMod.SkyDeleteNodeRequest;
import datamodel.sky.requestMod.SkyGetNodValueRequest;
import datamodel.sky.requestMod.SkyGetRootNodeRequest;
import datamodel.sky.requestMod.SkyGetSubNodeRequest;
import datamodel.sky.requestMod.SkyNodeIsExistsRequest;
import datamodel.sky.requestMod.SkyUpdateNodeRequest;
import datamodel.sky.responseMod.SkyAddNodeResponse;
import datamodel.sky.responseMod.SkyDeleteNodeResponse;
import datamodel.sky.responseMod.SkyGetNodeValue;
import datamodel.sky.responseMod.SkyGetRootNodeResponse;
import datamodel.sky.responseMod.SkyGetSubNodeResponse;
import datamodel.sky.responseMod.SkySetNodeResponse;
import datamodel.sky.responseMod.SkyUpdateNodeResponse;

import java.io.IOException;

import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

public class SkyTreeStore implements ISkyMessageDelegate{
	private static ReflectSerialize reflect = new ReflectSerialize();
	/**
	 * Used only by instances created in addSectorBySectorId, the sole place the private
	 * constructor is called.
	 */
	private ISkyDataListener listener;
	private static int APPCLASS = 1007;
	/**
	 * Selects the decoding branch in onSkyMessageReceive; only 1207 has one.
	 */
	private int commandID;
	private SkyTreeStore(int commandID, ISkyDataListener listener){
		this.commandID = commandID;
		this.listener = listener;
	}
	
	/**
	 * Returns -2 without network, 0 for a null receiver, -1 if serialization fails, and otherwise
	 * the postMessage result; the other listener-based methods below use the same codes.
	 */
	public static int addNode(byte nDataType,long nParentID, byte[] nodeValue,
			NetCallerModel netCallerModel, ISkyDataListener _receiver){
		int res = -1;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (_receiver == null)
			return 0;

		// The response object and the receiver travel together in MyAccount, which is set as the
		// request's receiver for the reply.
		SkyAddNodeResponse response = new SkyAddNodeResponse();
		MyAccount account = new MyAccount(response, _receiver);
		SkyReqData data = new SkyReqData();

		data.appClass = APPCLASS;
		data.commandId = 1311;
		data.body = null;
		data.bodysize = 0;
		data.receive = account;

		//打开监听
		if(MainUIActivity.monitoringNetWork){
			if(netCallerModel != null){
				netCallerModel.netCallerName += "|增加存储节点";
				netCallerModel.description = "dataType = " + nDataType +
						"|parentId=" + nParentID;
				netCallerModel.appClass = data.appClass;
				netCallerModel.commandId = data.commandId;
				data.netCallerModel = netCallerModel;
			}
		}

		SkyAddNodeRequest request = new SkyAddNodeRequest();
		request.a_userID = MyAccount.GetUserId();
		request.b_dataType = nDataType;
		request.c_parentID = nParentID;
		request.d_nodeValue = nodeValue;

		// When Serialize returns false, nothing is posted and res stays -1.
		if (reflect.Serialize(request, data)) {
			res = SkyProcessor.getInstance().postMessage(data);
		}
		return res;
	}
	
	//同步调用
	public static long addNodeSyn(byte nDataType,long nParentID, byte[] nodeValue,
			int timeOut, NetCallerModel netCallerModel){
		if(!NetManager.isNetworkAvailable())
			return -2;
		SkyReqData data = new SkyReqData();

		data.appClass = APPCLASS;
		data.commandId = 1311;
		data.body = null;
		data.bodysize = 0;

		//打开监听
		if(MainUIActivity.monitoringNetWork){
			if(netCallerModel != null){
				netCallerModel.netCallerName += "|增加存储节点";
				netCallerModel.description = "dataType = " + nDataType +
						"|parentId=" + nParentID;
				netCallerModel.appClass = data.appClass;
				netCallerModel.commandId = data.commandId;
				data.netCallerModel = netCallerModel;
			}
		}

		SkyAddNodeRequest request = new SkyAddNodeRequest();
		request.a_userID = MyAccount.GetUserId();
		request.b_dataType = nDataType;
		request.c_parentID = nParentID;
		request.d_nodeValue = nodeValue;

		if (!reflect.Serialize(request, data))
			return -1;
		
		// Waits for the reply, bounded by timeOut, rather than posting with a receiver.
		SkyMessage msg = SkyProcessor.getInstance().sendMessage(data,timeOut);
		if(msg == null){
			return -1;
		}
		// The reply is decoded here, because no receiver was set on data.
		TreeNodeMessage result = new TreeNodeMessage();
		result.unSerialize(msg.getSerializedData(), msg.getLength());
		return result.getObj();
	}

	/**
	 * Command 1312; the monitoring description records the type and the parent only, not the node
	 * id.
	 */
	public static int deleteNode(byte nDataType,long nNodeID,long nParentID,
			NetCallerModel netCallerModel, ISkyDataListener _receiver){
		int res = -1;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (_receiver == null)
			return 0;

		SkyDeleteNodeResponse response = new SkyDeleteNodeResponse();
		MyAccount account = new MyAccount(response, _receiver);
		SkyReqData data = new SkyReqData();

		data.appClass = APPCLASS;
		data.commandId = 1312;
		data.body = null;
		data.bodysize = 0;
		data.receive = account;

		//打开监听
		if(MainUIActivity.monitoringNetWork){
			if(netCallerModel != null){
				netCallerModel.netCallerName += "|删除存储节点";
				netCallerModel.description = "dataType = " + nDataType +
						"|parentId=" + nParentID;
				netCallerModel.appClass = data.appClass;
				netCallerModel.commandId = data.commandId;
				data.netCallerModel = netCallerModel;
			}
		}

		SkyDeleteNodeRequest request = new SkyDeleteNodeRequest();
		request.a_userId = MyAccount.GetUserId();
		request.b_dataType = nDataType;
		request.c_nodeId = nNodeID;
		request.d_parentId = nParentID;

		if (reflect.Serialize(request, data)) {
			res = SkyProcessor.getInstance().postMessage(data);
		}
		return res;
	}
	
	/**
	 * Command 1313 sends the new node value together with the node and parent ids.
	 */
	public static int updateNode(byte nDataType, long nNodeId, long nParentId,
			byte[] nodeValue, NetCallerModel netCallerModel, ISkyDataListener _receiver){
		int res = -1;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (_receiver == null)
			return 0;

		SkyUpdateNodeResponse response = new SkyUpdateNodeResponse();
		MyAccount account = new MyAccount(response, _receiver);
		SkyReqData data = new SkyReqData();

		data.appClass = APPCLASS;
		data.commandId = 1313;
		data.body = null;
		data.bodysize = 0;
		data.receive = account;

		//打开监听
		if(MainUIActivity.monitoringNetWork){
			if(netCallerModel != null){
				netCallerModel.netCallerName += "|更新存储节点";
				netCallerModel.description = "dataType = " + nDataType +
						"|parentId=" + nParentId;
				netCallerModel.appClass = data.appClass;
				netCallerModel.commandId = data.commandId;
				data.netCallerModel = netCallerModel;
			}
		}

		SkyUpdateNodeRequest request = new SkyUpdateNodeRequest();
		request.a_userId = MyAccount.GetUserId();
		request.b_dataType = nDataType;
		request.c_nodeId = nNodeId;
		request.d_parentId = nParentId;
		request.e_nodevalue = nodeValue;

		if (reflect.Serialize(request, data)) {
			res = SkyProcessor.getInstance().postMessage(data);
		}
		return res;
	}
	
	/**
	 * Builds the same SkyUpdateNodeRequest and monitoring label as updateNode; the two differ only
	 * in command id (1314 here) and response type.
	 */
	public static int setNode(byte datatype, long nodeId, long parentId,
			byte[] nodevalue, NetCallerModel netCallerModel, ISkyDataListener _receiver){
		int res = -1;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (_receiver == null)
			return 0;

		SkySetNodeResponse response = new SkySetNodeResponse();
		MyAccount account = new MyAccount(response, _receiver);
		SkyReqData data = new SkyReqData();

		data.appClass = APPCLASS;
		data.commandId = 1314;
		data.body = null;
		data.bodysize = 0;
		data.receive = account;

		//打开监听
		if(MainUIActivity.monitoringNetWork){
			if(netCallerModel != null){
				netCallerModel.netCallerName += "|更新存储节点";
				netCallerModel.description = "dataType = " + datatype +
						"|parentId=" + parentId;
				netCallerModel.appClass = data.appClass;
				netCallerModel.commandId = data.commandId;
				data.netCallerModel = netCallerModel;
			}
		}

		SkyUpdateNodeRequest request = new SkyUpdateNodeRequest();
		request.a_userId = MyAccount.GetUserId();
		request.b_dataType = datatype;
		request.c_nodeId = nodeId;
		request.d_parentId = parentId;
		request.e_nodevalue = nodevalue;

		if (reflect.Serialize(request, data)) {
			res = SkyProcessor.getInstance().postMessage(data);
		}
		return res;
	}
	
	/**
	 * Command 1315 with no monitoring hook; the request carries only the user, the type and the
	 * node id.
	 */
	public static int isExists(byte datatype, long nodeID, ISkyDataListener _receiver){
		int res = -1;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (_receiver == null)
			return 0;

		SkyUpdateNodeResponse response = new SkyUpdateNodeResponse();
		MyAccount account = new MyAccount(response, _receiver);
		SkyReqData data = new SkyReqData();

		data.appClass = APPCLASS;
		data.commandId = 1315;
		data.body = null;
		data.bodysize = 0;
		data.receive = account;

		SkyNodeIsExistsRequest request = new SkyNodeIsExistsRequest();
		request.a_userId = MyAccount.GetUserId();
		request.b_dataType = datatype;
		request.c_nodeId = nodeID;

		if (reflect.Serialize(request, data)) {
			res = SkyProcessor.getInstance().postMessage(data);
		}
		return res;
	}
	
	/**
	 * Command 1316; blnIsCreate is sent as c_isCreated and appears in the monitoring description.
	 */
	public static int getRootNode(byte nDataType, boolean blnIsCreate,
			NetCallerModel netCallerModel, ISkyDataListener _receiver){
		int res = -1;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (_receiver == null)
			return 0;

		SkyGetRootNodeResponse response = new SkyGetRootNodeResponse();
		MyAccount account = new MyAccount(response, _receiver);
		SkyReqData data = new SkyReqData();

		data.appClass = APPCLASS;
		data.commandId = 1316;
		data.body = null;
		data.bodysize = 0;
		data.receive = account;

		//打开监听
		if(MainUIActivity.monitoringNetWork){
			if(netCallerModel != null){
				netCallerModel.netCallerName += "|获取存储根节点";
				netCallerModel.description = "dataType = " + nDataType +
						"|isCreated=" + blnIsCreate;
				netCallerModel.appClass = data.appClass;
				netCallerModel.commandId = data.commandId;
				data.netCallerModel = netCallerModel;
			}
		}

		SkyGetRootNodeRequest request = new SkyGetRootNodeRequest();
		request.a_userID = MyAccount.GetUserId();
		request.b_dataType = nDataType;
		request.c_isCreated = blnIsCreate;

		if (reflect.Serialize(request, data)) {
			res = SkyProcessor.getInstance().postMessage(data);
		}
		return res;
	}
	
	/**
	 * Command 1317 with no monitoring hook.
	 */
	public static int getNodeValue(byte datatype, long nodeID, ISkyDataListener _receiver){
		int res = -1;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (_receiver == null)
			return 0;

		SkyGetNodeValue response = new SkyGetNodeValue();
		MyAccount account = new MyAccount(response, _receiver);
		SkyReqData data = new SkyReqData();

		data.appClass = APPCLASS;
		data.commandId = 1317;
		data.body = null;
		data.bodysize = 0;
		data.receive = account;

		SkyGetNodValueRequest request = new SkyGetNodValueRequest();
		request.a_userId = MyAccount.GetUserId();
		request.b_dataType = datatype;
		request.c_nodeId = nodeID;

		if (reflect.Serialize(request, data)) {
			res = SkyProcessor.getInstance().postMessage(data);
		}
		return res;
	}
	
	/**
	 * Command 1318; the parent id travels in the request's c_nodeId field, along with flags for
	 * including node values and sub nodes.
	 */
	public static int getSubNodes(byte nDataType, long nParentId, boolean blnHasNodeValue,
			boolean blnIsSubNode, ISkyDataListener _receiver){
		int res = -1;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (_receiver == null)
			return 0;

		SkyGetSubNodeResponse response = new SkyGetSubNodeResponse();
		MyAccount account = new MyAccount(response, _receiver);
		SkyReqData data = new SkyReqData();

		data.appClass = APPCLASS;
		data.commandId = 1318;
		data.body = null;
		data.bodysize = 0;
		data.receive = account;

		SkyGetSubNodeRequest request = new SkyGetSubNodeRequest();
		request.a_userId = MyAccount.GetUserId();
		request.b_dataType = nDataType;
		request.c_nodeId = nParentId;
		request.d_hasNodeValue = blnHasNodeValue;
		request.e_isSubNode = blnIsSubNode;

		if (reflect.Serialize(request, data)) {
			res = SkyProcessor.getInstance().postMessage(data);
		}
		return res;
	}
	
	
	
	/**
	 * Returns -2 without network, 0 for a null listener, and otherwise the post result; it has no
	 * monitoring hook.
	 */
	public static int addSectorBySectorId(int internalid,String sectorID, String sectorName,int sectorType,ISkyDataListener listener){
		int res = 0;
		if(!NetManager.isNetworkAvailable())
			return -2;
		if (listener == null)
			return 0;

		PacketStream packet = new PacketStream();
		// Body layout is an int id, the sectorID string, the sectorName string and an int type, in
		// that order; an IOException is only printed, so a partial body can still be posted.
		try{
			packet.writeInt(internalid);
			packet.writeString(sectorID);
			packet.writeString(sectorName);
			packet.writeInt(sectorType);
		}catch(IOException io){
			io.printStackTrace();
		}
		SkyReqData req = new SkyReqData();
		// The size is taken from the finished buffer, so it always matches what was written.
		req.body = packet.getByte();
		req.bodysize = req.body.length;
		req.appClass = APPCLASS;
		req.commandId = 1207;
		
		// The receiver remembers command 1207 so that onSkyMessageReceive picks the matching
		// decoder.
		SkyTreeStore sts = new SkyTreeStore(req.commandId, listener);
		req.receive = sts;
		
		res = SkyProcessor.getInstance().postMessage(req);
		return res;
	}

	@Override
	public void onSkyMessageReceive(SkyMessage e) {
		// Only command 1207 is handled; any other stored id returns without calling the listener.
		switch(commandID){
		case 1207://addSectorBySectorId
			{
				addSectorBySectorIdResponse response = new addSectorBySectorIdResponse();
				response.unSerialize(e.getSerializedData(), e.getLength());
				SkyCallbackData data = new SkyCallbackData();
				data.SerialNum = e.getSkyHeader().getSerialNum();
				// The decoded response object itself is placed in the callback's data list, next
				// to the header serial number.
				data.data.add(response);
				listener.OnSkyCallback(data);
			}
		}
	}
	/**
	 * Reply to command 1207: a success byte, then a short length and a sector id string of that
	 * length.
	 */
	public static class addSectorBySectorIdResponse extends SkyMessage{
		public boolean returnvalue;
		public String sectorId;
		@Override
		public boolean unSerializeBody(byte[] buf, int offset, int size) {
			super.unSerializeBody(buf, offset, size);
			PacketStream stream = new PacketStream(buf,offset,size,false);
			
			try{
			byte temp = stream.readByte();
			// Any non-zero byte counts as success.
			if(temp == 0)
				returnvalue = false;
			else
				returnvalue = true;
			sectorId = stream.readString(stream.readShort());
			}catch(Exception e){
				// Read errors are only printed and true is still returned, so the fields keep
				// their defaults or whatever was read before the failure.
				e.printStackTrace();
			}
			return true;
		}
	}
}
