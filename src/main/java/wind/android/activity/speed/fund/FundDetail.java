/*
 * Draws a fund detail panel as five stacked text sections with separator lines between them.
 * updateData writes formatted strings and colour codes into arrayFundNameList, and onDraw reads
 * the same array, so new values appear on the next draw. onLayout first insets drawRect. onDraw
 * then slices drawRect's height by the fLayoutHeight weights and walks one subRect downward
 * through the sections. The private parse helpers turn raw list entries into display text and fall
 * back to "--" when an entry is missing or not parseable.
 */
package wind.android.activity.speed.fund;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import datamodel.network.CommonFunc;
import datamodel.network.RealQuoteItem;

import java.util.ArrayList;

import util.CGRect;

import wind.android.activity.speed.drawhelp.DrawTextHelp;
import wind.android.activity.speed.view.detail.DetailView;

public class FundDetail extends DetailView
{
	/**
	 * Display texts and codes, indexed [section][row][cell]. In each row the first half of the
	 * cells are texts and the second half are the matching codes passed to DrawTextHelp: section 0
	 * rows have 2+2 cells, sections 1 and 2 have 4+4, section 3 has 3+3 and section 4 has 2+2.
	 * Changing a row's length means changing the index lists in onDraw and updateData.
	 */
	private String arrayFundNameList[][][] =
	{
		{
			{"--","--","7","7"}
		},
		{
			{"最近日期","--","最新涨幅","--", "6", "7", "6", "7"},
			{"最新净值","--","累计净值","--","6" , "7", "6", "7"}
		},
		{
			{"近一月","--","近三年","--", "6", "7", "6", "7"},
			{"近三月","--","近五年","--", "6", "7", "6", "7"},
			{"近六月","--","成立以来","--", "6", "7", "6", "7"},
			{"近一年","--","年华收益","--", "6", "7", "6", "7"}
		},
		{
			{"--","--","--", "6", "7", "7"},{"--","--","--", "6", "7", "7"},
			{"--","--","--", "6", "7", "7"},{"--","--","--", "6", "7", "7"},
			{"--","--","--", "6", "7", "7"},{"--","--","--", "6", "7", "7"}
		},
		{
			{"成立日期","--", "6", "7"},
			{"到期日期","--", "6", "7"},
			{"投资类型","--", "6", "5"},
			{"类型说明","--", "6", "5"},
			{"最新规模","--", "6", "5"},
			{"生赎状态","--", "6", "5"},
			{"基金经理","--", "6", "5"},
			{"基金公司","--", "6", "5"}
		}
		
	};
	
	/**
	 * Relative section heights. The last entry, 304, equals 32+30+50+82+110, so each section gets
	 * weight/304 of drawRect's height. For a 608-pixel drawRect the header gets 64, each auxiliary
	 * row 30, each return row 25, each of the six rows 27 and each profile row 27.
	 */
	private final float fLayoutHeight[] = {32, 30, 50, 82, 110, 304};
	
	
	 public FundDetail(Context context, AttributeSet attrs)
	 {
		 
		 super(context, attrs);
		
	 }

	 public FundDetail(Context context) 
	 {
		 super(context);
	 }
	 
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	 {
        super.onLayout(changed, left, top, right, bottom);
        
        // Insets the drawing area 10 pixels from the left, top and right and 40 from the bottom.
        // It uses view-local coordinates, hence right - left and bottom - top.
        if (drawRect != null)
        {
        	drawRect.setLeft(10);
			drawRect.setTop(10);
			drawRect.setRight(right - left - 10);
			drawRect.setBottom(bottom - top - 40);
        }
	 }
	 
