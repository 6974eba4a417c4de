/*
 * Tests stock search, security names, sector lookup and a user's groups against the Sky server
 * from StandIns, each after logging in as demo. The groups test chains its calls: it adds a sector
 * and then a node under the GROUPS root, adjusts the sector's codes, updates the node and reads
 * everything back, so each later step relies on ids returned by earlier ones. Requests that take a
 * listener go through SkyCalls.call. Request and response message pairs go through send(), which
 * binds a Delegate to the serial number of the posted message.
 */
package business;

import static org.junit.Assert.assertArrayEquals;
import static business.SkyCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import data.network.SkyCallbackData;
import data.skydata.Options;
import datamodel.sky.responseMod.SkyGetRefSectorResponse;
import datamodel.sky.responseMod.SkyGetRootNodeResponse;
import datamodel.sky.responseMod.SkyUpdateNodeResponse;
import datamodel.sky.responseMod.search.SkySearch;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import listener.ISkyDataListener;
import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.Delegate;
import network.sky.SkyClient;
import network.sky.data.SkyMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.StandIns;
import stubs.sky.SkyServer;
import wind.android.activity.optionalstock.OptionalBusiness;
import wind.android.model.TElementAdjustHistoryPack;
import wind.android.model.TNodeEntity;
import wind.android.model.TSectorItemEx;
import wind.android.request.AdjustElementsRequestMessage;
import wind.android.request.GetOptionalStockRequestMessage;
import wind.android.request.GetSubNodesRequestMessage;
import wind.android.response.AdjustElementsResponseMessage;
import wind.android.response.GetOptionalStockResponseMessage;
import wind.android.response.GetSubNodesResponseMessage;

@RunWith(RobolectricTestRunner.class)
public class StockServicesTest {
	/**
	 * The tree kind passed to every tree-store call of the groups test, for the root, the node and
	 * the sub-node reads alike.
	 */
	private static final byte GROUPS = -55;
	private StandIns standIns;

	@Before
	public void start() throws Exception {
		standIns = StandIns.start();
		assertEquals(0, SkyRegister.loginServer("demo", SkyServer.passwordForm("demo123")));
	}

	@After
	public void stop() {
		SkyProcessor.getInstance().getSkyClient().terminate();
		standIns.stop();
	}

	@Test
	public void searchesByCodePrefixNameAndPinyin() throws Exception {
		// The result is flat, with three cells per match: name, code and type, as the 600519.SH
		// case shows. Six cells are therefore two matches, with their codes at 1 and 4.
		String[] rows = search("60000");
		assertEquals(6, rows.length);
		assertEquals("600000.SH", rows[1]);
		assertEquals("600009.SH", rows[4]);
		assertArrayEquals(new String[] { "贵州茅台", "600519.SH", "股票" }, search("茅台"));
		// Only the type cell is checked for the hs300 match.
		assertTrue(Arrays.asList(search("hs300")).contains("指数"));
	}

	@Test
	public void namesOfKnownCodesOnly() throws Exception {
		// The unknown code is left out of the reply and gets no empty item.
		ArrayList<Object> items = call(l -> SkyStock.getStockInfo(new NetCallerModel(), l, "600000.SH", "999999.SH"));
		assertEquals(1, items.size());
		SkyStock.SecurityBasics2k7Item item = (SkyStock.SecurityBasics2k7Item) items.get(0);
		assertEquals("600000.SH", item.WindCode);
		assertEquals("浦发银行", item.ShortName);
	}

	@Test
	public void sectorOfAnIndexButNotOfAStock() throws Exception {
		SkyGetRefSectorResponse r = (SkyGetRefSectorResponse) call(l -> SkyStock.getRefSector("801780.SI", new NetCallerModel(""), l)).get(0);
		assertEquals("i801780SI0000000", r.b_SectorId);
		// A stock has no referenced sector, so the first reply item is null.
		assertNull(call(l -> SkyStock.getRefSector("600000.SH", new NetCallerModel(""), l)).get(0));
	}

