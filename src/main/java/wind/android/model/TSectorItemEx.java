/*
 * A tree of sectors: each item holds its elements and adjustment history, and nested items of the
 * same type.
 */
package wind.android.model;

import java.util.ArrayList;

/**
 * 板块及其子板块；列表在读到元素之前为 null
 */
public class TSectorItemEx {
	public String id;
	public String name;
	public boolean inUse;
	public int userSectorType;
	public ArrayList<String> elements;
	public ArrayList<TElementAdjustHistory> ElementAdjustHistory;
	public ArrayList<TSectorItemEx> subSectors;
}
