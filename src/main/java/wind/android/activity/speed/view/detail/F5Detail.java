/*
 * Shows a quote detail panel: updateData copies a RealQuoteItem's indicator values into the string
 * table arrayNameList as formatted text and color codes, and onDraw draws that table from top to
 * bottom in bands through DrawTextHelp. onDraw takes every band height from drawRect, so onLayout
 * must have sized drawRect first. The table starts with "--" placeholders, and they are drawn
 * until a matching indicator arrives. updateData does not request a redraw itself.
 */
package wind.android.activity.speed.view.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import datamodel.network.CommonFunc;
import datamodel.network.RealQuoteItem;

import util.CGRect;

import wind.android.activity.speed.drawhelp.DrawTextHelp;

public class F5Detail extends DetailView {

	/**
	 * Band weights out of the total in slot 4 (20). Slot 0 sizes the header area, slot 1 the
	 * up/flat/down row, slot 2 the five-row block and slot 3 the four-row block, so a 400-px
	 * drawRect gives 80, 40, 160 and 120 px.
	 */
	private static final int[] biliType = new int[] { 4, 2, 8, 6, 20 };// 比例
	/**
	 * Suffix added to the three counts written for indicators 217 to 219.
	 */
	public static final String TEXT_JIA = "家";


	/**
	 * Each F5Detail draws and updates its own table. First-band rows are
	 * {key, value, color}. The one row of the second band holds six texts, then their six color
	 * codes. Third-band rows are {label, value, label color, value color}. Fourth-band rows are
	 * four texts, then four color codes.
	 */
	private String[][][] arrayNameList = {
		
		// 第1栏
		{
			{ "name", "--", "0" }, // 名称
			{ "price", "--", "1" },// 最新价
			{ "code", "--", "4" }, // 代码
			{ "up_down_rate", "--", "4" }, // 涨跌幅
			{ "up_down_range", "--", "4" } // 涨跌
		}, // 第1列

		{
			
			{ "涨", "--", "平", "--","跌", "--", "4", "3", "4", "4","4", "2" }
			
		}, // 第2列

		// 第3栏
		{
			{ "金额", "--", "4", "5" }, // 金额
			{ "成交量", "--", "4", "5" }, // 成交量
			{ "开盘", "--", "4", "3" }, // 开盘
			{ "最高", "--", "4", "3" }, // 最高
			{ "最低", "--", "4", "2" } // 最低
		}, // 第3列

		// 第4栏
		{
			{ "市盈率", "--", "市净率", "--", "4", "4", "4", "4" }, // 市盈率 , 市净率
			{ "5日", "--", "20日", "--", "4", "3", "4", "3" }, // 5日 , 20日
			{ "60日", "--", "今年", "--", "4", "3", "4", "3" }, // 60日, 今年
			{ "52周高", "--", "52周低", "--", "4", "3", "4", "3" } // 52周高,
																// 52周低
		}, // 第4栏

	};

	
	private void initData(){
		
	}
	public F5Detail(Context context) {
		super(context);
	
	}
	/**
	 * Insets drawRect by 10 px on the left, top and right and by 20 px at the bottom, measured in
	 * the view's own coordinates (r-l wide, b-t high); the null check skips this when drawRect is
	 * not set.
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
	public F5Detail(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}
	
	/**
	 * One CGRect is reused for every band: each band's top is set from the previous bottom, so the
	 * order of these steps sets the vertical layout.
	 */
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CGRect rectBufDown = new CGRect();
		int t = drawRect.getTop();
		int l = drawRect.getLeft();
		int w = drawRect.getWidth();

		// 绘制上面大的区域 ---begin---
		int h = drawRect.getHeight() * biliType[0] / biliType[4];// 高
		rectBufDown.setLeft(l);
		rectBufDown.setTop(t);
		rectBufDown.setRight(l + w);
		// The name/price row gets two thirds of h with integer division, e.g. h = 80 gives 53 px.
		rectBufDown.setBottom(t + h * 2 / 3);

		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		// 画文字
		DrawTextHelp.draw2Label(canvas, paint, rectBufDown, 20, new String[] {
				arrayNameList[0][0][1], arrayNameList[0][1][1] },

		new String[] { arrayNameList[0][0][2], arrayNameList[0][1][2] });
		// 画第二栏
		rectBufDown.setTop(rectBufDown.getBottom());
		// The code/rate/change row is a quarter of h, e.g. 80 gives 20 px.
		rectBufDown.setBottom(rectBufDown.getBottom() + h / 4);
		// Draws code, change rate and change amount, each with the color code in slot 2 of its
		// row.
		DrawTextHelp.draw3Label(canvas, paint,
				rectBufDown, fontSize,

				new String[] { arrayNameList[0][2][1], arrayNameList[0][3][1],
						arrayNameList[0][4][1] },

				new String[] { arrayNameList[0][2][2], arrayNameList[0][3][2],
						arrayNameList[0][4][2] });
		// dd is both the height of each divider band and the blank gap left after it.
		int dd=8;
		rectBufDown.setTop(rectBufDown.getBottom());
		rectBufDown.setBottom(rectBufDown.getTop() +dd);
		drawLine(canvas, paint, rectBufDown);// 绘制线
		
