/*
 * Holds one table: column descriptors in c_tableInfo and row items in e_item, where each row's
 * hiddenTag copies every column's a_type. The setters build these arrays, so call setB_colCount,
 * then fill c_tableInfo, then call setD_row.
 */
package datamodel.sky.responseMod.table;

public class EDBDataTable {
    //表名
    private String a_tableName;
    //字段数
    private int b_colCount;
    //表信息
    private EDBDataTableInfo[] c_tableInfo;
    //行数
    private int d_row;
    //行数据项集合
    private ItemModel[] e_item;

    public String getA_tableName() {
        return a_tableName;
    }

    public void setA_tableName(String a_tableName) {
        this.a_tableName = a_tableName;
    }

    public int getB_colCount() {
        return b_colCount;
    }

    public void setB_colCount(int b_colCount) {
        this.b_colCount = b_colCount;
        // Allocates b_colCount null descriptors, which must be filled before setD_row reads their
        // types.
        c_tableInfo = new EDBDataTableInfo[b_colCount];
    }

    public EDBDataTableInfo[] getC_tableInfo() {
        return c_tableInfo;
    }

    public void setC_tableInfo(EDBDataTableInfo[] c_tableInfo) {
        this.c_tableInfo = c_tableInfo;
        // Builds e_item with b_colCount entries, each tagged with every column type; setD_row
        // later replaces this array with one sized by the row count.
        e_item = new ItemModel[b_colCount];
        for (int i = 0; i < b_colCount; i++) {
            e_item[i] = new ItemModel();
            e_item[i].hiddenTag = new int[c_tableInfo.length];
            for (int k = 0; k < c_tableInfo.length; k++) {
                e_item[i].hiddenTag[k] = c_tableInfo[k].getA_type();
            }
        }
    }

    public int getD_row() {
        return d_row;
    }

    public void setD_row(int d_row) {
        this.d_row = d_row;
        // Each row gets b_colCount null cell strings plus the column types, so 2 columns and 3
        // rows give 3 items of 2 cells each. c_tableInfo needs at least b_colCount non-null
        // entries, or this loop throws.
        e_item = new ItemModel[d_row];
        for (int i = 0; i < d_row; i++) {
            ItemModel itemModel = new ItemModel();
            itemModel.hiddenTag = new int[b_colCount];
            itemModel.setA_item(new String[b_colCount]);

            for (int k = 0; k < b_colCount; k++) {
                itemModel.hiddenTag[k] = c_tableInfo[k].getA_type();
            }
            e_item[i] = itemModel;
        }
    }

    public ItemModel[] getE_item() {
        return e_item;
    }

    public void setE_item(ItemModel[] e_item) {
        this.e_item = e_item;
    }

}
