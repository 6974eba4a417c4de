package data.skydata;

/** A column of a DataTable: its value type and name. */
public class DataTableInfo {
    public byte type;
    public String name;
}
