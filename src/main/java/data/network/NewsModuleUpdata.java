package data.network;

/** A news module that changed: its id, data and modification time. */
public class NewsModuleUpdata {
	public String id;
	public String data;
	public String time;
}
