/*
 * Checked exception for use of a record store that is not open; it is caught as a
 * RecordStoreException.
 */
package wind.android.dbrms.rms;

public class RecordStoreNotOpenException extends RecordStoreException
{
    public RecordStoreNotOpenException(String reason)
    {
		super(reason);
    }//constructor
    public RecordStoreNotOpenException()
    {
		super();
    }//constructor
}//class
