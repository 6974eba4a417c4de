/*
 * Adds and removes one stock code in the currently selected watch group held in Skin's static
 * fields, and reports each result to an OnEditOptionalStockListener. Groups whose sectorId is "0"
 * or "-1" are edited at once: initSaveModel builds a copy of the group with the record appended or
 * dropped, the code is written to or deleted from a local table, and the copy replaces the group
 * both in Skin.currentOptionalGroup and at Skin.currentIndex in Skin.optionalGroupList. Other
 * groups send an AdjustElementsRequestMessage through the SkyClient and change nothing until the
 * reply reports success. Then the same copy is installed and the whole group is serialized and
 * pushed to the node tree. isAdd, editWindCode and editStockName must hold the edit before
 * initSaveModel runs, and sendOptionalStockForWidget clears the code and name after reporting.
 */
package wind.android.activity.optionalstock;

import android.content.Context;
import android.content.SharedPreferences;

import business.SkyStock;
import business.SkyTreeStore;

import data.network.SkyCallbackData;

import database.DBManager;

import datamodel.sky.responseMod.SkyUpdateNodeResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import listener.DisposeListener;
import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.Delegate;
import network.sky.SkyClient;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

import util.ToastTool;

import wind.android.listener.OnEditOptionalStockListener;
import wind.android.model.FieldInfoModel;
import wind.android.model.LocalSelfStockTreeModel;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.model.SelfStockTreeModel;
import wind.android.model.TElementAdjustHistoryPack;
import wind.android.request.AdjustElementsRequestMessage;
import wind.android.response.AdjustElementsResponseMessage;
import wind.android.tools.Skin;

/**
 * 自选股编辑
 */
public class OptionalStockEdit implements ISkyMessageDelegate, ISkyDataListener, DisposeListener
{
    /** Context **/
    private Context context;
    /**
     * Set only by the Context constructor; used to fetch the group list again when no group is
     * selected.
     */
    private OptionalStockInit stockInit;
    private OnEditOptionalStockListener listener;

    /** 编辑自选股模型 **/
    private SelfStockTreeGroupModel saveModel;

    private String editWindCode;
    private String editStockName;
    /**
     * Chooses which listener method sendOptionalStockForWidget and the failure paths call, and
     * which branch of initSaveModel a server reply runs.
     */
    private boolean isAdd;

    /**
     * The context is used only by saveAllCode's SharedPreferences write and is released by
     * dispose.
     */
    public OptionalStockEdit(Context context)
    {
        stockInit = new OptionalStockInit();
        this.context = context;
    }

    public OptionalStockEdit()
    {
    }

    public void setOnEditStockListener(OnEditOptionalStockListener l)
    {
        listener = l;
    }

    /**
     * Compares codes ignoring case, stops at the first match and skips null records or codes. It
     * returns false when no group is selected or the group has no records. For records "ab.x" and
     * "cd.y", the query "AB.X" returns true.
     */
    public boolean isExist(String windCode)
    {
        boolean isContain = false;
        if (Skin.currentOptionalGroup != null)
        {
            SelfStockTreeGroupModel tempModel = Skin.currentOptionalGroup;
            if (tempModel.records != null && tempModel.records.length > 0)
            {
                for (int i = 0; i < tempModel.records.length; i++)
                {
                    if (tempModel.records[i] != null && tempModel.records[i].windCode != null)
                    {
                        if (tempModel.records[i].windCode.equalsIgnoreCase(windCode))
                        {
                            isContain = true;
                            break;
                        }
                    }
                }
            }
        }
        return isContain;
    }

    /**
     * 添加到自选股
     * 
     * @param windCode
     *            万德代码
     */
    public void addToOptional(String windCode, String stockName)
    {
        // Skin.CODE is set even when no group is selected and nothing gets added.
        Skin.CODE = windCode;
        if (Skin.currentOptionalGroup != null)
        {
            // isAdd, editWindCode and editStockName hold the edit in progress; a server request
            // hands its own copy to its reply, which rebuilds the model from it.
            isAdd = true;
            editWindCode = windCode;
            editStockName = stockName;
            // Only sectorId "0" and "-1" are edited locally; every other sector goes to the
            // server.
            if (Skin.currentOptionalGroup.sectorId.equals("0")
                    || Skin.currentOptionalGroup.sectorId.equals("-1"))
                addDataToTree(windCode, stockName);
            else
                addDataToTcp(windCode);

        }
        else
        {
            // With no group there is nothing to edit, so failure is reported first and then the
            // group list is fetched again.
            if (listener != null)
                listener.onAddStock(false);
            stockInit.getSelfStockList();
        }
    }

