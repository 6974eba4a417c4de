/*
 * The server address and remark are byte arrays, and the port is an int.
 */
package cn.com.hh.trade;

/**
 * 连接交易服务器的参数（GBK 字节）
 */
public class TradeConnectParam {
	public byte[] btServerIP;
	public int nPort;
	public byte[] btRemark;
}
