/*
 * Search page for adding stocks to an optional-stock group. Each change to the search field's text
 * sends a search request, while empty text shows the search history from the "search_record" table
 * instead. A reply is accepted only if its serial number matches the latest request; it is handed
 * to a Handler that rebuilds searchResult, the list behind the adapter. Dictated text from the
 * speech dialog is appended to the field and so searches the same way. setData must be called
 * before any search or history display, because it supplies addList, the already-held codes and
 * the adapter. Tapping a row stores it in history on a background thread and, if the stock is not
 * already chosen, appends it to the caller's addList.
 */
package wind.android.activity.optionalstock;

import activity.BaseActivity;
import activity.MainUIActivity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import business.Fund;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import data.network.SkyCallbackData;
import data.skydata.Options;

import database.DBManager;

import datamodel.ImageViewModel;
import datamodel.sky.responseMod.search.SkySearch;

import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.Vector;

import listener.ISkyDataListener;

import network.model.NetCallerModel;

import ui.UIButton;
import ui.UIEditView;
import ui.keyboard.UIKeyBoard;

import util.ToastTool;

import wind.adf.R;
import wind.android.activity.optionalstock.adapter.OptionalSearchAdapter;
import wind.android.model.CommonStockModel;
import wind.android.model.FieldInfoModel;
import wind.android.model.SearchRecord;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.model.SelfStockTreeModel;
import wind.android.tools.Skin;

/**
 * 添加自选股页面
 *
 */
