/*
 * A picker shown in a dialog anchored to the bottom of the screen, holding one or more WheelView
 * wheels plus a title and left and right buttons inflated from a layout in init. Wheels are filled
 * with adapters built from string arrays or numeric ranges. Wheel 0 is the layout's picker, and
 * creatMultiWheelView adds more wheels that are addressed by their child index in
 * wheelViewLinearLayout. By default, releasing the right button calls onSelect with the value
 * given to setTag(int) and dismisses the dialog. numOfWheelView decides whether the multi-wheel
 * getters return data or null. dispose dismisses the dialog and drops the references it holds.
 */
package ui;

import adapter.ArrayPickerAdapter;
import adapter.NumericPickerAdapter;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import datamodel.DisposeHelper;
import datamodel.ImageViewModel;
import datamodel.TextViewModel;

import eventinterface.OnPickerSelectListener;
import eventinterface.TouchEventListener;

import java.util.ArrayList;

import listener.DisposeListener;
import listener.OnPickerChangedListener;

import wind.adf.R;

/**
 * 类说明 :在底部弹出框中显示的滚轮选择控件。右侧按钮默认点击时，以setTag设置的tag值回调onSelect（）并关闭弹出框。
 * 外界可以设置左右button的文字、tag、颜色、图片以及点击事件
 */
public class UIPickerView extends LinearLayout implements DisposeListener {

    /**
     * Kept to build the dialog and any extra wheels.
     */
    private Context _context;
    private Dialog dialog;
    private Window mWindow;
    private WindowManager.LayoutParams lp;
    private OnPickerSelectListener onPickerSelectListener;
    private UIButton leftButton, rightButton;
    private UILabel titleView;
    private RelativeLayout titleLayout, wheelRelativeLayout;
    private ImageViewModel imageModel;
    private WheelView wheelView, multiWheelView;
    /**
     * Null unless creatMultiWheelView built more than one wheel; index 0 is the same object as
     * wheelView.
     */
    private WheelView[] wheelViews;
    private String[] wheelValue;
    private OnPickerChangedListener pickerChangedListener;
    /**
     * When this is 1, getCurrentItems and getSelectWheelValues return null.
     */
    private int numOfWheelView = 1;
    /**
     * The value passed to onSelect by the default right-button handler.
     */
    private int tag;


