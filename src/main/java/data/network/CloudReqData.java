/*
 * Pairs a report string and a command string with an IHttpDataListener; the no-argument
 * constructor gives empty strings and a null receiver.
 */
package data.network;

import listener.IHttpDataListener;

public class CloudReqData 
{
    public String report;
    public String command;
    public IHttpDataListener receiver;
    
    public CloudReqData()
    {
        report = "";
        command = "";
        receiver = null;
    }
    public CloudReqData(String _report, String _command, IHttpDataListener _receiver)
    {
        report = _report;
        command = _command;
        receiver = _receiver;
    }
}
