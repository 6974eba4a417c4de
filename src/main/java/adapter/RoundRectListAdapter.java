/*
 * Binds a list of RowItemModel rows into a list of rows with rounded highlight shapes. getView
 * inflates a row layout or reuses a recycled one, caches its four child widgets in a ViewHolder
 * stored as the tag of both the row and its inner RelativeLayout, and fills the widgets from the
 * row model, writing skin text colors back into the models. The adapter is the touch listener of
 * every inner layout. onTouch reads the ViewHolder from the touched view's tag, toggles the
 * highlight through setItemFocuse, and forwards completed taps to the registered
 * TouchEventListener through callBackListener. One isCancel flag is shared by all rows; a move
 * outside the row bounds sets it, and the end of each gesture clears it. setRowRect and
 * setLeftLabelSingleLine only affect rows inflated after they are called.
 */
package adapter;

import activity.MainUIActivity;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import datamodel.RowItemModel;

import eventinterface.TouchEventListener;

import java.util.List;

import ui.UIImage;
import ui.UILabel;

import util.FontModel;
import util.SkinUtil;
import util.StringUtils;

import wind.adf.R;

public class RoundRectListAdapter extends BaseAdapter implements View.OnTouchListener {
    /** List数据 **/
    public List<RowItemModel> dataList;
    /** inflater **/
    private LayoutInflater mInflater;
    /** touch事件接口 **/
    public TouchEventListener touchEventListener;
    /** 当前控件布局 **/
    private AbsListView.LayoutParams rowLayoutParams;
    /** 判断标签是否单行显示 **/
    private boolean isLeftLabelSingleLine = false;

    private GradientDrawable pressDrawable;
    // 是否改变过皮肤样式
    public boolean keepChageStyle;
    /**
    * 判断是否取消事件
    */
    private boolean isCancel;
    /** 当前控件高度 **/
    private int height;
    /**
    * 自定义列表适配器
    *
    * @param context
    * 上下文对象
    * @param listData
    * 列表数据
    */
    public RoundRectListAdapter(Context context, List<RowItemModel> listData) {
        mInflater = LayoutInflater.from(context);
        // 初始化数据
        this.dataList = listData;
    }

    /**
    * 释放控件所有对象
    */
    public void dispose() {
        // dispose clears the caller's list in place, not just the reference, so any other holder
        // of the same list sees it emptied. After this, getCount returns 0, and getView must not
        // be asked to inflate a new row because mInflater is null.
        mInflater = null;
        if(dataList != null) {
            dataList.clear();
            dataList = null;
        }
        touchEventListener = null;
        rowLayoutParams = null;
        pressDrawable = null;
    }

    /** 设置touch监听 **/
    public void setTouchListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    /** 设置每一行的宽度和高度 **/
    public void setRowRect(int width, int height) {
        // A width of 0 means fill the parent, so setRowRect(0, 120) gives FILL_PARENT by 120 px.
        // getView applies these params only when it inflates a new row.
        rowLayoutParams = new AbsListView.LayoutParams(width == 0 ? AbsListView.LayoutParams.FILL_PARENT : width, height);
        this.height = height;
    }

    /** 设置数据 **/
    public void setData(List<RowItemModel> listData) {
        this.dataList = listData;
    }

