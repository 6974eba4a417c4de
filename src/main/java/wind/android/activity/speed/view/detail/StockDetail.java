/*
 * Draws a stock quote panel from the string table in arrayNameList. updateData first settles the
 * reference price, then maps each numeric indicator of a RealQuoteItem to a formatted text cell
 * and, for most price cells, a colour code from comparing the value with that price. onDraw reads
 * the same table and stacks it in bands scaled to drawRect's height. getYesPrice hands the
 * reference price to the owner, which passes it on to the trade list.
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
import wind.android.activity.speed.drawhelp.SpeedHelp;
import wind.android.util.Tool;

/**
 * drawRect, paint, fontSize, drawLineEx and drawLineButtomEx are inherited from DetailView.
 */
public class StockDetail extends DetailView
{
	/**
	 * Each StockDetail has its own table, so an update from one instance changes only what it
	 * draws. Sections: [0] header cells as {key, text, colour code}; [1] order-book
	 * rows from level 5 down to level 1, six texts then six colour codes; [2] position rows; [3]
	 * statistics rows, four texts then four colour codes.
	 */
	private String arrayNameList[][][] = 
	{
		{
			{"name","--","0"},{"price","--","1"},
			{"code","--","4"},{"up_down_rate","","4"},{"up_down_range","--","4"}
		},
		{
			{"卖5","--","--","买5","--","--","11","4","5","11","4","5"},
			{"卖4","--","--","买4","--","--","11","4","5","11","4","5"},
			{"卖3","--","--","买3","--","--","11","4","5","11","4","5"},
			{"卖2","--","--","买2","--","--","11","4","5","11","4","5"},
			{"卖1","--","--","买1","--","--","11","4","5","11","4","5"},
		},
		{
			{"持仓量","--","成本价","--","4","5","4","5"},
			{"市值","--","收益","--","4","5","4","5"}
		},				
		{
		    {"今开","--","昨收","--","4","5","4","5"},
		    {"最高","--","最低","--","4","5","4","5"},
		    {"涨幅","--","总量","--","4","5","4","5"},
		    {"金额","--","均价","--","4","5","4","5"},
		    {"量比","--","委比","--","4","4","4","5"},
		    {"换手","--","市盈","--","4","4","4","4"},
		    {"市盈率12A","--","EPS13E","--","4","4","4","4"},
		    {"市盈率13E","--","流通市值","--","4","4","4","4"},
		    {"市净率mrq","--","总市值","--","4","4","4","4"},
		}

	};
	
	/**
	 * Reference for every up/down colour; starts at 0 and keeps its last value when an item
	 * carries no reference indicator.
	 */
	private float yesPrice = 0;
	public StockDetail(Context context) {
		super(context);
	}

	private void initData(){
		
		
		
	}
	
	/**
	 * The two-argument form a LayoutInflater calls when building this view from XML, as
	 * SpeedDetail's stock layout does.
	 */
	public StockDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		  // One rectangle moves down band by band: each step sets top to the previous bottom, so
		  // the draw order fixes the vertical layout.
		  CGRect drawItem = new CGRect();
		  
		  int headerInItemY = drawRect.getTop();
		  int headerInItemX = drawRect.getLeft();
		  int headerInItemWidth = drawRect.getWidth();
		  // This excludes the top offset, so the bands below stay proportional wherever drawRect
		  // starts.
		  int headerInItemHeight = drawRect.getHeight()*50/250;
		  
		  drawItem.setLeft(headerInItemX);
		  drawItem.setTop(headerInItemY);
		  drawItem.setRight(headerInItemX+headerInItemWidth);
		  // With height 500, headerInItemHeight is 100, the name and price row 66 px and the code
		  // row below it 100/7 = 14 px.
		  drawItem.setBottom(headerInItemY+headerInItemHeight*2/3);
		  
		  paint.setAntiAlias(true);
		  paint.setColor(Color.WHITE);
		  // Name and price use a fixed size 20 instead of fontSize; index 2 of each header cell is
		  // its colour code.
		  DrawTextHelp.draw2Label(canvas, paint, drawItem, 20,
				  new String[]{arrayNameList[0][0][1],arrayNameList[0][1][1]},
				  new String[]{arrayNameList[0][0][2],arrayNameList[0][1][2]});

		  
		  drawItem.setTop(drawItem.getBottom());
		  int buySellInItemH = headerInItemHeight/7;
		  drawItem.setBottom(drawItem.getBottom()+buySellInItemH);
		  DrawTextHelp.draw3Label(canvas, paint, drawItem, fontSize, 
				  new String[]{arrayNameList[0][2][1],arrayNameList[0][3][1],arrayNameList[0][4][1]},
				  new String[]{arrayNameList[0][2][2],arrayNameList[0][3][2],arrayNameList[0][4][2]});
		  
		 
		  drawItem.setTop(drawItem.getBottom());
		  drawItem.setBottom(drawItem.getTop()+8);
		  // This 8 px band holds the divider; the next step adds another 8 px, leaving a gap
		  // before the first order row.
		  drawLineEx(canvas, paint, drawItem);
		  
