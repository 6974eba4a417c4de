/*
 * Checked exception for an invalid record ID; catching RecordStoreException also catches it.
 */
package wind.android.dbrms.rms;

public class InvalidRecordIDException extends RecordStoreException
{
    public InvalidRecordIDException(String reason)
    {
		super(reason);
    }//constructor
    public InvalidRecordIDException()
    {
		super();
    }//constructor
}//class