    /** 获取数据个数 **/
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before any data is set or after
        // dispose.
        return dataList == null ? 0 : dataList.size();
    }

    /** 获取数据 **/
    public Object getItem(int position) {
        return null;
    }

    /** 每个列表元素的id **/
    public long getItemId(int position) {
        return 0;
    }

    public void setPressColor(int normalColor, int pressColor) {
        pressDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
            normalColor, pressColor });
    }

    /**
    * 显示列表实际内容
    *
    * @param position
    * 数组元素所在位置
    * @param convertView
    * 每个元素显示的视图
    */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated with no parent. Its holder is stored on both the row and the inner
        // RelativeLayout, because onTouch receives the inner layout and reads the holder from that
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 初始化页面布局
            convertView = mInflater.inflate(R.layout.roundrectitem, null);
            // 初始化视图控件
            viewHolder.imageLeft = convertView.findViewById(R.id.roundRectItemIcon);
            viewHolder.labelLeft = convertView.findViewById(R.id.roundRectItemLeftLabel);
            viewHolder.labelRight = convertView.findViewById(R.id.roundRectItemRightLabel);
            viewHolder.imageRight = convertView.findViewById(R.id.roundRectItemIconRight);
            viewHolder.relativeLayout = convertView.findViewById(R.id.roundRectItem);
            // The right label's original layout params and gravity are saved once per inflated
            // row. This lets a later bind undo the alignment-2 override when the view is reused
            // for a row without it.
            viewHolder.rightLabelParams = viewHolder.labelRight.getLayoutParams();
            viewHolder.rightLabelGravity = viewHolder.labelRight.getGravity();
            // 设置单行显示标签
            viewHolder.labelLeft.setSingleLine(getLeftLabelSingleLine());
            if (position != dataList.size() - 1) {
            }
            if (rowLayoutParams != null) {
                viewHolder.relativeLayout.setLayoutParams(rowLayoutParams);
            }
            convertView.setTag(viewHolder);
            viewHolder.relativeLayout.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // 设置item position
        viewHolder.itemIndex = position;
        // Every bind copies the public field name into the holder, so the row's ListIndex reflects
        // name at the time of its last bind.
        viewHolder.ListIndex = name;
        // The listener is set on the inner layout, not on the convert view, which is why that
        // layout also carries the holder tag.
        viewHolder.relativeLayout.setOnTouchListener(this);
        // 赋值图片对象
        if (dataList.get(position).iconLeft != null) {
            viewHolder.imageLeft.setVisibility(View.VISIBLE);
            viewHolder.imageLeft.setImageModel(dataList.get(position).iconLeft);
        } else {
            viewHolder.imageLeft.setVisibility(View.GONE);
        }
        // 赋值左侧标签
        if (dataList.get(position).leftLabel != null) {
            // 获取当前样式
            FontModel fontModel = SkinUtil.getFont("view_bg");
            // The left label color is overwritten in the row model itself. When keepChageStyle is
            // set, the model keeps its color. Otherwise it takes the text color of the "view_bg"
            // skin font, or 0xffffffff when that font is missing. Because the model is changed,
            // the chosen color remains in it after this bind.
            if (keepChageStyle) {
                dataList.get(position).leftLabel.normalColor = dataList.get(position).leftLabel.normalColor;
            } else if (fontModel == null) {
                dataList.get(position).leftLabel.normalColor = 0xffffffff;
            } else {
                dataList.get(position).leftLabel.normalColor = fontModel.textColor;
            }
            viewHolder.labelLeft.setTextModel(dataList.get(position).leftLabel);
        }
        // 赋值右侧标签
        if (dataList.get(position).rightlabel != null) {
            // 获取当前样式
            FontModel fontModel = SkinUtil.getFont("view_bg");
            // 如果为1则设置默认颜色
            if (dataList.get(position).rightlabel.styleTag == 1) {
                // Only right labels with styleTag 1 get the skin color by the same rule as the
                // left label. Right labels with other tags keep the color already in their model.
                if (keepChageStyle) {
                    dataList.get(position).rightlabel.normalColor = dataList.get(position).rightlabel.normalColor;
                } else if (fontModel == null) {
                    dataList.get(position).rightlabel.normalColor = 0xffffffff;
                } else {
                    dataList.get(position).rightlabel.normalColor = fontModel.textColor;
                }
            }
            // 如果alignment为2,重新设置布局并靠右显示
            if (dataList.get(position).rightlabel.alignment == 2) {
                // Alignment 2 stretches the right label to fill the space right of the left label,
                // with a 38 dp right margin and right-aligned, vertically centred text.
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                relativeParams.addRule(RelativeLayout.RIGHT_OF, viewHolder.labelLeft.getId());
                relativeParams.setMargins(0, 0, StringUtils.dipToPx(38.0F), 0);
                viewHolder.labelRight.setLayoutParams(relativeParams);
                viewHolder.labelRight.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            } else {
                // Any other alignment restores the layout and gravity saved at inflation, undoing
                // an earlier alignment-2 bind of this recycled view.
                viewHolder.labelRight.setLayoutParams(viewHolder.rightLabelParams);
                viewHolder.labelRight.setGravity(viewHolder.rightLabelGravity);
            }
            viewHolder.labelRight.setTextModel(dataList.get(position).rightlabel);
        }
        if (dataList.get(position).iconRight != null) {
            // A right icon using the fund_arrow drawable is given a size of 12 by 18 dp, converted
            // to pixels and written into the model before the image is set.
            if (dataList.get(position).iconRight.iconNormal == R.drawable.fund_arrow) {
                dataList.get(position).iconRight.iconWidth = StringUtils.dipToPx(12.0F);
                dataList.get(position).iconRight.iconheight = StringUtils.dipToPx(18.0F);
            }
            viewHolder.imageRight.setImageModel(dataList.get(position).iconRight);
        }
        // 判断是否置灰
        viewHolder.isDisable = dataList.get(position).isDisable;
        // A disabled row gets gray text and loses focusability, and onTouch then consumes all of
        // its events without any effect.
        if (viewHolder.isDisable) {
            // 设置不可获取焦点
            viewHolder.relativeLayout.setFocusable(false);
            // 设置颜色为灰色
            viewHolder.labelLeft.setTextColor(0xff888888);
            viewHolder.labelRight.setTextColor(0xff888888);
        }
        return convertView;
    }

    /**
     * Per-row cache of child views and state, reached through the row tags. itemIndex links touch
     * handling back to the matching dataList entry.
     */
    public final class ViewHolder {
        /** 左侧图片 **/
        public UIImage imageLeft;
        /** 左侧标签 **/
        public UILabel labelLeft;
        /** 右侧标签 **/
        public UILabel labelRight;
        /** 右侧图标 **/
        public UIImage imageRight;
        /** 最外层布局 **/
        public RelativeLayout relativeLayout;
        /** 是否置灰 **/
        public boolean isDisable;
        /** item在list中的序号 **/
        public int itemIndex;
        /** list在当前界面中的序号 */
        public int ListIndex;
        /** 右侧标签的初始布局 **/
        public ViewGroup.LayoutParams rightLabelParams;
        /** 右侧标签的初始对齐方式 **/
        public int rightLabelGravity;
    }

    /**
    * 列表每行控件的点击事件
    */
    public boolean onTouch(View v, MotionEvent event) {
        // Events on a disabled row are claimed but cause no highlight and no callback.
        if (((ViewHolder)v.getTag()).isDisable) {
            // 如果isDisable为true，直接返回，不执行操作
            return true;
        }

        /** **按下效果**** */
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A tap highlights the row on DOWN. On UP the highlight is removed and the event is
            // forwarded only if no earlier MOVE left the bounds, then isCancel is reset for the
            // next gesture.
            setItemFocuse(((ViewHolder)v.getTag()), true);
            /** **点击效果**** */
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setItemFocuse(((ViewHolder)v.getTag()), false);
            if (!isCancel) {
                callBackListener(v, event);
            }
            isCancel = false;
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // When MainUIActivity.IS_VERSION_FOUTH is true, CANCEL is handled like UP and
            // forwarded with the CANCEL event. Otherwise only the highlight is removed and
            // isCancel keeps its value.
            MainUIActivity.getMainController();
            if (MainUIActivity.IS_VERSION_FOUTH) {
                setItemFocuse(((ViewHolder)v.getTag()), false);
                if (!isCancel) {
                    callBackListener(v, event);
                }
                isCancel = false;
            } else {
                setItemFocuse(((ViewHolder)v.getTag()), false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Leaving the view's bounds, for example x = -5 or y greater than getHeight(), drops
            // the highlight and marks the gesture cancelled so the following UP is not forwarded.
            if (event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0
                || event.getY() > v.getHeight()) {
                setItemFocuse(((ViewHolder)v.getTag()), false);
                isCancel = true;
            }
        }
        // Returning true claims the gesture, so this view keeps receiving its MOVE and UP events.
        return true;
    }

    /**
    * 回传Adapter中所有List中的Touch事件
    *
    * @param v
    * view对象
    * @param event
    * MotionEvent动作
    */
    public void callBackListener(View v, MotionEvent event) {
        // Without a listener the event is dropped. With one, the highlight is cleared again before
        // the listener receives the touched inner layout and the event.
        if (touchEventListener != null) {
            setItemFocuse(((ViewHolder)v.getTag()), false);
            touchEventListener.touchEvent(v, event);
        }
    }

    /**
    * 处理RelativeLayout焦点的方式
    *
    * @param holder
    * 当前行的ViewHolder
    * @param focus
    * 为True时，item获得焦点，否则失掉焦点
    */
    public void setItemFocuse(ViewHolder holder, boolean focus) {
        // Each widget's focus is toggled only if its part exists in the model at the holder's
        // itemIndex, so itemIndex must be a valid position in dataList.
        if (dataList != null) {
            // 处理图片的焦点方式
            if (dataList.get(holder.itemIndex).iconLeft != null) {
                holder.imageLeft.setImageFocus(focus);
            }
            // 处理左侧文本的焦点方式
            if (dataList.get(holder.itemIndex).leftLabel != null) {
                holder.labelLeft.setTextFocus(focus);
            }
            // 处理右侧文本的焦点方式
            if (dataList.get(holder.itemIndex).rightlabel != null) {
                holder.labelRight.setTextFocus(focus);
            }
            // 处理右侧图标的焦点方式
            if (dataList.get(holder.itemIndex).iconRight != null) {
                holder.imageRight.setImageFocus(focus);
            }
            // 处理背景的焦点方式(根据焦点的不同选择不同的背景图片)
            if (focus) {
                // The focus background depends on position. With getCount() equal to 1, row 0 gets
                // the fully rounded shape. With 3 rows, row 0 gets the top-rounded shape, row 2
                // the bottom-rounded shape and row 1 the plain shape.
                int itemnum = holder.itemIndex;
                if (itemnum == 0) {
                    // 第一个
                    if (itemnum == getCount() - 1) {// 只有一项
                        holder.relativeLayout.setBackgroundResource(R.drawable.app_list_corner_round);
                    } else {// 多项的时候
                        holder.relativeLayout.setBackgroundResource(R.drawable.app_list_corner_round_top);
                    }
                } else {
                    // 不是第一个
                    if (itemnum == getCount() - 1) {
                        // 当是最后一个的时候
                        holder.relativeLayout.setBackgroundResource(R.drawable.app_list_corner_round_bottom);
                    } else {
                        // 不是最后一个
                        holder.relativeLayout.setBackgroundResource(R.drawable.app_list_corner_shape);
                    }

                }

            } else {
                // Losing focus sets a transparent background rather than restoring any earlier
                // one.
                holder.relativeLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }
        }
    }

    /**
    * 设置左侧label是否单行显示
    *
    * true=单行 false=多行
    */
    public void setLeftLabelSingleLine(boolean isSingle) {
        this.isLeftLabelSingleLine = isSingle;
    }

    /**
    * 获取左侧label是否单行显示
    *
    * @return true=单行 false=多行
    */
    public boolean getLeftLabelSingleLine() {
        return this.isLeftLabelSingleLine;
    }

    /**
     * Copied into each row's ViewHolder.ListIndex on every bind.
     */
    public int name;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Object[] object = (Object[])msg.obj;

        }
    };
}
