package data.skydata;

import java.util.ArrayList;

/** A table of text cells: the columns and the rows. */
public class DataTable {
    public ArrayList<DataTableInfo> col;
    public String[][] row;
}
