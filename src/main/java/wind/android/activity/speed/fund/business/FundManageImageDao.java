/*
 * Lazily created singleton that fetches a fund manager's portrait over HTTP through HttpProcessor.
 * Each request gets an increasing id, and the listener and manager id are stored under it in a
 * static map. onHttpDataReceived matches replies by that id, builds a Manager holding the image
 * bytes, and calls onManagerImage. clearRequest empties the map, so replies that arrive afterwards
 * are ignored.
 */
package wind.android.activity.speed.fund.business;

import data.network.HttpRequestEvent;
import data.network.HttpResponseData;

import java.util.HashMap;
import java.util.Map;

import listener.IHttpDataReceiver;

import network.HttpProcessor;

import wind.android.activity.speed.fund.lister.IFundInfoListener;
import wind.android.activity.speed.fund.model.Manager;

public class FundManageImageDao implements IHttpDataReceiver
{

	private static FundManageImageDao instance;

	private FundManageImageDao()
	{
	};

	public static FundManageImageDao getInstance()
	{
		if (instance == null)
			instance = new FundManageImageDao();
		return instance;
	}

	/**
	 * Holds the Manager from the most recent reply and is overwritten by each new one.
	 */
	Manager managerModel;

	protected class Holder
	{
		public IFundInfoListener listener;
		public String managerId;
	}

	private static Map<Integer, FundManageImageDao.Holder> requests = new HashMap<Integer, FundManageImageDao.Holder>();
	/**
	 * Static counter shared by every request. The first request gets 1 and each later request gets
	 * the next number.
	 */
	private static int id = 1;

	/**
	 * 获取基金管理者头像
	 * 
	 * @param manageID
	 * @param listener
	 */
	public void requestForManageImage(String manageID, IFundInfoListener listener)
	{

		final HttpRequestEvent hh = new HttpRequestEvent();
		hh.receiver = this;
		// The manager id is placed into the query string exactly as given.
		hh.url = String.format("http://203.0.113.10/ImageWeb/LatestImg.aspx?Type=Person&Style=102002000&ID=%s&local=1", manageID);
		hh.requestID = id++;
		FundManageImageDao.Holder holder=new Holder();
		holder.managerId=manageID;
		holder.listener=listener;
		// The holder is stored before the asynchronous send so that even a quick reply can find
		// it.
		requests.put(hh.requestID, holder);
		HttpProcessor.getInstance().asyHttpRequest(hh);
	}

	public void clearRequest()
	{
		requests.clear();
	}

	@Override
	public void onHttpDataReceived(HttpResponseData data)
	{
		
		int requestId = data.requestID;
		// A holder is removed from the map when its reply arrives. The listener gets
		// a Manager whose icon data may be null, with an empty tag.
		if (requests.containsKey(requestId))
		{
			Holder holder = requests.remove(requestId);
			if (data.data == null)
			{

			}
			managerModel = new Manager();
			managerModel.iconData = data.data;
			managerModel.id = holder.managerId;
			if (holder.listener != null)
				holder.listener.onManagerImage(managerModel, "");
		}
	}
}