    /**
     * 删除自选股
     */
    public void delFromOptional(String windCode)
    {
        if (Skin.currentOptionalGroup != null)
        {
            // Only the code is recorded for a delete, because the delete branch of initSaveModel
            // reads editWindCode alone.
            isAdd = false;
            editWindCode = windCode;
            if (Skin.currentOptionalGroup.sectorId.equals("0")
                    || Skin.currentOptionalGroup.sectorId.equals("-1"))
                delDataFromTree(windCode);
            else
                delDataFromTcp(windCode);
        }
        else
        {
            if (listener != null)
                listener.onDelStock(false);
            stockInit.getSelfStockList();
        }
    }

    /**
     * 添加到数据树
     */
    private void addDataToTree(String windCode, String stockName)
    {
        // 构造自选模型
        initSaveModel(true);
        // 添加到本地数据库
        LocalSelfStockTreeModel editModel = new LocalSelfStockTreeModel();
        // Only field a, the code, is filled in for the database row; the stock name lives only in
        // the in-memory record.
        editModel.a = windCode;
        // sectorId "0" maps to the localstock table; the only other sector that reaches here,
        // "-1", maps to tradestock.
        if (Skin.currentOptionalGroup.sectorId.equals("0"))
            DBManager.getInstance().updateValue("localstock", editModel);
        else
            DBManager.getInstance().updateValue("tradestock", editModel);
        // 更新自选股数组
        Skin.currentOptionalGroup = saveModel;
        // Removing and re-inserting at Skin.currentIndex swaps in the new group while keeping the
        // list's size and the group's position. For example, index 2 of 4 stays index 2 of 4.
        Skin.optionalGroupList.remove(Skin.currentIndex);
        Skin.optionalGroupList.add(Skin.currentIndex, Skin.currentOptionalGroup);
        Skin.editOptionalSotck = true;
        // Reports success to the listener, because addToOptional set isAdd to true.
        saveOptionalStockForWidget();
    }

    /**
     * new一个SelfStockTreeModel
     */
    private SelfStockTreeModel createNewRecord(String windCode, String stockName)
    {
        // The display fields holdAmount and price start empty, while the field pairs start at "0".
        // serializeRecord writes only the fields array.
        SelfStockTreeModel record = new SelfStockTreeModel();
        record.windCode = windCode;
        record.stockName = stockName;
        record.holdAmount = "";
        record.price = "";
        FieldInfoModel[] fields = new FieldInfoModel[2];
        fields[0] = new FieldInfoModel("holdAmount", "0");
        fields[1] = new FieldInfoModel("price", "0");
        record.fields = fields;
        return record;
    }

    /**
     * 从数据树删除
     */
    private void delDataFromTree(String windCode)
    {
        // 构造自选模型
        initSaveModel(false);
        // 从本地数据库删除
        LocalSelfStockTreeModel editModel = new LocalSelfStockTreeModel();
        editModel.a = windCode;
        // Uses the same table choice as the add path: "0" goes to localstock and "-1" to
        // tradestock.
        if (Skin.currentOptionalGroup.sectorId.equals("0"))
            DBManager.getInstance().deleteValue(editModel, "localstock");
        else
            DBManager.getInstance().deleteValue(editModel, "tradestock");
        // 更新自选股数组
        Skin.currentOptionalGroup = saveModel;
        Skin.optionalGroupList.remove(Skin.currentIndex);
        Skin.optionalGroupList.add(Skin.currentIndex, Skin.currentOptionalGroup);
        Skin.editOptionalSotck = true;
        // Reports a successful delete, since delFromOptional set isAdd to false.
        saveOptionalStockForWidget();
    }