		  //画买卖详细信息
		  drawItem.setBottom(drawItem.getBottom()+8);
		  // Evaluated left to right in integers: for height 500, 500*70/250/5 gives 28 px per
		  // order row.
		  int buySellMatItemH = drawRect.getHeight()*70/250/5;
		  for(int k=0;k<5;k++){
			  drawItem.setTop(drawItem.getBottom());
			  drawItem.setBottom(drawItem.getBottom()+buySellMatItemH);
			  // Row 0 of section 1 is drawn topmost and row 4 last; texts sit at 0 to 5 and the
			  // colour of text c at c + 6.
			  DrawTextHelp.draw6Label(canvas, paint, drawItem, fontSize, 
					  new String[]{
					  arrayNameList[1][k][0],arrayNameList[1][k][1],arrayNameList[1][k][2],
					  arrayNameList[1][k][3],arrayNameList[1][k][4],arrayNameList[1][k][5]
					  },
					  new String[]{
					  arrayNameList[1][k][6],arrayNameList[1][k][7],arrayNameList[1][k][8],
					  arrayNameList[1][k][9],arrayNameList[1][k][10],arrayNameList[1][k][11]
					  });
		  }
		  
		  drawItem.setTop(drawItem.getBottom());
		  drawItem.setBottom(drawItem.getTop()+8);
		  drawLineEx(canvas, paint, drawItem);
		  
		
		  
		  // Nine passes, one per row of section 3; before row 6 an extra 8 px is skipped, setting
		  // the last three rows apart.
		  for(int k=0;k<9;k++){
			  if(k == 6){
				  drawItem.setTop(drawItem.getBottom());
				  drawItem.setBottom(drawItem.getBottom()+8);

			  }
			  drawItem.setTop(drawItem.getBottom());
			  // For height 500 this is 500*35/250/2 = 35 px per row.
			  int buyInOthItemH = drawRect.getHeight()*35/250/2;
			  drawItem.setBottom(drawItem.getBottom()+buyInOthItemH);
			  
			  DrawTextHelp.draw4Label(canvas, paint, drawItem, fontSize, 
					  new String[]{
					  arrayNameList[3][k][0],arrayNameList[3][k][1],
					  arrayNameList[3][k][2],arrayNameList[3][k][3]
					  },
					  new String[]{
					  arrayNameList[3][k][4],arrayNameList[3][k][5],
					  arrayNameList[3][k][6],arrayNameList[3][k][7]
					  });
		  }
		 
