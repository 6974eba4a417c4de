/*
 * Reports free, used and total space of the internal data partition and of external storage, each
 * computed from StatFs block counts times block size. Every method returns a count in units of
 * 1024×1024 bytes, rounded down.
 */
package util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储容量 相关工具类
 *
 */
public class PhoneStorageTools {
	
	/**
	 * 手机存储剩余空间
	 */
	public static long phoneStorageFree(){
		File path   = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long availableBlocks = stat.getAvailableBlocks();
		// Each factor is divided by 1024 before multiplying, truncating at each step: 2,000,000
		// blocks of 4096 bytes give 1953 × 4 = 7812.
		return availableBlocks/1024*(stat.getBlockSize()/1024);
	}
	
	/**
	 * 手机存储已用空间
	 */
	public static long phoneStorageUsed(){
		File path   = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Used space is total blocks minus available blocks, then scaled the same way.
		long availableBlocks = stat.getBlockCount()-stat.getAvailableBlocks();
		return availableBlocks/1024*(stat.getBlockSize()/1024);
	}
	
	/**
	 * 手机存储总大小
	 */
	public static long phoneStorageTotal(){
		File path   = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long availableBlocks = stat.getBlockCount();
		return availableBlocks/1024*(stat.getBlockSize()/1024);
	}
	
	/**
	 * SD卡剩余空间
	 */
	public static long sdCardFree(){
		File path   = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks/1024*(stat.getBlockSize()/1024);
		
	}
	
	/**
	 * SD卡已用空间
	 */
	public static long sdCardUsed(){
		File path   = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long availableBlocks = stat.getBlockCount()-stat.getAvailableBlocks();
		return availableBlocks/1024*(stat.getBlockSize()/1024);
	}
	
	/**
	 * SD卡总大小
	 */
	public static long sdCardTotal(){
		File path   = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long availableBlocks = stat.getBlockCount();
		return availableBlocks/1024*(stat.getBlockSize()/1024);
	}
}
