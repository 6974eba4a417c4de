/*
 * KlineView variant that cycles the indicator value by touch. It keeps the caption label macdKdj
 * matched to that value: 0 hides it, 1 shows KDJ, 2 shows MACD and 4 shows RSI. Hiding the view
 * also posts message 1 to the inherited handler.
 */
package wind.android.activity.speed.view.speedmanager;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

public class HDKlineView extends KlineView {

	public HDKlineView(Context context) {
		super(context);
	}

	public HDKlineView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
	}
	
	/*
	 * 设置昨收
	 *  */
	public void setPrePrice(float prePrice) {
		this.prePrice = prePrice;
	}
	
	@Override
	public void setVisibility(int visibility) {
		 // Message 1 is posted on every hide request, even when the view is already hidden; only
		 // the visibility change itself is skipped when unchanged.
		 if (visibility == GONE || visibility == INVISIBLE) {
			 Message message = handler.obtainMessage();
			 message.what=1;
			 handler.sendMessage(message);
		 }
		
		if (visibility != getVisibility()) {
			super.setVisibility(visibility);
		}
	}
	
	@Override
	public void touchBegan(float x, float y) {
		super.touchBegan(x, y);
		// 触摸移动(交易量和震荡区)
		if (isTouchInExchnage()) {
			// A touch in the exchange area advances the cycle 0 → 1 → 2 → 4 → 0; any other value
			// is left as it is.
			switch (indicator) {
			case 0:
				if(macdKdj!=null){
					macdKdj.setVisibility(VISIBLE);
					macdKdj.setText(" K    D    J ");
				}
				indicator = 1;
				break;
				
			case 1:
				if(macdKdj!=null){
					macdKdj.setVisibility(VISIBLE);
					macdKdj.setText("  M   A  C  D   ");
				}
				indicator = 2;
				break;
				
			case 2:
				if(macdKdj!=null){
					macdKdj.setVisibility(VISIBLE);
					macdKdj.setText("   R   S    I  ");
				}
				indicator = 4;
				break;
				
			case 4:
				if(macdKdj!=null){
					macdKdj.setVisibility(GONE);
				}
				indicator = 0;
				break;

			default:
				break;
			}
		}
		
	}
	
	public int getIndicator() {
		return indicator;
	}
	
	public void setIndicator(int i){
		// Nothing happens when the value is unchanged; values other than 0, 1, 2 and 4 are stored
		// without touching the caption.
		if(indicator != i){
			indicator = i;
			switch (indicator) {
			case 0:
				if(macdKdj!=null){
					macdKdj.setVisibility(GONE);
				}
				indicator = 0;
				break;
				
			case 1:
				if(macdKdj!=null){
					macdKdj.setVisibility(VISIBLE);
					macdKdj.setText(" K    D    J ");
				}
				indicator=1;
				break;

			case 2:
				if(macdKdj!=null){
					macdKdj.setVisibility(VISIBLE);
					macdKdj.setText("  M   A  C  D   ");
				}
				indicator=2;
				break;
				
			case 4:
				if(macdKdj!=null){
					macdKdj.setVisibility(VISIBLE);
					macdKdj.setText("   R   S    I  ");
				}
				
				indicator=4;
				break;

			default:
				break;
			}
		}
	}

}
