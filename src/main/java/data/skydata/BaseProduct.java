/*
 * Root of the product hierarchy, holding the id, code and user-defined flag that subclasses
 * inherit.
 */
package data.skydata;

public class BaseProduct {
    public BaseProduct() {}

    public BaseProduct(String windCode, boolean isUserDefined) {}

    public String ProductId;
    public String WindCode;
    public boolean IsUserDefined;
}
