/*
 * Holds a table count, the EDBDataTable array and a total size a_allsize.
 */
package datamodel.sky.responseMod.table;

public class SkyTable {
    //总长度
    private int a_allsize;
    //表数量
    private int b_tableCount;
    //数据表
    private EDBDataTable[] c_table;

    public int getA_allsize() {
        return a_allsize;
    }

    public void setA_allsize(int a_allsize) {
        this.a_allsize = a_allsize;
    }

    public int getB_tableCount() {
        return b_tableCount;
    }

    public void setB_tableCount(int b_tableCount) {
        this.b_tableCount = b_tableCount;
        // Allocates b_tableCount null slots and replaces any earlier array; each table is filled
        // in through getC_table.
        c_table = new EDBDataTable[b_tableCount];
    }

    public EDBDataTable[] getC_table() {
        return c_table;
    }

    public void setC_table(EDBDataTable[] c_table) {
        this.c_table = c_table;
    }
}
