/*
 * Lets the user edit one stock group: it copies the shared current group from Skin, looks up each
 * code's short name over the network, and shows one editable row per stock with name, held amount
 * and price. Additions come back from a search page through addList, and deletions go through
 * OptionalStockEdit or, for stocks added in this session, are dropped locally. On save the rows
 * are written back into the group; sector ids "-1" and "0" are stored locally, while other groups
 * send removals and then additions over TCP and the serialized group to the tree store. Each
 * network reply sets its own flag, and whichever flag completes the pair posts handler message 1,
 * which publishes the group to Skin and calls typeEditSelfStock(1) on the top page when it is an
 * OptionalStockActivity.
 */
package wind.android.activity.optionalstock;

import activity.BaseActivity;
import activity.MainUIActivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import business.SkyStock;
import business.SkyTreeStore;

import controller.StackController;

import data.network.SkyCallbackData;

import datamodel.RowItemModel;
import datamodel.TextViewModel;

import eventinterface.OnRowClickListener;
import eventinterface.TouchEventListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import listener.ISkyDataListener;

import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.Delegate;
import network.sky.SkyClient;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

import ui.UIButton;
import ui.UIEditListView;
import ui.UILabel;

import util.StringUtils;

import wind.adf.R;
import wind.android.listener.OnEditOptionalStockListener;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.model.SelfStockTreeModel;
import wind.android.model.TElementAdjustHistoryPack;
import wind.android.request.AdjustElementsRequestMessage;
import wind.android.tools.Skin;
import wind.app.WiAndroidAppDelegate;

/**
 * Implements the listener interfaces itself because it receives the tree-save reply, the TCP-save
 * reply, row clicks, the add button's touches and the deletion result.
 */
public  class OptionalStockEditActivity extends LinearLayout implements  ISkyMessageDelegate,ISkyDataListener,OnRowClickListener,TouchEventListener,OnEditOptionalStockListener{
	private Context context;
	private UIEditListView editListView;
	/**
	 * Records as they stood at the last load; at save, a size different from methodList means rows
	 * were deleted.
	 */
	private ArrayList<SelfStockTreeModel> stockData;
	/**
	 * Rows on screen; at save they become the group's records.
	 */
	private ArrayList<RowItemModel> methodList;
	private SelfStockTreeGroupModel currentGroup;
	private OptionalStockEdit optionalStockEdit;
	/**
	 * Stocks added since the last TCP reply, kept without duplicates (by contains); sent as
	 * additions and cleared in onSkyMessageReceive.
	 */
	private Vector<SelfStockTreeModel> tcpAddList;
	/**
	 * Filled by the search page with the stocks picked in one session.
	 */
	private Vector<SelfStockTreeModel> addList;
	private boolean isReFresh=false;
	/**
	 * Codes in the same order as currentGroup.records; rebuilt whenever records change.
	 */
	private String[] windCodes;
	private boolean saveToTree; // 是否保存成功到tree
	private boolean saveToTcp;//是否保存成功到TCP服务器
	private InputMethodManager imm;
	private LinearLayout progressView;
	public OptionalStockEditActivity(Context ctx){
		super(ctx);
		context = ctx;
		onCreate(null);
	}

	public boolean isLoadStock=false;
	
