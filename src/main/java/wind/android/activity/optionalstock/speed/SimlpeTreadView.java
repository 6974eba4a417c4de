/*
 * Simplified trend chart that reuses TreadView drawing but treats a touch as a tap that opens a
 * detail screen rather than a scrub. On construction it builds two hidden overlay labels for time
 * and price. setStock records the code to open. A touch that ends with no move event in between
 * pushes that code's detail screen on the main controller, and end and cancel both hide the
 * overlay labels again.
 */
package wind.android.activity.optionalstock.speed;

import activity.MainUIActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import wind.android.activity.speed.FundActivity;
import wind.android.activity.speed.SpeedActivity;
import wind.android.activity.speed.WindCodeType;
import wind.android.activity.speed.view.speedmanager.TreadView;
import wind.android.ui.UITextView;

/**
 * 走势图
 */
public class SimlpeTreadView extends TreadView{
    private String windCode;
    public SimlpeTreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }
    public SimlpeTreadView(Context context) {
        super(context);
        initData();
    }
    /**
     * Shared by both constructors: creates the time and price labels, styles them with the
     * inherited scaleFont and writeColor, gives them an opaque grey background, hides them and
     * adds them as children.
     */
    private void initData(){
        moveTime = new UITextView(getContext(), 0, 4006);
        movePrice = new UITextView(getContext(), 1, 4007);
        moveTime.setText(" ");
        movePrice.setText(" ");
        moveTime.setMaxLines(1);
        movePrice.setMaxLines(1);
        movePrice.setTextColor(writeColor.getColor());
        moveTime.setTextColor(writeColor.getColor());
        moveTime.setGravity(Gravity.CENTER_HORIZONTAL);
        movePrice.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        movePrice.setFont(scaleFont);
        moveTime.setFont(scaleFont);
        if (moveTime != null) {
            moveTime.setBackgroundColor(0xff434343);
            moveTime.setVisibility(View.GONE);
        }
        if (movePrice != null) {
            movePrice.setBackgroundColor(0xff434343);
            movePrice.setVisibility(View.GONE);
        }
        addView(moveTime);
        addView(movePrice);
    }
    /**
     * Re-runs the inherited layout with the view's current bounds, so TreadView recomputes its
     * layout without waiting for a layout pass.
     */
    public void reset() {
        super.onLayout(true, getLeft(), getTop(), getRight(), getBottom());
    }
    
    public void setStock(String windCode) {
        this.windCode = windCode;
    }
    
    public void setPaddingSimpleLine(int paddingSimpleLine) {
        this.paddingSimpleLine = paddingSimpleLine;
    }
    
    @Override
    public void touchBegan(float x, float y) {
        isMove = false;
        xScreen = x;
        yScreen = y;
    }

    @Override
    public void touchEnd(float x, float y) {
        // isMove stays false only if no touchMove arrived after touchBegan, so this branch treats
        // the gesture as a tap; windCode must already be set through setStock.
        if (!isMove) {
            if(WindCodeType.isFund(windCode)){
                // Fund codes ending in .of or .OF open FundActivity; other fund codes, like
                // non-fund codes, open SpeedActivity.
                if(windCode.endsWith(".of") || windCode.endsWith(".OF")){
                    MainUIActivity.getMainController().pushView(new FundActivity(getContext(),windCode));
                }else{
                    MainUIActivity.getMainController().pushView(new SpeedActivity(getContext(), windCode));
                }
            }else{
                MainUIActivity.getMainController().pushView(new SpeedActivity(getContext(), windCode));
            }
        }
        isMove = false;
        xScreen = x;
        yScreen = y;
        moveTime.setVisibility(View.GONE);
        movePrice.setVisibility(View.GONE);
    }

    @Override
    public void touchCancel(float x, float y) {
        isMove = false;
        xScreen = x;
        yScreen = y;
        moveTime.setVisibility(View.GONE);
        movePrice.setVisibility(View.GONE);
    }

    @Override
    public void touchMove(float x, float y) {
        isMove = true;
        xScreen = x;
        yScreen = y;
    }

}
