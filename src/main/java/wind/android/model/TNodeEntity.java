/*
 * A node's id, its parent's id, its raw value bytes and its children's ids.
 */
package wind.android.model;

/**
 * 树服务的节点
 */
public class TNodeEntity {
	public long nodeId;
	public long parentId;
	public byte[] nodeValue;
	public long[] childNodes;
}
