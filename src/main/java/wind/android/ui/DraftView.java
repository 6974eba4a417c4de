/*
 * A floating button inside a FrameLayout that can be dragged once it has been long-pressed. A long
 * press enlarges its layout params and records bottomSpace. The touch listener then moves it by
 * raw pointer deltas, keeping it inside the parent size given by setParentSize. On release it
 * snaps to the left or right side, returns to the dimension-resource size, and writes the final
 * position into margins and gravity. Background swaps between the normal and focus drawables from
 * setImage.
 */
package wind.android.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import util.StringUtils;

import wind.adf.R;

public class DraftView extends View{

    private int image_normal,image_focus;           //长按前后图片
    private boolean mIsLongPressed = false;
    private boolean mIsMoved = false;
    /**
     * Zero until setParentSize is called; the drag clamps and the side snap both rely on these
     * bounds.
     */
    private int screenWidth = 0;                    //父窗口尺寸
    private int screenHeight = 0;
    /**
     * Extra size gained on long press (scale size minus original width), used to shift margins
     * back on release.
     */
    private int bottomSpace;                        //底边空间
    private int scaleWidth = StringUtils.dipToPx(100.0F);//长按放大后尺寸
    private int scaleHeight = StringUtils.dipToPx(100.0F);
    private Context context;
    private View view;
    /**
     * Applies FrameLayout params passed in msg.obj on the thread this Handler belongs to.
     */
    private Handler handler =new Handler(){
        public void handleMessage(Message msg) {
            FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) msg.obj;
            view.setLayoutParams(params);
        };
    };

    public DraftView(Context context) {
        super(context);
        this.context=context;
        view=this;
        init();
    }

    public DraftView(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        view=this;
        init();
    }

    /**
     * Takes drawable resource ids and shows the normal one at once.
     */
    public void setImage(int normal,int focus){
        this.image_normal=normal;
        this.image_focus=focus;
        this.view.setBackgroundResource(image_normal);
    }

    public void setParentSize(int screenWidth,int screenHeight){
        this.screenWidth=screenWidth;
        this.screenHeight=screenHeight;
    }

    private void init(){
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FrameLayout.LayoutParams para=(FrameLayout.LayoutParams) v.getLayoutParams();
                // E.g. scaleWidth 300 px and an original width of 180 px give bottomSpace 120.
                // Height takes scaleWidth and width takes scaleHeight.
                bottomSpace=scaleWidth-para.width;//计算底边空出空间
                para.height = scaleWidth;
                para.width = scaleHeight;
                // Only a view sitting at zero bottom margin gets the extra margin, so the grown
                // view keeps room below.
                if(para.bottomMargin==0){
                    para.bottomMargin = bottomSpace;
                }
                v.setLayoutParams(para);
                mIsLongPressed = true;
                return true;
            }
        });

        setOnTouchListener(new OnTouchListener() {
            // These persist across events in the listener instance, so ACTION_UP reads the last
            // drag position left in l, t, r, b.
            int lastX, lastY;
            int l,r,t,b,dx, dy;
            int fromX,fromY,toX,toY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        view.setBackgroundResource(image_focus);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        view.setBackgroundResource(image_focus);
                        if(mIsLongPressed){
                            mIsMoved = true;
                            // Raw screen coordinates are used because the view's own coordinates
                            // shift as it moves.
                            dx = (int) event.getRawX() - lastX;
                            dy = (int) event.getRawY() - lastY;
                            // Clamping keeps the full width inside the parent, e.g. screenWidth
                            // 1080, width 300 and r 1100 become r 1080 and l 780.
                            l = v.getLeft() + dx;
                            b = v.getBottom() + dy;
                            r = v.getRight() + dx;
                            t = v.getTop() + dy;
                            // 下面判断移动是否超出屏幕
                            if (l < 0) {
                                l = 0;
                                r = l + v.getWidth();
                            }
                            if (t < 0) {
                                t = 0;
                                b = t + v.getHeight();
                            }
                            if (r > screenWidth) {
                                r = screenWidth;
                                l = r - v.getWidth();
                            }
                            if (b > screenHeight) {
                                b = screenHeight;
                                t = b - v.getHeight();
                            }
                            // layout moves the view without touching its params, which is why
                            // release writes the position into the margins.
                            v.layout(l, t, r, b);
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundResource(image_normal);
                        fromX=l;fromY=t;toY=t;
                        // Snaps by the left edge against the parent's midpoint, e.g. with 1080 an
                        // l of 539 goes to 0 and 541 goes to the right edge; exactly 540 stays
                        // put.
                        if (l < screenWidth / 2) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (l > screenWidth / 2) {
                            r = screenWidth;
                            l = r - v.getWidth();
                        }
                        if(mIsLongPressed){
                            FrameLayout.LayoutParams para=(FrameLayout.LayoutParams) view.getLayoutParams();
                            // Height comes from draftview_width and width from draftview_height.
                            para.height = (int) getResources().getDimension(R.dimen.draftview_width);
                            para.width = (int) getResources().getDimension(R.dimen.draftview_height);
                            if(mIsMoved){
                                // Vertical margins follow the final bounds; touching the bottom or
                                // top edge pins that side to 0 and shifts the other by
                                // bottomSpace.
                                para.bottomMargin = b;
                                para.topMargin=t;
                                if(b==screenHeight){
                                    para.bottomMargin=0;
                                    para.topMargin=t+bottomSpace;
                                }
                                if(t==0){
                                    para.bottomMargin=b-bottomSpace;
                                    para.topMargin=0;
                                }
                                // Horizontal margins pin the view to one side, with gravity set to
                                // match.
                                if (l < screenWidth / 2) {
                                    para.leftMargin = 0;
                                    para.rightMargin=screenWidth-para.width;
                                    para.gravity= Gravity.LEFT;
                                }
                                if (l > screenWidth / 2) {
                                    para.leftMargin = screenWidth - para.width;
                                    para.rightMargin=0;
                                    para.gravity= Gravity.RIGHT;
                                }
                            }
                            view.setLayoutParams(para);
                        }
                        // Cleared so the next gesture must long-press again before dragging.
                        mIsMoved = false;
                        mIsLongPressed = false;
                        break;
                }
                // Returning false leaves the event to the view, so long-click detection still
                // runs.
                return false;
            }
        });
    }

    /**
     * E.g. down at 1000 ms, now 1500 ms and a threshold of 500 give true, since the interval meets
     * the threshold.
     */
    private boolean isLongPressed(long lastDownTime,long thisEventTime,long longPressTime){
        long intervalTime = thisEventTime - lastDownTime;
        if(intervalTime >= longPressTime){
            return true;
        }
        return false;
    }

    /**
     * OvershootInterpolator runs past the target and settles back; a TranslateAnimation moves only
     * the drawing, not the view's layout bounds.
     */
    public void slideview(View view, float fromXDelta, float toXDelta,
                          float fromYDelta, float ToYDelta, int durationMillis) {
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta,
                fromYDelta, ToYDelta);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(durationMillis);
        view.startAnimation(animation);
    }
}
