/*
 * Loads the user's optional-stock groups and keeps the holdings group in step with the server.
 * getSelfStockList gives accounts without auth, with BindingType 1 or with an SJZC_ login only a
 * stored local group. Other accounts request the sector list, whose reply onSkyMessageReceive
 * reconciles with the tree nodes sent with it before getLocalStock appends the local group.
 * initData publishes groupNodeList into Skin and tells the init listener through the handler.
 * saveTradeAmountToServer diffs holdings against the server sector and swaps in the rebuilt group
 * when OnSkyCallback reports success, with serial-number fields routing each reply.
 */
package wind.android.activity.optionalstock;

import activity.MainUIActivity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import business.SkyTreeStore;

import data.network.SkyCallbackData;

import database.DBManager;

import datamodel.sky.responseMod.SkyAddNodeResponse;
import datamodel.sky.responseMod.SkyDeleteNodeResponse;
import datamodel.sky.responseMod.SkyGetRootNodeResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import listener.ISkyDataListener;

import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.Delegate;
import network.sky.SkyClient;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

import wind.android.dbrms.StockBaseInfo;
import wind.android.listener.OnEditOptionalStockListener;
import wind.android.listener.OnOptionalStockInitListener;
import wind.android.model.FieldInfoModel;
import wind.android.model.LocalSelfStockTreeModel;
import wind.android.model.SelfStockGroupModel;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.model.SelfStockTreeModel;
import wind.android.model.TElementAdjustHistoryPack;
import wind.android.model.TNodeEntity;
import wind.android.model.TSectorItemEx;
import wind.android.request.AdjustElementsRequestMessage;
import wind.android.request.GetOptionalStockRequestMessage;
import wind.android.request.GetSubNodesRequestMessage;
import wind.android.response.AdjustElementsResponseMessage;
import wind.android.response.GetOptionalStockResponseMessage;
import wind.android.tools.Skin;

/**
 * 自选股组件化
 */
public class OptionalStockInit implements ISkyMessageDelegate, ISkyDataListener {

    private SelfStockTreeGroupModel currentGroup;
    /**
     * Last sector-list result from onSkyMessageReceive; its subSectors become groupList.
     */
    private TSectorItemEx item;
    private TSectorItemEx subItem;
    /**
     * Server sectors from the last sector-list reply. Each entry's nodeId is set when a matching
     * tree node is found, and createTree makes one node per entry.
     */
    private ArrayList<SelfStockGroupModel> groupList;
    private OnOptionalStockInitListener initListener;
    /**
     * List that initData publishes as Skin.optionalGroupList by reference, so later changes to
     * this same list show there until onSkyMessageReceive replaces the field with a new list.
     */
    private ArrayList<SelfStockTreeGroupModel> groupNodeList;
    /**
     * Serial numbers returned by postMessage. onSkyMessageReceive compares a reply's header serial
     * with these to pick a branch, and OnSkyCallback compares cbData.SerialNum with adjustNumber.
     */
    private int getSelfStockNumber;
    private int removeStockNumber;
    private int addStockNumber;
    private int adjustNumber;
    /**
     * Id of the tree node whose parentId is 0; addGroupNode and addDefaultNode add new group nodes
     * under it.
     */
    private long rootNodeId;
    /**
     * Set by setOldSelfStock and read only by addDefaultNode, which seeds the local group from it
     * when it has entries.
     */
    private Vector<StockBaseInfo> oldSelfStock;
    private OnEditOptionalStockListener editListener;
    /**
     * Holdings group rebuilt by updateTradeAmountToTree. It replaces the holdings entry of
     * Skin.optionalGroupList only after the adjust reply reports true.
     */
    private SelfStockTreeGroupModel tradeTreeGroup;
    /**
     * Kept from the last diff so that the reply to a removal can follow up with the additions for
     * editGroupId.
     */
    private ArrayList<String> removeCodes;
    private ArrayList<String> addCodes;
    private String editGroupId;

    /**
     * Handler() with no looper binds to the looper of the thread that constructs this object, so
     * createTree, node creation and the listener callback run there rather than inside the reply
     * callbacks that post these messages.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            try {
                SelfStockGroupModel group;
                // what 0 comes from OnSkyCallback when the tree root has no children, 1 from
                // onSkyMessageReceive for each sector that has no tree node, and 2 from initData
                // once the groups are published.
                switch (msg.what) {
                case 0 :
                    createTree();
                    break;
                case 1 :
                    group = (SelfStockGroupModel) msg.obj;
                    // The placeholder listed for this group takes the new node's ids.
                    SelfStockTreeGroupModel node = addGroupNode(group);
                    // Every entry whose sectorId matches gets the ids, so duplicate entries for
                    // one sector end up sharing one node.
                    for (SelfStockTreeGroupModel g : groupNodeList) {
                        if (g.sectorId.equals(node.sectorId)) {
                            g.nodeId = node.nodeId;
                            g.parentId = node.parentId;
                        }
                    }
                    break;
                case 2 :
                    initListener.stockInitComplete();
                    break;
                default :
                    break;
                }

            } catch (NullPointerException e) {

            }

        }

    };

    /**
     * Registers the callback that message 2 invokes after initData has published the groups. It
     * must be set before loading starts, because initData posts message 2 only when a listener is
     * present.
     */
    public void setInitListener(OnOptionalStockInitListener listener) {
        this.initListener = listener;
    }

    public void setEditListener(OnEditOptionalStockListener listener) {
        this.editListener = listener;
    }

    /**
     * Starts with an empty list so getLocalStock can scan and append to it before any server data
     * arrives.
     */
    public OptionalStockInit() {
        groupNodeList = new ArrayList<SelfStockTreeGroupModel>();
    }