	/**
	 * Message codes: 0 shows rows built by analyseStockInfo, 1 runs once both saves are done, 2
	 * follows a confirmed deletion, 3 only redraws the list.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				closeProgressView();
				if (isReFresh) {
					if(editListView!=null)
					editListView.refreshList(methodList);
				} else {
					if(editListView!=null)
					editListView.setList(methodList, 0, StringUtils.dipToPx(48), true,OptionalStockEditActivity.this, Color.GRAY,Color.WHITE, 1);
				}

				break;
			case 1:// 保存到Tree和TCP都完成后更新分组
				// Cleared so the next save again waits for both replies.
				saveToTree = false;
				saveToTcp = false;
				Skin.currentOptionalGroup = currentGroup;
				// Every list entry with the same sectorId is replaced by the edited group.
				for(int i = 0;i<Skin.optionalGroupList.size();i++){
					SelfStockTreeGroupModel model = Skin.optionalGroupList.get(i);
					if(model.sectorId.equals(currentGroup.sectorId)){
						Skin.optionalGroupList.set(i, currentGroup);
					}
					
				}
				BaseActivity act = StackController.getInstance()
				.getTopView().getBaseActivity();
				if (act instanceof OptionalStockActivity) {
					((OptionalStockActivity) act).typeEditSelfStock(1);
				}
				break;
			case 2:
				BaseActivity act2 = StackController.getInstance()
				.getTopView().getBaseActivity();
				if (act2 instanceof OptionalStockActivity) {
					((OptionalStockActivity) act2).typeEditSelfStock(1);
				}
				break;
			case 3:
				if(editListView!=null)
				editListView.refreshList(methodList);

			default:
				break;
			}
		}

	};

	public void onCreate(Bundle savedInstanceState) {
		// Static, so this height applies to every UIEditListView, not only this one.
		UIEditListView.buttonHeight = StringUtils.dipToPx(50);
		LayoutInflater.from(context).inflate(R.layout.optionaledit, this);
		addList = new Vector<SelfStockTreeModel>();
		tcpAddList = new Vector<SelfStockTreeModel>();
		editListView = findViewById(R.id.editView);
		editListView.setImageIcon(R.drawable.btn_delete_stock,
				R.drawable.btn_delete_stock);
		progressView = findViewById(R.id.optional_edit_progressBar);
		((UIButton) findViewById(R.id.optional_edit_add)).setTouchListener(this);
		optionalStockEdit = new OptionalStockEdit(context);
		optionalStockEdit.setOnEditStockListener(this);
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		methodList = new ArrayList<RowItemModel>();
		refresh();
	}

	public void refreshEditList() {
		
		// Redraws the current rows on the UI thread first; the network reload started by refresh()
		// replaces them later.
		WiAndroidAppDelegate.getMainController().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(editListView!=null)
				editListView.refreshList(methodList);
				
			}
		});
		
		refresh();
		// Set after refresh() so the asynchronous reply, when handled in case 0, refreshes the
		// existing list instead of calling setList again.
		isReFresh=true;


	}

	public void onDisapear(){
		closeKeyBroad();
	}
	
	public void refresh() {

		isReFresh=false;
		isLoadStock=true;
		if (null!=Skin.currentOptionalGroup) {
			
			
			// If the group has no records array, currentGroup and windCodes keep their earlier
			// values.
			if(null!=Skin.currentOptionalGroup.records){

				windCodes = new String[Skin.currentOptionalGroup.records.length];

				currentGroup = new SelfStockTreeGroupModel();
				currentGroup.version = Skin.currentOptionalGroup.version;
				currentGroup.extension = Skin.currentOptionalGroup.extension;
				currentGroup.sectorId = Skin.currentOptionalGroup.sectorId;
				currentGroup.sectorName = Skin.currentOptionalGroup.sectorName;
				currentGroup.parentId = Skin.currentOptionalGroup.parentId;
				currentGroup.nodeId = Skin.currentOptionalGroup.nodeId;
				currentGroup.userData = Skin.currentOptionalGroup.userData;
				// The array is new but holds the same record objects as Skin's group, so name
				// lookups and edits to a record also show in the shared group.
				currentGroup.records = new SelfStockTreeModel[Skin.currentOptionalGroup.records.length];
				for(int i= 0;i<Skin.currentOptionalGroup.records.length;i++){
					windCodes[i] = Skin.currentOptionalGroup.records[i].windCode;
					currentGroup.records[i] = Skin.currentOptionalGroup.records[i];

				}

			}
			
			// Empty group: the list is cleared through message 0 only when it still held rows.
			if(null==windCodes||windCodes.length==0){
				closeProgressView();
				if(!(null==methodList)&&methodList.size()>0){
					
					methodList.clear();
					Message msg = Message.obtain();
					msg.what = 0;
					handler.sendMessage(msg);
					isLoadStock=false;
					
				}
				
				
			}else{
				getGroupInfoFromTcp(null, windCodes);
			}
			
		}else {
			isLoadStock=false;
		}


	}

	public void initFilterMethodList() {
		// 显示进度并加载数据
		showProgressView();
		getGroupInfoFromTcp(null, windCodes);
	}

	// 从Tcp中取得数据
	private void getGroupInfoFromTcp(String[] fields, String[] windCodes) {
		// Only windCodes is ever passed non-null here, so a null windCodes means nothing is
		// requested.
		if (fields == null && windCodes == null) {
			return;
		}

		try {
			SkyStock.getStockInfo(new NetCallerModel(),
					new ISkyDataListener() {
				@Override
				public void OnSkyCallback(SkyCallbackData data) {

					System.out.println("data:"+data);
					// An empty or null reply leaves the list and progress view as they are.
					if (data.data != null && data.data.size() >= 1) {
						for (int i = 0; i < data.data.size(); i++) {
							SkyStock.SecurityBasics2k7Item infoData = (SkyStock.SecurityBasics2k7Item) data.data
							.get(i);

							// Each returned item names the first record whose code matches
							// exactly; records with no match keep their old name.
							for (int j = 0; j < currentGroup.records.length; j++) {
								if (infoData.WindCode != null
										&& currentGroup.records[j].windCode
										.equals(infoData.WindCode)) {
									currentGroup.records[j].stockName = infoData.ShortName;

									break;
								}

							}

						}

						// Runs only after every returned name has been written into the records.
						analyseStockInfo();

					}

				}
			}, windCodes);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void analyseStockInfo() {
		// 准备stock的 info信息, 准备每行所包含的元素data、颜色、
		// 并加入RowData中进行在列表中展示
		ArrayList<RowItemModel> RowData = new ArrayList<RowItemModel>();
		stockData = new ArrayList<SelfStockTreeModel>();
		for (int i = 0; i < currentGroup.records.length; i++) {
			SelfStockTreeModel stock = currentGroup.records[i];
			TextViewModel stockNameTextView;
			// A missing or empty name shows the code instead; the code always goes into the tag,
			// which deletion and saving read back.
			if(stock.stockName!=null&&!stock.stockName.equals("")){
				 stockNameTextView = new TextViewModel(stock.stockName,
							-1710619,
							16, StringUtils.dipToPx(100), null);
			}else{
				 stockNameTextView = new TextViewModel(stock.windCode,
							-1710619,
							16, StringUtils.dipToPx(100), null);
			}
			stockNameTextView.typeface = Typeface.BOLD;
			stockNameTextView.tag = stock.windCode;
			// Null and "0" both show as an empty cell for held amount and price.
			String holdAmount = null!=stock.holdAmount?stock.holdAmount:"";
			if(null !=holdAmount){
				if(holdAmount.equals("0")){
					holdAmount = "";
				}
				
			}
			String price = null!=stock.price?stock.price:"";
			if(null !=price){
				if(price.equals("0")){
					 price = "";
				}
				
			}
			RowItemModel row = new RowItemModel(null,
					stockNameTextView,
					new TextViewModel(holdAmount,
							Color.BLACK, 16, 0, true),
							new TextViewModel(price,
									Color.BLACK, Color.BLACK,
									18, 0), null, null);
			// methodList still holds the previous rows here, so a row keeps the disabled flag it
			// had before the reload.
			row.isDisable =getDeleteStatus(stock.windCode);
			row.windCode=stock.windCode;
			stockData.add(stock);
			RowData.add(row);
		}
		// Replaced only after the loop, because getDeleteStatus reads the old list.
		methodList = RowData;
		Message msg = Message.obtain();
		msg.what = 0;
		handler.sendMessage(msg);
		isLoadStock=false;
		
	}
	
	/**
	 * Looks up the earlier row whose name-label tag equals the code; false when no row has it.
	 */
	private boolean getDeleteStatus(String windCode){
		boolean isDisable = false;
		for(int j = 0;j<methodList.size();j++){
			if (methodList.get(j).leftLabel.tag.equals(windCode)) {
				isDisable = methodList.get(j).isDisable;
				return isDisable;
			}
		}
		
		
		return isDisable;
	}

