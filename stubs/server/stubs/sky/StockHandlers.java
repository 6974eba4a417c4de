// Stand-in for the Sky server's security look-ups, self-selected sectors and tree store, answered from stubs/data and per-user state.
package stubs.sky;

import business.SkyRegister;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import network.sky.data.PacketStream;

import stubs.data.Securities;
import stubs.data.Securities.Sector;
import stubs.data.Securities.Security;

/**
 * Search (1004/1003), names (1004/1001), the sector listing an index's members (1004/1132), the
 * user's sectors (1007/1235, 1210, 1207) and tree-store nodes (1007/1311-1318). A named user
 * starts with one empty sector "我的自选"; the tree of each data type gets its root on first use.
 */
class StockHandlers {
	/** The tree the self-selected groups live in (SkyTreeStore data type -55). */
	static final byte GROUP_TREE = (byte) 0xC9;

	static class UserSector {
		String id, name;
		int type;
		final List<String> codes = new ArrayList<String>();
		final List<Adjustment> history = new ArrayList<Adjustment>();
	}

	static class Adjustment {
		long date;
		List<String> added, removed;
	}

	static class Node {
		long id, parentId;
		byte[] value = new byte[0];
		final List<Long> children = new ArrayList<Long>();
	}

	/** One user's sectors and trees (in SkyUser.state under "stock"). */
	static class Store {
		final Map<String, UserSector> sectors = new LinkedHashMap<String, UserSector>();
		final Map<Byte, Map<Long, Node>> trees = new LinkedHashMap<Byte, Map<Long, Node>>();
		long nextId;

		Map<Long, Node> tree(byte type) {
			Map<Long, Node> t = trees.get(type);
			if (t == null) {
				trees.put(type, t = new LinkedHashMap<Long, Node>());
			}
			return t;
		}

		/** The tree's root, made when create is set and there is none (else null). */
		Node root(byte type, boolean create) {
			for (Node n : tree(type).values()) {
				if (n.parentId == 0)
					return n;
			}
			return create ? add(type, 0, new byte[0]) : null;
		}

		Node add(byte type, long parentId, byte[] value) {
			Node parent = tree(type).get(parentId);
			if (parentId != 0 && parent == null)
				return null;
			Node n = new Node();
			n.id = ++nextId;
			n.parentId = parentId;
			n.value = value;
			tree(type).put(n.id, n);
			if (parent != null)
				parent.children.add(n.id);
			return n;
		}

		void delete(Map<Long, Node> tree, Node n) {
			for (Long child : new ArrayList<Long>(n.children)) {
				delete(tree, tree.get(child));
			}
			tree.remove(n.id);
			Node parent = tree.get(n.parentId);
			if (parent != null)
				parent.children.remove(n.id);
		}

		UserSector addSector(String id, String name, int type) {
			UserSector s = new UserSector();
			s.id = id.isEmpty() ? "U" + (++nextId) : id;
			s.name = name;
			s.type = type;
			sectors.put(s.id, s);
			return s;
		}
	}

	interface StoreHandler {
		void handle(SkyCall c, Store store, PacketStream out) throws Exception;
	}

	static void register(SkyServer s) {
		s.handle(1004, 1003, StockHandlers::search);
		s.handle(1004, 1001, StockHandlers::names);
		s.handle(1004, 1132, StockHandlers::refSector);
		s.handle(1007, 1235, user(StockHandlers::optionalStock));
		s.handle(1007, 1210, user(StockHandlers::adjustElements));
		s.handle(1007, 1207, user(StockHandlers::addSector));
		s.handle(1007, 1311, user(StockHandlers::addNode));
		s.handle(1007, 1312, user(StockHandlers::deleteNode));
		s.handle(1007, 1313, user(StockHandlers::updateNode));
		s.handle(1007, 1314, user(StockHandlers::updateNode));
		s.handle(1007, 1315, user(StockHandlers::nodeExists));
		s.handle(1007, 1316, user(StockHandlers::rootNode));
		s.handle(1007, 1317, user(StockHandlers::nodeValue));
		s.handle(1007, 1318, user(StockHandlers::subNodes));
	}

	/** Runs h on the calling user's store; a call without a login gets no reply. */
	private static SkyServer.Handler user(StoreHandler h) {
		return c -> {
			if (c.user == null)
				return null;
			Store store;
			synchronized (c.user) {
				store = (Store) c.user.state.get("stock");
				if (store == null) {
					store = new Store();
					if (!c.user.loginName.startsWith(SkyRegister.ANONYMOUS_PREFIX))
						store.addSector("", "我的自选", 0);
					c.user.state.put("stock", store);
				}
			}
			PacketStream out = new PacketStream();
			synchronized (store) {
				h.handle(c, store, out);
			}
			return out.getByte();
		};
	}

