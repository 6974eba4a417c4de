/*
 * Fills two rating rows in a layout found by id inside the given parent. Each row has a label
 * text, a date text and five star images at child positions 4 to 8. The constructor resets both
 * rows to "--" with all stars hidden. updateData then picks one list for each row from the third
 * slot of an Object[] and sets the texts and visible stars from that list's first three entries.
 */
package wind.android.activity.speed.fund;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import ui.UIFont;

import wind.adf.R;
import wind.android.activity.speed.view.detail.DetailView;
import wind.android.activity.speed.view.speedmanager.BaseLine;
import wind.android.ui.UITextView;

public class FundDetailButtom implements BaseLine
{

	private ViewGroup parent;//父容器
	private LinearLayout windLayout; //wind layout
	private LinearLayout marketLayout;//market layout
	/**
	 * A bold font three units smaller than DetailView.fontSize, computed once when the object is
	 * created.
	 */
	private UIFont scaleFont = UIFont.BoldSystemFontOfSize(DetailView.fontSize - 3);
	
	public FundDetailButtom(ViewGroup p)
	{
		parent = p;
		initText();
	}
	
	private void initText()
	{
		// Both layouts must hold UITextViews at children 0 and 2 and ImageViews at children 4 to
		// 8, or these casts fail. Children 1 and 3 are never touched.
		windLayout = parent.findViewById(R.id.wind_star);
		marketLayout = parent.findViewById(R.id.market_star);
		
		((UITextView)windLayout.getChildAt(0)).setTextColor(writeColor.getColor());
		((UITextView)windLayout.getChildAt(2)).setTextColor(writeColor.getColor());
		((UITextView)windLayout.getChildAt(0)).setFont(scaleFont);
		((UITextView)windLayout.getChildAt(2)).setFont(scaleFont);
		((UITextView)windLayout.getChildAt(0)).setText("--");
		((UITextView)windLayout.getChildAt(2)).setText("--");
		((ImageView)windLayout.getChildAt(4)).setVisibility(View.INVISIBLE);
		((ImageView)windLayout.getChildAt(5)).setVisibility(View.INVISIBLE);
		((ImageView)windLayout.getChildAt(6)).setVisibility(View.INVISIBLE);
		((ImageView)windLayout.getChildAt(7)).setVisibility(View.INVISIBLE);
		((ImageView)windLayout.getChildAt(8)).setVisibility(View.INVISIBLE);
		
		((UITextView)marketLayout.getChildAt(0)).setTextColor(writeColor.getColor());
		((UITextView)marketLayout.getChildAt(2)).setTextColor(writeColor.getColor());
		((UITextView)marketLayout.getChildAt(0)).setFont(scaleFont);
		((UITextView)marketLayout.getChildAt(2)).setFont(scaleFont);
		((UITextView)marketLayout.getChildAt(0)).setText("--");
		((UITextView)marketLayout.getChildAt(2)).setText("--");
		((ImageView)marketLayout.getChildAt(4)).setVisibility(View.INVISIBLE);
		((ImageView)marketLayout.getChildAt(5)).setVisibility(View.INVISIBLE);
		((ImageView)marketLayout.getChildAt(6)).setVisibility(View.INVISIBLE);
		((ImageView)marketLayout.getChildAt(7)).setVisibility(View.INVISIBLE);
		((ImageView)marketLayout.getChildAt(8)).setVisibility(View.INVISIBLE);
	}
	
	
	public void updateData(Object object)
	{
		ArrayList listWind = null;
		ArrayList listMarket = null;
		
		Object[] objs = (Object[])object;
		
		ArrayList listData  = (ArrayList) objs[2];
		
		if(listData != null)
		{
			int iSize = listData.size();
			// Items are matched by their first entry. If several items match, the last one wins,
			// because a later match overwrites an earlier one.
			for(int i = 0; i < iSize ; i++)
			{
				ArrayList listItem = (ArrayList) listData.get(i);
				if(listItem != null && listItem.size() > 0)
				{
					
					String strTem = (String) listItem.get(0);
					
					if(strTem.equals("Wind3年"))
					{
						listWind = listItem;
					}
					else if(strTem.equals("市场综合"))
					{
						listMarket = listItem;
					}
				}
			}
		}
		
		// With no labelled match, the first row falls back to the item at position 0 and the
		// second row to the item at position 1.
		if(listWind == null && listData != null && listData.size() > 0)
		{
			listWind = (ArrayList) listData.get(0);
		}
		
		if(listMarket == null && listData != null && listData.size() > 1)
		{
			listMarket = (ArrayList) listData.get(1);
		}
		
		// The chosen list must hold at least three entries: the label, the date and the star
		// count.
		if(listWind != null)
		{
			((UITextView)windLayout.getChildAt(0)).setText((String)listWind.get(0));   //标签名
			((UITextView)windLayout.getChildAt(2)).setText(subStringDate((String)listWind.get(1))); //日期
			//评星 1
			int iStar = -1;
			try
			{
				iStar = Integer.parseInt((String)listWind.get(2));
			}
			catch(NumberFormatException e)
			{
			}
			// All stars are hidden first, so a lower rating never leaves stars shown from an
			// earlier update.
			for(int i = 4; i <= 8; i ++)
			{
				((ImageView)windLayout.getChildAt(i)).setVisibility(View.INVISIBLE);
			}
			// Ratings 0 to 5 show the rightmost iStar images: 3 starts at 8 - 3 + 1 = 6 and shows
			// children 6, 7 and 8, while 0 starts at 9 and shows none. An unparseable or
			// out-of-range value leaves all stars hidden.
			if(iStar >=0 && iStar <6 )
			{
				for(int i = 8 - iStar + 1; i <= 8; i ++)
				{
					((ImageView)windLayout.getChildAt(i)).setVisibility(View.VISIBLE);
				}
			}
		}
		
		if(listMarket != null)
		{
			((UITextView)marketLayout.getChildAt(0)).setText((String)listMarket.get(0)); //标签
			((UITextView)marketLayout.getChildAt(2)).setText(subStringDate((String)listMarket.get(1))); //日期
			//评星 2
			int iStar = -1;
			try
			{
				iStar = Integer.parseInt((String)listMarket.get(2));
			}
			catch(NumberFormatException e)
			{
			}
			for(int i = 4; i <= 8; i ++)
			{
				((ImageView)marketLayout.getChildAt(i)).setVisibility(View.INVISIBLE);
			}
			// The second row follows the same reset and star rule as the first.
			if(iStar >=0 && iStar <6)
			{
				for(int i = 8 - iStar + 1; i <= 8; i ++)
				{
					((ImageView)marketLayout.getChildAt(i)).setVisibility(View.VISIBLE);
				}
			}
		}
		
		
	}
	
	
	private String subStringDate(String dateStr)
	{
		
		// Text longer than 8 characters is cut to its first 7, so "ABCDEFGHIJ" becomes "ABCDEFG".
		// Null, or text of 8 characters or fewer, passes through unchanged.
		if(dateStr != null && dateStr.length() > 8)
		{
			dateStr = dateStr.substring(0, 7);
		}
		
		return dateStr;
	}
}
