/*
 * Base checked exception for the record store errors; each constructor only passes an optional
 * message on to Exception.
 */
package wind.android.dbrms.rms;

public class RecordStoreException extends Exception
{
    public RecordStoreException(String reason)
    {
		super(reason);
    }//constructor
    public RecordStoreException()
    {
		super();
    }//constructor
}//class
