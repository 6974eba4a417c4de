/*
 * Hosts the self-selected stock quote screen and swaps among four frame layouts inside
 * layout_content: frames 0 and 1 inflate a layout with a quote list, a simple trend chart and a
 * detail panel, frame 2 shows a nine-chart view, and frame 3 shows the list alone. initView
 * restores the last frame from HDSession, builds it through changeFrame and asks OptionalStockInit
 * for the stock list. When the list has loaded, stockInitComplete fills whichever views the
 * current frame shows. Sidebar clicks, group switches, edits and a circle gesture route to
 * typeBasic, typeSwitchSelfStock or typeEditSelfStock, which branch on the shared frameType field.
 * Child-view subscriptions follow the page's pause and resume, and baseDispose writes frameType
 * back to HDSession for the next visit.
 */
package wind.android.activity.optionalstock;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import listener.InvokeOnMainThreadListener;

import network.NetManager;
import network.SkyProcessor;

import tortedor.UserAction;

import ui.ViewSelector;

import util.Logger;
import util.StringUtils;
import util.ToastTool;

import wind.adf.R;
import wind.android.activity.BaseHDActivity;
import wind.android.activity.optionalstock.adapter.OptionalStockTrendAdapter;
import wind.android.activity.optionalstock.listener.FuncListener;
import wind.android.activity.optionalstock.model.OptionalStockHistoryModel;
import wind.android.activity.optionalstock.view.OptionalFuncView;
import wind.android.activity.optionalstock.view.OptionalListView;
import wind.android.activity.optionalstock.view.OptionalStockDetailView;
import wind.android.activity.optionalstock.view.OptionalStockSpeedView;
import wind.android.activity.optionalstock.view.OptionalStockTrendView;
import wind.android.activity.speed.trendchart.SimpleTrendChartView;
import wind.android.listener.OnOptionalStockInitListener;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.tools.Skin;
import wind.android.ui.SidebarView;
import wind.android.util.HDSession;
import wind.app.WiAndroidAppDelegate;

/**
 *
 *          自选股行情view
 */
public class OptionalStockActivity extends BaseHDActivity implements InvokeOnMainThreadListener,FuncListener,OnOptionalStockInitListener{

    /**
     * Frame ids 0 to 3 serve as indexes into layout_frames, as the value persisted through
     * HDSession and as the sidebar picker icon's tag.
     */
    public static final int FRAME_TLR = 0;
    public static final int FRAME_LTR = 1;
    public static final int FRAME_NINE = 2;
    public static final int FRAME_LIST = 3;

    /**
     * changeFrame's case labels use these constants, whose values 0 to 3 coincide with FRAME_TLR
     * to FRAME_LIST. So VIEW_NEWS (2) builds the nine-chart frame and VIEW_BULLETIN (3) builds the
     * list-only frame.
     */
    public static final int VIEW_SPEED = 0;// 0,list形式,叫延时行情
    public static final int VIEW_HOLDAMOUNT = 1;// 1 持仓
    public static final int VIEW_NEWS = 2;// 2 新闻
    public static final int VIEW_BULLETIN = 3;// 3 公告
    public static final int VIEW_EVENT = 4;// 4 集合竞价


    public Object lockObj = null;
    private OptionalStockDetailView detailView;
    private OptionalStockSpeedView speedView;
    private OptionalStockTrendView nineView;
    private SimpleTrendChartView trendView;
    private OptionalStockTrendAdapter trendAdapter;

    private LinearLayout optional_trendsimpleview;
    private RelativeLayout optional_detail;
    private LinearLayout optional_listview;
    private LinearLayout layout_content;