	/**
	 * The add button opens the search page, which collects its picks into addList; the page below
	 * hands this view back to onAddBack when the search page closes.
	 */
	@Override
	public void touchEvent(View sender, MotionEvent event) {
		// Acts only when the finger lifts; addList is emptied so onAddBack sees only this
		// session's picks.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			addList.clear();
			OptionalSearchActivity search = new OptionalSearchActivity(context);
			search.setData(windCodes, addList);
			search.setObj(this);
			WiAndroidAppDelegate.getMainController().pushView(search);
		}
	}
	
	private void closeKeyBroad() {//隐藏键盘

		if (null != MainUIActivity.getMainController().getCurrentFocus()) {
			imm.hideSoftInputFromWindow(MainUIActivity.getMainController().getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	public void saveDataToServer() {// 保存操作：本地分组保存到本地，其他分组保存到树和TCP中
		// Reset so a previous save's deletion state does not carry over.
		isStockDeleted=false;
		editListView.loseFocus();//使输入框失去焦点，隐藏键盘
		saveCurrentStockInfo();
		
		if(null!=stockData&&null!=methodList){
			// Example: 5 stocks loaded and one row deleted gives 4 rows against 5 records, so
			// deletions are sent first.
			if(!(methodList.size()==stockData.size())){//判断删除股票操作
				isStockDeleted=true;
			}
			
		}
		
		
		
		if(!(null==currentGroup)&&!(null==currentGroup.sectorId)){//判断该组是哪个组。
			
			// Sectors "-1" and "0" are saved locally and published to Skin right away, with no
			// network round trip.
			if(currentGroup.sectorId.equals("-1")){
				optionalStockEdit.saveTradeGroupToLocal(currentGroup);
				
				
				
				Skin.editOptionalSotck = true;
				
				saveToTree = false;//保存到本地
				saveToTcp = false;
				Skin.currentOptionalGroup = currentGroup;
				for(int i = 0;i<Skin.optionalGroupList.size();i++){
					SelfStockTreeGroupModel model = Skin.optionalGroupList.get(i);
					if(model.sectorId.equals(currentGroup.sectorId)){
						Skin.optionalGroupList.set(i, currentGroup);
					}
					
				}
				
			}else if(currentGroup.sectorId.equals("0")){
				optionalStockEdit.saveGroupToLocal(currentGroup);
				
				Skin.editOptionalSotck = true;
				
				saveToTree = false;//保存到本地
				saveToTcp = false;
				Skin.currentOptionalGroup = currentGroup;
				for(int i = 0;i<Skin.optionalGroupList.size();i++){
					SelfStockTreeGroupModel model = Skin.optionalGroupList.get(i);
					if(model.sectorId.equals(currentGroup.sectorId)){
						Skin.optionalGroupList.set(i, currentGroup);
					}
					
				}
				
			}else {
			//save 到Tree中。
			if(isStockDeleted){//有删除
				
				// Codes loaded but no longer on screen, compared ignoring case; loaded A, B, C
				// with rows A, C gives {B}.
				List<String> deleteCodes = new ArrayList<String>();
				
				for (int i = 0; i < stockData.size(); i++) {
					String windcode = stockData.get(i).windCode;
					boolean isDeleted=true;
					for (int j = 0; j < methodList.size(); j++) {
						RowItemModel row = methodList.get(j);
						if(row.windCode.equalsIgnoreCase(windcode)){
							isDeleted=false;
							break;
						}
					}
					
					
					if(isDeleted){
						deleteCodes.add(windcode);
					}
				}
				
				
				String deleteStocks[] = new String[deleteCodes.size()];
				for(int k=0;k<deleteStocks.length;k++){
					deleteStocks[k]=deleteCodes.get(k);
				}
				
				// Its reply, through SaveToTcpListener, then sends the additions.
				deleteSockets(deleteStocks);
				
				
			}else {//没有删除 操作。
				
				// In a save with deletions, SaveToTcpListener sends tcpAddList after the removals.
				saveDataToTcp();//保存新增。
				
			}
			// The tree save starts at once for either branch, so both replies can arrive in any
			// order.
			saveDataToTree();
			}
			}
			
		}


	// Call back from save to tree
	@Override
	public void OnSkyCallback(SkyCallbackData data) {
		// Tree reply: message 1 is posted only if the TCP side has already finished, or if the
		// sector is "0".
		Skin.editOptionalSotck = true;
		saveToTree = true;
		if (saveToTcp || currentGroup.sectorId.equals("0")) {
			Message msg = Message.obtain();
			msg.what = 1;
			handler.sendMessage(msg);
		}

	}

	// Call back from save to tcp
	@Override
	public void onSkyMessageReceive(SkyMessage message) {
		Skin.editOptionalSotck = true;
		// TCP reply: the additions have been sent, so the pending list is cleared before checking
		// the tree flag.
		tcpAddList.clear();
		saveToTcp = true;
		if (saveToTree) {
			Message msg = Message.obtain();
			msg.what = 1;
			handler.sendMessage(msg);
		}

	}
	private void deleteSockets(String[] windCodes) {// 保存到TCP
		if(windCodes==null){
			return;
		}

		// Nothing to remove counts as a finished TCP step, with no request sent.
		if(windCodes.length==0){
			saveToTcp = true;
			if (saveToTree) {
				Message msg = Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg);
			}
			
		}else{
			
			// Date as eight digits (year, month, day) in default-charset bytes.
			SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd");

			byte[] adjustDate = ft.format(new Date()).getBytes();
			// Each entry is its position in windCodes; three codes give removeElements {0, 1, 2}.
			short[] addElement = new short[windCodes.length];
			for(int i = 0;i<windCodes.length;i++){
				addElement[i] = (short)i;
			}

			SkyClient client = SkyProcessor.getInstance().getSkyClient();
			// Without a logged-in client or a group, it returns before sending, and saveToTcp
			// stays as it was.
			if(null==client||null==client.getAuthdata()){//判断是否登录成功
				return;
			}
			if(null==currentGroup){
				return ;
			}

			final TElementAdjustHistoryPack tahp = new TElementAdjustHistoryPack();
			tahp.adjustDate = adjustDate;
			tahp.addElements = null;
			tahp.removeElements = addElement;
			TElementAdjustHistoryPack tahps[] = {tahp};

			OptionalBusiness.adjustElementsBySectorId(client.getAuthdata().UserID, currentGroup.sectorId, windCodes, tahps, new SaveToTcpListener());
			

		}

	}
	/**
	 * TCP result for deletions. It then sends the adds of the same save, whose result (or none to
	 * send) completes the TCP step.
	 */
	class SaveToTcpListener implements ISkyDataListener{

		@Override
		public void OnSkyCallback(SkyCallbackData data) {
			Skin.editOptionalSotck = true;
			// Additions are sent only after the removal reply, keeping removals ahead of
			// additions.
			saveDataToTcp();
		}


	}
	

	private void saveDataToTcp() {// 保存到TCP

		SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd");

		byte[] adjustDate = ft.format(new Date()).getBytes();
		// Positions into the windCodes built below; two pending additions give {0, 1}.
		short[] addElement = new short[tcpAddList.size()];
		for(int i = 0;i<tcpAddList.size();i++){
			addElement[i] = (short)i;
		}

		final TElementAdjustHistoryPack tahp = new TElementAdjustHistoryPack();
		tahp.adjustDate = adjustDate;
		tahp.addElements = addElement;

		String windCodes[] = new String[tcpAddList.size()];
		for(int i = 0;i<tcpAddList.size();i++){
			windCodes[i] = tcpAddList.get(i).windCode;
		}
		// No pending additions completes the TCP step directly.
		if(windCodes.length==0){
			saveToTcp = true;
			if (saveToTree) {
				Message msg = Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg);
			}
			
		}else{
			TElementAdjustHistoryPack tahps[] = {tahp};
			SkyClient client = SkyProcessor.getInstance().getSkyClient();
			if(client!=null&&null!=client.getAuthdata()){
				AdjustElementsRequestMessage msg = new AdjustElementsRequestMessage(client.getAuthdata().UserID
						, currentGroup.sectorId, windCodes, tahps);
				// The delegate is registered with this as receiver before posting; the serial
				// number only exists after postMessage returns, so it is set on the delegate
				// afterwards.
				Delegate dele = new Delegate(1055917242, client);
				client.addDelegate(dele);
				dele.setSkyMessageDelegate(this);
				msg.doMakeRequest();
				int serialNum = client.postMessage(msg);
				dele.setSerialNum(serialNum);
			}

		}



	}


	private void saveDataToTree() {
		if(currentGroup!=null){
			updateGroupValue(currentGroup);
		}
	}

	private void updateGroupValue(SelfStockTreeGroupModel selfStockTreeGroupModel) {
		byte[] groupData = serializeGroupData(selfStockTreeGroupModel);
		// A null from serialization skips the tree update, and then OnSkyCallback never sets
		// saveToTree.
		if (groupData != null) {
			SkyTreeStore.updateNode((byte) -55, selfStockTreeGroupModel.nodeId,
					selfStockTreeGroupModel.parentId, groupData, new NetCallerModel(""),
					this);
		}

	}


	private byte[] serializeGroupData(SelfStockTreeGroupModel group) {
		PacketStream stream = new PacketStream();
		try {
			// Layout: version byte, extension byte, sectorId, short count and each code, then an
			// int length and the record block, or an int 0.
			stream.writeByte(group.version);
			stream.writeByte(group.extension);
			stream.writeString(group.sectorId);
			if (group != null && group.records != null && group.records.length > 0) {
				stream.writeShort((short) group.records.length);
				for (int i = 0; i < group.records.length; i++) {
					stream.writeString(group.records[i].windCode);
				}
			} else
				stream.writeShort((short) 0);
			
			// Null only when record serialization threw.
			byte[] lastData =  serializeRecord(group.records);
			if(lastData==null){
				return null;
			}
			if (lastData != null && lastData.length > 0) {
				stream.writeInt(lastData.length);
				stream.write(lastData);
			} else {
				stream.writeInt(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stream.getByte();

	}

private byte[] serializeRecord(SelfStockTreeModel[] records) {
		
		PacketStream stream = new PacketStream();

		try {
			if(null!=records && records.length>0)
			{
				stream.writeShort((short)records.length);
				for(int i=0;i<records.length;i++){
					stream.writeString(records[i].windCode);
					// A record whose fields array is null throws here; the catch turns that into a
					// null result.
					stream.writeShort((short)records[i].fields.length);
					for(int j=0;j<records[i].fields.length;j++){	
						 stream.writeString(records[i].fields[j].key);
						 	// For these two keys the edited values are written in place of the
						 	// stored field value.
						 	if(records[i].fields[j].key.equals("holdAmount")){
							 stream.writeString(records[i].holdAmount);

						 }else if (records[i].fields[j].key.equals("price")) {
							stream.writeString(records[i].price);
							
						}else {
			                stream.writeString(records[i].fields[j].value);

						}
						    
					}
				}
			}else
				stream.writeShort((short)0);

		} catch (Exception e) {
			
			e.printStackTrace();
			return null;
		}

		return stream.getByte();
	}
	
	public boolean isStockDeleted=false;
	
	private void saveCurrentStockInfo() {// 把页面上的内容存到currentGroup中
		// Rebuilds records from the rows, so row order and edited amounts and prices become the
		// group's content.
		if(null!=currentGroup){
			if(!(null==methodList)&&methodList.size()>0){

				SelfStockTreeModel[] newStockDatas = new SelfStockTreeModel[methodList.size()];
				for (int i = 0; i < methodList.size(); i++) {
					RowItemModel row = methodList.get(i);
					String stockName = row.leftLabel.label;
					String code = row.leftLabel.tag;
					row.leftLabel.normalColor = -1710619;
					String holdAmount = row.centerlabel.label;
					String price = row.rightlabel.label;
					
					SelfStockTreeModel stock = new SelfStockTreeModel();
					stock.stockName = stockName;
					stock.windCode = code;
					stock.holdAmount = holdAmount;
					stock.price = price;
					SelfStockTreeModel dataModel = new SelfStockTreeModel();
					for (int j = 0; j < currentGroup.records.length; j++) {
						SelfStockTreeModel model = currentGroup.records[j];
						
						// Fields are copied from the old record with the same code, ignoring case;
						// with no match, fields stay as a new model has them.
						if (model.windCode.equalsIgnoreCase(code)) {
							stock.fields = model.fields;
							break;
						}

					}
					newStockDatas[i] = stock;

				}
				currentGroup.records = newStockDatas;
			}else if(!(null==stockData)&&stockData.size()>0){
				currentGroup.records = new SelfStockTreeModel[0];
			}

		}

	}


	private int delIndex;
	public void onAddBack(Object addBack) {
		for (int i = 0; i < addList.size(); i++) {//tcpAddList
			// tcpAddList accumulates across several search sessions until a TCP reply clears it.
			if (!tcpAddList.contains(addList.get(i))) {
				tcpAddList.add(addList.get(i));
			}
		}
		// New picks go after the existing records, then names are fetched again for all codes.
		if(addList.size()!=0){
			SelfStockTreeModel[] newData = new SelfStockTreeModel[currentGroup.records.length
			                                                      + addList.size()];
			for (int i = 0; i < currentGroup.records.length; i++) {
				newData[i] = currentGroup.records[i];
			}
			for (int j = 0; j < addList.size(); j++) {
				newData[currentGroup.records.length + j] = addList.get(j);
			}
			currentGroup.records = newData;

			windCodes = new String[currentGroup.records.length];
			for(int i= 0;i<currentGroup.records.length;i++){
				windCodes[i] = currentGroup.records[i].windCode;
			}
			getGroupInfoFromTcp(null, windCodes);
		}
		
		

	}

	@Override
	public void onNextPage(int index) {

	}
	@Override
	public void onRowClick(View v, int position) {//删除自选股
		// The tapped label's tag holds the stock's code, set in analyseStockInfo.
		String windCode = ((UILabel) v).getTag().toString();
		delIndex = -1;
		for (int i = 0; i < currentGroup.records.length; i++) {
			if (currentGroup.records[i].windCode.equalsIgnoreCase(windCode)) {
				delIndex = i;
				break;
			}

		}

		if (delIndex != -1) {
			SelfStockTreeModel delModel = new SelfStockTreeModel();
			delModel.windCode=currentGroup.records[delIndex].windCode;
			delModel.stockName="";
			delModel.holdAmount = "";
			delModel.price="";
			// A stock not added in this session is removed through OptionalStockEdit, whose result
			// comes to onDelStock using delIndex; one added in this session exists only locally
			// and is dropped here.
			if (!addList.contains(delModel) && !tcpAddList.contains(delModel)) {
				optionalStockEdit.delFromOptional(windCode);
			} else {
				addList.remove(delModel);
				tcpAddList.remove(delModel);
				// With records A, B, C and delIndex 1, the new array is A, C.
				if (currentGroup.records.length > 0) {

					SelfStockTreeModel[] newData = new SelfStockTreeModel[currentGroup.records.length - 1];
					for (int i = 0; i < delIndex; i++) {
						newData[i] = currentGroup.records[i];
					}
					for (int j = delIndex + 1; j < currentGroup.records.length; j++) {
						newData[j - 1] = currentGroup.records[j];
					}
					currentGroup.records = newData;
					windCodes = new String[currentGroup.records.length];
					for (int j = 0; j < currentGroup.records.length; j++) {
						windCodes[j] = currentGroup.records[j].windCode;
					}
				}else{
					currentGroup.records = new SelfStockTreeModel[0];
					windCodes =new String[0];
				}
			}
		}

	}

	@Override
	public void onAddStock(boolean flag) {

	}

	@Override
	public void onDelStock(boolean flag) {
		if(flag){
			// Relies on delIndex from the onRowClick that started this deletion.
			SelfStockTreeModel[] newData = new SelfStockTreeModel[currentGroup.records.length - 1];
			for (int i = 0; i < delIndex; i++) {
				newData[i] = currentGroup.records[i];
			}
			for (int j = delIndex + 1; j < currentGroup.records.length; j++) {
				newData[j - 1] = currentGroup.records[j];
			}
			currentGroup.records = newData;
			windCodes = new String[currentGroup.records.length];
			for (int j = 0; j < currentGroup.records.length; j++) {
				windCodes[j] = currentGroup.records[j].windCode;
			}
			Message msg=Message.obtain();
			msg.what=2;
			handler.sendMessage(msg);
		}
		
	}
	private void showProgressView(){
		if(progressView!=null){
			progressView.setVisibility(View.VISIBLE);
		}
		if(editListView!=null){
			editListView.setVisibility(View.GONE);
		}
	}
	private void closeProgressView(){
		if(progressView!=null){
			progressView.setVisibility(View.GONE);
		}
		if(editListView!=null){
			editListView.setVisibility(View.VISIBLE);
		}
	}
	

}
