/*
 * Keeps named stores of byte records under ascending int ids. A static table shares one instance
 * per name, so every open of a name gets the same object until close or delete. openRecordStore
 * reads the file once. All changes then stay in a TreeMap in memory until closeRecordStore writes
 * the whole store back and drops it from the table. Record bytes are copied in and out, so callers
 * never hold the stored arrays.
 */
package wind.android.dbrms.rms;

import activity.MainUIActivity;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Record store kept in the file files/rms/<name>: next id, record count, then id, length and
 * bytes of each record. closeRecordStore writes the file. Without a Context the store lives in
 * memory for the rest of the process.
 */
public class RecordStore
{
	/**
	 * Open stores by name; an entry lives from the first open until close or delete, and without a
	 * Context this table is the only place the records survive.
	 */
	private static final Hashtable<String, RecordStore> openStores = new Hashtable<String, RecordStore>();

	private final String name;
	/**
	 * Null when no Context was available at open time; load is then never called and
	 * closeRecordStore returns without writing.
	 */
	private final File file;
	/**
	 * Sorted by id, which gives both enumerateRecords and the saved file ascending id order.
	 */
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	/**
	 * Saved with the file, so a reopened store keeps counting from it rather than from the highest
	 * id present.
	 */
	private int nextId = 1;

	private RecordStore(String name, File file)
	{
		this.name = name;
		this.file = file;
	}

	public static synchronized RecordStore openRecordStore(String name, boolean createIfNecessary)
			throws RecordStoreException
	{
		// A second open of a name that is already open returns the same instance and ignores
		// createIfNecessary.
		RecordStore store = openStores.get(name);
		if (store == null)
		{
			store = new RecordStore(name, storeFile(name));
			// An existing file is read whatever createIfNecessary says; with no file, or no
			// Context, an empty store is made only when creation is allowed.
			if (store.file != null && store.file.exists())
				store.load();
			else if (!createIfNecessary)
				throw new RecordStoreNotFoundException(name);
			openStores.put(name, store);
		}
		return store;
	}

	public static synchronized void deleteRecordStore(String name) throws RecordStoreException
	{
		// Not found only when there was neither an open instance nor a file that could be deleted;
		// an open memory-only store is deleted without error.
		RecordStore store = openStores.remove(name);
		File file = storeFile(name);
		if (!(file != null && file.delete()) && store == null)
			throw new RecordStoreNotFoundException(name);
	}

	private static File storeFile(String name)
	{
		Context context = MainUIActivity.getMainController();
		// Null when the main controller is not set, which makes the store memory-only.
		return context == null ? null : new File(new File(context.getFilesDir(), "rms"), name);
	}

	private void load() throws RecordStoreException
	{
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file))))
		{
			// Reads the layout closeRecordStore writes: int next id, int count, then for each
			// record an int id, an int length and the bytes; a short file ends in an IOException.
			nextId = in.readInt();
			for (int count = in.readInt(); count > 0; count--)
			{
				int id = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				records.put(id, data);
			}
		}
		catch (IOException e)
		{
			// Thrown before openRecordStore registers the store, so the partly filled instance is
			// dropped.
			throw new RecordStoreException(name + ": " + e);
		}
	}

	public synchronized void closeRecordStore() throws RecordStoreException
	{
		if (file == null)
			return;
		// Creates the rms folder on the first save.
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file))))
		{
			out.writeInt(nextId);
			out.writeInt(records.size());
			for (Map.Entry<Integer, byte[]> record : records.entrySet())
			{
				out.writeInt(record.getKey());
				out.writeInt(record.getValue().length);
				out.write(record.getValue());
			}
		}
		catch (IOException e)
		{
			throw new RecordStoreException(name + ": " + e);
		}
		// The instance is unregistered only after a successful write; after an IOException it
		// stays open, and the next open returns it with its records.
		openStores.remove(name);
	}

	public synchronized RecordEnumeration enumerateRecords(Object filter, Object comparator, boolean keepUpdated)
	{
		// The filter, comparator and keepUpdated arguments are ignored; the enumeration copies the
		// current ids, so records added later do not appear in it.
		return new RecordEnumeration(records.keySet());
	}

	public synchronized byte[] getRecord(int recordId) throws InvalidRecordIDException
	{
		byte[] data = records.get(recordId);
		if (data == null)
			throw new InvalidRecordIDException(name + ": " + recordId);
		return data.clone();
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes)
	{
		// Copies indices offset to offset+numBytes-1; e.g. offset 2 and numBytes 3 store bytes 2,
		// 3 and 4. The first record of a new store gets id 1.
		records.put(nextId, Arrays.copyOfRange(data, offset, offset + numBytes));
		return nextId++;
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws InvalidRecordIDException
	{
		// Only replaces a record that exists; it never creates an id and leaves nextId unchanged.
		if (!records.containsKey(recordId))
			throw new InvalidRecordIDException(name + ": " + recordId);
		records.put(recordId, Arrays.copyOfRange(newData, offset, offset + numBytes));
	}
}