    private LayoutInflater inflater;
    //新的 包括了9屏
    private int[] layout_frames = new int[]{R.layout.optionalview_tlr,R.layout.optionalview_ltr,R.layout.optionalview_nine,R.layout.optionalview_list};
    /**
     * -1 means no frame has been built yet, so the first changeFrame call always differs from it
     * and builds one.
     */
    private int frameType = -1;
    /**
     * Shared full-size params used when the nine view, detail view and trend chart are added to a
     * container.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    private OptionalStockInit optionalStockInit;

    private static final int func_mark_changeFrame = 0;
    private static final int func_mark_changeTrend = 4;

    /**
     * The value 5 is the tag of the group sidebar icon, and the click handler copies that tag onto
     * the OptionalFuncView it opens.
     */
    private static final int func_mark_changeEdit = 5;

    private String stockName = "";
    private String windCode = "";
    public int optionType = 0;


    //这个类型代表了自选股功能的三种类型

    /**
     * 添加自选股
     */
    private int isAddSelf = 0;

    /**
     * 删除自选股
     */
    private int isDelSelf = 1;

    /**
     * 编辑自选股
     */
    private int isEditSelf = 2;

    //当前自选股组模型
    private SelfStockTreeGroupModel currentGroup;

    //是否有历史延时行情数据
    private boolean hasSpeedHistoryData;

    /**
     * The constructor runs onCreate itself with a null bundle, so building the view and requesting
     * the stock list both happen at construction time.
     */
    public OptionalStockActivity(Context context) {
        super(context);
        onCreate(null);
    }

    /**
     * The type argument is not read; the frame to show comes from HDSession instead.
     */
    public void initView(int type){
        setContentPage(R.layout.optionalview_frame);

        inflater = LayoutInflater.from(this.context);
        layout_content = this.findViewById(R.id.layout_content);

        // The listener is set before the load is requested at the end of this method, so
        // completion reaches stockInitComplete.
        optionalStockInit = new OptionalStockInit();
        optionalStockInit.setInitListener(this);
        optional_funcview = this.findViewById(R.id.optional_funcview);
        optional_funcview.setListener(this);
        // The embedded func view starts hidden; sidebar clicks open separate OptionalFuncView
        // instances in the left pop window instead.
        optional_funcview.setVisibility(View.GONE);

        /**
         * getOptionStockFrame为-1时归0
         */
            int lastFrame = HDSession.getInstance().getOptionStockFrame();
            if(lastFrame == -1){
            	lastFrame = 0;
            }
            // changeFrame runs while frameType is still -1, so it always builds a frame. The field
            // is set only afterwards, because changeFrame never updates it.
            changeFrame(lastFrame);
            this.frameType = lastFrame;

        //完成界面加载之后的处理
        getSelfStockList();
    }

