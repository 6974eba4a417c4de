/*
 * Extends BaseProduct with the entry's ids, group, AssetTypeEnum class, state flags and a reason
 * text.
 */
package data.skydata;

/** A product the user follows. */
public class PreferInfo extends BaseProduct {
    public int SysId;
    public String GroupId;
    public AssetTypeEnum AssetType;
    public boolean InUse;
    public boolean IsPertainToGroup;
    public boolean IsSoldOut;
    public String Reason;
}
