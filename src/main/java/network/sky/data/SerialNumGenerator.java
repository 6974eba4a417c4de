/*
 * Process-wide singleton that hands out serial numbers from two ranges that do not overlap.
 */
package network.sky.data;

public class SerialNumGenerator {
	public static final int Max_SyncRequest_SerialNum = 4096;
	private short syncNum = 0;
	private short asynNum = Max_SyncRequest_SerialNum; // 异步包

	private static SerialNumGenerator _instance = null;

	private SerialNumGenerator() {

	};

	public synchronized static SerialNumGenerator getSerialNumGenerator() {
		if (_instance == null) {
			_instance = new SerialNumGenerator();
		}
		return _instance;
	}

	/**
	 * Returns 1 to 4095 in turn and wraps from 4095 back to 1; it never returns 0.
	 */
	public synchronized short getSyncNum() {
		SerialNumGenerator generator = SerialNumGenerator.getSerialNumGenerator();
		generator.syncNum++;
		if (generator.syncNum >= Max_SyncRequest_SerialNum)
			generator.syncNum = 1;
		return generator.syncNum;
	}

	/**
	 * Counts from 4097 up to 32767; the short then wraps negative, which resets it to 4096, so
	 * asynchronous numbers stay at or above 4096.
	 */
	public synchronized short getASynNum() {
		SerialNumGenerator generator = SerialNumGenerator.getSerialNumGenerator();
		generator.asynNum++;
		if (generator.asynNum < Max_SyncRequest_SerialNum)
			generator.asynNum = Max_SyncRequest_SerialNum;
		return generator.asynNum;
	}
}
