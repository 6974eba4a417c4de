package wind.android.activity.optionalstock.listener;

/**
 * 用于优化页面，点击发生切换的对象接口
 */
public interface FuncListener
{
    /**
     * 基础按键，构造key值
     * @param state 0：自选、 1：排行
     */
    public void typeBasic(int state);
    
    /**
     * 本地自选股基准条件选项，构造value值 
     * @param type 对应右侧4个下滑菜单
     */
    public void typeSwitchSelfStock(int type);
    
    /** 0:自选组（collection） TYPE        1:编辑(edit) */
    public static int TYPE_SELFGROUP    = 0;
    
    /**
     * Interface fields are implicitly static and final, so these act as constants even without the
     * final keyword.
     */
    public static int TYPE_SELFEDIT     = 1;
    
    /**本地自选股编辑下是否含有自选股 0:自选股不为空 1:自选股为空 2:编辑部不允许*/
    void typeEditSelfStock(int state);
    
    /**
     * Values 0, 1 and 2 match the three states documented for typeEditSelfStock.
     */
    public static int ISADDSELF = 0;
    
    public static int ISDELSELF = 1;
    
    public static int ISEDITSELF = 2;
}