		// Moving the top dd past the divider leaves a blank gap before the up/flat/down row.
		rectBufDown.setTop(rectBufDown.getBottom() +dd);
		// This row is 2/20 of drawRect's height, e.g. 400 gives 40 px.
		rectBufDown.setBottom(rectBufDown.getTop()+ drawRect.getHeight() * biliType[1] / biliType[4]);
		// 画第三栏
		DrawTextHelp.draw6Label(canvas, paint, rectBufDown, fontSize,

				new String[] { arrayNameList[1][0][0], arrayNameList[1][0][1],arrayNameList[1][0][2], arrayNameList[1][0][3],arrayNameList[1][0][4], arrayNameList[1][0][5] },

				new String[] { arrayNameList[1][0][6], arrayNameList[1][0][7],arrayNameList[1][0][8], arrayNameList[1][0][9],arrayNameList[1][0][10], arrayNameList[1][0][11] });

		rectBufDown.setTop(rectBufDown.getBottom());
		rectBufDown.setBottom(rectBufDown.getTop() +dd);
		drawLine(canvas, paint, rectBufDown);// 绘制线

		// Only the bottom moves here, because the loop sets each row's top from the previous
		// bottom, which leaves a dd gap after the divider.
		rectBufDown.setBottom(rectBufDown.getBottom() +dd);

		// 画第四栏
		for (int i = 0; i < 5; i++) {
			rectBufDown.setTop(rectBufDown.getBottom());
			// Multiplying before dividing keeps integer division from shrinking the row too early,
			// e.g. 400*8 = 3200, /20 = 160, /5 = 32 px per row.
			rectBufDown.setBottom(rectBufDown.getTop()+ drawRect.getHeight() * biliType[2] / biliType[4] / 5);
			DrawTextHelp.draw2Label(canvas, paint,
					rectBufDown, fontSize,

					new String[] { arrayNameList[2][i][0], arrayNameList[2][i][1] },
					new String[] { arrayNameList[2][i][2], arrayNameList[2][i][3] });
		}

		rectBufDown.setTop(rectBufDown.getBottom());
		rectBufDown.setBottom(rectBufDown.getTop() +dd);
		drawLine(canvas, paint, rectBufDown);// 绘制线
		rectBufDown.setBottom(rectBufDown.getBottom() +dd);

