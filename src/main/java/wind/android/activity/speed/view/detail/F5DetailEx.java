/*
 * Shows a compact quote detail panel. updateCreateData or updateData writes a RealQuoteItem's
 * values into arrayNameList as text and color codes, and onDraw draws a name/price header, a
 * code/rate/change row, a divider and three rows of paired fields. updateData first finds the
 * reference price yesPrice, then colors open, high and low against it, so the reference comes
 * either from the same item or from an earlier call. onLayout sizes drawRect, and onDraw reads it
 * for every band height.
 */
package wind.android.activity.speed.view.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import datamodel.network.CommonFunc;
import datamodel.network.RealQuoteItem;
import datamodel.network.WFTType;

import util.CGRect;

import wind.android.activity.speed.drawhelp.DrawTextHelp;

public class F5DetailEx extends DetailView {

	/**
	 * Band weights out of slot 2: half of drawRect's height for the header area and half for the
	 * three lower rows, e.g. 300 px gives 150 and 150.
	 */
	private static final int[] biliType = new int[] { 1, 1, 2 };// 比例
	public static final String TEXT_JIA = "家";
	/**
	 * Kept across updateData calls and 0 until a reference indicator has been seen.
	 */
	private float yesPrice;

	/**
	 * Separate from the F5Detail table, and each F5DetailEx has its own.
	 * Lower rows are label, value, label, value, then four color codes. Slots 5 and 7 color the
	 * two values.
	 */
	private String[][][] arrayNameList = {

	// 第1列显示的数据
			{ { "name", "--", "0" }, // 名称
					{ "price", "--", "1" },// 最新价
					{ "code", "--", "4" }, // 代码
					{ "up_down_rate", "--", "4" }, // 涨跌幅
					{ "up_down_range", "--", "4" } // 涨跌
			}, // 第1列
				// 第2列显示的数据
			{ { "今开", "--", "昨收", "--", "4", "5", "4", "5" },

					{ "最高", "--", "最低", "--", "4", "3", "4", "2" },
					{ "金额", "--", "总量", "--", "4", "5", "4", "5" }

			}
	};

	private void initData() {
                
	}

	public F5DetailEx(Context context) {
		super(context);
	}

	/**
	 * Insets drawRect by 10 px on the left, top and right and by 20 px at the bottom, relative to
	 * the view's own size.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (drawRect != null) {
                drawRect.setLeft(10);
                drawRect.setTop(10);
                drawRect.setRight(r-l-10);
                drawRect.setBottom(b-t-20);
		}
	}

	public F5DetailEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CGRect rectBufDown = new CGRect();
		int t = drawRect.getTop();
		int l = drawRect.getLeft();
		int w = drawRect.getWidth();

		// 绘制上面大的区域
		int h = drawRect.getHeight() * biliType[0] / biliType[2];// 高
		
		rectBufDown.setLeft(l);
		rectBufDown.setTop(t);
		rectBufDown.setRight(l + w);
		// The header row gets two thirds of h, e.g. a 300-px drawRect gives h = 150 and a 100-px
		// row.
		rectBufDown.setBottom(t + h * 2 / 3);
		
		
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		// 画第一栏
		DrawTextHelp.draw2Label(canvas, paint, rectBufDown, 20, new String[] {
				arrayNameList[0][0][1], arrayNameList[0][1][1] },

		new String[] { arrayNameList[0][0][2], arrayNameList[0][1][2] });

		// 画第二栏
		rectBufDown.setTop(rectBufDown.getBottom());
		// This band is h/4 tall.
		rectBufDown.setBottom(rectBufDown.getBottom() + h / 4);
		DrawTextHelp.draw3Label(canvas, paint,
				rectBufDown, fontSize,

				new String[] { arrayNameList[0][2][1], arrayNameList[0][3][1],
						arrayNameList[0][4][1] },

				new String[] { arrayNameList[0][2][2], arrayNameList[0][3][2],
						arrayNameList[0][4][2] });
		
		rectBufDown.setTop(rectBufDown.getBottom());
		rectBufDown.setBottom(rectBufDown.getTop() + 8);
		drawLineEx(canvas, paint, rectBufDown);//绘制线

		// Only the bottom moves, leaving an 8-px gap that each row then widens by another 4 px.
		rectBufDown.setBottom(rectBufDown.getBottom() + 8);
		
		
		// 画第三栏
		for (int i = 0; i < 3; i++) {
			// Each row starts 4 px below the previous one and is a third of half the height, e.g.
			// 300/2/3 = 50 px.
			rectBufDown.setTop(rectBufDown.getBottom()+4);
			rectBufDown.setBottom(rectBufDown.getTop()
					+ drawRect.getHeight() * biliType[1] / biliType[2] / 3);

			DrawTextHelp.draw4Label(canvas, paint,
					rectBufDown, fontSize,

					new String[] { arrayNameList[1][i][0],
							arrayNameList[1][i][1], arrayNameList[1][i][2],
							arrayNameList[1][i][3] },

					new String[] { arrayNameList[1][i][4],
							arrayNameList[1][i][5], arrayNameList[1][i][6],
							arrayNameList[1][i][7] });
		}
		 // Draws the closing line using the last row's rect.
		 drawLineButtomEx(canvas, paint, rectBufDown);// 绘制线
		

	}

	/**
	 * The name is replaced only when the item carries one, so a partial item keeps the earlier
	 * name. The code is always overwritten before the values are applied.
	 */
	public void updateCreateData(RealQuoteItem model, int precision) {
		// 栏名称
		if (model.StockName != null)
			arrayNameList[0][0][1] = model.StockName;

		arrayNameList[0][2][1] = model.WindCode;

		updateData(model, precision);
	}

