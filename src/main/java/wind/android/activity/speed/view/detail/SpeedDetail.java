/*
 * Drives the detail area for one security inside a parent ViewGroup whose tag holds its code. On
 * first use it inflates one of three layouts into that parent (stock, index "F5" or fund) and
 * keeps the inflated views in fields. Quote paths choose the layout from the item's security type
 * and record it in drawType, which later tick and trade-detail calls read to route data to the
 * matching view and list method. Every update first derives a decimal factor from the code with
 * CommonFunc.getRadixPointFactor.
 */
package wind.android.activity.speed.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import datamodel.TCPInvokeType;
import datamodel.network.CommonFunc;
import datamodel.network.DealIntradayData;
import datamodel.network.RealQuoteItem;
import datamodel.network.TransactionDetailData;
import datamodel.network.WFTType;

import wind.adf.R;
import wind.android.activity.speed.WindCodeType;
import wind.android.activity.speed.fund.FundDetail;
import wind.android.activity.speed.fund.FundDetailButtom;

public class SpeedDetail {
	/**
	 * Values of drawType. The constructor stores whatever the caller passes, the quote paths
	 * overwrite it with DRAW_F5 or DRAW_STOCK, and the routing switches act only on those two.
	 */
	public static final int DRAW_FUND = 0;
	public static final int DRAW_STOCK = 1;
	public static final int DRAW_F5 = 2;
	private ViewGroup viewParent;
	private StockDetail stockDetail;
	/**
	 * Wraps the ListView at child 1 of whichever stock or F5 layout was inflated last.
	 */
	private DetaillListView detaillListView;
	private FundDetail fundDetail;
	private FundDetailButtom fundDetailButtom;
	private String windCode;
	private int drawType;
	private F5DetailEx f5Detail;

	/**
	 * The parent's tag must be a String or the cast throws; a null tag leaves windCode null for
	 * every later factor lookup.
	 */
	public SpeedDetail(ViewGroup parent, int type)
	{
		viewParent = parent;
		windCode = (String) parent.getTag();
		drawType = type;
	}
	
	private void initStockView()
	{
		if(stockDetail != null && detaillListView != null)
		{
			return;
		}
		// Runs only until both views exist. The inflate call with a root attaches to that root and
		// returns it, so the parent must be a LinearLayout. The views are read from its last
		// child, the layout just added.
		LayoutInflater inflate = (LayoutInflater) viewParent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linearlayout = (LinearLayout)inflate.inflate(R.layout.speed_detaill_view, viewParent);
		if(linearlayout == null)
		{
			return;
		}
		LinearLayout layout = (LinearLayout)linearlayout.getChildAt(linearlayout.getChildCount() - 1);
		if(layout != null)
		{
			stockDetail = (StockDetail)layout.getChildAt(0);
			ListView listView = (ListView)layout.getChildAt(1);
			detaillListView = new DetaillListView(listView);
		}
	}
	
	private void initF5View()
	{
		// Same steps as initStockView, for the F5 layout whose child 0 is an F5DetailEx. A list
		// wrapper left by the stock layout does not stop it: with f5Detail null it inflates again
		// and replaces detaillListView.
		if(f5Detail != null && detaillListView != null)
		{
			return;
		}
		LayoutInflater inflate = (LayoutInflater) viewParent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linearlayout = (LinearLayout)inflate.inflate(R.layout.speed_f5detail_view, viewParent);
		if(linearlayout == null)
		{
			return;
		}
		LinearLayout layout = (LinearLayout)linearlayout.getChildAt(linearlayout.getChildCount() - 1);
		if(layout != null)
		{
			f5Detail = (F5DetailEx)layout.getChildAt(0);
			ListView listView = (ListView)layout.getChildAt(1);
			detaillListView = new DetaillListView(listView);
		}
	}
	
	
	private void initFundView()
	{
		// Child 0 of the fund layout is the FundDetail view and child 1 a ViewGroup handed to
		// FundDetailButtom; no list wrapper is made here.
		if(fundDetail!=null&&fundDetailButtom!=null)
			return;
		LayoutInflater inflate = (LayoutInflater) viewParent.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linearlayout = (LinearLayout)inflate.inflate(R.layout.fund_detaill_view, viewParent);
		if(linearlayout == null)
		{
			return;
		}
		LinearLayout layout = (LinearLayout)linearlayout.getChildAt(linearlayout.getChildCount() - 1);
		if(layout != null)
		{
			fundDetail = (FundDetail)layout.getChildAt(0);
			fundDetailButtom = new FundDetailButtom((ViewGroup) layout.getChildAt(1));
		}
	}
	