public class OptionalSearchActivity extends BaseActivity implements TouchEventListener, ISkyDataListener, RecognizerDialogListener,
        AdapterView.OnItemClickListener, UIKeyBoard.KeySearchEventListener {

    private UIButton soundBtn;
    private Options options;

    /**
     * Shared by the history view and the live search results; the adapter displays this same
     * Vector.
     */
    private Vector<CommonStockModel> searchResult;//查询结果的股票集合
    private Vector<SelfStockTreeModel> addList;//要添加的股票
    private OptionalSearchAdapter adapter;//查询结果的适配器

    private ArrayList searchRecord;//查询过的历史记录

    /**
     * Serial of the latest search; replies carrying any other serial are ignored.
     */
    private int serialNum;//每次查询的序列号
    private SkyCallbackData data;
    RecognizerDialog iatDialog;
    private ListView searchResutlList;
    private UIEditView searchField;
    /**
     * Codes already in the group, given by setData or rebuilt by initWindCodes.
     */
    private String[] windCodes;
    private SelfStockTreeGroupModel currentGroup;
    /**
     * Row index from the last click, read later by refreshResult.
     */
    private int clickItemNum;

    //要查询的类型
    private byte[] searchTypes = new byte[]{11, 10, 5};

    /**
     * Calls onCreate itself, so all views exist as soon as the page is constructed.
     */
    public OptionalSearchActivity(Context context) {
        super(context);
        onCreate(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setTitle(context.getString(R.string.optional_search));
        setContentPage(R.layout.optional_search);
        soundBtn = findViewById(R.id.readButton);
        soundBtn.setTouchListener(this);
        options = new Options();
        searchResult = new Vector<CommonStockModel>();

        searchResutlList = findViewById(R.id.search_result_list);
        searchResutlList.setOnItemClickListener(this);

        UIButton search_btn = new UIButton(context);
        search_btn.setTouchListener(this);
        ImageViewModel model = new ImageViewModel(R.drawable.search, R.drawable.search, 33, 35);
        search_btn.setImageModel(model);
        ImageViewModel imbg = new ImageViewModel(R.drawable.search_bg);

        searchField = findViewById(R.id.searchEditText);
        searchField.setBgImageModel(imbg);
        searchField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // TYPE_NULL keeps the system keyboard from opening on focus; on touch-up the custom
        // UIKeyBoard is shown instead.
        searchField.setInputType(InputType.TYPE_NULL);
        searchField.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    searchField.setInputType(InputType.TYPE_NULL);
                    UIKeyBoard.getKeyBoard().showMyKeyBoard(searchField.getEditText(), OptionalSearchActivity.this);
                }
                // Passes the event on to the field so its normal touch handling still runs.
                return searchField.onTouchEvent(e);
            }

        });
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches on the whole current text, not the changed part, so each keystroke or
                // dictated append sends a full new query.
                getSearchInfo(searchField.getText());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchField.setLeftButton(search_btn);
        searchField.setHint(context.getString(R.string.input_code));
        searchField.setHintTextColor(Color.GRAY);
    }

    /**
     * 数据初始化
     *
     * @param wc   选中的windcode集合
     * @param vsst 要添加的股票实体集合
     */
    public void setData(String[] wc, Vector<SelfStockTreeModel> vsst) {
        // Must run before any text change: isAdd reads addList, and setListToRecord needs the
        // adapter.
        windCodes = wc;
        addList = vsst;
        adapter = new OptionalSearchAdapter(context, searchResult, vsst);
        searchResutlList.setAdapter(adapter);
        //显示历史记录
        setListToRecord();
    }

    /**
     * 根据关键字查询信息
     *
     * @param inputString 查询的windcode或股票名字
     */
    private void getSearchInfo(String inputString) {
        // Empty text shows history and sends nothing, so serialNum keeps its previous value.
        if (inputString == null || inputString.isEmpty()) {
            //正常返回显示搜索历史记录列表
            setListToRecord();
        } else {
            // 如果输入不为空 搜索
            serialNum = Fund.SearchRequest(searchTypes, inputString, options, new NetCallerModel(""), this);
        }
        // A return of -1 or -2 from SearchRequest is shown as a network toast; any other value is
        // kept as the serial to wait for.
        if (serialNum == -1) {
            ToastTool.showToast("网络连接断开", 2000);
        } else if (serialNum == -2) {
            ToastTool.showToast("当前网络没有连接，请查看网络设置", 2000);
        }

    }

    /**
     * 查询历史记录
     */
    private void setListToRecord() {
        // History is read again on every call and the list is cleared before the empty check, so
        // an empty table leaves no rows.
        searchRecord = DBManager.getInstance().selectAllByTableName("search_record", SearchRecord.class);
        searchResult.clear();

        if(searchRecord==null||searchRecord.size()==0)
            return;

        // Iterates backwards because saveToRecord adds new records at the end, putting the newest
        // first.
        for (int i = searchRecord.size()-1; i>=0; i--) {
            CommonStockModel scm = new CommonStockModel(((SearchRecord) searchRecord.get(i)).a, ((SearchRecord) searchRecord.get(i)).b);
            if(isAdd(scm.getWindCode())){
                scm.setAdd(true);
            }else{
                scm.setAdd(false);
            }
            searchResult.add(scm);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void touchEvent(View sender, MotionEvent event) {
        // soundBtn and the search button both use this listener, so either one clears the field,
        // which brings history back, and then opens dictation.
        searchField.setText("");
        showIatDialog();
    }

    public void showIatDialog() {
        iatDialog = new RecognizerDialog(getContext(), "appid=YOUR_APP_ID");
        iatDialog.setListener(this);
        String engType = "sms";
        String lang = "area=全选";
        iatDialog.setEngine(engType, lang, null);
        iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        iatDialog.show();
    }

    @Override
    public void OnSkyCallback(SkyCallbackData skycallback) {
        // Replies to older keystrokes fail this check, so a slow reply cannot overwrite newer
        // results.
        if (serialNum == skycallback.SerialNum) {
            data = skycallback;
            // UI更新
            Message msg = Message.obtain();
            msg.what = 0;
            // The list update is left to the handler, which runs on the looper of the thread that
            // created this page.
            handler.sendMessage(msg);
            MainUIActivity.getMainController().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * What 0 rebuilds the list from the stored reply; what 3 updates only the clicked row.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Any NullPointerException, for example when data has been cleared by baseDispose, is
            // printed and the message is dropped.
            try {
                switch (msg.what) {
                    case 0:// 显示查询股票的列表
                        // A late reply after the field was cleared leaves the history shown.
                        if (searchField.getText().length() == 0) {
                            break;
                        }
                        if (searchResult != null) {
                            searchResult.clear();
                        }
                        // The result is a flat array of triples (name, windCode, type); e.g. 7
                        // entries give 2 rows, and the leftover entry is ignored by the integer
                        // division.
                        String[] data2 = (((SkySearch) data.data.get(0)).g_tableres);
                        for (int i = 0; i < data2.length / 3; i++) {
                            CommonStockModel scm = new CommonStockModel(data2[(i * 3) + 1], data2[i * 3],
                                    data2[(i * 3) + 2]);
                            // Rows whose type is "企业" are left out of the list.
                            if (!data2[(i * 3) + 2].equals("企业")) {
                                if (isAdd(data2[(i * 3) + 1])) {
                                    scm.setAdd(true);
                                } else {
                                    scm.setAdd(false);
                                }

                                searchResult.add(scm);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 3:
                        refreshResult();
                        break;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 判断当前的股票是否已经被选中
     *
     * @param windCode 股票代码
     * @return Boolean true表示存在 false 表示不存在
     */
    private boolean isAdd(String windCode) {
        // Compares codes case-insensitively, first against the group's codes and then against
        // addList, which must be non-null.
        boolean isAdd = false;

        if (windCodes != null) {
            for (int i = 0; i < windCodes.length; i++) {
                if (windCodes[i].equalsIgnoreCase(windCode)) {
                    return true;
                }
            }
        }

        for (int i = 0; i < addList.size(); i++) {
            if (addList.get(i).windCode.equalsIgnoreCase(windCode)) {
                isAdd = true;
                break;
            }
        }
        return isAdd;
    }

    /**
     * Rebuilds the held codes from Skin.currentOptionalGroup; if that is null, the previous
     * windCodes stay.
     */
    private void initWindCodes() {

        currentGroup = Skin.currentOptionalGroup;
        if (currentGroup != null) {
            windCodes = new String[currentGroup.records.length];
            for (int i = 0; i < currentGroup.records.length; i++) {
                windCodes[i] = currentGroup.records[i].windCode;
            }
        }
    }

    private void refreshResult() {
        initWindCodes();
        // Uses the row index saved by onItemClick, so that row must still be in searchResult.
        CommonStockModel scm = searchResult.get(clickItemNum);

        if (isAdd(scm.getWindCode())) {
            scm.setAdd(true);
        } else {
            scm.setAdd(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEnd(SpeechError error) {

    }

    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        StringBuilder ret = new StringBuilder();
        for (RecognizerResult recognizerResult : results) {
            ret.append(recognizerResult.text);
        }
        // Removes ASCII and full-width commas, question marks, exclamation marks, full stops and
        // semicolons that dictation adds to a code or name.
        String rText = ret.toString().replace(",", "")
                .replace("，", "").replace("?", "").replace("？", "").replace("！", "")
                .replace("!", "").replace("。", "").replace(".", "").replace("；", "")
                .replace(";", "");
        // Appends to the existing text and moves the cursor to the end; the text change starts a
        // search.
        searchField.setText(searchField.getText() + rText);
        searchField.setSelection(searchField.getText().length());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        clickItemNum = position;
        // 查看键盘是否打开状态,并关闭
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the system keyboard if it is active before acting on the click.
        if (imm.isActive()) {
            searchField.clearFocus();
            imm.hideSoftInputFromWindow(
                    searchField.getWindowToken(), 0);
        }
        // Every click is written to history, whether or not the stock is already chosen.
        CommonStockModel newModel = searchResult.get(position);
        // 单击存入数据库备份
        if (newModel.getStockType() != null
                && (newModel.getStockType()).equals("基金")) {
            saveToRecord(newModel.getWindCode(),
                    newModel.getStockName(), newModel.getStockType());
        } else {
            saveToRecord(newModel.getWindCode(),
                    newModel.getStockName(), newModel.getStockType());
        }

        // Only stocks not yet chosen are added, with holdAmount and price set to "0" both as
        // fields and as properties; then popView is called.
        if (!newModel.isAdd()) {
            SelfStockTreeModel stm = new SelfStockTreeModel();
            stm.windCode = newModel.getWindCode();
            stm.stockName = newModel.getStockName();
            FieldInfoModel model = new FieldInfoModel("holdAmount", "0");
            FieldInfoModel model1 = new FieldInfoModel("price", "0");
            FieldInfoModel[] fields = new FieldInfoModel[2];
            fields[0] = model;
            fields[1] = model1;
            stm.fields = fields;
            stm.holdAmount = "0";
            stm.price = "0";
            addList.add(stm);
            popView();
        }

    }

    /**
     * 要保存的新代码和名字
     *
     * @param windCode 股票代码
     * @param name     股票名称
     * @param type     股票类型
     */
    private void saveToRecord(final String windCode, final String name, final String type) {
        // 存到数据库
        new Thread() {
            // Runs off the UI thread because it reads and writes the database; setListToRecord
            // reads the table again each time, so it picks up the change later.
            @Override
            public void run() {
                super.run();

                try {
                    CommonStockModel stockModel = new CommonStockModel(windCode, name, type);
                    ArrayList<Object> searchRecord = DBManager.getInstance().selectAllByTableName("search_record", SearchRecord.class);
                    if (searchRecord == null) {
                        searchRecord = new ArrayList<Object>();
                    }

                    // A code already in history is not added again: its record is deleted, written
                    // back through updateValue, and the thread returns.
                    for (int i = 0; i < searchRecord.size(); i++) {
                        if (((SearchRecord) searchRecord.get(i)).getA().equalsIgnoreCase(windCode)) {
                            DBManager.getInstance().deleteValue((SearchRecord) searchRecord.get(i), "search_record");
                            DBManager.getInstance().updateValue("search_record", (SearchRecord) searchRecord.get(i));
                            return;
                        }
                    }

                    // Keeps history near 50 entries: with 50 records, the one at index 0 is
                    // deleted before the new one is written.
                    if (searchRecord.size() >= 50) {
                        DBManager.getInstance().deleteValue(searchRecord.get(0), "search_record");
                    }
                    // The fields a, b and c hold code, name and type, the same order
                    // setListToRecord reads a and b in.
                    SearchRecord searchRecord1 = new SearchRecord();
                    searchRecord1.a = stockModel.getWindCode();
                    searchRecord1.b = stockModel.getStockName();
                    searchRecord1.c = stockModel.getStockType();
                    DBManager.getInstance().updateValue("search_record", searchRecord1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    public void searchEvent() {
        if (searchResult != null && searchResult.size() == 1) {
        }
    }

    @Override
    public void onDisappear() {
        // The custom keyboard does not close by itself when the page leaves, so it is closed here.
        UIKeyBoard.getKeyBoard().closeMyKeyBoard();
    }

    @Override
    public void baseDispose() {
        super.baseDispose();
        // After these are set to null, a late handler message throws a NullPointerException, which
        // dispatchMessage catches.
        options = null;
        searchResult = null;
        addList = null;
        searchResutlList = null;
        adapter = null;
        windCodes = null;
        data = null;
        searchRecord = null;
        currentGroup = null;
    }

}