	 public void onDraw(Canvas canvas)
	 {
		super.onDraw(canvas);
		
		// subRect is reused for every row: each step moves its top to the previous bottom and
		// extends its bottom by one row height, so the sections must be drawn in this order.
		CGRect subRect = new CGRect();
		
		//画基金名称  先划分一个小矩形  确定左上角坐标
		int top ;
		int left ;
		int width ;
		int height; 
		
		//基金名称项 draw
		top = drawRect.getTop();
		left = drawRect.getLeft();
		width = drawRect.getWidth();
		height = (int)(drawRect.getHeight() * fLayoutHeight[0]/fLayoutHeight[5]);
		subRect.setLeft(left);subRect.setTop(top);subRect.setRight(left + width);subRect.setBottom(top + height);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		
		
		
		//画二项 名称 + 代码
		DrawTextHelp.draw2LabelTitle(canvas, paint, subRect, new int[]{20,fontSize}, new String[]{arrayFundNameList[0][0][0], arrayFundNameList[0][0][1]},new String[]{arrayFundNameList[0][0][2],arrayFundNameList[0][0][3]});
		
		//画分隔线
		subRect.setTop(subRect.getBottom() - 16);subRect.setBottom(subRect.getBottom() - 8 - 4);
		// setTop does not move getBottom, so this strip runs from 16 to 12 pixels above the
		// header's bottom edge, 4 pixels tall.
		drawLineEx(canvas, paint, subRect);
		
		//draw辅助信息		
		subRect.setBottom(subRect.getBottom() + 8);
		// After the +8 the first row starts 4 pixels above the header's bottom edge. The two rows
		// each take half of the 30/304 share.
		for(int i = 0; i < 2; i ++)
		{
			subRect.setTop(subRect.getBottom());
			subRect.setBottom(subRect.getBottom() + (int)(drawRect.getHeight() * fLayoutHeight[1]/fLayoutHeight[5]/2.0f));
			DrawTextHelp.draw4Label(canvas, paint, subRect, fontSize, new String[]{arrayFundNameList[1][i][0],arrayFundNameList[1][i][1],arrayFundNameList[1][i][2],arrayFundNameList[1][i][3]},new String[]{arrayFundNameList[1][i][4],arrayFundNameList[1][i][5],arrayFundNameList[1][i][6],arrayFundNameList[1][i][7]});
		}
		
		//画分隔线
		subRect.setTop(subRect.getBottom());subRect.setBottom(subRect.getTop() + 4);
		// Each later separator is a 4-pixel strip right below the last row. The +8 that follows
		// makes the next section start 12 pixels below that row.
		drawLineEx(canvas, paint, subRect);
		
		//画阶段涨幅
		subRect.setBottom(subRect.getBottom() + 8);
		for(int i = 0; i < 4; i++)
		{
			
			subRect.setTop(subRect.getBottom());
			// Here the division by 4 is integer division done after the cast, unlike the float
			// divisions in the other sections, so the remainder of the share is dropped.
			subRect.setBottom(subRect.getBottom() + (int)(drawRect.getHeight() * fLayoutHeight[2]/fLayoutHeight[5])/4);
			DrawTextHelp.draw4Label(canvas, paint, subRect, fontSize, new String[]{arrayFundNameList[2][i][0],arrayFundNameList[2][i][1],arrayFundNameList[2][i][2],arrayFundNameList[2][i][3]},new String[]{arrayFundNameList[2][i][4],arrayFundNameList[2][i][5],arrayFundNameList[2][i][6],arrayFundNameList[2][i][7]});
			
		}
		
		//画分隔线
		subRect.setTop(subRect.getBottom());subRect.setBottom(subRect.getTop() + 4);
		drawLineEx(canvas, paint, subRect);
		
		
		subRect.setBottom(subRect.getBottom() + 8);  //draw3 label
		for(int i = 0; i < 6; i++)
		{
			
			subRect.setTop(subRect.getBottom());
			subRect.setBottom(subRect.getBottom() + (int)(drawRect.getHeight() * fLayoutHeight[3]/fLayoutHeight[5]/6.0f));
			// Cells 0-2 are texts and 3-5 are codes. updateData never writes cell 3, so the first
			// text of these rows keeps its initial code.
			DrawTextHelp.draw3Label(canvas, paint, subRect, fontSize, new String[] {arrayFundNameList[3][i][0],arrayFundNameList[3][i][1],arrayFundNameList[3][i][2]}, new String[]{arrayFundNameList[3][i][3],arrayFundNameList[3][i][4],arrayFundNameList[3][i][5]});
			
		}
		
		//画分隔线
		subRect.setTop(subRect.getBottom());subRect.setBottom(subRect.getTop() + 4);
		drawLineEx(canvas, paint, subRect);
		
		
		//draw 两项 基金简介
		subRect.setBottom(subRect.getBottom() + 8);
		for(int i = 0; i < 8; i++)
		{
			
			subRect.setTop(subRect.getBottom());
			subRect.setBottom(subRect.getBottom() + (int)(drawRect.getHeight() * fLayoutHeight[4]/fLayoutHeight[5]/8.0f));
			DrawTextHelp.draw2Label(canvas, paint, subRect, fontSize, new String[] {arrayFundNameList[4][i][0],arrayFundNameList[4][i][1]}, new String[]{arrayFundNameList[4][i][2],arrayFundNameList[4][i][3]});
			
		}
		
		
		//画底部灰线
		drawLineButtomEx(canvas, paint, subRect);
		
	 }
	 
	 
	 public void dispose()
	 {
		 
	 }
	
	 
	 /**
	  * obj must be an Object[] whose slot 0 is a RealQuoteItem and slot 1 is a list of strings. A
	  * null slot leaves its cells as they were. A non-null basicInfo needs at least 32 entries, or
	  * get throws.
	  */
	 public void updateData(Object obj, final int volDecLen)
	 {
		 if (obj != null)
		 {
			 Object[] detailData = (Object[])obj;
			 RealQuoteItem realQoute = (RealQuoteItem)detailData[0];
			 ArrayList<String> basicInfo = (ArrayList<String>)detailData[1];
			 ArrayList<Object> otherInfo = (ArrayList<Object>)detailData[2];
			 
			 if (basicInfo != null)
			 {
				arrayFundNameList[0][0][0] = basicInfo.get(1);	
				arrayFundNameList[0][0][1] = basicInfo.get(0);
				arrayFundNameList[1][0][1] = basicInfo.get(2).replace("-", "/");
			 }
			 
			 if (realQoute != null)
			 {
				 // value[0] gets a percent sign appended, and value[2] is divided by 10000 before
				 // formatting.
				 arrayFundNameList[1][0][3] = CommonFunc.fixTText(realQoute.value[0], volDecLen) + "%";
				 arrayFundNameList[1][1][1] = CommonFunc.fixTText(realQoute.value[1] , volDecLen);
				 arrayFundNameList[1][1][3] = CommonFunc.fixTText(realQoute.value[2] / 10000f, volDecLen);
				 // The sign of value[0] picks a single code ("3" above zero, "2" below, "7" at
				 // zero). That code is applied to both the last value of row 0 and the first value
				 // of row 1.
				 if(realQoute.value[0] > 0)
				 {
					 arrayFundNameList[1][0][7] = "3";
					 arrayFundNameList[1][1][5] = "3";
					 
				 } 
				 else if(realQoute.value[0] < 0)
				 {
					 arrayFundNameList[1][0][7] = "2";
					 arrayFundNameList[1][1][5] = "2";
				 } 
				 else
				 {
					 arrayFundNameList[1][0][7] = "7";
					 arrayFundNameList[1][1][5] = "7";
				 }
			 } 
			 
			 if (basicInfo != null)
			 {
				// Entries 3-6 fill the left return column and entries 7-10 the right one. Each
				// value's code comes from the sign of the same entry.
				arrayFundNameList[2][0][1] = paraTextFloatRate(basicInfo.get(3), volDecLen); //近1月涨跌幅
				arrayFundNameList[2][0][5] = paraTextFloatColor(basicInfo.get(3));
				arrayFundNameList[2][0][3] = paraTextFloatRate(basicInfo.get(7), volDecLen); //近3年涨跌幅
				arrayFundNameList[2][0][7] = paraTextFloatColor(basicInfo.get(7));
				arrayFundNameList[2][1][1] = paraTextFloatRate(basicInfo.get(4), volDecLen); //近3月涨跌幅
				arrayFundNameList[2][1][5] = paraTextFloatColor(basicInfo.get(4));
				arrayFundNameList[2][1][3] = paraTextFloatRate(basicInfo.get(8), volDecLen); //近5年涨跌幅
				arrayFundNameList[2][1][7] = paraTextFloatColor(basicInfo.get(8));
				arrayFundNameList[2][2][1] = paraTextFloatRate(basicInfo.get(5), volDecLen); //近6月涨跌幅
				arrayFundNameList[2][2][5] = paraTextFloatColor(basicInfo.get(5));
				arrayFundNameList[2][2][3] = paraTextFloatRate(basicInfo.get(9), volDecLen); //成立以来涨跌幅
				arrayFundNameList[2][2][7] = paraTextFloatColor(basicInfo.get(9));
				arrayFundNameList[2][3][1] = paraTextFloatRate(basicInfo.get(6), volDecLen); //近1年涨跌幅
				arrayFundNameList[2][3][5] = paraTextFloatColor(basicInfo.get(6));
				arrayFundNameList[2][3][3] = paraTextFloatRate(basicInfo.get(10), volDecLen); //年华收益
				arrayFundNameList[2][3][7] = paraTextFloatColor(basicInfo.get(10));

				// Each row takes a label from entry 11 minus the row index, a rate from entries
				// 12-17 and a bracketed note from entries 18-23. For example, entry 11 "100" gives
				// labels 100, 99 down to 95.
				arrayFundNameList[3][0][0] = paraTextDate(basicInfo.get(11), 0);
				arrayFundNameList[3][0][1] = paraTextFloatRate(basicInfo.get(12), volDecLen);
				arrayFundNameList[3][0][4] = paraTextFloatColor(basicInfo.get(12));
				arrayFundNameList[3][0][2] = paraTextBracket(basicInfo.get(18));
				arrayFundNameList[3][0][5] = paraTextBracketColor(basicInfo.get(18));
				
				arrayFundNameList[3][1][0] = paraTextDate(basicInfo.get(11), 1);
				arrayFundNameList[3][1][1] = paraTextFloatRate(basicInfo.get(13), volDecLen);
				arrayFundNameList[3][1][4] = paraTextFloatColor(basicInfo.get(13));
				arrayFundNameList[3][1][2] = paraTextBracket(basicInfo.get(19));
				arrayFundNameList[3][1][5] = paraTextBracketColor(basicInfo.get(19));

				arrayFundNameList[3][2][0] = paraTextDate(basicInfo.get(11), 2);
				arrayFundNameList[3][2][1] = paraTextFloatRate(basicInfo.get(14), volDecLen);
				arrayFundNameList[3][2][4] = paraTextFloatColor(basicInfo.get(14));
				arrayFundNameList[3][2][2] = paraTextBracket(basicInfo.get(20));
				arrayFundNameList[3][2][5] = paraTextBracketColor(basicInfo.get(20));

				arrayFundNameList[3][3][0] = paraTextDate(basicInfo.get(11), 3);
				arrayFundNameList[3][3][1] = paraTextFloatRate(basicInfo.get(15), volDecLen);
				arrayFundNameList[3][3][4] = paraTextFloatColor(basicInfo.get(15));
				arrayFundNameList[3][3][2] = paraTextBracket(basicInfo.get(21));
				arrayFundNameList[3][3][5] = paraTextBracketColor(basicInfo.get(21));

				arrayFundNameList[3][4][0] = paraTextDate(basicInfo.get(11), 4);
				arrayFundNameList[3][4][1] = paraTextFloatRate(basicInfo.get(16), volDecLen);
				arrayFundNameList[3][4][4] = paraTextFloatColor(basicInfo.get(16));
				arrayFundNameList[3][4][2] = paraTextBracket(basicInfo.get(22));
				arrayFundNameList[3][4][5] = paraTextBracketColor(basicInfo.get(22));

				arrayFundNameList[3][5][0] = paraTextDate(basicInfo.get(11), 5);
				arrayFundNameList[3][5][1] = paraTextFloatRate(basicInfo.get(17), volDecLen);
				arrayFundNameList[3][5][4] = paraTextFloatColor(basicInfo.get(17));
				arrayFundNameList[3][5][2] = paraTextBracket(basicInfo.get(23));
				arrayFundNameList[3][5][5] = paraTextBracketColor(basicInfo.get(23));
				
				
				//填充 控件 
				arrayFundNameList[4][0][1] = paraTextString(basicInfo.get(24)).length() > 2 ? paraTextString(basicInfo.get(24)).replace("-", "/")  : paraTextString(basicInfo.get(24)); //基金成立日
				arrayFundNameList[4][1][1] = paraTextString(basicInfo.get(25)).length() > 2 ? paraTextString(basicInfo.get(25)).replace("-", "/")  : paraTextString(basicInfo.get(25)); //基金到期日
				arrayFundNameList[4][2][1] = paraTextString(basicInfo.get(26)); //投资类型
				arrayFundNameList[4][3][1] = paraTextString(basicInfo.get(27)); //类型说明
				arrayFundNameList[4][4][1] = paraTextFloat(basicInfo.get(28), volDecLen); //最新规模
				arrayFundNameList[4][5][1] = paraTextString(basicInfo.get(29)); //生赎状态
				arrayFundNameList[4][6][1] = paraTextString(basicInfo.get(30)); //基金经理
				arrayFundNameList[4][7][1] = paraTextString(basicInfo.get(31)); //基金公司
				
			 }
			 
		 }	 
	 }
	 