    //获得自选股分组信息
    public void getSelfStockList() {
        // These accounts skip the tree service entirely: no login, no auth data, a login name
        // starting with SJZC_, or BindingType 1 all lead to the local-only path. The list is
        // emptied first so groups from an earlier server load are not kept.
        if (!Skin.isAuthedLogin || Skin.loginAuthData == null ||
        (Skin.loginAuthData != null && Skin.loginAuthData.loginName.startsWith("SJZC_")) ||
        (Skin.loginAuthData != null && Skin.loginAuthData.BindingType == 1)) {// 如果是匿名账号的话
        	//如果是匿名账号，不调用树服务接口
            if(groupNodeList!=null){
                groupNodeList.clear();
            }
            
            getLocalStock();
        } else {
            // The request is keyed by the logged-in UserID. Its reply arrives in
            // onSkyMessageReceive and is recognised by getSelfStockNumber.
            SkyClient skyClient = SkyProcessor.getInstance().getSkyClient();
            if (skyClient != null && skyClient.getAuthdata() != null) {
                GetOptionalStockRequestMessage m = new GetOptionalStockRequestMessage(skyClient.getAuthdata().UserID);
                // The delegate is registered before posting and then given the serial number that
                // postMessage returns, so it can match the reply to this request.
                Delegate d = new Delegate(1055917267, skyClient);
                skyClient.addDelegate(d);
                d.setSkyMessageDelegate(this);
                m.doMakeRequest();
                getSelfStockNumber = skyClient.postMessage(m);
                d.setSerialNum(getSelfStockNumber);
            } else {
                // Without a client or auth data nothing is loaded and no listener is called. Only
                // a connection attempt is made, so the caller has to call again later.
                SkyProcessor.getInstance().Connect();
            }
        }

    }

    /**
     * Requests the child nodes of the given tree node. The serial number is kept only on the
     * delegate, not in a field.
     */
    private void getSubNodesFromTree(long id) {
        SkyClient folwerClient = SkyProcessor.getInstance().getSkyClient();
        if (folwerClient != null) {
            GetSubNodesRequestMessage msg = new GetSubNodesRequestMessage((byte) -55, id, true, false);
            Delegate d = new Delegate(1007, folwerClient);
            folwerClient.addDelegate(d);
            d.setSkyMessageDelegate(this);
            msg.doMakeRequest();
            d.setSerialNum(folwerClient.postMessage(msg));
        }
    }

    private ArrayList<LocalSelfStockTreeModel> tradeAmountData;
    private ArrayList<Object> localStockList;
    private ArrayList<Object> tradeAmountList;

    /**
     * Builds the local group, appends it and publishes. On first login the old Skin.selfStock list
     * is copied into the "localstock" table; otherwise the table is read.
     */
    private void getLocalStock() {

        // Reset so that a first login with no Skin.selfStock falls through to the default entries
        // below.
        localStockList = null;
        if (Skin.isFirstLogin) {
            Skin.isFirstLogin = false;
            saveOldStock();
        } else {
            localStockList = DBManager.getInstance().selectAllByTableName("localstock", LocalSelfStockTreeModel.class);

        }

        // Null means neither source gave data. The two index codes with stockType 17 are then
        // stored so that later reads find them. A non-null empty list from the table is kept as it
        // is and gives a group with no records.
        if (localStockList == null) {
             localStockList = new ArrayList<Object>();
            LocalSelfStockTreeModel l = new LocalSelfStockTreeModel();
            l.a = "000001.SH";
            l.b = "上证综合指数";
            l.c = 17;
            l.d = "0";
            l.e = "0";
            localStockList.add(l);
            LocalSelfStockTreeModel l1 = new LocalSelfStockTreeModel();
            l1.a = "399001.SZ";
            l1.b = "深证成分指数";
            l1.c = 17;
            l1.d = "0";
            l1.e = "0";
            localStockList.add(l1);
            DBManager.getInstance().updateValue("localstock", localStockList);
        }

        boolean existLocalStock = false;

        // The local group has sectorId "0". Checking for it keeps repeated calls, or a tree node
        // already using that id, from adding a second copy.
        for (int i = 0; i < groupNodeList.size(); i++) {
            if ("0".equals(groupNodeList.get(i).sectorId)) {
                existLocalStock = true;
                break;
            }

        }
        if (!existLocalStock) {
            groupNodeList.add(transformLocalStock(localStockList));
        }
        // Every path through this method ends here, so each load finishes by publishing
        // groupNodeList.
        initData();

    }
    
    /**
     * Reads the "tradestock" table once and caches it in tradeAmountList. A non-empty result
     * becomes the "-1" holdings group before publishing.
     */
    private void initTradeAmountData(){
        
        if(tradeAmountList == null){
            tradeAmountList = DBManager.getInstance().selectAllByTableName("tradestock", LocalSelfStockTreeModel.class);
        }
        
        if(tradeAmountList!=null&&tradeAmountList.size()>0){
            groupNodeList.add(transformTradeStock(tradeAmountList));
        }
        
        initData();
    }

    /**
     * Copies Skin.selfStock into "localstock" with stockType 0 and zero amount and price. When
     * Skin.selfStock is null, localStockList stays null and getLocalStock writes the defaults.
     */
    private void saveOldStock() {

        if (Skin.selfStock != null) {
            localStockList = new ArrayList<Object>();
            for (int i = 0; i < Skin.selfStock.size(); i++) {
                LocalSelfStockTreeModel l = new LocalSelfStockTreeModel();
                l.a = Skin.selfStock.get(i).WindCode;
                l.b = Skin.selfStock.get(i).StockName;
                l.c = 0;
                l.d = "0";
                l.e = "0";

                localStockList.add(l);
            }

            DBManager.getInstance().updateValue("localstock", localStockList);
        }

    }

    /**
     * Turns stored rows into the in-memory local group: a maps to windCode, b to stockName, c to
     * stockType, and d and e to holdAmount and price. The group has parentId 0 and no nodeId, so
     * it is not a tree node.
     */
    private SelfStockTreeGroupModel transformLocalStock(ArrayList<Object> localStockList) {
        SelfStockTreeGroupModel group = new SelfStockTreeGroupModel();
        group.version = 0;
        group.extension = 0;
        group.sectorId = "0";
        group.sectorName = "本地自选股";
        group.parentId = 0;

        SelfStockTreeModel[] cs = new SelfStockTreeModel[localStockList.size()];
        SelfStockTreeModel c = new SelfStockTreeModel();

        for (int i = 0; i < cs.length; i++) {
            LocalSelfStockTreeModel l = (LocalSelfStockTreeModel) localStockList.get(i);
            c = new SelfStockTreeModel();
            c.windCode = l.a;
            c.stockName = l.b;
            c.stockType = l.c;
            c.holdAmount = l.d; //持有量;
            c.price = l.e; //购入价格;

            // The field entries are fixed at "0" here, whereas transformTradeStock copies d and e
            // into them.
            FieldInfoModel[] uc = { new FieldInfoModel("holdAmount", "0"), new FieldInfoModel("price", "0") };
            c.fields = uc;
            cs[i] = c;

        }

        group.records = cs;

        return group;
    }
    
