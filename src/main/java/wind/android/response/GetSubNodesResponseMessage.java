/*
 * Parses a count-prefixed list of nodes into TNodeEntity objects, using the same node layout as
 * the node section of GetOptionalStockResponseMessage. getResult returns the list built by the
 * latest parse.
 */
package wind.android.response;

import java.io.IOException;
import java.util.ArrayList;

import network.sky.data.PacketStream;
import network.sky.protocol.response.CommonResponseMessage;

import wind.android.model.TNodeEntity;

public class GetSubNodesResponseMessage extends CommonResponseMessage{
	private ArrayList<TNodeEntity> subNodes;
	private TNodeEntity node;
	
	
	@Override
	public boolean unSerializeBody(byte[] buf, int offset, int length) {
		subNodes = new ArrayList<TNodeEntity>();
		PacketStream ms = new PacketStream(buf, offset, length, false); 
		try {
			
			int nodeCount = ms.readShort();
			for(int i = 0;i<nodeCount;i++)
			{
				node = new TNodeEntity();
				// A -1 marker means child IDs, node ID, parent ID and a length-prefixed value
				// follow. Any other marker adds an entry with default fields.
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
					// The declared value length is checked against the body length before the
					// array is made, so a negative or oversized value is turned into an exception.
					if (valueCount < 0 || valueCount > length) {
						throw new IOException("invalid node value length: " + valueCount);
					}
					byte[] value = new byte[(int) valueCount];
					ms.read(value);
					
					node.nodeValue = value;
				}
				subNodes.add(node);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returns true even after a failure, with subNodes holding the nodes parsed before it.
		return true;
	}
	public ArrayList<TNodeEntity> getResult(){
		return subNodes;
	}

}