	// SkySearchRequest: types, keywords, options marker, SkyOptions -> SkySearch (name, code, type rows)
	static byte[] search(SkyCall c) throws Exception {
		skipBytes(c);
		String key = c.readString().trim().toUpperCase();
		int page = 1, pageSize = 50;
		if (c.in.readByte() != 0) {
			c.in.readByte();
			skipBytes(c);
			skipBytes(c);
			c.in.readByte();
			page = c.in.readInt();
			pageSize = c.in.readInt();
		}
		List<Security> found = new ArrayList<Security>();
		for (Security sec : Securities.get().all()) {
			if (sec.code.toUpperCase().startsWith(key) || sec.name.toUpperCase().contains(key) || sec.pinyin.startsWith(key))
				found.add(sec);
		}
		int from = Math.min(Math.max(page - 1, 0) * pageSize, found.size());
		List<Security> rows = found.subList(from, Math.min(from + pageSize, found.size()));
		PacketStream out = new PacketStream();
		out.writeInt(found.size());
		out.writeByte((byte) 1);
		out.writeInt(rows.size());
		out.writeShort((short) 3);
		out.writeString("名称");
		out.writeString("代码");
		out.writeString("类型");
		out.writeShort((short) rows.size());
		for (Security sec : rows) {
			out.writeString(sec.name);
			out.writeString(sec.code);
			out.writeString(sec.isIndex() ? "指数" : sec.isFund() ? "基金" : "股票");
		}
		return out.getByte();
	}

	private static void skipBytes(SkyCall c) throws Exception {
		int len = c.in.readInt();
		if (len > 0)
			c.in.skip(len);
	}

	// short n, n codes -> short n, per code: present, code, short name, list status, 3-byte type
	static byte[] names(SkyCall c) throws Exception {
		int n = c.in.readShort();
		PacketStream out = new PacketStream();
		out.writeShort((short) n);
		for (int i = 0; i < n; i++) {
			Security sec = Securities.get().security(c.readString());
			out.writeByte((byte) (sec == null ? 0 : 1));
			if (sec != null) {
				out.writeString(sec.code);
				out.writeString(sec.name);
				out.writeByte((byte) 1); // listed
				out.write((sec.type + "  ").substring(0, 3).getBytes("US-ASCII"));
			}
		}
		return out.getByte();
	}

	// SkyGetRefSectorRequest -> SkyGetRefSectorResponse: the sector listing the members of an index
	static byte[] refSector(SkyCall c) throws Exception {
		String code = c.readString();
		PacketStream out = new PacketStream();
		List<Sector> sectors = Securities.get().sectors();
		for (int i = 0; i < sectors.size(); i++) {
			if (sectors.get(i).index.equalsIgnoreCase(code)) {
				out.writeByte((byte) 1);
				out.writeInt(i + 1);
				out.writeString(sectors.get(i).id);
				out.writeString(sectors.get(i).name);
				return out.getByte();
			}
		}
		out.writeByte((byte) 0);
		return out.getByte();
	}

	// int userId -> int 0, the root sector item with the user's sectors, the group tree's nodes
	static void optionalStock(SkyCall c, Store store, PacketStream out) throws Exception {
		out.writeInt(0);
		out.writeByte((byte) 1);
		out.writeString("");
		out.writeString(c.user.loginName);
		out.writeByte((byte) 1);
		out.writeInt(0);
		out.writeShort((short) 0);
		out.writeShort((short) 0);
		out.writeShort((short) store.sectors.size());
		for (UserSector s : store.sectors.values()) {
			out.writeByte((byte) 1);
			out.writeString(s.id);
			out.writeString(s.name);
			out.writeByte((byte) 1);
			out.writeInt(s.type);
			writeCodes(out, s.codes);
			out.writeShort((short) s.history.size());
			for (Adjustment a : s.history) {
				out.writeByte((byte) 1);
				out.writeLong(a.date);
				writeCodes(out, a.added);
				writeCodes(out, a.removed);
			}
			out.writeShort((short) 0);
		}
		store.root(GROUP_TREE, true);
		writeNodes(out, store.tree(GROUP_TREE).values(), true);
	}

