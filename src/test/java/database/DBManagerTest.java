/*
 * Checks DBManager on a database opened through DBBase. Single rows in a named table are stored by
 * their first sorted field, serverAddress, so a row with the same address replaces the old one,
 * and a delete matches on that field alone. Saving a list keeps each row as given and replaces
 * everything selectAll returned before.
 */
package database;

import static org.junit.Assert.assertEquals;

import datamodel.network.ServerNode;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	@Test
	public void keepsRowsInOrderByFirstColumnAndSavesWholeListsAsTheyAre() throws Exception {
		DBBase.getInstance(RuntimeEnvironment.getApplication()).createOrOpenDatabase("dbmanager");
		DBManager db = DBManager.getInstance();
		// ServerNode's first sorted field is serverAddress
		db.updateValue("nodes", new ServerNode("a", "1"));
		db.updateValue("nodes", new ServerNode("b", "2"));
		// c has the same address 1 as a, so it replaces a.
		db.updateValue("nodes", new ServerNode("c", "1"));
		// Only the address is set, and the null name plays no part in the match.
		db.deleteValue(new ServerNode(null, "2"), "nodes");
		db.updateValue("nodes", new ServerNode("d", "3"));
		// Trace: a1, b2; then c1, b2; then c1; then c1, d3, read back in address order.
		assertEquals("c d", names(db.selectAllByTableName("nodes", ServerNode.class)));

		// Both h:1 rows are kept, unlike single updates, where an equal address replaces the row.
		db.updateValue(Arrays.asList(new ServerNode("SkyServer", "h:1"), new ServerNode("skyserver.im", "h:1"),
				new ServerNode("Speed", "h:2")));
		assertEquals("SkyServer skyserver.im Speed", names(db.selectAll(ServerNode.class)));
		// Saving the one-row list drops the three rows saved before.
		db.updateValue(Arrays.asList(new ServerNode("Speed", "h:3")));
		assertEquals("Speed", names(db.selectAll(ServerNode.class)));
	}

	/**
	 * Joins the serverName values with single spaces, and gives an empty string when there are no
	 * rows.
	 */
	private static String names(ArrayList<Object> rows) {
		String s = "";
		for (Object o : rows)
			s += (s.isEmpty() ? "" : " ") + ((ServerNode) o).serverName;
		return s;
	}
}
