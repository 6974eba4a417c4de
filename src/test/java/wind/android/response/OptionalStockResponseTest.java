/*
 * Builds response bodies by hand with PacketStream, in the order the parsers read them, then runs
 * unSerializeBody over each and checks the parsed result. writeNode writes one tree node. The
 * first test uses it for a whole body; the second uses it for the tail of a larger sector body. A
 * later field coming out right shows that every earlier field was consumed at its exact width.
 */
package wind.android.response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import network.sky.data.PacketStream;

import org.junit.Test;

import wind.android.model.TElementAdjustHistory;
import wind.android.model.TNodeEntity;

public class OptionalStockResponseTest {

	/** A node with children: 1 child id, then nodeId, parentId and an empty value. */
	private static void writeNode(PacketStream ps, long child, long nodeId, long parentId) throws Exception {
		ps.writeByte((byte) -1);
		ps.writeShort((short) 1);
		ps.writeLong(child);
		ps.writeLong(nodeId);
		ps.writeLong(parentId);
		ps.writeInt(0);
	}

	@Test
	public void subNodesKeepTheirChildIds() throws Exception {
		PacketStream ps = new PacketStream();
		// Node count 2: node 5 under parent 1 with child 11, then node 6 under parent 5 with child
		// 12.
		ps.writeShort((short) 2);
		writeNode(ps, 11, 5, 1);
		writeNode(ps, 12, 6, 5);
		byte[] body = ps.getByte();

		GetSubNodesResponseMessage m = new GetSubNodesResponseMessage();
		m.unSerializeBody(body, 0, body.length);
		List<TNodeEntity> nodes = m.getResult();
		assertEquals(2, nodes.size());
		// The second node reads back child 12 and id 6, so the first node's bytes were read at
		// their exact length.
		assertArrayEquals(new long[] { 12 }, nodes.get(1).childNodes);
		assertEquals(6, nodes.get(1).nodeId);
	}

	@Test
	public void sectorHistoryKeepsAddedAndRemovedCodes() throws Exception {
		PacketStream ps = new PacketStream();
		// Only the counts marked below are named; each list is a short count followed by its
		// entries.
		ps.writeInt(0);
		ps.writeByte((byte) 1);
		ps.writeString("1001");
		ps.writeString("自选股");
		ps.writeByte((byte) 1);
		ps.writeInt(0);
		ps.writeShort((short) 0); // elements
		ps.writeShort((short) 1); // one adjustment
		// The one adjustment: a byte and a long, then one added code and one removed code.
		ps.writeByte((byte) 1);
		ps.writeLong(0);
		ps.writeShort((short) 1);
		ps.writeString("600000.SH");
		ps.writeShort((short) 1);
		ps.writeString("000002.SZ");
		ps.writeShort((short) 0); // sub sectors
		// The tree nodes come after the sub sectors, and getSubNodes returns them.
		ps.writeShort((short) 1); // tree nodes
		writeNode(ps, 9, 3, 0);
		byte[] body = ps.getByte();

		GetOptionalStockResponseMessage m = new GetOptionalStockResponseMessage();
		m.unSerializeBody(body, 0, body.length);
		TElementAdjustHistory h = m.getResult().ElementAdjustHistory.get(0);
		assertEquals(Arrays.asList("600000.SH"), h.addedElements);
		assertEquals(Arrays.asList("000002.SZ"), h.removedElements);
		// Child 9 reads back right only if every field before it was parsed at its width.
		assertArrayEquals(new long[] { 9 }, m.getSubNodes().get(0).childNodes);
	}
}
