/*
 * Holds one row's cell strings in a_item, with hiddenTag giving each cell's column type.
 */
package datamodel.sky.responseMod.table;

/**
 * 数据表，行数据项模型
 */
public class ItemModel {
    private String[] a_item;
    public int[] hiddenTag;

    public String[] getA_item() {
        return a_item;
    }

    public void setA_item(String[] a_item) {
        this.a_item = a_item;
    }
}
