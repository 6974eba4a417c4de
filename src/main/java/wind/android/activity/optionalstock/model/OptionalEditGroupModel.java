/*
 * Groups stock tree entries under one sector, identified by sectorId and sectorName, for handing
 * over when editing finishes.
 */
package wind.android.activity.optionalstock.model;

import java.util.ArrayList;

import wind.android.model.SelfStockTreeModel;

/**
 * 编辑完成时，将去掉的树放到一个组
 */
public class OptionalEditGroupModel
{
    public String sectorId,sectorName;
    public ArrayList<SelfStockTreeModel> addList,delList;
    /**
     * Stores addList by reference without copying; the constructor leaves delList null.
     */
    public OptionalEditGroupModel(String sectorId,String sectorName,ArrayList<SelfStockTreeModel> addList){
        this.sectorId = sectorId;
        this.sectorName = sectorName;
        this.addList = addList;
    }
}