	// int userId (or groupId), sector id, codes, adjustments of indexes into the codes -> byte ok
	static void adjustElements(SkyCall c, Store store, PacketStream out) throws Exception {
		c.in.readInt();
		UserSector s = store.sectors.get(c.readString());
		String[] codes = new String[c.in.readShort()];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = c.readString();
		}
		int n = c.in.readShort();
		for (int i = 0; i < n && s != null; i++) {
			if (c.in.readByte() == 0)
				continue;
			Adjustment a = new Adjustment();
			a.date = new SimpleDateFormat("yyyyMMdd").parse(c.in.readString(8)).getTime();
			a.added = indexed(c, codes);
			a.removed = indexed(c, codes);
			for (String code : a.removed) {
				for (int j = s.codes.size() - 1; j >= 0; j--) {
					if (s.codes.get(j).equalsIgnoreCase(code))
						s.codes.remove(j);
				}
			}
			for (String code : a.added) {
				if (!containsIgnoreCase(s.codes, code))
					s.codes.add(code);
			}
			s.history.add(a);
		}
		out.writeByte((byte) (s == null ? 0 : 1));
	}

	private static List<String> indexed(SkyCall c, String[] codes) throws Exception {
		List<String> list = new ArrayList<String>();
		for (int k = c.in.readShort(); k > 0; k--) {
			list.add(codes[c.in.readShort()]);
		}
		return list;
	}

	private static boolean containsIgnoreCase(List<String> list, String code) {
		for (String s : list) {
			if (s.equalsIgnoreCase(code))
				return true;
		}
		return false;
	}

	// int internal id, sector id ("" makes one), name, type -> byte ok, sector id
	static void addSector(SkyCall c, Store store, PacketStream out) throws Exception {
		c.in.readInt();
		String id = c.readString();
		String name = c.readString();
		int type = c.in.readInt();
		UserSector s = store.sectors.get(id);
		if (s == null)
			s = store.addSector(id, name, type);
		out.writeByte((byte) 1);
		out.writeString(s.id);
	}

	// long user, byte type, long parent, value -> long new node id (0: no such parent)
	static void addNode(SkyCall c, Store store, PacketStream out) throws Exception {
		c.in.readLong();
		byte type = c.in.readByte();
		long parentId = c.in.readLong();
		Node n = store.add(type, parentId, readValue(c));
		out.writeLong(n == null ? 0 : n.id);
	}

	// long user, byte type, long node, long parent -> byte ok
	static void deleteNode(SkyCall c, Store store, PacketStream out) throws Exception {
		Found f = node(c, store);
		if (f != null)
			store.delete(store.tree(f.type), f.node);
		out.writeByte((byte) (f == null ? 0 : 1));
	}

	// long user, byte type, long node, long parent, value -> byte ok (update and set)
	static void updateNode(SkyCall c, Store store, PacketStream out) throws Exception {
		Found f = node(c, store);
		c.in.readLong();
		byte[] value = readValue(c);
		if (f != null)
			f.node.value = value;
		out.writeByte((byte) (f == null ? 0 : 1));
	}

	static void nodeExists(SkyCall c, Store store, PacketStream out) throws Exception {
		out.writeByte((byte) (node(c, store) == null ? 0 : 1));
	}

	// long user, byte type, byte create -> the root (presence, children, id, parent, value)
	static void rootNode(SkyCall c, Store store, PacketStream out) throws Exception {
		c.in.readLong();
		byte type = c.in.readByte();
		Node root = store.root(type, c.in.readByte() != 0);
		out.writeByte((byte) (root == null ? 0 : 1));
		if (root != null)
			writeNode(out, root, true);
	}

	static void nodeValue(SkyCall c, Store store, PacketStream out) throws Exception {
		Found f = node(c, store);
		out.writeInt(f == null ? -1 : f.node.value.length);
		if (f != null)
			out.write(f.node.value);
	}

	// long user, byte type, long node, byte with values, byte children only (else all below)
	static void subNodes(SkyCall c, Store store, PacketStream out) throws Exception {
		Found f = node(c, store);
		boolean values = c.in.readByte() != 0;
		boolean childrenOnly = c.in.readByte() != 0;
		List<Node> list = new ArrayList<Node>();
		if (f != null)
			below(store.tree(f.type), f.node, childrenOnly, list);
		writeNodes(out, list, values);
	}

	private static void below(Map<Long, Node> tree, Node n, boolean childrenOnly, List<Node> list) {
		for (Long id : n.children) {
			list.add(tree.get(id));
			if (!childrenOnly)
				below(tree, tree.get(id), false, list);
		}
	}

	/** A node of the request's tree: type and node id follow the user id. */
	private static class Found {
		byte type;
		Node node;
	}

	private static Found node(SkyCall c, Store store) throws Exception {
		c.in.readLong();
		Found f = new Found();
		f.type = c.in.readByte();
		f.node = store.tree(f.type).get(c.in.readLong());
		return f.node == null ? null : f;
	}

	private static byte[] readValue(SkyCall c) throws Exception {
		byte[] value = new byte[Math.max(c.in.readInt(), 0)];
		c.in.read(value);
		return value;
	}

	private static void writeNodes(PacketStream out, Collection<Node> nodes, boolean values) throws Exception {
		out.writeShort((short) nodes.size());
		for (Node n : nodes) {
			out.writeByte((byte) -1);
			writeNode(out, n, values);
		}
	}

	private static void writeNode(PacketStream out, Node n, boolean values) throws Exception {
		out.writeShort((short) n.children.size());
		for (long child : n.children) {
			out.writeLong(child);
		}
		out.writeLong(n.id);
		out.writeLong(n.parentId);
		byte[] value = values ? n.value : new byte[0];
		out.writeInt(value.length);
		out.write(value);
	}

	private static void writeCodes(PacketStream out, List<String> codes) throws Exception {
		out.writeShort((short) codes.size());
		for (String code : codes) {
			out.writeString(code);
		}
	}
}
