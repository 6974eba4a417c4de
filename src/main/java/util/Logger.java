/*
 * Appends timestamped log lines to a file on external storage and echoes each one through
 * LogHelper.print. The public Write overloads lead into Write(tag, log), which formats the line
 * and passes it to onWrite. onWrite recomputes the folder from the current project name and, if
 * any step throws, appends to an app-private file instead. FILENAME and PATH live on the
 * singleton, and changes to them carry over to later writes.
 */
package util;

import activity.MainUIActivity;

import android.os.Environment;

import data.StoreData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import log.LogHelper;

/**
 * 日志写工具
 *
 */
public final class Logger {
	/**
	 * 输出日志文件路径
	 */

	private static String PATH = new StringBuilder("/sdcard/Wind/").append(StoreData.productName)
			.append("/time/").toString();
	/**
	 * 输出日志文件名称
	 */
	private String FILENAME = "/log";

	/**
	 * 单例
	 */
	private static final Logger _instance = new Logger();
	/**
	 * 构造方法
	 */
	public Logger(){
		emotyString = "";
	}

	public static Logger getInstance(){
		return _instance;
	}

	/**
	 * 判断是否启用日志
	 */
	private boolean isClose = true;

	/**
	 * 关闭日志
	 */
	public void closeLogger(){
		// Once this is false, Write(filename, tag, log) and Write(log) stop writing, but the
		// tag/log and exception overloads still write.
		this.isClose = false;
	}

	private final String emotyString;
	/**
	 * 指定输出日志文件名称，记录一条日志并换行
	 * @param filename
	 * @param tag 标签
	 * @param log 日志信息
	 */
	public void Write(String filename,String tag, String log){
		// The file name is replaced before the enabled check and stays in effect for later writes
		// through this instance.
		FILENAME = filename;
		if(isClose)
			Write(tag, log);
	}

	/**
	 * 记录一条日志并换行
	 * @param log 日志信息
	 */
	public void Write(String log){
		if(isClose)
			Write(emotyString, log);
	}
    
	/**
	 * 记录一条日志并换行
	 * @param tag 标签
	 * @param log 日志信息
	 */
	public void Write(String tag, String log){
		
		LogHelper.print(tag, log);
		 SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 String date = sDateFormat.format(new Date());
		 // For tag "Net" and log "ok" the line is "Netok ", then the time as yyyy-MM-dd HH:mm:ss
		 // and a newline; tag and log are joined with no separator.
		 String logString = tag + log + " " + date +"\n";
		onWrite(logString, PATH + FILENAME + ".log");
	}

	/**
	 * 记录一条异常信息
	 * @param ex 异常信息
	 */
	public void Write(Exception ex){
		Write(emotyString, ex);
	}
	
	/**
	 * 记录一条带标签的异常信息
	 * @param tag 标签
	 * @param ex 异常信息
	 */
	public void Write(String tag, Exception ex){
		Write(tag,ex.getMessage()+"\n"+Arrays.toString(ex.getStackTrace()));
	}

	/**
	 * 记录日志信息
	 * @param content 内容
	 * @param destFile 目标文件
	 */
	private void onWrite(String content, String destFile){
		
		try{
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				// When the controller config has a project name, it replaces the folder, so the
				// path follows the current config instead of StoreData.productName.
				if( MainUIActivity.getMainController().getConfig() != null &&  MainUIActivity.getMainController().getConfig().getProjectName() != null){
					PATH = new StringBuilder("/sdcard/Wind/").append(MainUIActivity.getMainController().getConfig()
										.getProjectName()).append("/time/").toString();
				}
				File path = new File(PATH);
				File f = new File(PATH + FILENAME);
				if (!path.exists()) {
					path.mkdirs();
				}
				if (!f.exists()) {
					f.createNewFile();
				}
				// The true flag opens the file for appending, so lines build up across calls.
				OutputStreamWriter osw = new OutputStreamWriter(
						new FileOutputStream(f, true));
				
				try {
					osw.write(content);
				} finally {
					osw.close();
				}
			}
		}catch(Exception e){
			try {
				// MODE_APPEND
				FileOutputStream fos = MainUIActivity.getMainController().openFileOutput(new File(destFile).getName(),32768);
				if (fos != null) {
					fos.write(content.getBytes());
					fos.flush();
					fos.close();
				}
			} catch (Exception ex) {
			}

		}
	}

}
