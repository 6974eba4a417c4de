/*
 * Checked exception for a full record store; any handler for RecordStoreException also catches it.
 */
package wind.android.dbrms.rms;

public class RecordStoreFullException extends RecordStoreException
{
    public RecordStoreFullException(String reason)
    {
		super(reason);
    }//constructor
    public RecordStoreFullException()
    {
		super();
    }//constructor
}//class
