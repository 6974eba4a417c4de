/*
 * Gives static access to four named record stores selected by the id constants. Handles are opened
 * lazily and cached in _rmsStores. A record is found by the mark stored at the start of its own
 * bytes. getRecord and setRecord first resolve the id through getRecordId, then read the record,
 * overwrite it, or add a new one. Failures are printed and become -1, null or no change.
 */
package wind.android.dbrms;

import wind.android.dbrms.rms.RecordEnumeration;
import wind.android.dbrms.rms.RecordStore;

public class RmsManager {

	/**
	 * The order must match the id constants below, since both arrays are indexed by those ids.
	 */
	private static final String[] _rmsStoreNames = {"rms_common",
														"rms_advertise",
														"rms_selfstocks",
														"rms_stockhistory"};

	/**
	 * Slots stay null until openStore fills them, and closeStore sets them back to null.
	 */
	public static final RecordStore[] _rmsStores = {null, null, null, null};

	public static final int rms_common_id = 0;
	public static final int rms_advertise_id = 1;
	public static final int rms_selfstocks_id = 2;
	public static final int rms_stockhistory_id = 3;

	public static final int SAVE_COMMON    			= 1;	//common save
	public static final int SAVE_USER    			= 2;	//save user,  not save password
	public static final int SAVE_MODE    			= 3;	//save mode state;
	public static final int SAVE_INDICATOR    		= 4;	//save indicator state;
	public static final int SAVE_TIP    			= 5;	//whether show tip dialog of main menu;
	public static final int SAVE_INFOBAR    		= 6;	//whether show bottom infomation in main menu;
	public static final int SAVE_TIMES    			= 7;	//whether show information about login times-date-time;
	public static final int SAVE_PHONE    			= 8;

	//identify license type -- tryCount , tryPic
	public static final int SAVE_TryPic    			= 10;
	public static final int SAVE_LICENCE    		= 11;

	public static final String RMS_INFOBAR     		= "rms_infobar";
	public static final String RMS_LASTLOGIN    	= "rms_lastlogin";
	public static final String RMS_TIMES    		= "rms_times";
	public static final String RMS_USER    			= "rms_user";
	public static final String RMS_INDICATOR    	= "rms_indicator";
	public static final String RMS_UPDATE    		= "rms_update";
	public static final String RMS_CONNTYPE    		= "rms_conntype";

	public static final String RMS_PHONE    		= "rms_phone";
	public static final String RMS_MODE    			= "rms_mode";
	public static final String RMS_TIP    			= "rms_tip";
	public static final String RMS_SECTOR    		= "rms_sector";

	public static final String RMS_LICENCE    		= "rms_licence";
	public static final String RMS_TryPic    		= "rms_trypic";

	public static final String RMS_TRADE_DISCLAIMER = "rms_trade_disclaimer";

	public static final String RMS_FONT = "rms_font";

	/**
	 * Opens with create set to true, so a missing store is created. Later calls reuse the cached
	 * handle.
	 */
	private static RecordStore openStore(int iStoreId) throws Exception{
		if (_rmsStores[iStoreId] == null){
			_rmsStores[iStoreId] = RecordStore.openRecordStore(_rmsStoreNames[iStoreId], true);
		}
		return _rmsStores[iStoreId];
	}

	/**
	 * Each closed slot is set to null so the next openStore reopens it. Errors are printed and not
	 * passed on, despite the throws clause.
	 */
	public static void closeStore() throws Exception{
		try	{
			for(int i=0; i<_rmsStores.length; i++){
				if (_rmsStores[i] != null){
					_rmsStores[i].closeRecordStore();
					_rmsStores[i] = null;
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void deleteStore(int storeNameId){
		try {
			RecordStore.deleteRecordStore(_rmsStoreNames[storeNameId]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear scan with no filter or comparator that returns the first matching id. Without a match
	 * it returns -1. A null mark returns the first enumerated id, or -1 for an empty store.
	 */
	public static int getRecordId(int storeNameId, String recordMark){
		int id = -1;
		try {
			RecordStore rs = openStore(storeNameId);
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			byte[] data = null;
			if (recordMark != null){
				// each record starts with a length byte followed by its mark
				while(re.hasNextElement()){
					int recordId = re.nextRecordId();
					data = rs.getRecord(recordId);
					// For example, bytes {2,'a','u',...} give the mark "au". The bytes are decoded
					// with the platform default charset.
					if (recordMark.equals(new String(data, 1, data[0]))){
							return recordId;
					}
				}
			}
			else{
				if (re.hasNextElement()){
					id = re.nextRecordId();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Appends without checking marks, so repeated calls create duplicates; returns -1 if opening
	 * or adding fails.
	 */
	public static int addRecord(int storeNameId, byte[] data) {
		int id = -1;
		try {
			id = openStore(storeNameId).addRecord(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * The data must begin with a length byte followed by recordMark itself, e.g. {2,'a','u',...}
	 * for "au". Otherwise the next lookup misses it, and every call adds another record.
	 */
	public static void setRecord(int storeNameId, String recordMark, byte[] data){
		int id = getRecordId(storeNameId, recordMark);
		try {
			// A negative id also results when getRecordId caught an exception, so a lookup failure
			// leads to an add.
			if (id < 0){
				openStore(storeNameId).addRecord(data, 0, data.length);
			}
			else{
				openStore(storeNameId).setRecord(id, data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no record carries the mark or when reading fails.
	 */
	public static byte[] getRecord(int storeNameId, String recordMark){
		byte[] data = null;
		int id = getRecordId(storeNameId, recordMark);
		if (id >= 0){
			try {
				data = openStore(storeNameId).getRecord(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}

}