    /**
     * 数据处理
     * 
     * @param isAdd
     *            是否是添加
     */
    private void initSaveModel(boolean isAdd)
    {
        // Builds saveModel as a fresh group that copies the header fields of
        // Skin.currentOptionalGroup and gets a new records array; the current group object itself
        // is not changed. The edit comes from editWindCode and editStockName rather than from
        // parameters, so callers must set those first.
        int i, j;
        // 编辑的自选模型
        saveModel = new SelfStockTreeGroupModel();
        saveModel.version = Skin.currentOptionalGroup.version;
        saveModel.extension = Skin.currentOptionalGroup.extension;
        saveModel.sectorId = Skin.currentOptionalGroup.sectorId;
        saveModel.sectorName = Skin.currentOptionalGroup.sectorName;
        saveModel.parentId = Skin.currentOptionalGroup.parentId;
        saveModel.nodeId = Skin.currentOptionalGroup.nodeId;
        if (!isAdd)
        {
            int groupDel = -1;
            // Delete path: when the code is found, the new array is one shorter; otherwise the
            // records stay as they are. Records before the match keep their index
            // and records after it shift down by one. For A,B,C with B removed, groupDel is 1 and
            // the result is A,C.
            SelfStockTreeModel[] records = new SelfStockTreeModel[Skin.currentOptionalGroup.records.length - 1];
            for (i = 0; i < Skin.currentOptionalGroup.records.length; i++)
            {
                if (Skin.currentOptionalGroup.records[i] != null)
                {
                    if (Skin.currentOptionalGroup.records[i].windCode.equalsIgnoreCase(editWindCode))
                    {
                        groupDel = i;
                        break;
                    }
                    // This guard matters only when no match is found, because the last record
                    // would otherwise index past the shorter array; that result is replaced below
                    // anyway.
                    if (i < records.length)
                        records[i] = Skin.currentOptionalGroup.records[i];
                }
            }
            // With no match, saveModel shares the very same records array as the current group
            // instead of a copy.
            if (groupDel < 0)
                records = Skin.currentOptionalGroup.records;
            else
                for (j = groupDel + 1; j < Skin.currentOptionalGroup.records.length; j++)
                    records[j - 1] = Skin.currentOptionalGroup.records[j];
            saveModel.records = records;
        }
        else
        {
            // The add path always appends, even when the code is already present. For A,B, adding
            // C yields A,B,C with C at index 2.
            SelfStockTreeModel[] records = new SelfStockTreeModel[Skin.currentOptionalGroup.records.length + 1];
            for (i = 0; i < Skin.currentOptionalGroup.records.length; i++)
                records[i] = Skin.currentOptionalGroup.records[i];
            records[Skin.currentOptionalGroup.records.length] = createNewRecord(editWindCode,
                    editStockName);
            saveModel.records = records;
        }
    }

    /**
     * 添加到TCP
     */
    private void addDataToTcp(String windCode)
    {
        // When offline, a toast is shown and the add is reported as failed.
        if (!NetManager.isNetworkAvailable())
        {
                 ToastTool.showToast("网络连接失败!", 2000);
                 if (listener != null)
                     listener.onAddStock(false);
        }
        else
        {
            // The adjust date is today's local date as eight digits in yyyyMMdd form, turned into
            // bytes with the platform's default charset.
            SimpleDateFormat simdf = new SimpleDateFormat("yyyyMMdd");
            byte[] adjust_date = simdf.format(new Date()).getBytes();
            // A single history pack with addElements set and removeElements null makes this an
            // add; delDataFromTcp builds the same shape with the two swapped.
            short[] add_elements = new short[] { 0 };
            TElementAdjustHistoryPack tahp = new TElementAdjustHistoryPack();
            tahp.adjustDate = adjust_date;
            tahp.addElements = add_elements;
            tahp.removeElements = null;
            // 股票code
            String[] para = new String[] { windCode };
            TElementAdjustHistoryPack tahps[] = new TElementAdjustHistoryPack[] { tahp };
            // ********* 相关tcp操作部分
            SkyClient client = SkyProcessor.getInstance().getSkyClient();
            // Without a client, auth data or a selected group, nothing is sent and no listener
            // method is called.
            if (client != null && client.getAuthdata() != null && Skin.currentOptionalGroup != null)
            {
                // The request carries the user ID, the sector to change, the single code and the
                // history pack.
                AdjustElementsRequestMessage createsGroupRequest = new AdjustElementsRequestMessage(
                        client.getAuthdata().UserID, Skin.currentOptionalGroup.sectorId, para,
                        tahps);

                Delegate delegate = new Delegate(1055917242, client);

                // The delegate is registered and pointed at a callback holding this request's edit
                // before posting. The serial number from postMessage then ties the reply to it.
                client.addDelegate(delegate);
                // Copies the name into a final local, so the callback can restore it even if a
                // later edit has overwritten editStockName by then.
                final String stockName = editStockName;
                delegate.setSkyMessageDelegate(new ISkyMessageDelegate()
                {
                    @Override
                    public void onSkyMessageReceive(SkyMessage sky)
                    {
                        isAdd = true;
                        editWindCode = windCode;
                        editStockName = stockName;
                        OptionalStockEdit.this.onSkyMessageReceive(sky);
                    }
                });
                createsGroupRequest.doMakeRequest();
                int serialNum = client.postMessage(createsGroupRequest);
                delegate.setSerialNum(serialNum);
            }
        }

    }

