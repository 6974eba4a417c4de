/*
 * Builds a tappable list row with a text label and a right-aligned arrow image, and reports taps
 * to a TouchEventListener. The row height comes from the XML layout_height or a screen-based
 * default, and it fixes the arrow size. Pressing swaps colours, arrow image and background, and
 * releasing inside the row fires the listener. A move outside the row cancels the tap. Children
 * are clipped to a rounded rectangle rebuilt on every size change.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import datamodel.ImageViewModel;

import eventinterface.TouchEventListener;

import listener.DisposeListener;

import ui.screen.UIScreen;

import util.StringUtils;

import wind.adf.R;

public class UIRoundRectItemView extends RelativeLayout implements View.OnTouchListener, DisposeListener {
    private UILabel label;
    private UIImage image;
    private boolean isCancel;
    private TouchEventListener touchEventListener;
    private int itemHeight;
    private Path mClip;
    private String text;
    private final static float RADIUS = 16.0f;// 可调节圆角大小

    public UIRoundRectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The raw layout_height text is read from the android namespace and converted by
        // StringUtils; a result of zero or below falls back to one thirteenth of the screen
        // height.
        String heightTX = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height");
        itemHeight = StringUtils.stringToPX(heightTX);
        itemHeight = (itemHeight > 0) ? itemHeight : UIScreen.screenHeight / 13;
        // The android tag attribute may be a string resource id or literal text; with neither,
        // text stays null and the label keeps its inflated content.
        int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "tag", 0);
        if (id == 0) {
            text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
        } else {
            text = context.getString(id);
        }

        init(context);
    }

    public UIRoundRectItemView(Context context) {
        super(context);
        // A row built in code gets no label text and always uses the screen-based default height.
        itemHeight = UIScreen.screenHeight / 13;
        init(context);
    }

    /**
     * Runs after the constructor has set itemHeight and text, since both are read here to size the
     * arrow and fill the label.
     */
    protected void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.rounditemview, this);

        label = findViewById(R.id.rText);
        if (text != null) {
            label.setText(text);
        }

        image = findViewById(R.id.rImage);
        // The arrow is 70% of the row height at a 10:14 width-to-height ratio; for a 100px row it
        // is 70px tall and 50px wide, and the same size goes to both the image model and the
        // layout params.
        int imageheight = itemHeight * 7 / 10;
        image.setImageModel(new ImageViewModel(R.drawable.fund_arrow, R.drawable.fund_arrow_focus, //
                        imageheight * 10 / 14, imageheight));
        LayoutParams lp = new LayoutParams(imageheight * 10 / 14, imageheight);
        lp.setMargins(0, 0, 8, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        image.setLayoutParams(lp);
        setBackgroundResource(R.drawable.roundstrokeitem);
        this.setOnTouchListener(this);
    }

    public UILabel getLabel() {
        return label;
    }

    public void setTouchListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            String tagString = null;
            if (view.getTag() != null) {
                tagString = view.getTag().toString();
                // A row tagged PHONE_TAG notifies the listener on press, and notifies it again on
                // release unless the tap was cancelled.
                if (tagString.equals("PHONE_TAG")) {
                    callBackListener(view, event);
                }
            }

            setFocus(true);
            // Each new press clears the cancel flag left by a previous gesture.
            isCancel = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setFocus(false);
            if (!isCancel) {
                callBackListener(view, event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            setFocus(false);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Leaving the row's bounds while pressed unfocuses it and marks the tap cancelled, so
            // the release does not notify.
            if ((event.getX() < 0) || (event.getX() > (view.getWidth())) //
                            || (event.getY() < 0) || (event.getY() > view.getHeight())) {
                setFocus(false);
                isCancel = true;
            }
        }
        // Returning true for every action keeps the later events of the gesture coming to this
        // row.
        return true;
    }

    public void callBackListener(View view, MotionEvent event) {
        if (touchEventListener != null) {
            touchEventListener.touchEvent(view, event);
        }
    }

    protected void setFocus(boolean isFocus) {
        label.setTextColor((isFocus) ? Color.WHITE : Color.GRAY);
        image.setImageFocus(isFocus);
        setBackgroundResource((isFocus) ? R.drawable.roundbgitem : R.drawable.roundstrokeitem);
    }

    @Override
    public void dispose() {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The clip path must match the current bounds, so it is rebuilt on each size change;
        // dispatchDraw expects it to be set before the first draw.
        mClip = new Path();
        RectF rect = new RectF(0, 0, w, h);
        mClip.addRoundRect(rect, RADIUS, RADIUS, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The save and restore pair keeps the rounded clip to the children drawn in between.
        canvas.clipPath(mClip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