    /**
     * Rebuilds layout_content only when the requested frame differs from frameType, and the caller
     * must store the new value afterwards. Child views are created once and reused, so each is
     * detached from its old container before being re-added, because Android refuses to add a view
     * that still has a parent.
     */
    private void changeFrame(int frameType){
        if (this.frameType != frameType) {
            // Removing the inflated container does not clear the parent of the views inside it.
            // That is why the speed, trend and detail views are detached from their old containers
            // separately.
            layout_content.removeAllViews();
            if(nineView != null){
                nineView.clean();
            }
            if(optional_listview != null){
                optional_listview.removeView(speedView);
            }
            switch (frameType) {
                // Frame 2 builds the nine-chart view once and reuses it, adding it only while it
                // is detached.
                case VIEW_NEWS:
                    if (nineView == null) {
                        nineView = new OptionalStockTrendView(context);
                    }

                    // The trend chart is disposed but kept, while the detail view is dropped and
                    // recreated the next time frame 0 or 1 is built.
                    if (this.trendView != null) {
                        trendView.dispose();
                    }

                    if (this.detailView != null) {
                        detailView.dispose();
                        detailView = null;
                    }
                    if (nineView.getParent() == null) {
                        layout_content.addView(nineView,lp);
                    }

                    break;
                // Frame 3 puts the speed view directly into layout_content with the bordered
                // background and turns off the current-selection highlight in the session.
                case VIEW_BULLETIN:
                    HDSession.getInstance().setShowCurrentSelect(false);
                    if(speedView == null){
                        speedView = new OptionalStockSpeedView(this, context);
                    }
                    if (speedView.getParent() == null) {
                        speedView.setBackgroundResource(R.drawable.boder_bg);
                        layout_content.addView(speedView);
                        speedView.reset();
                    }
                    break;
                // Frames 0 and 1 inflate their layout from layout_frames into layout_content, then
                // place the shared views into its three containers.
                case VIEW_SPEED: //不包括9屏
                case VIEW_HOLDAMOUNT:
                    HDSession.getInstance().setShowCurrentSelect(true);
                    inflater.inflate(layout_frames[frameType],layout_content);
                    // These fields still point to the previous layout's containers, and emptying
                    // them detaches the trend chart and detail view. The getParent checks below
                    // then see null and add both views to the new containers.
                    if (optional_trendsimpleview != null) {
                        optional_trendsimpleview.removeAllViews();
                    }

                                if (optional_detail != null) {
                                    optional_detail.removeAllViews();
                                }
                                // Going from frame 3 to frame 0, for example: removeAllViews has
                                // already detached the speed view, the new layout is inflated, and
                                // the speed view is added to the new optional_listview.
                                optional_listview = layout_content.findViewById(R.id.optional_listview);
                                optional_trendsimpleview = layout_content.findViewById(R.id.optional_trendsimpleview);
                                optional_detail = layout_content.findViewById(R.id.optional_detail);

                                if(detailView == null){
                                    detailView = new OptionalStockDetailView(context);
                                    detailView.setBaseActivity(this);//详情内容 支持跳换
                                }
                if(detailView.getParent() == null){
                    optional_detail.addView(detailView,lp);
                    detailView.setViewParent(optional_detail);
                }

                if(trendView == null){
                    trendView = new SimpleTrendChartView(context);
                }
                if(trendView.getParent() == null){
                    optional_trendsimpleview.addView(trendView,lp);
                }

                if (speedView == null) {
                    speedView = new OptionalStockSpeedView(this, context);
                }
                // reset follows every attach in both list frames, so the list restarts whenever it
                // is placed in a new container.
                if (speedView != null && speedView.getParent() == null) {
                    optional_listview.addView(speedView);
                    speedView.setBackgroundResource(R.drawable.view_bg_new);
                    speedView.reset();
                }
                break;
            }
        }
    }

