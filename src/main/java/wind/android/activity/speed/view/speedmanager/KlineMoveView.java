/*
 * Builds a one-line floating bar that shows the date and three moving-average values of a chosen
 * K-line bar, and adds it to the given parent in the GONE state. Callers show or hide it with
 * setHidden or setVisibility and fill it with setItem, where the date format depends on the item's
 * klineType. dispose clears four of the text-view references, so setItem must not run after it.
 */
package wind.android.activity.speed.view.speedmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import datamodel.speed.NewKLineDataItem;

import ui.UIFont;

import util.StringUtils;

import wind.adf.R;
import wind.android.ui.UITextView;

public class KlineMoveView 
{
    private LinearLayout relativeLayout;
    private ViewGroup parent;
    
    private View moveView;
    
    private 	    UITextView mDataTime;
    private 	    UITextView mTextMa5;
    private 	    UITextView mTextMa10;
    private 	    UITextView mTextMa20;
    private 	    UITextView tmTextMa5;
    private 	    UITextView tmTextMa10;
    private 	    UITextView tmTextMa20;
    
    public final UIFont scaleFont = BaseLine.scaleFont;
   
    private LinearLayout.LayoutParams params;

    private int precision;
    
    public KlineMoveView( ViewGroup parent ,int ndigit)
    {
    	this.parent = parent;
    	this.precision =ndigit;
    	// The layout is inflated without a parent and then added with fixed LayoutParams of 400 by
    	// 20 dp, so its size comes from these params rather than from the XML root.
    	LayoutInflater mInflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           moveView = mInflater
                .inflate(R.layout.speed_top_moveview, null);
           moveView.setId(99999);
        mDataTime = moveView
                .findViewById(R.id.kline_top_move_date);
        mTextMa5 = moveView
                .findViewById(R.id.kline_top_move_ma5);
        mTextMa10 = moveView
                .findViewById(R.id.kline_top_move_ma10);
        mTextMa20 = moveView
                .findViewById(R.id.kline_top_move_ma20);
        tmTextMa5 = moveView
                .findViewById(R.id.kline_top_move_tma5);
        tmTextMa10 = moveView
                .findViewById(R.id.kline_top_move_tma10);
        tmTextMa20 = moveView
                .findViewById(R.id.kline_top_move_tma20);

        
        mDataTime.setFont( scaleFont );
        mTextMa5.setFont( scaleFont );
        mTextMa10.setFont( scaleFont );
        mTextMa20.setFont( scaleFont );
        tmTextMa5.setFont( scaleFont );
        tmTextMa10.setFont( scaleFont );
        tmTextMa20.setFont( scaleFont );
        
 
        moveView.setBackgroundColor(0xff434343);
    	   params = new LinearLayout.LayoutParams(StringUtils.dipToPx(400), StringUtils.dipToPx(20));
        parent.addView(moveView, params);		

    	// Starting GONE means the bar takes no space until setHidden(false) or setVisibility shows
    	// it.
    	moveView.setVisibility(View.GONE);
    }
    
    
    /**
     * Hides whenever the bar is not already GONE, and shows only when isShown() is false. isShown() is also false while an ancestor
     * is hidden, so setHidden(false) still sets VISIBLE in that case.
     */
    public void setHidden( boolean b)
    {
    	if( b && moveView.getVisibility() != View.GONE)
    	{
    		moveView.setVisibility(View.GONE);
    		   
    	}
    	if( !b && !moveView.isShown())
    	{
    		
    		moveView.setVisibility(View.VISIBLE);
    	}
    }
    
    public void setVisibility( int v)
    {
    	if( moveView != null ) {
    		moveView.setVisibility(v);
    	}
    }
    
    /**
     * Returns true only when the bar and all its ancestors are visible, as isShown() reports, and
     * false when there is no view.
     */
    public boolean getHidden()
    {
    	if( moveView != null && moveView.isShown()) {
    		return true;
    	}else {
    		return false;
    	}	
    }
    
    public View getView() 
    {
    	return moveView;
    }

    
     public void setItem(NewKLineDataItem item , int precision)
    {
        String textDate = item.pickKlineDisplayData();
        try {
            int klineType = item.klineType;
            // For klineType 4 to 9 the first five characters of the date are dropped, slashes
            // become dashes and the time is appended, so a yyyy/MM/dd date reads as MM-dd followed
            // by the time. Other types append the time only when it is not 00:00.
            if((klineType==4||klineType==5||klineType==6||klineType==7||klineType==8||klineType==9)) {
                textDate = textDate.substring(5,textDate.length());
                textDate = textDate.replace("/", "-");
                textDate = textDate + " " + item.pickKlineDisplayTime();
                mDataTime.setText(textDate);
            } else {
                String timeTmp = item.pickKlineDisplayTime();
                if (timeTmp.equalsIgnoreCase("00:00")) {
                    mDataTime.setText(item.pickKlineDisplayData());
                } else {
                    mDataTime.setText(item.pickKlineDisplayData() + " " + timeTmp);
                }
            }
        }catch (Exception e){
            mDataTime.setText( item.pickKlineDisplayData());
        }
        // Values are formatted with the precision argument, not with the field set in the
        // constructor.
        mTextMa5.setText(FunctionHelp.floatFormat( item.getFqAvarage5(),precision));
        mTextMa10.setText(FunctionHelp.floatFormat( item.getFqAvarage10(),precision)); 
        mTextMa20.setText(FunctionHelp.floatFormat( item.getFqAvarage20(),precision)); 
    }

    /**
     * Clears only the date and three MA references, and the view stays attached to its parent. A
     * later setItem would reach a null text view.
     */
    protected void dispose()
    {
    	mDataTime = null;
    	mTextMa5 = null;
    	mTextMa10 = null;
    	mTextMa20 = null;
    }
    
}