    public UIPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._context = context;
        init();
    }

    public UIPickerView(Context context) {
        super(context);
        this._context = context;
        init();
    }

    public void init() {
        dialog = new Dialog(_context, R.style.FullHeightDialog);

        // Tapping outside the dialog dismisses it without calling onSelect.
        dialog.setCanceledOnTouchOutside(true);

        LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates the layout into this view; the findViewById lookups below depend on the ids in
        // that layout.
        inflater.inflate(R.layout.uipickerview, this);

        leftButton = findViewById(R.id.emptyleftButton);
        rightButton = findViewById(R.id.emptyrightButton);
        // Must be set here before creatMultiWheelView or any index-based wheel lookup runs.
        wheelViewLinearLayout = findViewById(R.id.wheelViewLinearLayout);

        imageModel = new ImageViewModel(R.drawable.top_button_normal, R.drawable.top_button_click);

        rightButton.setImageModel(imageModel);

        rightButton.setText("确定");
        rightButton.setTouchListener(new TouchEventListener() {

            public void touchEvent(View sender, MotionEvent e) {
                // Acting only on ACTION_UP means one press reports the tag once and then dismisses
                // the dialog. setRightButton passes a different touch listener to this same
                // button.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (onPickerSelectListener != null) {
                        onPickerSelectListener.onSelect(tag);
                    }
                    dialog.dismiss();
                }

            }
        });
        titleView = findViewById(R.id.emptypickerTitleView);
        titleLayout = findViewById(R.id.emptytitleViewLine);

        // The content is set here and again in show, after the window attributes change.
        dialog.setContentView(this);
    }

    /**
     * 设置wheelView默认值
     *
     * @param _wheelValue
     */
    public void setWheelValue(String[] _wheelValue) {
        // Replaces the values and rebuilds wheel 0's adapter. A null array keeps the current
        // adapter.
        this.wheelValue = _wheelValue;
        initWheel();
    }

    /**
     * 返回wheelView 值
     *
     * @return wheelValue
     */
    public String[] getWheelValue() {
        return wheelValue;
    }

    private void initWheel() {
        // Looks up wheel 0 lazily and gives it id 0 so its id matches its index.
        if (wheelView == null) {
            wheelView = findViewById(R.id.emptyPicker);
            wheelView.setId(0);
        }
        if (wheelValue != null) {
            wheelView.setAdapter(new ArrayPickerAdapter<String>(wheelValue));
        }
    }

    /**
     * @param tag 用于多个选择控件时的区别标识
     */
    public void setTag(int tag) {
        // Does not call the View tag setter; the value is only handed to onSelect.
        this.tag = tag;
    }

    /**
     * Declared here but assigned in init.
     */
    private LinearLayout wheelViewLinearLayout;

    /**
     * 创建多个Wheel
     *
     * @param num    元素数
     * @param weight 各个元素的权重
     */
    public void creatMultiWheelView(int num, float weight[]) {
        wheelView = findViewById(R.id.emptyPicker);
        wheelView.setId(0);
        // Clearing the container first means a repeated call rebuilds the wheels from scratch.
        wheelViewLinearLayout.removeAllViewsInLayout();

        // The first wheel takes weight[0], so a non-null array must be non-empty. Extra wheels are
        // created only when num is above 1 and equals weight.length; otherwise there is one wheel
        // and numOfWheelView is 1.
        numOfWheelView = 1;
        wheelViews = null;
        if (weight != null) {
            wheelViewLinearLayout.addView(wheelView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weight[0]));
            if (num > 1 && num == weight.length) {
                numOfWheelView = num;
                wheelViews = new WheelView[num];
                wheelViews[0] = wheelView;
                for (int i = 1; i < num; i++) {
                    // Each extra wheel gets id i, which equals its child index, and index-based
                    // methods use getChildAt on that index. For example, num 3 with weights
                    // {1,2,1} splits the width 1:2:1, since each wheel has width 0 and a weight.
                    multiWheelView = new WheelView(_context);
                    multiWheelView.setId(i);

                    wheelViews[i] = multiWheelView;
                    wheelViewLinearLayout.addView(multiWheelView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weight[i]));
                }
            }
        } else {
            // Without weights, a single wheel fills the full width.
            wheelViewLinearLayout.addView(wheelView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
        }

    }

    /**
     * 为多个Wheel设置value
     *
     * @param _wheelValue wheel值的数组
     * @param id          wheelView的标识，第几个wheel
     */
    public void setWheelValue(String[] _wheelValue, int id) {
        if (_wheelValue != null) {
            // Id 0 targets wheelView, a higher id targets the container child at that index, and a
            // negative id is ignored. An id at or past the wheel count gets null from getChildAt,
            // and the call then throws a NullPointerException.
            if (id == 0) {
                wheelView.setAdapter(new ArrayPickerAdapter<String>(_wheelValue));
            }
            if (id > 0) {
                WheelView w = (WheelView) wheelViewLinearLayout.getChildAt(id);
                w.setAdapter(new ArrayPickerAdapter<String>(_wheelValue));
            }

        }
    }

    /**
     * 设置选择事件回调
     *
     * @param onPickerSelectListener
     */
    public void setOnPickerSelectListener(
            OnPickerSelectListener onPickerSelectListener) {
        // A null listener is ignored, so the previous listener stays in place.
        if (onPickerSelectListener != null) {
            this.onPickerSelectListener = onPickerSelectListener;
        }
    }

    /**
     * 显示自身
     */
    public void show() {
        mWindow = dialog.getWindow();
        lp = mWindow.getAttributes();
        // Anchors the dialog window to the bottom at full width; onWindowAttributesChanged applies
        // the change.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.FILL_PARENT;

        dialog.onWindowAttributesChanged(lp);
        dialog.setContentView(this);
        dialog.show();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal measurement, sets the wheel background area to the container's measured
        // height plus 10 px (for example, 300 gives 310). setLayoutParams requests another layout
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        wheelRelativeLayout = findViewById(R.id.wheelRelativeLayout);
        wheelRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, wheelViewLinearLayout
                .getMeasuredHeight() + 10));
        wheelRelativeLayout.setBackgroundResource(R.drawable.ui_pickerview);

    }

    /**
     * 关闭自身
     */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * 设置title
     *
     * @param text
     */
    public void setTitle(String text) {
        titleView.setText(text);
    }

    /**
     * 设置自定义的控件作为标题 用与自定义一个控件来代替默认的titlelabel
     *
     * @param titleLabel
     */
    public void setTitleView(UILabel titleLabel) {
        // Swaps in the new label, and later setTitle calls go to it.
        titleLayout.removeView(titleView);
        titleLayout.addView(titleLabel);
        titleView = titleLabel;

    }

    public void setLeftButton(String string, int tag, int textColor, String resBgID, String resHLID, TouchEventListener listener) {
        // The String and int overloads differ only in which setImageID variant receives the
        // background ids.
        setButton(leftButton, tag, string, textColor, resBgID, resHLID, listener);

    }

    public void setLeftButton(String string, int tag, int textColor, int resBgID, int resHLID, TouchEventListener listener) {
        setButton(leftButton, tag, string, textColor, resBgID, resHLID, listener);
    }

    public void setRightButton(String string, int tag, int textColor, String resBgID, String resHLID, TouchEventListener listener) {
        setButton(rightButton, tag, string, textColor, resBgID, resHLID, listener);
    }

    public void setRightButton(String string, int tag, int textColor, int resBgID, int resHLID, TouchEventListener listener) {
        setButton(rightButton, tag, string, textColor, resBgID, resHLID, listener);
    }

    public void setCurrentItem(int indexItem) {
        // Affects wheel 0 only; use setCurrentItems for the other wheels.
        if (wheelView != null) {
            wheelView.setCurrentItem(indexItem);
        }
    }

    /**
     * 第wheelId个wheelView显示 第indexItem个item
     */
    public void setCurrentItems(int wheelId, int indexItem) {
        if (wheelView != null) {
            if (wheelId == 0) {
                wheelView.setCurrentItem(indexItem);
            }
            // A wheelId above 0 reads the container child at that index, so creatMultiWheelView
            // must have built that many wheels.
            if (wheelId > 0) {
                WheelView w = (WheelView) wheelViewLinearLayout.getChildAt(wheelId);
                w.setCurrentItem(indexItem);
            }
        }
    }

    public int getCurrentItem() {
        // Returns -1 when there is no wheel.
        return wheelView != null ? wheelView.getCurrentItem() : -1;
    }

    public int[] getCurrentItems() {
        int[] is = null;
        // With three wheels this returns three indices in wheel order. With one wheel it returns
        // null, and getCurrentItem should be used instead.
        if (numOfWheelView > 1) {
            is = new int[numOfWheelView];
            is[0] = wheelView.getCurrentItem();
            for (int i = 1; i < numOfWheelView; i++) {
                is[i] = ((WheelView) wheelViewLinearLayout.getChildAt(i)).getCurrentItem();
            }
        }
        return is;
    }

    /**
     * Fills wheel 0 with numbers from start to end, looking the wheel up first if needed.
     */
    public void setAdapter(int start, int end) {
        if (wheelView == null) {
            wheelView = findViewById(R.id.emptyPicker);
        }
        wheelView.setAdapter(new NumericPickerAdapter(start, end));
    }

    public void setWheelValue(int start, int end, int id) {
        // The numeric counterpart of setWheelValue(String[], int), using the same id rules.
        if (id == 0) {
            wheelView.setAdapter(new NumericPickerAdapter(start, end));
        }
        if (id > 0) {
            WheelView w = (WheelView) wheelViewLinearLayout.getChildAt(id);
            w.setAdapter(new NumericPickerAdapter(start, end));
        }
    }

    public int getLeftButtonTag() {
        // Returns -1 once dispose has cleared the button.
        return leftButton != null ? leftButton.getButtonTag() : -1;
    }

    public int getRightButtonTag() {
        return rightButton != null ? rightButton.getButtonTag() : -1;
    }

    public String getSelectWheelValue() {
        String str = null;
        try {
            // Any exception, such as no wheel or no adapter, leaves the result null.
            str = wheelView.getAdapter().getItem(wheelView.getCurrentItem());
        } catch (Exception e) {
        }

        return str;
    }

    public ArrayList<Object> getSelectWheelValues() {
        ArrayList<Object> objs = null;
        if (numOfWheelView > 1) {
            objs = new ArrayList<Object>();
            // Values are collected in wheel order, and the list is null when there is only one
            // wheel.
            objs.add(wheelView.getAdapter().getItem(wheelView.getCurrentItem()));
            for (int i = 1; i < numOfWheelView; i++) {
                objs.add(((WheelView) wheelViewLinearLayout.getChildAt(i)).getAdapter().getItem(((WheelView) wheelViewLinearLayout.getChildAt(i)).getCurrentItem()));
            }

        }
        return objs;
    }

    /**
     * 设置按钮
     */
    private void setButton(UIButton button, int tag, String text, int textColor, String resBgID, String resHLID, TouchEventListener listener) {
        // The same color is used for the normal and focus text.
        button.setTextModel(new TextViewModel(text, textColor, textColor, 0, 0));
        button.setButtonTag(tag);
        button.setGravity(Gravity.CENTER);
        button.setImageID(resBgID, resHLID);
        button.setTouchListener(listener);

    }

    /**
     * 设置按钮
     */
    private void setButton(UIButton button, int tag, String text, int textColor, int resBgID, int resHLID, TouchEventListener listener) {
        button.setTextModel(new TextViewModel(text, textColor, textColor, 0, 0));
        button.setButtonTag(tag);
        button.setGravity(Gravity.CENTER);
        button.setImageID(resBgID, resHLID);
        button.setTouchListener(listener);

    }

    public void addChangingListener(OnPickerChangedListener l) {
        // The listener is stored and attached to wheel 0 only when both are non-null. The loop
        // starts at 1 because wheelViews[0] is wheel 0, and it passes l even when l is null.
        if (l != null && wheelView != null) {
            this.pickerChangedListener = l;
            wheelView.addChangingListener(l);
        }
        if (wheelViews != null) {
            for (int i = 1; i < wheelViews.length; i++) {
                wheelViews[i].addChangingListener(l);
            }
        }

    }

    @Override
    public void dispose() {
        // Dismisses the dialog before removing children and disposing them. After this, the button
        // tag getters return -1.
        close();
        this.removeAllViews();
        DisposeHelper.dispose(this.leftButton);
        DisposeHelper.dispose(this.rightButton);
        DisposeHelper.dispose(this.titleView);
        DisposeHelper.dispose(this.wheelView);
        leftButton = null;
        rightButton = null;
        titleView = null;
        titleLayout = null;
        wheelView = null;
        wheelValue = null;
        dialog = null;
    }
}