    public int getFrameType() {
        return frameType;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    /**
     * The embedded func view is found in the frame layout; stockInitComplete asks it to refresh
     * its edit list, and backFuncPopWindow steps it back.
     */
    private OptionalFuncView optional_funcview;

    /**
     * Last selected group position, starting at 0; typeSwitchSelfStock falls back to it when given
     * -1.
     */
    private int preSelfPosition;
    private int preFrame;

    /**
     * Created on the first showEditWindow call and reused afterwards.
     */
    private PopupWindow eidtWindow;


    /**
     * Loads the stock list only when the network is up; completion arrives through
     * stockInitComplete.
     */
    private void getSelfStockList(){
        if (checkNet()) {
            if (hasSpeedHistoryData) {
            } else {
            }
            optionalStockInit.getSelfStockList();
        }
    }

    /**
     * With no network this shows a one-second toast, closes the loading indicators of the list and
     * chart so they are not left showing progress, and returns false.
     */
    private boolean checkNet(){
        if(!NetManager.isNetworkAvailable()){
            ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1000);
            if(speedView != null){
                speedView.closeProgressView();
            }
            if(trendView != null){
                trendView.closeProgress();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The type argument passed here is ignored by initView.
        initView(VIEW_SPEED);//默认显示 SPEED
        UserAction.getInstance().submitUserActionEx("000100010001");
    }

    @Override
    public void onPushViewEnd()
    {
        super.onPushViewEnd();
        // Sidebar icons are added once the page has been pushed, and again in onCallBack.
        addSidebarItem();
    }

    private ImageView sidebar_option_select;
    private ImageView sidebar_option_group;
    private ImageView sidebar_option_edit;
    /**
     * Builds three sidebar icons: the frame picker, group and edit. The picker's drawable and tag
     * follow the persisted frame, with -1 treated as 0. A stored value above 3 leaves the picker
     * without a background but still tags it with that value.
     */
    private void addSidebarItem()
    {
        sidebar_option_select = new ImageView(getContext());
        int frame = HDSession.getInstance().getOptionStockFrame();
        if((frame==-1)||(frame==0)){//默认值显示为0
            sidebar_option_select.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_topb,R.drawable.sidebar_option_topb_click));
        }else if(frame==1){
            sidebar_option_select.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_leftr,R.drawable.sidebar_option_leftr_click));
        }else if(frame==2){
            sidebar_option_select.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_nine,R.drawable.sidebar_option_nine_click));
        }else if(frame==3){
            sidebar_option_select.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_list,R.drawable.sidebar_option_list_click));
        }
        sidebar_option_select.setTag(frame==-1?0:frame);

        sidebar_option_group = new ImageView(getContext());
        sidebar_option_group.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_group,R.drawable.sidebar_option_group_click));
        // Tags 5 and 6 tell the group and edit icons apart when the click handler copies them onto
        // the panel it opens.
        sidebar_option_group.setTag(func_mark_changeEdit);

        sidebar_option_edit = new ImageView(getContext());
        sidebar_option_edit.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_edit, R.drawable.sidebar_option_edit_click));
        sidebar_option_edit.setTag(6);

        WiAndroidAppDelegate.getMainController().sidebarView.addItems(new ImageView[]{sidebar_option_select,sidebar_option_group,sidebar_option_edit}, new SidebarView.SidebarItemClickListener()
    {
        @Override
        public void onSideBarItemClick(ImageView imgIcon)
        {
            // The clicked icon is marked selected before its panel opens. The picker opens an
            // OptionalListView bound to this activity, and the other two icons each get a fresh
            // OptionalFuncView with this activity as its listener.
            imgIcon.setSelected(true);
            if (imgIcon == sidebar_option_select)
            {
                WiAndroidAppDelegate.getMainController().sidebarView.changeLeftPopWindow(OptionalListView.class, new OptionalListView(getContext(), imgIcon, OptionalStockActivity.this));
            }else if (imgIcon == sidebar_option_group)
            {

                OptionalFuncView view = new OptionalFuncView(context);
                view.setListener(OptionalStockActivity.this);
                view.changeFunc(imgIcon);
                //用来判断当前显示的view的类别
                view.setTag(imgIcon.getTag());
                WiAndroidAppDelegate.getMainController().sidebarView.changeLeftPopWindow(OptionalFuncView.class, view);
            }else if (imgIcon == sidebar_option_edit)
            {
                OptionalFuncView view = new OptionalFuncView(context);
                view.setListener(OptionalStockActivity.this);
                view.changeFunc(imgIcon);
                //用来判断当前显示的view的类别
                view.setTag(imgIcon.getTag());
                WiAndroidAppDelegate.getMainController().sidebarView.changeLeftPopWindow(OptionalFuncView.class, view);

            }
        }
    });
    }
    /**
     * Both main-thread callbacks are empty, so such notifications have no effect here.
     */
    @Override
    public void InvokeOnMainThread(Object object) {}

    @Override
    public void InvokeOnMainThread(int tag) {}

    /**
     * The edit window is 400 dp wide and offset 105 dp from the top, converted to pixels once when
     * the class loads.
     */
    private static final int POPWINDOW_WIDTH = StringUtils.dipToPx(400);
    private static final int POPWINDOW_TOP = StringUtils.dipToPx(105);
    /**
     * Empty drawable used as the edit window's background; on older platform levels a PopupWindow
     * without a background does not close on an outside touch or the back key.
     */
    private BitmapDrawable windowBg = new BitmapDrawable();

    /**
     * The window's height is taken from layout_content on the first call only; later calls show
     * the same window again, so a later size change of the content is not reflected.
     */
    private void showEditWindow(){
        if(eidtWindow == null){
            OptionalStockEditActivity editView = new OptionalStockEditActivity(context);
            // Passing true makes the window focusable, so the edit view receives key input.
            eidtWindow = new PopupWindow(editView,POPWINDOW_WIDTH,this.layout_content.getHeight(),true);
            eidtWindow.setBackgroundDrawable(windowBg);
            eidtWindow.setAnimationStyle(R.style.PopupAnimation);
            eidtWindow.showAtLocation(layout_content, Gravity.RIGHT|Gravity.TOP, 0, POPWINDOW_TOP);
        }else{
            eidtWindow.showAtLocation(layout_content, Gravity.RIGHT|Gravity.TOP, 0, POPWINDOW_TOP);
        }
    }

    /**
     * Persists frameType so the next initView restores this frame, then saves the list's local
     * speed data and records the current group's sector name in Skin. It finally releases the
     * child views and removes this page's sidebar icons.
     */
    @Override
    public void baseDispose() {
        HDSession.getInstance().setOptionStockFrame(frameType);

        if(nineView != null){
            nineView.clean();
        }
        if (this.speedView != null) {
            speedView.saveSpeedToLocal();
        }
        if (this.currentGroup != null) {
            Skin.currentSectionName = this.currentGroup.sectorName;
        }
        if (this.trendView != null) {
            trendView.dispose();
        }
        if (this.detailView != null) {
            detailView.dispose();
        }
        WiAndroidAppDelegate.getMainController().sidebarView.removeItems();
    }

    /**
     * 切换走势图窗口
     *
     * @param model
     */
    public void changeTrendView(OptionalStockHistoryModel model) {
        // Switches the simple chart to the model's a field and does nothing until a frame 0 or 1
        // build has created the chart.
        if (trendView != null) {
            trendView.switchStock(model.a);
        }
    }

    /**
     * 转换集合竞价窗口的内容
     */
    public void setCodesToOptionalDetail(ArrayList<String> windCodes) {
    }

    //通过功能type 进行处理
    private void dealDataOnType(){
        switch (frameType) {
            case FRAME_TLR:
                break;
            case FRAME_LTR:
                break;
            case FRAME_NINE:
                break;
        }
    }

    private void dealDataOnChangeSelfGroup(){
    }

    private void dealDataOnEdit(){
    }


    //切换基本功能：切换布局框架
    @Override
    public void typeBasic(int optionType) {
        // changeFrame still sees the old frameType and rebuilds. The block below then records the
        // new frame in the field and in HDSession and reloads the views that frame shows. Choosing
        // the frame already showing does nothing.
        changeFrame(optionType);
        if(this.frameType != optionType){
         this.frameType = optionType;
         HDSession.getInstance().setOptionStockFrame(optionType);
         switch (frameType) {
             case FRAME_TLR:
             case FRAME_LTR:
                 if (speedView != null) {
                     speedView.onEditSelfStock();
                 }
                 if (trendView != null) {
                     trendView.initStock();
                 }
                 if (this.detailView != null) {
                     this.detailView.switchSelfGroup(true, false);
                 }
                 break;
             case FRAME_NINE:
                 if (nineView != null) {
                     // The nine view opens on the group at Skin.currentIndex.
                     nineView.initView(Skin.currentIndex, true);
                 }
                 break;
             case FRAME_LIST:
              if(speedView != null){
               speedView.onEditSelfStock();
              }
        }
       }
 }

 @Override
 public void stockInitComplete() {

  // The nine view's data is cleared whenever another frame is showing.
  if(this.frameType != FRAME_NINE && nineView != null){
   nineView.clean();
  }
  switch (frameType) {
      case FRAME_TLR:
      case FRAME_LTR:
          if(speedView != null){
              speedView.initPage();
          }
          if (trendView != null) {
              trendView.initStock();
          }
          if (this.detailView != null) {
              this.detailView.refreshView();
          }
          break;
      case FRAME_NINE:
          if (nineView != null) {
              if (this.trendView != null) {
                  trendView.dispose();
              }
              nineView.initView(Skin.currentIndex, true);
          }
          break;
      case FRAME_LIST:
          if(speedView != null){
              speedView.initPage();
          }
          break;
  }

  //为了自选编辑更新的时候对 在编辑的自选列表进行操作
  if(optional_funcview != null){
   optional_funcview.refreshSelfStockEdit();
  }
 }

 public void saveDataToDB(){

 }

 // type: 0 正常 1 增 2 编辑
 @Override
 public void typeEditSelfStock(int type) {

  if(nineView != null){
  	nineView.clean();
  }

  if(optional_funcview != null && optional_funcview.getEditViewVisibility() && type == 0){
      optional_funcview.editActivity.refresh();
  }

  switch (frameType) {
      case FRAME_TLR:
      case FRAME_LTR:
          if(speedView != null){
              speedView.onEditSelfStock();
          }
          if (trendView != null) {
              trendView.initStock();
          }
          // The detail view receives (true,false) for type 2, (false,true) for type 1 and
          // (false,false) for type 0.
          if (this.detailView != null && type == 2) {
              detailView.switchSelfGroup(true, false);
          } else {
              detailView.switchSelfGroup(false, type == 1?true:false);
          }
          break;
      case FRAME_NINE:
          if (nineView != null) {
              if (this.trendView != null) {
                  trendView.dispose();
              }
              nineView.initView(Skin.currentIndex, true);
          }
          break;
      case FRAME_LIST:
          if(speedView != null){
              speedView.onEditSelfStock();
          }
          break;
  }
 }

 //切换自选股组中的row
 @Override
 public void typeSwitchSelfStock(int selfPosition) {
  Logger.getInstance().Write("*******切换自选股组："+selfPosition+"********");
  if (selfPosition == -1) {
   selfPosition = preSelfPosition;
  }
  System.out.println("typeSwitchSelfStock:" + selfPosition);


  if(nineView != null){
  	nineView.clean();
  }

  switch (this.frameType) {
      case FRAME_TLR:
      case FRAME_LTR:
          if(speedView != null){
              speedView.switchSelfGroup(selfPosition);
          }
          if (trendView != null) {
              trendView.initStock();
          }
          if (this.detailView != null) {
              this.detailView.switchSelfGroup(false,false);
          }
          break;
      case FRAME_NINE:
          if (nineView != null) {
              if (this.trendView != null) {
                  trendView.dispose();
              }
              nineView.initView(selfPosition, true);
          }
          break;
      case FRAME_LIST:
          if (this.speedView != null) {
              speedView.switchSelfGroup(selfPosition);
          }
          break;
  }
  // The position is stored so the next -1 call returns to it.
  preSelfPosition = selfPosition;
 }

 @Override
 protected void onPause() {
  // Unsubscribes all four child views that exist, whichever frame shows them; onResume
  // resubscribes them through sub.
  super.onPause();
  if(speedView != null){
   speedView.unSub();
  }
  if(trendView != null){
   trendView.unSub();
  }
  if(detailView != null){
   detailView.unSub();
  }
  if(nineView != null){
   nineView.unSub();
  }
 }

 @Override
 protected void onResume() {
  super.onResume();

  sub();
 }


 @Override
 public void onDisappear() {
  // Same unsubscription as onPause, for when the page leaves the screen without pausing.
  super.onDisappear();
  if(speedView != null){
    speedView.unSub();
  }
  if(trendView != null){
    trendView.unSub();
  }
  if(detailView != null){
    detailView.unSub();
  }
  if(nineView != null){
    nineView.unSub();
  }
 }

 @Override
 public void onSpeedReconnect() {
  super.onSpeedReconnect();
  // Reloads the list only when SkyProcessor's Connect call returns true.
  if(SkyProcessor.getInstance().Connect()){
   getSelfStockList();
  }
 }

 @Override
 public void netReconnectSuccess() {
  // Reconnection reloads through getSelfStockList, which checks the network again first.
  super.netReconnectSuccess();
  //连接成功后重新初始化数据
  getSelfStockList();
 }

 /**
  * Subscribes every child view created so far, including ones outside the current frame, such as
  * the nine view after a switch to frame 0.
  */
 private void sub(){
  if(speedView != null){
    speedView.sub();
  }
  if(trendView != null){
    trendView.sub();
  }
  if(detailView != null){
    detailView.sub();
  }
  if(nineView != null){
    nineView.sub();
  }
 }

 @Override
 public void onCallBack(Object object) {

     // Re-adds the sidebar icons, reopens the edit panel when it was the source of the callback,
     // and then refreshes the current frame's views; the list frames resubscribe the chart rather
     // than reloading it.
     addSidebarItem();
     // Back from the search page the edit panel opened: its picks join the edit, shown again.
     if (object instanceof OptionalStockEditActivity) {
         ((OptionalStockEditActivity) object).onAddBack(null);
         // Walks up from the edit view to its enclosing OptionalFuncView; the loop stops only on
         // such an ancestor, so the edit view must sit inside one.
         View panel = (View) object;
         while (!(panel instanceof OptionalFuncView)) {
             panel = (View) panel.getParent();
         }
         WiAndroidAppDelegate.getMainController().sidebarView.changeLeftPopWindow(OptionalFuncView.class, panel);
     }

  switch (frameType) {
      case FRAME_TLR:
      case FRAME_LTR:
          if(speedView != null){
              speedView.onEditSelfStock();
          }
          if (trendView != null) {
              trendView.sub();
          }
          if (this.detailView != null) {
              detailView.callBackRefresh();
          }
          break;
      case FRAME_NINE:
          if (nineView != null) {
              nineView.sub();
          }
          break;
      case FRAME_LIST:
          if(speedView != null){
              speedView.onEditSelfStock();
          }
          break;
  }
 }

 /**
  * 重新加载走势图
  */
 public void reLoadTrendView(String code, String name) {
  // The name argument is not read; the chart switches by code alone.
  if (trendView != null) {
   trendView.switchStock(code);
  }
 }

 public void backFuncPopWindow(){
  if(optional_funcview != null){
   // Steps the embedded func view back, and does nothing if the frame layout lacked it.
   optional_funcview.backView();
  }
 }

    @Override
    public void onGestureRecognized(String gesture) {
        super.onGestureRecognized(gesture);
        Logger.getInstance().Write("onGestureRecognized ", " | " + gesture);
        // Only the "wind_cycle_round" gesture counts, compared ignoring case.
        if (null == gesture || !"wind_cycle_round".equalsIgnoreCase(gesture)) {
            return;
        }

        // Cycles to the next frame and wraps at 4, so frame 1 goes to 2 and frame 3 goes back to
        // 0.
        int index = frameType + 1;
        index %= 4;
        Logger.getInstance().Write("index ", " | " + index);
        // The picker icon must already exist, which addSidebarItem ensures once the page has been
        // pushed; its tag and drawable are updated to match before typeBasic applies the frame.
        sidebar_option_select.setTag(index);
        switch (index) {
            case 0:
                sidebar_option_select.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_topb, R.drawable.sidebar_option_topb_click));
                break;
            case 1:
                sidebar_option_select.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_leftr, R.drawable.sidebar_option_leftr_click));
                break;
            case 2:
                sidebar_option_select.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_nine, R.drawable.sidebar_option_nine_click));
                break;
            case 3:
                sidebar_option_select.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_list, R.drawable.sidebar_option_list_click));
                break;
            default:
                break;
        }
        typeBasic(index);
    }

    @Override
    public View getGestureView() {
        Logger.getInstance().Write("getGestureView ", " | " + layout_content);
        // Gestures are recognized over the content area that holds the frames.
        return layout_content;
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        // Forwards hover events to the detail view and returns false, so the event is not consumed
        // here.
        if (detailView != null) {
            detailView.childOnHover(view, event);
        }
        return false;
    }

}
