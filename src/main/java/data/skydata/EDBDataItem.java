/*
 * An item keyed by the ID passed to its only constructor, with date strings, counters, a type byte
 * and a table name.
 */
package data.skydata;

public class EDBDataItem {
	public  EDBDataItem(String _id){
		ID = _id;
	}
	
	public String BeginDate;
	public String EndDate;
	public String ID;
	public int Point;
	public int Update;
	public byte type;
	public String TableName;
	
}
