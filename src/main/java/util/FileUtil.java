/*
 * Removes, writes and packs diagnostic files under wind/iWind on external storage, plus the device
 * trace file /data/anr/traces.txt. deleteFile does the recursive removal for the clear methods.
 * createLatestAnrFile replaces latest_anr.txt with a given log. crashFileExits returns the crash
 * folder in the form zipCrashLogs accepts, and zipCrashLogs packs it into crash.zip and then
 * clears it. The external-storage paths are used only when storage reports MEDIA_MOUNTED, except
 * in zipCrashLogs.
 */
package util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FileUtil {

	private FileUtil(){}
	
	/**
	 * The internal traces file is deleted whatever the storage state; the external copy is deleted
	 * only when storage is mounted.
	 */
	public static void clearAnrFiles(){
		File anrFileDev = new File("/data/anr/traces.txt");
		deleteFile(anrFileDev);
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File anrFileSDCARD = new File(new StringBuilder(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("wind").append(File.separator).append("iWind").append(File.separator).append("latest_anr.txt").toString());
			deleteFile(anrFileSDCARD);
		}
	}
	
	public static void cleaerCrashFiles(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File crashFileSD = new File(new StringBuilder(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("wind").append(File.separator).append("iWind").append(File.separator).append("crash").toString());
			deleteFile(crashFileSD);
		}
	}
	
	/**
	 * Recurses into directories and deletes only regular files, so a directory tree loses its
	 * files while its folders stay; a path that does not exist is left alone.
	 */
	public static void deleteFile(File aFile) { 
        if (aFile.exists()) { 
            if (aFile.isDirectory()) { 
                File[] files = aFile.listFiles(); 
                for (int i = 0; i < files.length; i++) { 
                    deleteFile(files[i]); 
                } 
            } else{ 
                aFile.delete(); 
            } 
        }         
    } 
	
	/**
	 * 创建最新的anr日志文件
	 * @param anrLog anr 日志
	 * @return 返回路径
	 */
	public static String createLatestAnrFile(String anrLog){
		// Returns null for a null or empty log or for unmounted storage; otherwise returns the
		// path of the rewritten file, or null if creating or writing it throws IOException.
		if(!TextUtils.isEmpty(anrLog)){
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				String path = new StringBuilder(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("wind").append(File.separator).append("iWind").toString();
				File dir = new File(path);
				if(!dir.exists())
					dir.mkdirs();
				path += File.separator+"latest_anr.txt";
				File file = new File(path);
				if(file.exists())
					file.delete();
				try{
					file.createNewFile();
					FileOutputStream outputStream = new FileOutputStream(file);
					// getBytes encodes with the platform default charset.
					outputStream.write(anrLog.toString().getBytes());
					outputStream.close();
				}catch(IOException e){
					path = null;
				}
				return path;
			}
				
				return null;
		}else{
			return null;
		}
	}
	
	
	/**
	 * 判断是否存在crash文件夹
	 * @return crash文件夹，不存在时为null
	 */
	public static File crashFileExits(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File crashFileSD = new File(new StringBuilder(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("wind").append(File.separator).append("iWind").append(File.separator).append("crash").toString());
			if(crashFileSD.exists()){
				return crashFileSD;
			}
		}
		return null;
	}
	
	/**
	 * 将crash文件夹内容压缩成一个压缩文件
	 * @return 压缩文件路径，失败时为null
	 */
	public static String zipCrashLogs(File res){
		if(res==null||!res.exists())
			return null;
		// crash.zip sits beside the crash folder, not inside it, so the cleanup below does not
		// delete the new archive.
		String path = new StringBuilder(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("wind").append(File.separator).append("iWind").toString();
		path += File.separator+"crash.zip";
		File file = new File(path);
		if(file.exists())
			file.delete();
		try{
			file.createNewFile();
			List<File> collection = new ArrayList<File>();
			collection.add(res);
			ZipUtil.zipFiles(collection, file);
		}catch(IOException e){
			path = null;
		}
		// Crash files are cleared only after the zip step finished without an IOException.
		if(path != null){
			cleaerCrashFiles();
		}
		return path;
	}
	
	
}