	/**
	 * WFTType.isIndex picks the F5 or stock layout and sets drawType for later calls. The view
	 * update runs before getYesPrice because it computes the reference price that the list then
	 * receives. rtItem must not be null.
	 */
	public void updateCreateData(RealQuoteItem rtItem) {
		
		
		
		int lenght = CommonFunc.getRadixPointFactor(windCode);
		if(WFTType.isIndex(rtItem.SecType))
		{
			drawType = DRAW_F5;
			initF5View();
			if(f5Detail != null)
			{
				f5Detail.updateCreateData(rtItem, lenght);
				detaillListView.setYesPrice(f5Detail.getYesPrice());
			}
		}
		else
		{
			drawType = DRAW_STOCK;
			initStockView();
			if(stockDetail != null)
			{
				stockDetail.updateCreateData(rtItem, lenght);
				detaillListView.setYesPrice(stockDetail.getYesPrice());
			}
		}
	}
	

	
	 /**
	  * Does not re-pick the layout, so drawType must already be set by a quote path.
	  * postInvalidate requests a redraw and may be called off the UI thread.
	  */
	 public void updateSubDatas(RealQuoteItem rtItem)
	 {
	 	int lenght = CommonFunc.getRadixPointFactor(windCode);
	 	if(drawType == DRAW_F5){
	 		if(f5Detail != null && detaillListView != null)
			{
	 			f5Detail.updateData(rtItem, lenght);
	 			f5Detail.postInvalidate();
	 			detaillListView.updateTranim(rtItem, lenght, WindCodeType.isBaseFx(windCode));
			}
	 	}
	 	if(drawType == DRAW_STOCK){
	 		if(stockDetail != null && detaillListView != null)
			{
	 			
	 			stockDetail.updateData(rtItem, lenght);
	 			stockDetail.postInvalidate();
	 			detaillListView.updateTranim(rtItem, lenght, WindCodeType.isBaseFx(windCode));
			}
	 	}
	 	
	 }
	
	/**
	 * Stock and F5 layouts use different list methods; DRAW_FUND or null data leave the list
	 * unchanged.
	 */
	public void upDateSubTransactionDetailData(TransactionDetailData data)
	{
		int lenght = CommonFunc.getRadixPointFactor(windCode);
		switch (drawType) {
		case DRAW_STOCK:
			if(detaillListView != null && data != null)
			{
				detaillListView.upDateSubTransactionDetailData(data,lenght);
			}
			break;
		case DRAW_F5:
			if(detaillListView != null && data != null)
			{
				detaillListView.upDateSubTransactionDetailDataF5(data, lenght);
			}
			break;

		default:
			break;
		}
		
		
		
	}
	
    public void upDateSubTransactionDetailData(DealIntradayData data) {
        int lenght = CommonFunc.getRadixPointFactor(windCode);
        switch (drawType) {
            case DRAW_STOCK:
                if (detaillListView != null && data != null) {
                    // The flag is true when the code is base FX or its Wind security type equals
                    // 64.
                    detaillListView.upDateSubTransactionDetailData(data, lenght,
                            WindCodeType.isBaseFx(windCode) || WindCodeType.getWindSecType(windCode) == 64);
                }
                break;
            case DRAW_F5:
                if (detaillListView != null && data != null) {
                    detaillListView.upDateSubTransactionDetailDataF5(data, lenght);
                }
                break;

            default:
                break;
        }
    }
	
	/**
	 * Passes the object unchanged to both fund views and leaves drawType as is, so tick and trade
	 * routing never reach the fund layout.
	 */
	public void setData(Object object)
	{
		int lenght = CommonFunc.getRadixPointFactor(windCode);
		initFundView();
		if(fundDetail != null && object!=null)
           fundDetail.updateData(object,lenght);
		if(fundDetailButtom!=null&&object!=null){
			fundDetailButtom.updateData(object);
		}
          
	}

	/**
	 * args must be a TCPInvokeType. Type 0 carries a RealQuoteItem and picks the layout as
	 * updateCreateData does, but calls only updateData, so name, code and the list's reference
	 * price are not refreshed. Type 1 routes TransactionDetailData by drawType; other types are
	 * ignored.
	 */
	public void InvokeOnMainThread(Object args) {
    	int lenght = CommonFunc.getRadixPointFactor(windCode);
		TCPInvokeType tcpInvokeType = (TCPInvokeType)args;
		
		switch (tcpInvokeType.getInvokeType()) {
		//行情推送
		case 0:
	
			Object obj = tcpInvokeType.getObject();
			if(obj!=null)
			{
				RealQuoteItem rtItem = (RealQuoteItem)obj;
	
				if(WFTType.isIndex(rtItem.SecType))
				{
					drawType = DRAW_F5;
					initF5View();
					if(f5Detail != null)
					{
						f5Detail.updateData(rtItem, lenght);
					}
				}
				else
				{
					drawType = DRAW_STOCK;
					initStockView();
					if(stockDetail != null)
					{
						stockDetail.updateData(rtItem, lenght);
					}
				}
				
			}
			break;
		case 1:
			Object obj1 = tcpInvokeType.getObject();
			if(obj1!=null)
			{
				TransactionDetailData data = (TransactionDetailData)obj1;

				switch (drawType) {
				case DRAW_STOCK:
					if(detaillListView != null && data != null)
					{
						detaillListView.upDateSubTransactionDetailData(data,lenght);
					}
					break;
				case DRAW_F5:
					if(detaillListView != null && data != null)
					{
						detaillListView.upDateSubTransactionDetailDataF5(data, lenght);
					}
					break;

				default:
					break;
				}
				
			}
			break;

		}
	}
	
	/**
	 * Empties the list only; the header views keep their last values.
	 */
	public void clean()
	{
		if(detaillListView != null)
		{
			detaillListView.clean();
		}
		
	}
	
	/**
	 * viewParent becomes null, so this must be the last call: any later inflation would fail.
	 */
	public void dispose()
	{	
		if(stockDetail != null)
		{
			stockDetail.dispose();
		}
		
		if(detaillListView != null)
		{
			detaillListView.dispose();
		}
		
		viewParent = null;
		detaillListView = null;
		stockDetail = null;
		windCode = null;
	}
	public void InvokeOnMainThread(int tag) {
		
	}

}
