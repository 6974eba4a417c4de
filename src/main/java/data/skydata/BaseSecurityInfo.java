/*
 * Descriptive fields common to securities, layered on BaseProduct's identifiers. They cover name,
 * type label, asset category and nested preference, trade and income objects. FinancialProduct and
 * BaseIncomeableSecurityInfo build on it.
 */
package data.skydata;

public class BaseSecurityInfo extends BaseProduct {
    public BaseSecurityInfo() {
        super();
    }

    public BaseSecurityInfo(String productId) {}

    public BaseSecurityInfo(String productId, boolean isUserDefined) {}

    public String Name;
    public String Type;
    public PreferInfo PreferInfo; //用户信息
    public AssetTypeEnum AssetType;  //资产类别
    public TradeInfoEx TradeInfo; //交易信息
    public SecurityIncomeData IncomeInfo;  //收益情况
    public String _type;

    public void SetPreferInfo(PreferInfo preferInfo){
    }

    public void InitPreferInfo(){
    }
}