	 //将float转成 string
	 private String paraTextFloat(Object obj, final int volDecLen)
	 {
		 String strReturn = "--";
		 try
		 {
			 // Any failure, including a null entry or a non-String entry, is caught and leaves
			 // "--".
			 float fNum = Float.parseFloat((String)obj);
			 strReturn = CommonFunc.fixTText(fNum, volDecLen);
		 }
		 catch (Exception e)
		 {
			 
		 }
		 
		 return strReturn;
	 }
	 
	//将float转成 string，带百分号
	private String paraTextFloatRate(Object obj, final int volDecLen)
	{
		String strReturn = "--";
		try
		{
			float fNum = Float.parseFloat((String)obj);
			// The percent sign is added only on success, so a failure yields "--" and not "--%".
			strReturn = CommonFunc.fixTText(fNum, volDecLen) + "%";
		}
		catch (Exception e)
		{
			
		}
		
		return strReturn;
	}
	 
	//根据float正负取字体显示颜色
	 private String paraTextFloatColor(Object obj)
	 {
		 String strColor = "0";
		 try
		 {
			 float fNum = Float.parseFloat((String)obj);
			 // Zero and unparseable input give "0", positive gives "3" and negative gives "2".
			 // This differs from the "7" that updateData uses for a zero quote.
			 strColor = (fNum == 0) ? "0" : (fNum > 0) ? "3" : "2";
		 }
		 catch (Exception e)
		 {
			 
		 }
		 return strColor;
	 }
	 