		  drawLineButtomEx(canvas, paint, drawItem);

	}
	
	
	/**
	 * A null StockName keeps the previous name, while WindCode is copied even when null.
	 */
	public void updateCreateData(RealQuoteItem quoteItem,int radixC)
	{
		     if(quoteItem.StockName != null)
		 	 {
			    arrayNameList[0][0][1] = quoteItem.StockName;
			 }
		     arrayNameList[0][2][1] = quoteItem.WindCode;
			 updateData(quoteItem, radixC);
	}
	
	public float getYesPrice()
	{
		return yesPrice;
	}
	
	/**
	 * quoteItem.value must be at least as long as indicators, since value[i] is read for each
	 * index.
	 */
	public void updateData(RealQuoteItem quoteItem,int radixC) {
		// reference price: indicator 75 for futures, 4 otherwise
		for (int i = 0; i < quoteItem.indicators.length; i++) {
			if (WFTType.isFuture(quoteItem.SecType)) {
				if (quoteItem.indicators[i] == 75) {
					yesPrice = quoteItem.value[i];
				}
			} else {
				if (quoteItem.indicators[i] == 4) {
					yesPrice = quoteItem.value[i];
				}
			}
		}
		// Runs after the reference price is settled, so colours do not depend on where the
		// reference indicator sits in the array. Unlisted codes fall to default and change
		// nothing.
		for(int i=0;i<quoteItem.indicators.length;i++){
			switch (quoteItem.indicators[i]){
			// Header price text; only indicator 81 sets its colour.
			case 3:
				arrayNameList[0][1][1] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				break;
			// Codes 21 to 25 fill column 1 of rows 4 down to 0 with colour at index 7; codes 41 to
			// 45 fill column 2 of the same rows.
			case 21:
				arrayNameList[1][4][1] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				arrayNameList[1][4][7] = getStringColorText(quoteItem.value[i], yesPrice);
				break;
			case 22:
				arrayNameList[1][3][1] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				arrayNameList[1][3][7] = getStringColorText(quoteItem.value[i], yesPrice);
				break;
			case 23:
				arrayNameList[1][2][1] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				arrayNameList[1][2][7] = getStringColorText(quoteItem.value[i], yesPrice);
				break;
			case 24:
				arrayNameList[1][1][1] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				arrayNameList[1][1][7] = getStringColorText(quoteItem.value[i], yesPrice);
				break;
			case 25:
				arrayNameList[1][0][1] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				arrayNameList[1][0][7] = getStringColorText(quoteItem.value[i], yesPrice);
				break;
			// Codes 31 to 35 fill column 5 of rows 4 down to 0; the int cast drops any fraction
			// before fixText.
			case 31:
				arrayNameList[1][4][5] = CommonFunc.fixText((int)quoteItem.value[i]);
				break;
			case 32:
				arrayNameList[1][3][5] = CommonFunc.fixText((int)quoteItem.value[i]);
				break;
			case 33:
				arrayNameList[1][2][5] = CommonFunc.fixText((int)quoteItem.value[i]);
				break;
			case 34:
				arrayNameList[1][1][5] = CommonFunc.fixText((int)quoteItem.value[i]);
				break;
			case 35:
				arrayNameList[1][0][5] = CommonFunc.fixText((int)quoteItem.value[i]);
				break;
			// Codes 11 to 15 fill column 4 of rows 4 down to 0 with colour at index 10.
			case 11:
				arrayNameList[1][4][10] = getStringColorText(quoteItem.value[i], yesPrice);
				arrayNameList[1][4][4] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				break;
			case 12:
				arrayNameList[1][3][10] = getStringColorText(quoteItem.value[i], yesPrice);
				arrayNameList[1][3][4] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				break;
			case 13:
				arrayNameList[1][2][10] = getStringColorText(quoteItem.value[i], yesPrice);
				arrayNameList[1][2][4] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				break;
			case 14:
				arrayNameList[1][1][10] = getStringColorText(quoteItem.value[i], yesPrice);
				arrayNameList[1][1][4] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				break;
			case 15:
				arrayNameList[1][0][10] = getStringColorText(quoteItem.value[i], yesPrice);
				arrayNameList[1][0][4] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				break;
			case 41:
				arrayNameList[1][4][2] = CommonFunc.fixText((int)quoteItem.value[i]);
				break;
			case 42:
				arrayNameList[1][3][2] = CommonFunc.fixText((int)quoteItem.value[i]);
				break;
			case 43:
				arrayNameList[1][2][2] = CommonFunc.fixText((int)quoteItem.value[i]);
				break;
			case 44:
				arrayNameList[1][1][2] = CommonFunc.fixText((int)quoteItem.value[i]);
				break;
			case 45:
				arrayNameList[1][0][2] = CommonFunc.fixText((int)quoteItem.value[i]);
				break;
			case 5:
				arrayNameList[3][0][1] = Tool.fixTText(quoteItem.value[i], radixC);
				arrayNameList[3][0][5] = getStringColorText(quoteItem.value[i], yesPrice);
				break;
			case 6:
				arrayNameList[3][1][1] = Tool.fixTText(quoteItem.value[i], radixC);
				arrayNameList[3][1][5] = getStringColorText(quoteItem.value[i], yesPrice);
				break;
			// The colour is fixed at "4", the code getStringColorText gives when a price equals
			// the reference.
			case 4:
				arrayNameList[3][0][3] = Tool.fixTText(quoteItem.value[i], radixC);
				arrayNameList[3][0][7] = "4";
				break;
			case 7:
				arrayNameList[3][1][3] = Tool.fixTText(quoteItem.value[i], radixC);
				arrayNameList[3][1][7] = getStringColorText(quoteItem.value[i], yesPrice);
				break;
			// Divided by SpeedHelp.getExange for the item's type and code before formatting; the
			// braces scope volumn to this case.
			case 8:
			{
				float volumn = quoteItem.value[i];
				volumn /= SpeedHelp.getExange(quoteItem.SecType, quoteItem.WindCode);
				arrayNameList[3][2][3] = CommonFunc.fixTText(volumn, radixC);
				break;
			}
			case 59:
				arrayNameList[3][3][1] = CommonFunc.fixTText(quoteItem.value[i], radixC);
				break;
			// Codes 74, 76 and 512 fill the position rows of section 2.
			case 74:
				arrayNameList[2][0][3] = CommonFunc.fixTText(quoteItem.value[i], radixC);
				break;
			case 76:
				arrayNameList[2][0][1] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				break;
			// The same text with "%" goes to the header rate cell and to column 1 of statistics
			// row 2. The sign picks row 2, 3 or 4 of DrawTextHelp.colorTable for four colour
			// slots, the header price among them: -1.2 takes row 2, 0 takes row 4.
			case 81:
				arrayNameList[0][3][1] = arrayNameList[3][2][1] = CommonFunc.floatFormat(quoteItem.value[i],radixC)+"%";
				if(quoteItem.value[i]<0)
				{
					arrayNameList[0][1][2] = ""+DrawTextHelp.colorTable[2][0];
					arrayNameList[3][2][5] = ""+DrawTextHelp.colorTable[2][0];
					arrayNameList[0][4][2] = ""+DrawTextHelp.colorTable[2][0];
					arrayNameList[0][3][2] = ""+DrawTextHelp.colorTable[2][0];
				}
				else if(quoteItem.value[i] > 0)
				{
					arrayNameList[0][1][2] = ""+DrawTextHelp.colorTable[3][0];
					arrayNameList[3][2][5] = ""+DrawTextHelp.colorTable[3][0];
					arrayNameList[0][4][2] = ""+DrawTextHelp.colorTable[3][0];
					arrayNameList[0][3][2] = ""+DrawTextHelp.colorTable[3][0];
				}
				else
				{
					arrayNameList[0][1][2] = ""+DrawTextHelp.colorTable[4][0];
					arrayNameList[3][2][5] = ""+DrawTextHelp.colorTable[4][0];
					arrayNameList[0][4][2] = ""+DrawTextHelp.colorTable[4][0];
					arrayNameList[0][3][2] = ""+DrawTextHelp.colorTable[4][0];
				}
				break;
			case 80:
				arrayNameList[0][4][1] = CommonFunc.floatFormat(quoteItem.value[i],radixC);
				break;
			case 176:
				arrayNameList[3][6][3] = CommonFunc.fixTText(quoteItem.value[i], radixC);
				break;
			case 79:
				arrayNameList[3][3][3] = Tool.fixTText(quoteItem.value[i], radixC);
				arrayNameList[3][3][7] =  getStringColorText(quoteItem.value[i], yesPrice);
				break;
			case 205:
				arrayNameList[3][5][3] = CommonFunc.fixTText(quoteItem.value[i], radixC);
				break;
			// Divided by 100 and coloured against 0, not the reference price: 250 shows 2.5
			// formatted with "%" and colour "3".
			case 189:
				arrayNameList[3][4][3] = CommonFunc.fixTText(
						quoteItem.value[i]/100, radixC)+"%";
				arrayNameList[3][4][7] =  getStringColorText(quoteItem.value[i],0);
				break;
			case 206:
				arrayNameList[3][6][1] = CommonFunc.fixTText(quoteItem.value[i], radixC);
				break;
			case 187:
				arrayNameList[3][5][1] = CommonFunc.fixTText(quoteItem.value[i], radixC)+"%";
				break;
			case 188:
				arrayNameList[3][4][1] = CommonFunc.fixTText(quoteItem.value[i], radixC);
				break;
			case 182:
				arrayNameList[3][8][1] = CommonFunc.fixTText(quoteItem.value[i], radixC);
				break;
			// Codes 198 and 199 use factor 1 rather than radixC.
			case 199:
				arrayNameList[3][7][3] = CommonFunc.fixTText(quoteItem.value[i], 1);
				break;
			case 207:
				arrayNameList[3][7][1] = CommonFunc.fixTText(quoteItem.value[i], radixC);
				break;
			case 198:
				arrayNameList[3][8][3] = CommonFunc.fixTText(quoteItem.value[i], 1);
				break;
			case 512:
				arrayNameList[2][1][3] = CommonFunc.fixTText(quoteItem.value[i], radixC)+"%";
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Gives "3" above the reference, "2" below and "4" when equal; with yes 10.0, a price of 10.5
	 * gives "3".
	 */
	private String getStringColorText(float price,float yes) {
		return price>yes?3+"":(price<yes?2+"":4+"");
	}
	
	/**
	 * Called from SpeedDetail.dispose; this view holds nothing to release.
	 */
	public void dispose()
	{
		
	}
	
}
