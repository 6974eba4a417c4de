/*
 * Parses a response that holds one sector tree followed by a list of nodes. unSerializeBody skips
 * a leading int, then deserialize fills a TSectorItemEx from the stream and calls itself for each
 * sub-sector. After that, getSubNodes reads the node list from the same stream position. Errors
 * inside each part are printed and not passed on, and unSerializeBody returns true in every case.
 */
package wind.android.response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import network.sky.data.PacketStream;
import network.sky.data.PacketStreamException;
import network.sky.protocol.response.CommonResponseMessage;

import wind.android.model.TElementAdjustHistory;
import wind.android.model.TNodeEntity;
import wind.android.model.TSectorItemEx;

public class GetOptionalStockResponseMessage extends
		CommonResponseMessage {

	private TSectorItemEx item;
	private TNodeEntity node;
	private ArrayList<TNodeEntity> subNodes;
	/**
	 * Kept so getSubNodes can reject a node value longer than the whole body before allocating it.
	 */
	private int bodyLength;
	
	public TSectorItemEx getResult() {
		return item;
	}
	public ArrayList<TNodeEntity> getSubNodes() {
		return subNodes;
	}
	@Override
	public boolean unSerializeBody(byte[] buf, int offset, int length) {
		PacketStream ms = new PacketStream(buf, offset, length, false);
		bodyLength = length;
		
		item = new TSectorItemEx();			
		try {
			ms.readInt();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (PacketStreamException e1) {
			e1.printStackTrace();
		}
		
		// The order matters because the node list starts where the sector tree ends in the stream.
		deserialize(ms,item);
		getSubNodes(ms);
		return true;
	}
	private void deserialize(PacketStream ms,TSectorItemEx item){
		try{
			byte flag;
			int len;
			flag = ms.readByte();
			// A 0 flag means an empty sector. Its fields keep their defaults and nothing more is
			// read for it.
			if(flag == 0)
				return;
			
			//id
			len = ms.readShort();
			item.id = ms.readString(len);
			//name
			len = ms.readShort();
			item.name = ms.readString(len);
			item.inUse = ms.readByte()==1;
			item.userSectorType = ms.readInt();
			
			//elements
			len = ms.readShort();
			// With a count of 0, elements stays as it was, possibly null, and the same holds for
			// the history and sub-sector lists.
			if(len > 0){
				if(item.elements == null)
					item.elements = new ArrayList<String>();
				
				for(int i=0;i<len;++i){
					int slen = ms.readShort();
					item.elements.add(ms.readString(slen));
				}
			}
			
			TElementAdjustHistory ta = null;
			//adjust history
			len = ms.readShort();
			if(len > 0){
				if(item.ElementAdjustHistory == null)
					item.ElementAdjustHistory = new ArrayList<TElementAdjustHistory>();
				for(int i=0;i<len;++i){
					flag = ms.readByte();
					// A 0 flag marks a history slot with no data. Nothing more is read for it and
					// it is not added.
					if(flag == 0)
						continue;
					ta  = new TElementAdjustHistory();

					// The long is used as milliseconds for java.util.Date.
					ta.AdjustDate = new Date(ms.readLong());

					int slen = ms.readShort();
					List<String> elements = new ArrayList<String>();
					// addedElements and removedElements are set only when their counts are above
					// 0, so an empty side stays null.
					if(slen > 0){
						for(int j=0;j<slen;++j){
							int ilen = ms.readShort();
							elements.add(ms.readString(ilen));
						}
						ta.addedElements = elements;
					}
						
					elements = new ArrayList<String>();
					slen = ms.readShort();
					if(slen > 0){
						for(int k=0;k<slen;++k){
							int ilen = ms.readShort();
							elements.add(ms.readString(ilen));
						}
						
						ta.removedElements = elements;
					}
					item.ElementAdjustHistory.add(ta);
				}
			}
			
			//sub items
			len = ms.readShort();
			if(len > 0){
				if(item.subSectors == null)
					item.subSectors = new ArrayList<TSectorItemEx>();
				
				for(int i=0;i<len;++i){
					TSectorItemEx ti = new TSectorItemEx();
					// Each sub-sector is parsed with the same layout, starting with its own flag
					// byte.
					deserialize(ms,ti);
					item.subSectors.add(ti);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void getSubNodes(PacketStream ms){
		subNodes = new ArrayList<TNodeEntity>();
		try{
			int nodeCount = ms.readShort();
			for(int i = 0;i<nodeCount;i++)
			{
				node = new TNodeEntity();
				// Only a -1 marker is followed by node data. Any other marker adds a TNodeEntity
				// with default fields.
				if(ms.readByte() == -1)
				{
					short ChildrenCount = ms.readShort();
					node.childNodes = new long[ChildrenCount];
					long childrenId; 
					for(int j = 0;j < ChildrenCount;j++)
					{
						childrenId = ms.readLong();
						node.childNodes[j] = childrenId;
					}
					node.nodeId = ms.readLong();
					node.parentId = ms.readLong();
					long valueCount = ms.readInt();
					// For example, with bodyLength 200, a valueCount of 500 or of -1 throws here.
					// The catch then ends the list with the nodes read so far.
					if (valueCount < 0 || valueCount > bodyLength) {
						throw new IOException("invalid node value length: " + valueCount);
					}
					byte[] value = new byte[(int) valueCount];
					ms.read(value);
					
					node.nodeValue = value;
				}
				subNodes.add(node);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
