/*
 * Keeps the user's own stock list in memory as a Vector of StockBaseInfo and mirrors it to a
 * record keyed "selfstock" through the RmsBase record calls. init loads the record with
 * pickupSelfStockList and, if nothing was loaded, seeds two index entries through updateSelfStock,
 * which also writes them back. Changes made through updateSelfStock or cleanSelfStockList rewrite
 * the whole record. The record is a count byte, then for each stock a length byte with the code
 * bytes and a length byte with the UTF-8 name bytes.
 */
package wind.android.dbrms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import util.Assist;

public class RmsSelfStock extends RmsBase
{			
	/**
	 * Single shared instance, created on first use under the class lock in getInstance.
	 */
	private static RmsSelfStock _instance;
	/**
	 * Stays null until init runs; every other method dereferences it.
	 */
	private Vector _selfstockList;
	
	private static final String R_MARK = "selfstock";
	
	private RmsSelfStock()
	{		
	}

	public int getStoreNameId()
	{
		return 2;
	}

	public static synchronized RmsSelfStock getInstance()
	{
		if(_instance == null)
		{
			_instance = new RmsSelfStock();
		}		
		
		return _instance;				
	}
	
			
	protected void init() 
	{	
		_selfstockList = new Vector();

		pickupSelfStockList();		
		
		// Empty after loading when there is no record or it held zero entries, so a list emptied
		// by cleanSelfStockList gets the two defaults back on the next init.
		if(_selfstockList.size() == 0)
		{
			Vector addList = new Vector();
			addList.addElement(new StockBaseInfo("000001.SH", "上证综合指数"));			
			addList.addElement(new StockBaseInfo("399001.SZ", "深证成份指数"));
			updateSelfStock(addList, null);
		}	
	}
	
	
	/**
	 * Linear scan using StockBaseInfo.equals, which compares codes only; returns the first
	 * matching index or -1.
	 */
	private int isExists(StockBaseInfo data)
	{
		int result = -1;
		
		for(int i=0; i<_selfstockList.size(); i++)
		{
			StockBaseInfo temp = (StockBaseInfo)_selfstockList.elementAt(i);
			
			if(temp.equals(data))
			{
				result = i;
				break;
			}
		}
		
		return result;
	}
	
	
	/**
	 * Deletions run before additions, and an added stock whose code is already present is skipped,
	 * so codes stay unique. Example: list [A,B], delete [B], add [A,C] gives [A,C].
	 */
	public void updateSelfStock(Vector addList, Vector deleteList)
	{	
		if (deleteList != null)
		{
			for(int i=0; i<deleteList.size(); i++)
			{
				StockBaseInfo data = (StockBaseInfo)deleteList.elementAt(i);
				
				int index = isExists(data);
				if(index != -1)
				{			
					_selfstockList.removeElementAt(index);
				}
			}
		}
		
		if (addList != null)
		{		
			for(int i=0; i<addList.size(); i++)
			{
				StockBaseInfo data = (StockBaseInfo)addList.elementAt(i);
				
				if(-1 == isExists(data))
				{
					_selfstockList.addElement(data);
				}
			}
		}
		
		
		// Saves whenever either argument is non-null, even if it is empty or nothing changed.
		if ((addList != null) || (deleteList != null))
		{
			saveSelfStockList();
		}
				
		return;
	}
		
	private void pickupSelfStockList()
	{
		// Reloading replaces memory entirely, so entries not yet saved are dropped.
		_selfstockList.removeAllElements();
		
		byte[] bytes = getRecordBytes(R_MARK);
		if (bytes != null) 
		{
			DataInputStream dis = null;
			
			try 
			{
				dis = new DataInputStream(new ByteArrayInputStream(bytes));
				
				int count = dis.readUnsignedByte();
				
				for(int i=0; i<count; i++)
				{
					byte[] temp1 = new byte[dis.readByte()];
					dis.read(temp1);
					
					byte[] temp2 = new byte[dis.readByte()];
					dis.read(temp2);

					// Code bytes are decoded with the platform default charset, matching
					// getBytes() in saveSelfStockList; names use UTF-8 on both sides.
					StockBaseInfo data = new StockBaseInfo(new String(temp1), Assist.string(temp2, "UTF-8"));
					_selfstockList.addElement(data);
				}										
				
			} catch (Exception ex) 
			{
				// A failure partway keeps the entries already added before it.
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
	
	
	private void saveSelfStockList()
	{
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		
		try 
		{ 
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			
			int count = _selfstockList.size();
			// writeByte keeps only the low 8 bits of the count, which pickupSelfStockList reads
			// back with readUnsignedByte.
			dos.writeByte(count);
			
			for(int i=0; i<count; i++)
			{
				StockBaseInfo data = (StockBaseInfo)_selfstockList.elementAt(i);
				
				byte[] temp = data.WindCode.getBytes();
				dos.writeByte(temp.length);
				dos.write(temp);
				
				temp = data.StockName.getBytes("UTF-8");
				dos.writeByte(temp.length);
				dos.write(temp);		
			}
			
			setRecord(R_MARK, baos.toByteArray());
		} catch (Exception ex) 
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
	 * Returns the live Vector, not a copy; edits made through it reach the record only when
	 * updateSelfStock or cleanSelfStockList next writes it.
	 */
	public Vector getSelfStockList()
	{
		return _selfstockList;	
	}
	
	
	/**
	 * Clears memory, then writes a record holding only a count of 0, since the loop below has
	 * nothing to visit.
	 */
	public void cleanSelfStockList()
	{
		_selfstockList.removeAllElements();
			
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		
		try 
		{ 
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			
			int count = _selfstockList.size();		
			dos.writeByte(count);		
			
			for(int i=0; i<count; i++)
			{
				StockBaseInfo data = (StockBaseInfo)_selfstockList.elementAt(i);
				
				byte[] temp = data.WindCode.getBytes();
				dos.writeByte(temp.length);
				dos.write(temp);
				
				temp = data.StockName.getBytes("UTF-8");
				dos.writeByte(temp.length);
				dos.write(temp);		
			}
			
			setRecord(R_MARK, baos.toByteArray());
		} catch (Exception ex) 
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
}