    /**
     * 从TCP删除
     */
    private void delDataFromTcp(String windCode)
    {
        // When offline, a toast is shown and the delete is reported as failed, as addDataToTcp
        // does for adds.
        if (!NetManager.isNetworkAvailable())
        {
            ToastTool.showToast("网络连接失败!", 2000);
            if (listener != null)
                listener.onDelStock(false);
        }
        else
        {
            SimpleDateFormat simdf = new SimpleDateFormat("yyyyMMdd");
            byte[] adjust_date = simdf.format(new Date()).getBytes();
            // This is the same pack as the add request, but with removeElements set and
            // addElements null.
            short[] delete_elements = new short[] { 0 };
            TElementAdjustHistoryPack tahp = new TElementAdjustHistoryPack();
            tahp.adjustDate = adjust_date;
            tahp.addElements = null;
            tahp.removeElements = delete_elements;
            String[] para = new String[] { windCode };
            TElementAdjustHistoryPack tahps[] = new TElementAdjustHistoryPack[] { tahp };

            // ********* 相关tcp操作部分
            SkyClient client = SkyProcessor.getInstance().getSkyClient();
            if (client != null && client.getAuthdata() != null && Skin.currentOptionalGroup != null)
            {
                AdjustElementsRequestMessage createsGroupRequest = new AdjustElementsRequestMessage(
                        client.getAuthdata().UserID, Skin.currentOptionalGroup.sectorId, para,
                        tahps);
                Delegate delegate = new Delegate(1055917242, client);
                client.addDelegate(delegate);
                delegate.setSkyMessageDelegate(new ISkyMessageDelegate()
                {
                    @Override
                    public void onSkyMessageReceive(SkyMessage sky)
                    {
                        // Only isAdd and the code are restored, because the delete branch of
                        // initSaveModel never reads the name.
                        isAdd = false;
                        editWindCode = windCode;
                        OptionalStockEdit.this.onSkyMessageReceive(sky);
                    }
                });
                createsGroupRequest.doMakeRequest();
                int serialNum = client.postMessage(createsGroupRequest);
                delegate.setSerialNum(serialNum);
            }
        }
    }

    /**
     * 修改自选股票组上的属性
     */
    public void updateGroupValue(SelfStockTreeGroupModel g)
    {
        // Sends the group's full serialized state rather than a change. The tree node is addressed
        // by g.nodeId under g.parentId.
        byte[] updateData = serializeGroupData(g);
        // 更新数据树上自选股票组的属性，结果不做处理
        SkyTreeStore.updateNode((byte) 0xc9, g.nodeId, g.parentId, updateData, new NetCallerModel(
                ""), new ISkyDataListener()
        {
            @Override
            public void OnSkyCallback(SkyCallbackData data)
            {
            }
        });
    }