	 //转换时间 date
	 private String paraTextDate(Object obj, int label)
	 {
		 String strReturn = "--";
		 int iDate = 0;
		 try
		 {
			 iDate = Integer.parseInt((String) obj);
			 // Subtracts the row index from the parsed integer; for example, "100" with label 2
			 // gives "98".
			 strReturn = iDate - label + "";
		 }
		 catch (Exception e)
		 {
			 
		 }
		 return strReturn;
		 
	 }
	 
	 //转化 string带括号
	 private String paraTextBracket(Object obj)
	 {
		 String fNum  = "--";
		 try
		 {
			// Non-empty text is wrapped, so "x" becomes "(x)"; null or empty text gives "--".
			fNum = ((String) obj != null && ((String) obj).length() > 0 ) ? "(" + (String) obj + ")" : "--";
		 }
		 catch (Exception e)
		 {
			 
		 }
		 return fNum;
	 }
	 
	 private String paraTextBracketColor(Object obj)
	 {
		 String color  = "4";
		 try
		 {
			// Returns "5" exactly when paraTextBracket would produce bracketed text, and "4"
			// otherwise.
			color = ((String) obj != null && ((String) obj).length() > 0 ) ? "5" : "4";
		 }
		 catch (Exception e)
		 {
			 
		 }
		 return color;
	 }
	 
	 private String paraTextString(Object obj)
	 {
		 String strReturn = "--";
		 try
		 {
			 // Null or empty text becomes "--"; anything else is returned unchanged.
			 strReturn = ((String) obj != null && ((String) obj).length() > 0 ) ? (String) obj : "--";
		 }
		 catch (Exception e)
		 {
			 
		 }
		 return strReturn;
	 }
	 
	 private String getIntString(String str)
	 {
	    return str == null ? "--" : str;
	 }
	 
    private String getIntString(int iInt)
    {
 	   // Only -1 is shown as "--"; any other int, including other negatives, is printed.
 	   return iInt == -1 ? "--" : "" + iInt;
    }
}
