/*
 * Keeps a most-recent-first list of searched stocks and stores it in a record keyed
 * "stockhistory", using the same count-and-length-prefixed layout as the self-stock record. init
 * loads the record with pickupStockList. addToStockSearchHistory changes only memory, so
 * saveStockList must be called to persist the list.
 */
package wind.android.dbrms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import util.Assist;

public class RmsStockHistory extends RmsBase
{	
	private static RmsStockHistory _instance;
	private Vector _stockList;	
	
	/**
	 * Cap on entries, enforced only when adding, not when loading.
	 */
	private final int STOCK_HISTORY_MAX_COUNT = 10;
	
	private static final String R_MARK = "stockhistory";
	
	private RmsStockHistory()
	{		
	}
	
	public int getStoreNameId()
	{
		return 3;
	}
	
	public static synchronized RmsStockHistory getInstance()
	{
		if(_instance == null)
		{
			_instance = new RmsStockHistory();
		}		
		
		return _instance;				
	}	
		
	protected void init()
	{			
		_stockList = new Vector();		
		
		pickupStockList();		
	}
	
	/**
	 * A stock with a matching code moves to the front, keeping the stored object and discarding
	 * the argument. Otherwise, at the cap the last and oldest entry is dropped before the new one
	 * goes in at index 0. Example: ten entries plus a new X gives X first and still ten entries.
	 */
	public void addToStockSearchHistory(StockBaseInfo data)
	{		
		for(int i=0; i<_stockList.size(); i++)
		{
			StockBaseInfo temp = (StockBaseInfo)_stockList.elementAt(i);
			
			if(temp.equals(data))
			{
				_stockList.removeElementAt(i);
				_stockList.insertElementAt(temp, 0);
				return;
			}
		}

		if (_stockList.size() >= STOCK_HISTORY_MAX_COUNT)
		{
			_stockList.removeElementAt(_stockList.size()-1);
		}
		
		_stockList.insertElementAt(data, 0);
		
		return;
	}	
	
	private void pickupStockList()
	{
		_stockList.removeAllElements();
		
		byte[] bytes = getRecordBytes(R_MARK);
		if (bytes != null) 
		{
			DataInputStream dis = null;
			
			try 
			{
				dis = new DataInputStream(new ByteArrayInputStream(bytes));
				
				// Read as a signed byte, unlike readUnsignedByte in RmsSelfStock; a stored count
				// of 128 or more reads as negative and loads nothing.
				int count = dis.readByte();
				
				for(int i=0; i<count; i++)
				{
					byte[] temp = new byte[dis.readByte()];
					dis.read(temp);
					String windcode = new String(temp);
				
					temp = new byte[dis.readByte()];
					dis.read(temp);
					String stockname = Assist.string(temp, "UTF-8");
					
					_stockList.addElement(new StockBaseInfo(windcode, stockname));
				}
									
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			finally
			{
				if(dis != null)
				{
					try 
					{
						dis.close();
					} catch (Exception e) 
					{
					}
				}					
			}
		}
	}
		
	/**
	 * Rewrites the whole record from the current in-memory order.
	 */
	public void saveStockList()
	{
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		
		try
		{
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			
			int count = _stockList.size();		
			dos.writeByte(count);		
			
			for(int i=0; i<count; i++)
			{
				StockBaseInfo data = (StockBaseInfo)_stockList.elementAt(i);
				
				byte[] temp = data.WindCode.getBytes();
				dos.writeByte(temp.length);
				dos.write(temp);
				
				temp = data.StockName.getBytes("UTF-8");
				dos.writeByte(temp.length);
				dos.write(temp);		
			}
			
			setRecord(R_MARK, baos.toByteArray());				
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try 
			{
				if (dos != null) 
				{
					dos.close();
				}
				if (baos != null) 
				{
					baos.close();
				}
			} catch (Exception e) 
			{
			}				
		}
	}
			
	/**
	 * Returns the live Vector, not a copy.
	 */
	public Vector getStockList()
	{
		return _stockList;
	}
}