	@Test
	public void namedUsersGroupIsAddedAdjustedUpdatedAndReadBack() throws Exception {
		// The user id comes from the login in start().
		int userId = SkyProcessor.getInstance().getUserid();
		SkyTreeStore.addSectorBySectorIdResponse sector = (SkyTreeStore.addSectorBySectorIdResponse) call(
				l -> SkyTreeStore.addSectorBySectorId(userId, "", "科技", 0, l)).get(0);
		assertTrue(sector.returnvalue);
		long root = ((SkyGetRootNodeResponse) call(l -> SkyTreeStore.getRootNode(GROUPS, true, new NetCallerModel(""), l)).get(0)).b_NodeId;
		// addNodeSyn waits for its reply and returns the new node id, which must be above the
		// root's.
		long node = SkyTreeStore.addNodeSyn(GROUPS, root, new byte[] { 1 }, 3000, new NetCallerModel(""));
		assertTrue(node > root);

		// The pack's addElements are indices into the codes array, so 0 and 1 add both codes.
		AdjustElementsResponseMessage added = send(new AdjustElementsRequestMessage(userId, sector.sectorId,
				new String[] { "600000.SH", "000001.SZ" }, new TElementAdjustHistoryPack[] { pack(new short[] { 0, 1 }, null) }),
				new AdjustElementsResponseMessage());
		assertTrue(added.isEditSuccess);
		// the second code was never in the group: removing it still succeeds
		assertEquals(true, call(l -> OptionalBusiness.adjustElementsBySectorId(userId, sector.sectorId, new String[] { "000001.SZ", "601988.SH" },
				new TElementAdjustHistoryPack[] { pack(null, new short[] { 0, 1 }) }, l)).get(0));
		// Updating the new node succeeds, while node + 1 was never created and its update returns
		// false.
		assertTrue(((SkyUpdateNodeResponse) call(l -> SkyTreeStore.updateNode(GROUPS, node, root, new byte[] { 2, 3 }, new NetCallerModel(""), l)).get(0)).a_value);
		assertFalse(((SkyUpdateNodeResponse) call(l -> SkyTreeStore.updateNode(GROUPS, node + 1, root, new byte[0], new NetCallerModel(""), l)).get(0)).a_value);

		// Index 1 of subSectors is the group added above, and index 1 of its history is the
		// removal that followed the addition at index 0.
		GetOptionalStockResponseMessage groups = send(new GetOptionalStockRequestMessage(userId), new GetOptionalStockResponseMessage());
		TSectorItemEx group = groups.getResult().subSectors.get(1);
		assertEquals(sector.sectorId, group.id);
		assertEquals("科技", group.name);
		assertEquals(Arrays.asList("600000.SH"), group.elements);
		assertEquals(Arrays.asList("000001.SZ", "601988.SH"), group.ElementAdjustHistory.get(1).removedElements);
		TNodeEntity stored = groups.getSubNodes().get(1);
		assertEquals(node, stored.nodeId);
		// The first sub node lists the new node as its only child.
		assertArrayEquals(new long[] { node }, groups.getSubNodes().get(0).childNodes);
		GetSubNodesResponseMessage below = send(new GetSubNodesRequestMessage(GROUPS, root, true, false), new GetSubNodesResponseMessage());
		// Reading below the root gives the value written by updateNode, not the {1} given when the
		// node was created.
		assertArrayEquals(new byte[] { 2, 3 }, below.getResult().get(0).nodeValue);
	}

	private static String[] search(String keywords) throws Exception {
		Options options = new Options();
		// g_tableres holds the flat table of match cells that the search test indexes.
		return ((SkySearch) call(l -> Fund.SearchRequest(new byte[] { 11, 10, 5 }, keywords, options, new NetCallerModel(""), l)).get(0)).g_tableres;
	}

	/**
	 * Builds a history pack with a fixed adjust date. add and remove hold indices into the
	 * request's codes array, and either may be null.
	 */
	private static TElementAdjustHistoryPack pack(short[] add, short[] remove) {
		TElementAdjustHistoryPack p = new TElementAdjustHistoryPack();
		p.adjustDate = "20240506".getBytes();
		p.addElements = add;
		p.removeElements = remove;
		return p;
	}

	// as OptionalStockInit posts these messages: a Delegate bound to the serial number
	private static <T extends SkyMessage> T send(SkyMessage request, T response) throws InterruptedException {
		// Follows the same steps as events() in ContentServicesTest, with command 1007; the
		// caller's response object is filled in place and returned.
		SkyClient client = SkyProcessor.getInstance().getSkyClient();
		BlockingQueue<SkyMessage> replies = new LinkedBlockingQueue<SkyMessage>();
		Delegate d = new Delegate(1007, client);
		client.addDelegate(d);
		d.setSkyMessageDelegate(replies::add);
		request.doMakeRequest();
		d.setSerialNum(client.postMessage(request));
		SkyMessage reply = replies.poll(5, TimeUnit.SECONDS);
		// The whole serialized array is passed as the length, and if the wait times out, reply is
		// null and this line throws.
		response.unSerialize(reply.getSerializedData(), reply.getSerializedData().length);
		return response;
	}
}
