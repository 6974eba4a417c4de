/*
 * Describes one column by an int type and a name; EDBDataTable copies a_type into each row's
 * hiddenTag.
 */
package datamodel.sky.responseMod.table;

public class EDBDataTableInfo {
    private int a_type;
    private String b_name;

    public int getA_type() {
        return a_type;
    }

    public void setA_type(int a_type) {
        this.a_type = a_type;
    }

    public String getB_name() {
        return b_name;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
    }
}
