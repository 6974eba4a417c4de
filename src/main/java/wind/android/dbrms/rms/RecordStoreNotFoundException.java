/*
 * Checked exception for a record store that cannot be found; it is caught as a
 * RecordStoreException.
 */
package wind.android.dbrms.rms;

public class RecordStoreNotFoundException extends RecordStoreException
{
    public RecordStoreNotFoundException(String reason)
    {
		super(reason);
    }//constructor
    public RecordStoreNotFoundException()
    {
		super();
    }//constructor
}//class
