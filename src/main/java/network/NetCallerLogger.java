/*
 * Appends timestamped log lines to a file on external storage, and falls back to app-private
 * storage when writing there throws. getInstance returns one shared instance. Each Write overload
 * ends in Write(tag, msg), which prints through LogHelper and then hands the line to onWrite.
 * FILENAME and PATH are overwritten by Write(name, ...) and by onWrite, and the new values last
 * for later calls.
 */
package network;

import activity.MainUIActivity;

import android.content.Context;
import android.os.Environment;

import data.StoreData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import log.LogHelper;

/*
 * 代码说明：该类用于写入log日志
 */
public final class NetCallerLogger {
	/**
	 * Replaced on a write whenever the main controller reports a project name.
	 */
	private static String PATH="/sdcard/Wind/"+StoreData.productName+"/net";
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes.
	 */
	private static final int MAXSIZE = 5 * 1024 * 1024;
	private static final NetCallerLogger _instance = new NetCallerLogger();
	private String FILENAME = "/log";
	/**
	 * While true, the guarded Write overloads log; closeLogger sets it false.
	 */
	private boolean isClose=true;
	private final String emotyString;
	public NetCallerLogger() {
		emotyString="";
	}
	
	public static NetCallerLogger getInstance() {
		return _instance;
	}
	
	public void closeLogger(){
		isClose=false;
	}
	
	public void Write(String name, String tag,String msg) {
		// The file name is changed even when logging is off, and it stays in effect for all later
		// writes.
		this.FILENAME = name;
		if(isClose){
			Write(tag, msg);
		}
	}
	
	public void Write(String msg) {
		if(isClose){
			Write(emotyString, msg);
		}
	}
	
	public void Write(String tag,String msg) {
		LogHelper.print(tag, msg);
		
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String text = sDateFormat.format(new Date()) + " " + tag+msg + " \n";
		// The main path writes PATH+FILENAME without the .log suffix; the suffixed name is used
		// only for the private-storage fallback.
		onWrite(text, PATH+FILENAME+".log");
	}
	
	public void Write(Exception e) {
		Write(emotyString, e);
	}

	public void Write(String tag,Exception e) {
		Write(tag, e.getMessage() + "\n" + Arrays.toString(e.getStackTrace()));
	}
	
	private void onWrite(String content,String fileName) {
		try {
			
			String state = Environment.getExternalStorageState();  
			// When storage is not mounted, nothing is written and the fallback is not tried.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				if(MainUIActivity.getMainController().getConfig()!=null && MainUIActivity.getMainController().getConfig().getProjectName() != null)	{
					PATH="/sdcard/Wind/"+MainUIActivity.getMainController().getConfig().getProjectName()+"/net/";
				}
				
				File path = new File(PATH);
				File f = new File(PATH + FILENAME);
				if (!path.exists()) {
					path.mkdirs();
				}
				if (!f.exists()) {
					f.createNewFile();
				}
				// start the file over once it exceeds the size limit
				if (f.length() > MAXSIZE) {
					// Opening without append truncates the oversized file, so it starts again with
					// this line.
					OutputStreamWriter osw = new OutputStreamWriter(
							new FileOutputStream(f, false));
					try {
						osw.write(content);
					} finally {
						osw.close();
					}
				} else {
					OutputStreamWriter osw = new OutputStreamWriter(
							new FileOutputStream(f, true));
					try {
						osw.write(content);
					} finally {
						osw.close();
					}

				}

			} 
		} catch (Exception e) {
			
			try {
				// The fallback keeps only the last path component and appends to the app's private
				// file of that name.
				FileOutputStream fos = MainUIActivity.getMainController().openFileOutput(new File(fileName).getName(), Context.MODE_APPEND);
				if(fos!=null)
				{
					fos.write(content.getBytes());
					fos.flush();
					fos.close();
				}
			} catch (Exception e2) {
			}	
				 
				
		}
	}
}
