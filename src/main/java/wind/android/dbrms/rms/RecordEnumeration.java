package wind.android.dbrms.rms;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The record ids of a store in ascending order, as they were when the enumeration was made.
 */
public class RecordEnumeration
{
	private final ArrayList<Integer> ids;
	private int index;

	RecordEnumeration(Collection<Integer> ids)
	{
		this.ids = new ArrayList<Integer>(ids);
	}

	public boolean hasNextElement()
	{
		return index < ids.size();
	}

	public int nextRecordId() throws InvalidRecordIDException
	{
		if (index >= ids.size())
			throw new InvalidRecordIDException();
		return ids.get(index++);
	}
}