    /**
     * Same mapping as transformLocalStock, but with sectorId "-1", the holdings name, and field
     * entries that carry the stored amount and price.
     */
    private SelfStockTreeGroupModel transformTradeStock(ArrayList<Object> tradeStockList) {
        SelfStockTreeGroupModel group = new SelfStockTreeGroupModel();
        group.version = 0;
        group.extension = 0;
        group.sectorId = "-1";
        group.sectorName = "我的持仓";
        group.parentId = 0;

        SelfStockTreeModel[] cs = new SelfStockTreeModel[tradeStockList.size()];
        SelfStockTreeModel c = new SelfStockTreeModel();

        for (int i = 0; i < cs.length; i++) {
            LocalSelfStockTreeModel l = (LocalSelfStockTreeModel) tradeStockList.get(i);
            c = new SelfStockTreeModel();
            c.windCode = l.a;
            c.stockName = l.b;
            c.stockType = l.c;
            c.holdAmount = l.d; //持有量;
            c.price = l.e; //购入价格;

            FieldInfoModel[] uc = { new FieldInfoModel("holdAmount", l.d), new FieldInfoModel("price", l.e) };
            c.fields = uc;
            cs[i] = c;

        }

        group.records = cs;

        return group;
    }

    /**
     * Routes replies by header serial number. The sector-list reply is reconciled with the tree
     * nodes sent with it, and then getLocalStock appends the local group and publishes. A
     * successful removal reply triggers the pending additions.
     */
    @Override
    public void onSkyMessageReceive(SkyMessage msg) {

        if (msg != null) {
            if (msg.getSkyHeader().getSerialNum() == getSelfStockNumber) {
                GetOptionalStockResponseMessage response = new GetOptionalStockResponseMessage();
                response.unSerialize(msg.getSerializedData(), msg.getSerializedData().length);
                item = response.getResult();
                // A reply without subSectors leaves groupNodeList unchanged and goes straight to
                // getLocalStock.
                if (item.subSectors == null) {

                } else {
                    groupList = new ArrayList<SelfStockGroupModel>();
                    if (item.subSectors == null)
                        return;
                    for (int i = 0; i < item.subSectors.size(); i++) {
                        subItem = item.subSectors.get(i);
                        
                        SelfStockGroupModel group = new SelfStockGroupModel();
                        group.sectorId = subItem.id;
                        group.sectorName = subItem.name;
                        group.windCodes = subItem.elements;
                        groupList.add(group);
                    }
                    // Rebuilt from the nodes in this reply. The node with parentId 0 is the root,
                    // whose id is stored here and in Skin.optionalRootNodeId, and every other node
                    // is decoded as a group.
                    groupNodeList.clear();
                    ArrayList<TNodeEntity> list = response.getSubNodes();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).parentId != 0) {
                            groupNodeList.add(unSerializeGroupValue(list.get(i).nodeValue, list.get(i).parentId, list.get(i).nodeId));
                        } else if (list.get(i).parentId == 0) {
                            rootNodeId = list.get(i).nodeId;
                            Skin.optionalRootNodeId = rootNodeId;
                        }

                    }

                    ArrayList<SelfStockTreeGroupModel> tempGroupNodeList = new ArrayList<SelfStockTreeGroupModel>();

                    // With no sectors, the decoded nodes are kept as they are, without
                    // reconciliation.
                    if (groupList == null || groupList.size() <= 0) {
                        getLocalStock();
                        return;
                    }
                    // For each sector, in server order, the tree node with the same sectorId is
                    // picked up, takes the sector's name and lends its nodeId to the sector. Nodes
                    // that match no sector are left out of the result.
                    for (int i = 0; i < groupList.size(); i++) {
                        SelfStockGroupModel g = groupList.get(i);
                        SelfStockTreeGroupModel s = null;
                        for (int j = 0; j < groupNodeList.size(); j++) {
                            s = groupNodeList.get(j);
                            if (g.sectorId.equals(s.sectorId)) {
                                s.sectorName = g.sectorName;
                                g.nodeId = s.nodeId;
                                tempGroupNodeList.add(s);
                                break;
                            }
                        }
                        /**
                         * 如果自选股分组信息，在树结构里找不到对应的节点，就要新增
                         */
                        if (g.nodeId == 0) {
                            // The placeholder holds the sector's codes at once so it can be
                            // listed, while message 1 creates the real node on the handler thread
                            // and copies its ids into the placeholder.
                            SelfStockTreeGroupModel t = createNodeGroup(groupList.get(i));
                            tempGroupNodeList.add(t);
                            Message m = Message.obtain();
                            m.what = 1;
                            m.obj = groupList.get(i);
                            handler.sendMessage(m);
                            
                        } else {
                            // The matched node was the last one added to tempGroupNodeList by the
                            // search above.
                            s = tempGroupNodeList.get(tempGroupNodeList.size() - 1);

                           ArrayList<SelfStockTreeModel> sortedList = new ArrayList<SelfStockTreeModel>();

                            //遍历树节点的元素，去除那些在分组信息已经被删除的元素
                            if (s.records != null && g.windCodes != null) {
                                // Keeps the tree records whose code is still in the sector, in
                                // tree order, then appends the sector codes the tree lacks as
                                // zero-valued records. Example: tree [A, B, C] and sector [C, D,
                                // A] give [A, C], then [A, C, D].
                                for (int j = 0; j < s.records.length; j++) {
                                    SelfStockTreeModel c = s.records[j];
                                    for (int k = 0; k < g.windCodes.size(); k++) {
                                        if (c.windCode.equalsIgnoreCase(g.windCodes.get(k))) {
                                            sortedList.add(c);
                                            break;
                                        }
                                    }
                                }
                                
                                //如果分组信息的元素在树结构中找不到，需要添加到树结构中去
                                ArrayList<SelfStockTreeModel> notAddList = new ArrayList<SelfStockTreeModel>();
                                for(int k =0;k<g.windCodes.size();k++){
                                    boolean found = false;
                                    for(int x = 0;x<sortedList.size();x++){
                                        SelfStockTreeModel cc = sortedList.get(x);
                                        if(cc.windCode.equalsIgnoreCase(g.windCodes.get(k))){
                                            found = true;
                                            break;
                                        }
                                    }
                                    if(!found){
                                    	notAddList.add(createNewRecord(g.windCodes.get(k)));
                                    }
                                }
                                sortedList.addAll(notAddList);
                                
                            }
                            
                            // If either the node's records or the sector's codes are null,
                            // sortedList is empty and the group ends up with no records.
                            SelfStockTreeModel[] newS = new SelfStockTreeModel[sortedList.size()];
                            for(int j = 0;j<newS.length;j++){
                                newS[j] = sortedList.get(j);
                            }
                            s.records = newS;
                            
                        }
                    }

                    // Done before getLocalStock so that the local group is appended to the
                    // reconciled list, not the decoded one.
                    groupNodeList = tempGroupNodeList;
                }
                getLocalStock();

            } else if (msg.getSkyHeader().getSerialNum() == removeStockNumber) {
                AdjustElementsResponseMessage response = new AdjustElementsResponseMessage();
                response.unSerialize(msg.getSerializedData(), msg.getSerializedData().length);

                // The additions are sent only after a successful removal, to the sector saved in
                // editGroupId.
                if (response.isEditSuccess) {
                    if (addCodes.size() > 0) {
                        addTradeDataFromServer(editGroupId,addCodes);
                    }
                }

            } else if (msg.getSkyHeader().getSerialNum() == addStockNumber) {
                AdjustElementsResponseMessage response = new AdjustElementsResponseMessage();
                response.unSerialize(msg.getSerializedData(), msg.getSerializedData().length);
                
            }

        }

    }

    /**
     * Only the first element of cbData.data is inspected. The type checks come before the serial
     * check, so a reply of one of those types is never treated as the adjust reply.
     */
    @Override
    public void OnSkyCallback(SkyCallbackData cbData) {

        if (cbData.data.get(0) instanceof SkyGetRootNodeResponse) {
            SkyGetRootNodeResponse res = (SkyGetRootNodeResponse) cbData.data.get(0);
            // A root with children leads to a sub-node request. An empty root posts message 0, so
            // createTree makes one node per sector.
            this.rootNodeId = res.getB_NodeId();

            if (res.a_ChildNodes.length > 0) {
                getSubNodesFromTree(res.b_NodeId);
            } else {
                Message m = Message.obtain();
                m.what = 0;
                handler.sendMessage(m);

            }

        } else if(cbData.data.get(0) instanceof SkyAddNodeResponse){
            SkyAddNodeResponse res = (SkyAddNodeResponse) cbData.data.get(0);


        }else if(cbData.data.get(0) instanceof SkyDeleteNodeResponse){
            SkyDeleteNodeResponse res = (SkyDeleteNodeResponse) cbData.data.get(0);
            
            
        }else if(cbData.data.get(0) instanceof SkyTreeStore.addSectorBySectorIdResponse){
            SkyTreeStore.addSectorBySectorIdResponse res = (SkyTreeStore.addSectorBySectorIdResponse) cbData.data.get(0);
            // This reply follows the sector creation in saveTradeAmountToServer. The new sector
            // gets every held code, and a tree node holding the amounts is added.
            if(res.returnvalue&&res.sectorId!=null){
                addTradeDataToTcp(res.sectorId);
                addTradeGroupNode(res.sectorId);
            }
            
        }else if(cbData.SerialNum == adjustNumber){
            // The result is read as text, so only a value whose string form is "true", in any
            // case, counts as success. Every group named "我的持仓" in Skin.optionalGroupList is then
            // replaced by tradeTreeGroup.
            if(Boolean.parseBoolean(cbData.data.get(0)+"")){
                for(int i=0;i<Skin.optionalGroupList.size();i++){
                    if(Skin.optionalGroupList.get(i).sectorName.equals("我的持仓")){
                        Skin.optionalGroupList.set(i, tradeTreeGroup);
                    }
                }
            }
            
        }

    }

    /**
     * Creates a tree node for each server sector through synchronous calls, then adds the local
     * group and publishes.
     */
    private void createTree() {

        if (groupList == null || groupList.size() == 0) {
        } else {
            for (int i = 0; i < groupList.size(); i++) {
                groupNodeList.add(addGroupNode(groupList.get(i)));
            }
        }
        getLocalStock();
     
    }

    /**
     * Publishes groupNodeList by reference and picks the current group. With an empty list,
     * Skin.currentOptionalGroup keeps its previous value.
     */
    private void initData() {
        Skin.optionalGroupList = groupNodeList;
        if(groupNodeList!=null&&groupNodeList.size()>0){
            // An index left over from a longer list is reset to the first group.
            if (Skin.currentIndex >= groupNodeList.size()) {
                Skin.currentIndex = 0;
            }
            // Only while Skin.optionalStockFirstClick is set, and it is cleared here. The
            // "Selfstock" flag in the "trade" preferences then selects the holdings group; with
            // several such groups, the last one wins.
            if ((Skin.optionalStockFirstClick)) {
                Skin.optionalStockFirstClick = false;
                SharedPreferences sharedPreferences = MainUIActivity.getMainController().getSharedPreferences("trade", Activity.MODE_PRIVATE);
                boolean saveTrade = sharedPreferences.getBoolean("Selfstock", false);
                if (saveTrade) {
                   for(int i=0;i<Skin.optionalGroupList.size();i++){
                       if(Skin.optionalGroupList.get(i).sectorName.equals("我的持仓")){
                           Skin.currentIndex = i;
                       }
                   }
                }

            }
            // The current group follows the current index, which the optional screen keeps.
            Skin.currentOptionalGroup = groupNodeList.get(Skin.currentIndex);
            
        }
        
        // The listener is told through the handler rather than called here, so stockInitComplete
        // runs on the handler's thread.
        if (initListener != null) {
            Message m = Message.obtain();
            m.what = 2;
            handler.sendMessage(m);

        }
    }

    /**
     * Asks for the root node of the tree; the reply arrives in OnSkyCallback.
     */
    private void getRootInfoOfTree() {

        try {
            SkyTreeStore.getRootNode((byte) -55, true, new NetCallerModel(""), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an in-memory group for a sector that has no tree node. nodeId and parentId stay unset
     * until message 1 fills them in.
     */
    private SelfStockTreeGroupModel createNodeGroup(SelfStockGroupModel groupModel) {
        SelfStockTreeGroupModel g = new SelfStockTreeGroupModel();
        g.sectorId = groupModel.sectorId;
        g.sectorName = groupModel.sectorName;
        if (groupModel.windCodes != null) {
            g.records = new SelfStockTreeModel[groupModel.windCodes.size()];
            for (int j = 0; j < groupModel.windCodes.size(); j++) {
                g.records[j] = createNewRecord(groupModel.windCodes.get(j));
            }
        } else {
            g.records = new SelfStockTreeModel[0];
        }
        return g;
    }

    /**
     * Builds a group under rootNodeId with zero amounts, stores it through the synchronous
     * addNodeSyn, and returns it with the new nodeId. If the call throws, nodeId keeps its
     * default.
     */
    private SelfStockTreeGroupModel addGroupNode(SelfStockGroupModel group) {

        SelfStockTreeGroupModel value = new SelfStockTreeGroupModel();
        value.version = 0;
        value.extension = 0;
        value.sectorId = group.sectorId;
        value.sectorName = group.sectorName;
        value.parentId = rootNodeId;

        SelfStockTreeModel[] cs;

        if (group.windCodes != null) {
            cs = new SelfStockTreeModel[group.windCodes.size()];
            for (int i = 0; i < group.windCodes.size(); i++) {
                SelfStockTreeModel c = new SelfStockTreeModel();
                c.windCode = group.windCodes.get(i);
                c.holdAmount = "0";
                c.price = "0";
                FieldInfoModel[] uc = { new FieldInfoModel("holdAmount", "0"), new FieldInfoModel("price", "0") };
                c.fields = uc;
                cs[i] = c;
            }

        } else {
            cs = new SelfStockTreeModel[0];

        }

        value.records = cs;

        byte[] vaule = serializeGroupData(value);
        try {
            value.nodeId = SkyTreeStore.addNodeSyn((byte) -55, rootNodeId, vaule,
                    3000, new NetCallerModel(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;

    }

    public void setOldSelfStock(Vector<StockBaseInfo> oldSelfStock) {
        this.oldSelfStock = oldSelfStock;
    }

    /**
     * Like addGroupNode but for the local group. Records come from oldSelfStock when it has
     * entries, and otherwise from the two default index codes.
     */
    private SelfStockTreeGroupModel addDefaultNode() {
        SelfStockTreeGroupModel defaultGroup = new SelfStockTreeGroupModel();
        defaultGroup.version = 0;
        defaultGroup.extension = 0;
        defaultGroup.sectorId = "0";
        defaultGroup.sectorName = "本地自选股";
        defaultGroup.parentId = rootNodeId;

        if (oldSelfStock == null || oldSelfStock.size() == 0) {
            SelfStockTreeModel[] records = new SelfStockTreeModel[2];
            SelfStockTreeModel r1 = new SelfStockTreeModel();
            r1.windCode = "000001.SH";
            r1.stockName = "上证综合指数";
            r1.holdAmount = "0";//持有量;
            r1.price = "0"; //购入价格;

            FieldInfoModel[] fields1 = { new FieldInfoModel("holdAmount", "0"), new FieldInfoModel("price", "0") };
            r1.fields = fields1;
            records[0] = r1;

            SelfStockTreeModel r2 = new SelfStockTreeModel();
            r2.windCode = "399001.SZ";
            r2.stockName = "深证成分指数";
            r2.holdAmount = "0";//持有量;
            r2.price = "0";//购入价格;
            FieldInfoModel[] fields2 = { new FieldInfoModel("holdAmount", "0"), new FieldInfoModel("price", "0") };
            r2.fields = fields2;
            records[1] = r2;

            defaultGroup.records = records;

        } else {
            SelfStockTreeModel[] cs = new SelfStockTreeModel[oldSelfStock.size()];
            SelfStockTreeModel c = new SelfStockTreeModel();
            for (int i = 0; i < cs.length; i++) {
                c = new SelfStockTreeModel();
                c.windCode = oldSelfStock.get(i).WindCode;
                c.stockName = oldSelfStock.get(i).StockName;
                c.holdAmount = "0";//持有量;
                c.price = "0";//购入价格;
                FieldInfoModel[] uc = { new FieldInfoModel("holdAmount", "0"), new FieldInfoModel("price", "0") };
                c.fields = uc;
                cs[i] = c;

            }

            defaultGroup.records = cs;
        }

        byte[] vaule = serializeGroupData(defaultGroup);
        try {
            defaultGroup.nodeId = SkyTreeStore.addNodeSyn((byte) -55, rootNodeId, vaule,
                    3000, new NetCallerModel(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultGroup;

    }

    /**
     * Layout: a version byte, an extension byte and sectorId, then a short count with each code,
     * then an int length and the user-data block from serializeRecord (0 when empty).
     * unSerializeGroupValue reads it back, taking each string as a short length followed by its
     * text. Example: one record A with holdAmount 100 and price 9.5 gives count 1 and code A, then
     * a block of count 1, A, 2 fields, holdAmount, 100, price, 9.5.
     */
    private byte[] serializeGroupData(SelfStockTreeGroupModel group) {
        PacketStream packet = new PacketStream();

        try {
            packet.writeByte(group.version);
            packet.writeByte(group.extension);
            packet.writeString(group.sectorId);

            if (group.records != null && group.records.length > 0) {
                // Counts are cast to short, so a group must hold at most 32767 records to be
                // written correctly.
                packet.writeShort((short) group.records.length);
                for (int i = 0; i < group.records.length; i++) {
                    packet.writeString(group.records[i].windCode);
                }
            } else {
                packet.writeShort((short) 0);
            }

            byte[] userData = null;
            // Called even when records is null, since serializeRecord then writes a zero count.
            userData = serializeRecord(group.records);
            if (userData != null && userData.length > 0) {
                packet.writeInt(userData.length);
                packet.write(userData);
            } else {
                packet.writeInt(0);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return packet.getByte();

    }

    /**
     * Writes a short record count and then, for each record, its code, a short field count and
     * every key and value pair. Each record must have a non-null fields array.
     */
    private byte[] serializeRecord(SelfStockTreeModel[] records) {
        PacketStream packet = new PacketStream();
        try {

            if (records != null && records.length > 0) {
                packet.writeShort((short) records.length);
                for (int i = 0; i < records.length; i++) {
                    packet.writeString(records[i].windCode);
                    packet.writeShort((short) records[i].fields.length);
                    for (int j = 0; j < records[i].fields.length; j++) {
                        packet.writeString(records[i].fields[j].key);
                        packet.writeString(records[i].fields[j].value);
                    }
                }
            } else {
                packet.writeShort((short) 0);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return packet.getByte();

    }

    /**
     * Record for a code that is known only by its code. The name, amount and price strings are
     * empty, while the field entries say "0".
     */
    private SelfStockTreeModel createNewRecord(String windCode) {
        SelfStockTreeModel s = new SelfStockTreeModel();
        s.windCode = windCode;
        s.stockName = "";
        s.holdAmount = "";
        s.price = "";
        FieldInfoModel[] es = new FieldInfoModel[] { new FieldInfoModel("holdAmount", "0"), new FieldInfoModel("price", "0") };
        s.fields = es;

        return s;
    }

    /**
     * Decodes a group written by serializeGroupData and merges its two parts. Each code in the
     * code list takes the fields, amount and price of the first user-data record with the same
     * code, ignoring case, or zeros when none matches. Order follows the code list, and user-data
     * records for codes not in it are dropped.
     */
    private SelfStockTreeGroupModel unSerializeGroupValue(byte[] value, long parentId, long nodeId) {

        SelfStockTreeGroupModel groupData = new SelfStockTreeGroupModel();

        groupData.parentId = parentId;
        groupData.nodeId = nodeId;
        // value must be non-null, since its length is read here.
        PacketStream packet = new PacketStream(value, 0, value.length, false);
        try {

            groupData.version = packet.readByte();
            groupData.extension = packet.readByte();
            short len = packet.readShort();
            groupData.sectorId = packet.readString(len);

            SelfStockTreeModel[] recordArray;

            int windCodeLength = packet.readShort();

            recordArray = new SelfStockTreeModel[windCodeLength];

            for (int i = 0; i < windCodeLength; i++) {
                SelfStockTreeModel s = new SelfStockTreeModel();
                short shortLength = packet.readShort();
                s.windCode = packet.readString(shortLength);
                recordArray[i] = s;
            }

            byte[] userData = null;
            int userLength = packet.readInt();
            // The block length comes from the data itself. A length of 0 sends every record to the
            // zero branch below.
            userData = new byte[userLength];

            packet.read(userData);

            if (userData != null && userData.length > 0) {

                PacketStream packet2 = new PacketStream(userData, 0, userData.length, false);

                int AllRecordLength = packet2.readShort();
                SelfStockTreeModel[] selfRecordArray = new SelfStockTreeModel[AllRecordLength];
                for (int i = 0; i < AllRecordLength; i++) {
                    SelfStockTreeModel s = new SelfStockTreeModel();
                    int recordNameLength = packet2.readShort();
                    s.windCode = packet2.readString(recordNameLength);
                    int windCodeFieldsLength = packet2.readShort();
                    FieldInfoModel[] fs = new FieldInfoModel[windCodeFieldsLength];
                    for (int j = 0; j < windCodeFieldsLength; j++) {
                        String key = packet2.readString(packet2.readShort());
                        String value2 = packet2.readString(packet2.readShort());
                        FieldInfoModel f = new FieldInfoModel(key, value2);
                        fs[j] = f;
                        // The holdAmount and price entries are also mirrored into the record's own
                        // fields.
                        if(key.equals("holdAmount")){
                            s.holdAmount = value2;
                        }else if(key.equals("price")){
                            s.price = value2;
                        }

                    }
                    s.fields = fs;

                    selfRecordArray[i] = s;

                }

                for (int i = 0; i < recordArray.length; i++) {
                    boolean isExist = false;
                    for (int j = 0; j < selfRecordArray.length; j++) {
                        if (!recordArray[i].windCode.equalsIgnoreCase(selfRecordArray[j].windCode))
                            continue;
                        isExist = true;
                        recordArray[i].fields = selfRecordArray[j].fields;//将持有量以及购入价格赋值
                        recordArray[i].holdAmount = selfRecordArray[j].holdAmount;
                        recordArray[i].price = selfRecordArray[j].price;
                        break;

                    }

                    if (!isExist) {
                        FieldInfoModel[] fs = new FieldInfoModel[] { new FieldInfoModel("holdAmount", "0"),
                                new FieldInfoModel("price", "0") };
                        recordArray[i].fields = fs;
                        recordArray[i].holdAmount = "0";
                        recordArray[i].price = "0";
                    }
                }

            } else {
                for (int i = 0; i < recordArray.length; i++) {
                    recordArray[i].holdAmount = "0";
                    recordArray[i].price = "0";
                    FieldInfoModel[] fs = new FieldInfoModel[] { new FieldInfoModel("holdAmount", "0"),
                            new FieldInfoModel("price", "0") };
                    recordArray[i].fields = fs;
                }

            }

            groupData.records = recordArray;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return groupData;
    }

    /**
     * In-memory local group with the two index codes and no tree ids.
     */
    private SelfStockTreeGroupModel createDefaultNodeGroup() {
        SelfStockTreeGroupModel g = new SelfStockTreeGroupModel();
        g.sectorId = "0";
        g.sectorName = "本地自选股";
        g.records = new SelfStockTreeModel[2];
        g.records[0] = createNewRecord("000001.SH");
        g.records[1] = createNewRecord("399001.SZ");
        return g;
    }

    /**
     * Asynchronous delete; the reply reaches the SkyDeleteNodeResponse branch of OnSkyCallback.
     */
    private void deleteNode(long id, long parentId) {
        try {
            SkyTreeStore.deleteNode((byte) -55, id, parentId, new NetCallerModel(""), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks only in the current group and compares codes without case. If no group is current, it
     * starts loading and returns false at once, even when the code would be found after loading.
     */
    public boolean isExist(String windCode) {

        if (Skin.currentOptionalGroup != null) {
            SelfStockTreeGroupModel group = Skin.currentOptionalGroup;
            if (group.records != null && group.records.length > 0) {
                for (int i = 0; i < group.records.length; i++) {
                    if (group.records[i] != null && group.records[i].windCode != null
                            && group.records[i].windCode.equalsIgnoreCase(windCode)) {
                        return true;
                    }
                }
            }
        } else {
            getSelfStockList();
        }

        return false;

    }

    /**
     * Drops this object's references. The list published by initData stays reachable through
     * Skin.optionalGroupList.
     */
    public void baseDispose() {
        groupList = null;
        currentGroup = null;
        item = null;
        subItem = null;
        groupNodeList = null;
    }

    /**
     * Holdings are saved against the group named "我的持仓". The last match is copied field by field,
     * and its records array is shared, not copied.
     */
    public void saveTradeAmountToServer(ArrayList<LocalSelfStockTreeModel> tradeAmount) {
        tradeAmountData = tradeAmount;
        SelfStockTreeGroupModel g = null;
        for(SelfStockTreeGroupModel s :Skin.optionalGroupList){
            if(s.sectorName.equals("我的持仓")){
                g = new SelfStockTreeGroupModel();
                g.version = s.version;
                g.extension = s.extension;
                g.sectorId = s.sectorId;
                g.sectorName = s.sectorName;
                g.parentId = s.parentId;
                g.nodeId = s.nodeId;
                g.records = s.records;
                g.userData = s.userData;
            }
        }
        
        // An existing group gets a diff-based adjust request plus a rebuilt group that
        // OnSkyCallback swaps in on success. Otherwise the sector is created first, and its reply
        // in OnSkyCallback sends the codes and builds the node. Without a client or auth data
        // nothing is sent, though tradeAmountData is still updated.
        if(g!=null){
            
            updateTradeAmountToServer(g, tradeAmountData);
            updateTradeAmountToTree(g, tradeAmountData);
            
        }else{
            SkyClient skyClient = SkyProcessor.getInstance().getSkyClient();
            if(skyClient!=null&&skyClient.getAuthdata()!=null){
                SkyTreeStore.addSectorBySectorId(skyClient.getAuthdata().UserID, "", "我的持仓", 0, this);

            }

        }
        

    }
    
    /**
     * Diffs codes without case: group codes absent from tradeAmount go to removeCodes, and new
     * codes go to addCodes. Example: group [A, B] and holdings [B, C] give removeCodes [A] and
     * addCodes [C]. An empty group sends every holding as an addition, and a code listed twice in
     * tradeAmount is added twice.
     */
    public void updateTradeAmountToServer(SelfStockTreeGroupModel group,ArrayList<LocalSelfStockTreeModel> tradeAmount) {
        removeCodes = new ArrayList<String>();
        addCodes = new ArrayList<String>();
        
        
        if(group.records == null||group.records.length == 0){
            for(LocalSelfStockTreeModel l : tradeAmount){
                addCodes.add(l.a);
            }
        }else{
            for(SelfStockTreeModel s : group.records){
                boolean isExsit = false;
                for(LocalSelfStockTreeModel l : tradeAmount){
                    if(s.windCode.equalsIgnoreCase(l.a)){
                        isExsit = true;
                        break;
                    }
                }
                if(!isExsit){
                    removeCodes.add(s.windCode);
                }
                
            }
            
            for(LocalSelfStockTreeModel l : tradeAmount){
                boolean isExsit = false;
                for(SelfStockTreeModel s : group.records){
                    if(l.a.equalsIgnoreCase(s.windCode)){
                        isExsit = true;
                        break;
                    }
                }
                if(!isExsit){
                    addCodes.add(l.a);
                }
                
            }
        }
        // Saved so that a removal reply can send the additions to the same sector.
        editGroupId = group.sectorId;
        adjustTradeDataFromServer(group.sectorId,addCodes,removeCodes);

    }
    
    /**
     * Sends only removals, with removeElements holding positions 0 to n-1 of the codes in sss.
     * Nothing is sent without a client or a current group.
     */
    private void removeTradeDataFromServer(String sectorId,ArrayList<String> removeCodes){
        //调整日期，格式为yyyyMMdd
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        byte[] b2 = format.format(new Date()).getBytes();
        short[] sArray = new short[removeCodes.size()]; 
        
        for(int i=0;i<removeCodes.size();i++){
            sArray[i] = (short)i;
        }

        TElementAdjustHistoryPack tahp = new TElementAdjustHistoryPack();
        tahp.adjustDate = b2;
        tahp.addElements = null; 
        tahp.removeElements = sArray;

       

        String[] sss = new String[removeCodes.size()]; 
        for(int i=0;i<removeCodes.size();i++){
            sss[i] = removeCodes.get(i);
        }

        TElementAdjustHistoryPack[] tahps = new TElementAdjustHistoryPack[1]; 
        tahps[0] = tahp;

        SkyClient skyClient = SkyProcessor.getInstance().getSkyClient();
        if (skyClient != null && Skin.currentOptionalGroup != null) {
            AdjustElementsRequestMessage m1 = new AdjustElementsRequestMessage(skyClient.getAuthdata().UserID, sectorId, sss, tahps);
            Delegate d = new Delegate(1007, skyClient);
            skyClient.addDelegate(d);
            d.setSkyMessageDelegate(this);
            m1.doMakeRequest();
            removeStockNumber = skyClient.postMessage(m1);
            d.setSerialNum(removeStockNumber);
        }
    }
    
    /**
     * Same as removeTradeDataFromServer, but every code is an addition and the reply is matched
     * through addStockNumber.
     */
    private void addTradeDataFromServer(String sectorId,ArrayList<String> addCodes){
        //调整日期，格式为yyyyMMdd
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        byte[] b2 = format.format(new Date()).getBytes();
        short[] sArray = new short[addCodes.size()]; 
        
        
        for(int i=0;i<addCodes.size();i++){
            sArray[i] = (short)i;
        }

        TElementAdjustHistoryPack tahp = new TElementAdjustHistoryPack();
        tahp.adjustDate = b2;
        tahp.addElements = sArray; 
        tahp.removeElements = null;


       

        String[] sss = new String[addCodes.size()]; 
        for(int i=0;i<addCodes.size();i++){
            sss[i] = addCodes.get(i);
        }
        

        TElementAdjustHistoryPack[] tahps = new TElementAdjustHistoryPack[1]; 
        tahps[0] = tahp;

        SkyClient skyClient = SkyProcessor.getInstance().getSkyClient();
        if (skyClient != null && Skin.currentOptionalGroup != null) {
            AdjustElementsRequestMessage m1 = new AdjustElementsRequestMessage(skyClient.getAuthdata().UserID, sectorId, sss, tahps);
            Delegate d = new Delegate(1007, skyClient);
            skyClient.addDelegate(d);
            d.setSkyMessageDelegate(this);
            m1.doMakeRequest();
            addStockNumber = skyClient.postMessage(m1);
            d.setSerialNum(addStockNumber);
        }
    }
    
    /**
     * Sends removals and additions in one pack. sss lists the removed codes first and the added
     * codes after them, and each index array points into sss. Example: remove [A] and add [C, D]
     * give sss [A, C, D], removeElements [0] and addElements [1, 2]. Indices are shorts, so the
     * total must stay within 32767.
     */
    private void adjustTradeDataFromServer(String sectorId,ArrayList<String> addCodes,ArrayList<String> removeCodes){
        
        
      //调整日期，格式为yyyyMMdd
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");  
      byte[] b2 = format.format(new Date()).getBytes();  
      short[] sArray = new short[addCodes.size()];   
      short[] sRemoveArray = new short[removeCodes.size()];
      
      for(int i=0;i<removeCodes.size();i++){
          sRemoveArray[i] = (short)i;
      }
      
      for(int i=0;i<addCodes.size();i++){
        sArray[i] = (short)(removeCodes.size()+i);
      }

      TElementAdjustHistoryPack tahp = new TElementAdjustHistoryPack();  
      tahp.adjustDate = b2;  
      tahp.addElements = sArray;   
      tahp.removeElements = sRemoveArray; 
        

      int totalLength = removeCodes.size()+addCodes.size();
      String[] sss = new String[totalLength];   
      for(int i=0;i<removeCodes.size();i++){
          sss[i] = removeCodes.get(i);
      }
      
      for(int i=0;i<addCodes.size();i++){
          sss[removeCodes.size()+i] = addCodes.get(i);
      }

      TElementAdjustHistoryPack[] tahps = new TElementAdjustHistoryPack[1];   
      tahps[0] = tahp;

      SkyClient skyClient = SkyProcessor.getInstance().getSkyClient();
      // The reply reaches OnSkyCallback under this serial number.
      if (skyClient != null && skyClient.getAuthdata() != null) {
          adjustNumber = OptionalBusiness.adjustElementsBySectorId(skyClient.getAuthdata().UserID, sectorId, sss, tahps, this);
      }
    }
    
    
    
    /**
     * Builds the holdings group from tradeAmount in its order, keeping the source group's ids. It
     * is only stored in tradeTreeGroup and is published when the adjust reply succeeds.
     */
    private void updateTradeAmountToTree(SelfStockTreeGroupModel group,ArrayList<LocalSelfStockTreeModel> tradeAmount){
        tradeTreeGroup = new SelfStockTreeGroupModel();
        tradeTreeGroup.version = group.version;
        tradeTreeGroup.extension = group.extension;
        tradeTreeGroup.sectorId = group.sectorId;
        tradeTreeGroup.sectorName = group.sectorName;
        tradeTreeGroup.parentId = group.parentId;
        tradeTreeGroup.nodeId = group.nodeId;
        
        SelfStockTreeModel[] records = new SelfStockTreeModel[tradeAmount.size()];
        for(int i=0;i<tradeAmount.size();i++){
            LocalSelfStockTreeModel l = tradeAmount.get(i);
            SelfStockTreeModel s = new SelfStockTreeModel();
            s.windCode = l.a;
            s.stockName = l.b;
            s.stockType = l.c;
            FieldInfoModel[] fieldsArray = new FieldInfoModel[]{new FieldInfoModel("holdAmount", l.d),new FieldInfoModel("price", l.e)};
            s.fields = fieldsArray;
            s.holdAmount = l.d;
            s.price = l.e;
            records[i] = s;
            
        }
        tradeTreeGroup.records = records;
        
    }
    
    /**
     * Adds every held code to the newly created sector. tradeAmountData must already be set, which
     * saveTradeAmountToServer does before creating the sector.
     */
    private void addTradeDataToTcp(String sectorId){
        //调整日期，格式为yyyyMMdd
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        byte[] b2 = format.format(new Date()).getBytes();
        short[] sArray = new short[tradeAmountData.size()]; 
        for(int i=0;i<tradeAmountData.size();i++){
            sArray[i] = (short)i;
        }

        TElementAdjustHistoryPack tahp = new TElementAdjustHistoryPack();
        tahp.adjustDate = b2;
        tahp.addElements = sArray; 
        tahp.removeElements = null;

        String[] sss = new String[tradeAmountData.size()]; 
        for(int i=0;i<tradeAmountData.size();i++){
            sss[i] = tradeAmountData.get(i).a;
        }

        TElementAdjustHistoryPack[] tahps = new TElementAdjustHistoryPack[1]; 
        tahps[0] = tahp;

        SkyClient skyClient = SkyProcessor.getInstance().getSkyClient();
        // As in the other pushes, nothing is sent unless a group is current.
        if (skyClient != null && Skin.currentOptionalGroup != null) {
            AdjustElementsRequestMessage m1 = new AdjustElementsRequestMessage(skyClient.getAuthdata().UserID, sectorId, sss, tahps);
            Delegate d = new Delegate(1007, skyClient);
            skyClient.addDelegate(d);
            d.setSkyMessageDelegate(this);
            m1.doMakeRequest();
            d.setSerialNum(skyClient.postMessage(m1));
        }

    }
    


    
    /**
     * Builds the holdings node under Skin.optionalRootNodeId, which is set only when a server
     * sector list was loaded, and adds it asynchronously. The reply reaches the SkyAddNodeResponse
     * branch, so the returned group carries no nodeId.
     */
    private SelfStockTreeGroupModel addTradeGroupNode(String sectorId) {

        SelfStockTreeGroupModel value = new SelfStockTreeGroupModel();
        value.version = 0;
        value.extension = 0;
        value.sectorId = sectorId;
        value.sectorName = "我的持仓";
        value.parentId = Skin.optionalRootNodeId;

        SelfStockTreeModel[] cs;

        if (tradeAmountData != null&&tradeAmountData.size()>0) {
            cs = new SelfStockTreeModel[tradeAmountData.size()];
            for (int i = 0; i < tradeAmountData.size(); i++) {
                SelfStockTreeModel c = new SelfStockTreeModel();
                c.windCode = tradeAmountData.get(i).a;
                c.holdAmount = tradeAmountData.get(i).d;
                c.price = tradeAmountData.get(i).e;
                FieldInfoModel[] es = new FieldInfoModel[] { new FieldInfoModel("holdAmount", tradeAmountData.get(i).d), new FieldInfoModel("price", tradeAmountData.get(i).e) };
                c.fields = es;
                cs[i] = c;
            }

        } else {
            cs = new SelfStockTreeModel[0];

        }

        value.records = cs;

        byte[] vaule = serializeGroupData(value);

        try {
            SkyTreeStore.addNode((byte) -55, Skin.optionalRootNodeId, vaule, new NetCallerModel(""), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;

    }

}
