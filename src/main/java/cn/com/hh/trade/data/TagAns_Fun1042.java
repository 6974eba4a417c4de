/*
 * Carries only the transfer's serial number, left as raw bytes.
 */
package cn.com.hh.trade.data;

/**
 * 1042 银证转账应答
 */
public class TagAns_Fun1042 {
	public byte[] chSerialNo;
}