	/**
	 * Returns the reference price found by the latest updateData that carried one.
	 */
	public float getYesPrice() {
		return yesPrice;
	}

	public void updateData(RealQuoteItem model, int precision) {
            
		// 基准价：期货取指标 75，其他取指标 4（昨收）
		for (int i = 0; i < model.indicators.length; i++) {

			// This pass runs before the switch because open, high and low may come before the
			// reference in the array. Futures take indicator 75 and other types take 4. If neither
			// is present, the previous yesPrice stays.
			if (WFTType.isFuture(model.SecType)) {
				if (model.indicators[i] == 75)
					yesPrice = model.value[i];
			} else {
				
				if (model.indicators[i] == 4)
					yesPrice = model.value[i];
			}

		}


		for (int i = 0; i < model.indicators.length; i++) {
			
			switch (model.indicators[i]) {

			case 5: // 今开
				arrayNameList[1][0][1] = CommonFunc.floatFormat(model.value[i],precision);
				// Colors the open against the reference, e.g. open 10.5 against 10.2 gets "3".
				arrayNameList[1][0][5] = getStringColorText(model.value[i],yesPrice);
                break;
			case 6: // 最高
				arrayNameList[1][1][1] = CommonFunc.floatFormat(model.value[i],precision);
				arrayNameList[1][1][5] = getStringColorText(model.value[i],yesPrice);
				break;
			case 7: // 最低
				arrayNameList[1][1][3] = CommonFunc.floatFormat(model.value[i],precision);
				arrayNameList[1][1][7] =  getStringColorText(model.value[i],yesPrice);
				break;
			case 8: // 总量
				// Volume is indicator 8 and amount is 59, both formatted through fixText.
				arrayNameList[1][2][3] = CommonFunc.fixText(model.value[i],precision);
				break;
			case 59: // 金额
				arrayNameList[1][2][1] =  CommonFunc.fixText(model.value[i],precision);
				break;
				
			case 3: // 最新价
				arrayNameList[0][1][1] =  CommonFunc.floatFormat(model.value[i],precision);
				break;
			
			case 4: // 昨收
				arrayNameList[1][0][3] = CommonFunc.floatFormat(model.value[i],precision);
				// The previous close always gets the fixed code "4", since it serves as the
				// reference on non-futures.
				arrayNameList[1][0][7] = "4";
				break;
				
			case 81: // 涨跌幅
				arrayNameList[0][3][1] = CommonFunc.floatFormat(model.value[i],precision)+"%";
				break;
				
			case 80: // 涨跌额
				arrayNameList[0][4][1] =  CommonFunc.floatFormat(model.value[i],precision);
				// The sign of the change sets one colorTable color for the price, the rate and the
				// change: [2][0] below zero, [3][0] above, [4][0] at zero.
				if(model.value[i]<0){
			 arrayNameList[0][1][2] = ""+DrawTextHelp.colorTable[2][0];
			 arrayNameList[0][3][2] = ""+DrawTextHelp.colorTable[2][0];
			 arrayNameList[0][4][2] = ""+DrawTextHelp.colorTable[2][0];

			}
			else if(model.value[i]>0)
			{
				arrayNameList[0][1][2] = ""+DrawTextHelp.colorTable[3][0];
				 arrayNameList[0][3][2] = ""+DrawTextHelp.colorTable[3][0];
				 arrayNameList[0][4][2] = ""+DrawTextHelp.colorTable[3][0];
				
			}
			else {
				arrayNameList[0][1][2] = ""+DrawTextHelp.colorTable[4][0];
				arrayNameList[0][3][2] = ""+DrawTextHelp.colorTable[4][0];
				arrayNameList[0][4][2] = ""+DrawTextHelp.colorTable[4][0];
				
			
			}
				
				break;
			default:
				break;
			}

		}
	}
    
	/**
	 * Returns "3" when cur is above base, "2" when below and "4" when equal.
	 */
	private  String getStringColorText(float cur,float base){
		
        if(cur>base)
        	return "3";
        else if(cur<base)
        	return "2";
        else 
        	return "4";
        	
	}

	public void dispose() {
		
	}
}