		// 画第五栏
		for (int i = 0; i < 4; i++) {
			rectBufDown.setTop(rectBufDown.getBottom());
			// Each of the four rows gets 6/20 of the height split four ways, e.g. 400*6/20/4 = 30
			// px.
			rectBufDown.setBottom(rectBufDown.getTop()+ drawRect.getHeight() * biliType[3] / biliType[4] / 4);
			DrawTextHelp.draw4Label(canvas, paint,
					rectBufDown, fontSize,

					new String[] { arrayNameList[3][i][0], arrayNameList[3][i][1], arrayNameList[3][i][2], arrayNameList[3][i][3] },

					new String[] { arrayNameList[3][i][4], arrayNameList[3][i][5], arrayNameList[3][i][6], arrayNameList[3][i][7] });
			
		}
		// Draws the closing line using the rect of the last row.
		drawLineButtom(canvas, paint, rectBufDown);

	}

	/**
	 * Walks model.indicators and reads the value at the same index from model.value, so the two
	 * arrays are taken as parallel. Unknown ids fall to default and are ignored, and a repeated id
	 * leaves its last value. Name and code are written before the loop whatever indicators are
	 * present.
	 */
	public void updateData(RealQuoteItem model, int precision) {
		// 栏名称
		arrayNameList[0][0][1] = model.StockName;

		arrayNameList[0][2][1] = model.WindCode;

		for (int i = 0; i < model.indicators.length; i++) {

			switch (model.indicators[i]) {

			case 3: //最新价
				arrayNameList[0][1][1] = CommonFunc.floatFormat(model.value[i], precision);
				break;
			case 5: //开盘
				arrayNameList[2][2][1] = CommonFunc.floatFormat(model.value[i], precision);
				break;
			case 6: //最高
				arrayNameList[2][3][1] = CommonFunc.floatFormat(model.value[i], precision);
				break;
			case 7: //最低
				arrayNameList[2][4][1] = CommonFunc.floatFormat(model.value[i], precision);
				break;
			case 8: //成交量
				// Volume and amount go through fixText instead of floatFormat.
				arrayNameList[2][1][1] = CommonFunc.fixText(model.value[i], precision);
				break;
			case 9: //金额
				arrayNameList[2][0][1] = CommonFunc.fixText(model.value[i], precision);
				break;
			
			// 80 涨跌额	 	 
			case 80:
				arrayNameList[0][4][1] = CommonFunc.floatFormat(model.value[i], precision);
				// The sign of the change amount picks one colorTable entry and applies it to the
				// price, the rate and the change: [2][0] below zero, [3][0] above, [4][0] at zero.
				// Indicator 81 sets no color, so the rate's color follows indicator 80.
				if (model.value[i] < 0) {
					arrayNameList[0][1][2] = ""+DrawTextHelp.colorTable[2][0];
					arrayNameList[0][3][2] = ""+DrawTextHelp.colorTable[2][0];
					arrayNameList[0][4][2] = ""+DrawTextHelp.colorTable[2][0];
				} else if (model.value[i] > 0) {
					arrayNameList[0][1][2] = ""+DrawTextHelp.colorTable[3][0];
					arrayNameList[0][3][2] = ""+DrawTextHelp.colorTable[3][0];
					arrayNameList[0][4][2] = ""+DrawTextHelp.colorTable[3][0];
				}
				else{
					arrayNameList[0][1][2] = ""+DrawTextHelp.colorTable[4][0];
					arrayNameList[0][3][2] = ""+DrawTextHelp.colorTable[4][0];
					arrayNameList[0][4][2] = ""+DrawTextHelp.colorTable[4][0];	
				}
				    		 
				break;

			// 81 涨跌幅	 	 
			case 81:
				arrayNameList[0][3][1] = CommonFunc.floatFormat(model.value[i], precision) + "%";
				break;

			// 181 市净率
			case 181: 			  
				arrayNameList[3][0][3] = CommonFunc.floatFormat(model.value[i], precision);
				break;
			// 191 5日
			case 191: 
				arrayNameList[3][1][1] = CommonFunc.floatFormat(model.value[i], precision)+ "%";
				break;
			// 193 20日
			case 193: 	
				arrayNameList[3][1][3] = CommonFunc.floatFormat(model.value[i], precision)+ "%";
				break;
			// 194 60日
			case 194: 			  
				arrayNameList[3][2][1] = CommonFunc.floatFormat( model.value[i],precision)+ "%";
				break;
			// 197 今年
			case 197: 
					arrayNameList[3][2][3] = CommonFunc.floatFormat(model.value[i], precision)+ "%";
					break; 
			// 200 52周高
			case 200: 			  
				arrayNameList[3][3][1] = CommonFunc.floatFormat(model.value[i], precision);
				break;
			// 201 52周低
			case 201: 			  
				arrayNameList[3][3][3] = CommonFunc.floatFormat(model.value[i], precision);
				break;
			// 205 市盈率
			case 205:
				arrayNameList[3][0][1] =  CommonFunc.floatFormat(model.value[i], precision);
				break;
			// 217 上涨家数
			case 217: 
				// Counts always use 0 decimal places, whatever precision is passed, and get the
				// TEXT_JIA suffix.
				arrayNameList[1][0][1] =  CommonFunc.floatFormat(model.value[i], 0)+TEXT_JIA;
				break;
			// 218 下跌家数
			case 218:
				arrayNameList[1][0][5] = CommonFunc.floatFormat(model.value[i], 0)+TEXT_JIA;
				break;
			// 219 平盘家数
			case 219: 
				arrayNameList[1][0][3] = CommonFunc.floatFormat(model.value[i], 0)+TEXT_JIA;
				break;
		default:
			   break;
			}
			
        
		}

	}
    
	/**
	 * Compares cur with base and returns "3" when it is higher, "2" when lower and "4" when equal,
	 * e.g. (10.5, 10.2) gives "3".
	 */
	private String getStringColorText(float cur,float base){
		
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