    /**
     * 序列化自选股票组（节点树）
     */
    private byte[] serializeGroupData(SelfStockTreeGroupModel groupModel)
    {
        // The layout is a version byte, an extension byte, the sectorId string, a short count
        // followed by each code, then an int length and the serializeRecord blob, or an int 0 when
        // that blob is empty. Counts are cast to short, so they hold up to 32767.
        PacketStream ps = new PacketStream();
        try
        {
            ps.writeByte(groupModel.version);
            ps.writeByte(groupModel.extension);
            ps.writeString(groupModel.sectorId);
            if (groupModel.records != null && groupModel.records.length > 0)
            {
                ps.writeShort((short) groupModel.records.length);
                for (int i = 0; i < groupModel.records.length; i++)
                    ps.writeString(groupModel.records[i].windCode);
            }
            else
                ps.writeShort((short) 0);
            byte[] ext = serializeRecord(groupModel.records);
            if (ext != null && ext.length > 0)
            {
                ps.writeInt(ext.length);
                ps.write(ext);
            }
            else
                ps.writeInt(0);
        }
        catch (IOException e)
        {
            // On a write error the stack trace is printed and the bytes written so far are
            // returned.
            e.printStackTrace();
        }
        return ps.getByte();
    }

    /**
     * 序列化record
     */
    private byte[] serializeRecord(SelfStockTreeModel[] model)
    {
        // The layout is a short record count, then for each record its code, a short field count
        // and each key and value string. A null or empty array writes only a short 0. For one
        // record from createNewRecord, the fields part is 2 followed by holdAmount, 0, price, 0.
        PacketStream ps = new PacketStream();
        try
        {
            if (model != null && model.length > 0)
            {
                ps.writeShort((short) model.length);
                for (int i = 0; i < model.length; i++)
                {
                    ps.writeString(model[i].windCode);
                    ps.writeShort((short) model[i].fields.length);
                    for (int j = 0; j < model[i].fields.length; j++)
                    {
                        ps.writeString(model[i].fields[j].key);
                        ps.writeString(model[i].fields[j].value);
                    }
                }
            }
            else
                ps.writeShort((short) 0);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return ps.getByte();
    }

    /**
     * 接收TCP的修改的自选股信息
     *
     */
    @Override
    public void onSkyMessageReceive(SkyMessage sky)
    {
        // The message's whole serialized payload is handed to unSerialize together with its
        // length.
        AdjustElementsResponseMessage responseMessage = new AdjustElementsResponseMessage();
        responseMessage
                .unSerialize(sky.getSerializedData(), sky.getSerializedData().length);
        if (responseMessage.isEditSuccess)
        {
            // The request's callback has put its own isAdd and code back before this runs. The
            // model changes only after the server confirms.
            if (isAdd)
                initSaveModel(true);
            else
                initSaveModel(false);
            // Installs the new group right away, as the local paths do, and then pushes it to the
            // tree.
            Skin.currentOptionalGroup = saveModel;
            Skin.optionalGroupList.remove(Skin.currentIndex);
            Skin.optionalGroupList.add(Skin.currentIndex, Skin.currentOptionalGroup);
            Skin.editOptionalSotck = true;
            // 更新自选股票组上的信息
            updateGroupValue(saveModel);
            saveOptionalStockForWidget();
        }
        else if (listener != null)
        {
            // On a rejected edit, the direction restored by the callback picks the listener
            // method, and the group is left unchanged.
            if (isAdd)
                listener.onAddStock(false);
            else
                listener.onDelStock(false);
        }
    }

    /**
     * 更新自选股数据树及证券基本信息的回调
     */
    @Override
    public void OnSkyCallback(SkyCallbackData skyData)
    {
        // Handles two kinds of result: a list of security basics items used to fill in names, or a
        // list headed by a SkyUpdateNodeResponse that decides whether saveModel is installed. A
        // null data list is ignored.
        if (skyData.data != null)
        {
            // An empty list takes this branch, which loops zero times and still reports success.
            if (skyData.data.size() == 0 || !(skyData.data.get(0) instanceof SkyUpdateNodeResponse))
            {
                int i, j;
                for (i = 0; i < skyData.data.size(); i++)
                {
                    SkyStock.SecurityBasics2k7Item infoData = (SkyStock.SecurityBasics2k7Item) skyData.data.get(i);
                    for (j = 0; j < Skin.currentOptionalGroup.records.length; j++)
                    {
                        // Matches codes case-sensitively, unlike isExist, and sets the name only
                        // on the first record with that code.
                        if (Skin.currentOptionalGroup.records[j].windCode
                                .equals(infoData.WindCode))
                        {
                            Skin.currentOptionalGroup.records[j].stockName = infoData.ShortName;
                            break;
                        }
                    }
                }
                // Notifies the listener with the direction left in isAdd by the last edit.
                sendOptionalStockForWidget();
            }
            else
            {
                SkyUpdateNodeResponse response = (SkyUpdateNodeResponse) skyData.data.get(0);
                // On success, the pending saveModel from the last initSaveModel call replaces the
                // group, as in the local paths.
                if (response.a_value)
                {
                    Skin.currentOptionalGroup = saveModel;
                    Skin.optionalGroupList.remove(Skin.currentIndex);
                    Skin.optionalGroupList.add(Skin.currentIndex, Skin.currentOptionalGroup);
                    Skin.editOptionalSotck = true;
                    saveOptionalStockForWidget();
                }
                else if (listener != null)
                {
                    if (isAdd)
                        listener.onAddStock(false);
                    else
                        listener.onDelStock(false);
                }
            }
        }

    }

    public void saveOptionalStockForWidget()
    {
        // Reports only when a group with a records array is selected; otherwise the listener is
        // not called and the edit fields keep their values.
        if (Skin.currentOptionalGroup != null && Skin.currentOptionalGroup.records != null)
        {
            sendOptionalStockForWidget();
        }
    }

    public void sendOptionalStockForWidget()
    {
        // Clearing the code and name ends the edit. isAdd is kept, so the listener call below and
        // any later failure report know the direction.
        editWindCode = "";
        editStockName = "";
        if (listener != null)
        {
            if (isAdd)
                listener.onAddStock(true);
            else
                listener.onDelStock(true);
        }
    }

    private void saveAllCode(String allcodes)
    {
        // Stores the codes string under largewidgetcode in the private widgetsetting preferences,
        // and commit writes it synchronously. It needs a context, which the no-argument
        // constructor and dispose leave null.
        SharedPreferences setPreferences = context.getSharedPreferences("widgetsetting",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editorm = setPreferences.edit();
        editorm.putString("largewidgetcode", allcodes);
        editorm.commit();
    }
    
    public void saveGroupToLocal(SelfStockTreeGroupModel g)
    {
        // Rewrites the localstock table from the group, copying each record's code, name, type,
        // hold amount and price into fields a to e in that order.
        ArrayList<Object> list = new ArrayList<Object>();
        for (int i =0; i< g.records.length;i++)
        {
            LocalSelfStockTreeModel localModle = new LocalSelfStockTreeModel();
            localModle.a = g.records[i].windCode;
            localModle.b = g.records[i].stockName;
            localModle.c = g.records[i].stockType;
            localModle.d = g.records[i].holdAmount;
            localModle.e = g.records[i].price;
            list.add(localModle);
        }
        // The table is cleared before the insert, so an empty group leaves it empty and no old
        // rows remain.
        DBManager.getInstance().clearTable("localstock");
        if (list != null && list.size() > 0)
            DBManager.getInstance().updateValue("localstock", list);
    }
    
    public void saveTradeGroupToLocal(SelfStockTreeGroupModel g)
    {
        // Uses the same mapping as saveGroupToLocal, but writes to tradestock.
        ArrayList<Object> list = new ArrayList<Object>();
        for (int i =0; i< g.records.length;i++)
        {
            LocalSelfStockTreeModel localModle = new LocalSelfStockTreeModel();
            localModle.a = g.records[i].windCode;
            localModle.b = g.records[i].stockName;
            localModle.c = g.records[i].stockType;
            localModle.d = g.records[i].holdAmount;
            localModle.e = g.records[i].price;
            list.add(localModle);
        }
        // The table is cleared first, so it ends up holding only this group's records.
        DBManager.getInstance().clearTable("tradestock");
        if (list != null && list.size() > 0)
            DBManager.getInstance().updateValue("tradestock", list);
    }

    /**
     * 删除释放context
     * 
     * @see listener.DisposeListener#dispose()
     */
    @Override
    public void dispose()
    {
        // After this, saveAllCode has no context; a late reply still brings its own edit.
        context = null;
        editWindCode = null;
        editStockName = null;
        saveModel = null;
    }

}
