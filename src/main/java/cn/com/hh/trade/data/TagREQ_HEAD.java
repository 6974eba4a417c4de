/*
 * Setters keep the caller's arrays themselves, so later changes to those arrays show up here.
 */
package cn.com.hh.trade.data;

/**
 * 请求包头：客户端IP与站点类型
 */
public class TagREQ_HEAD {
	public int[] chIPV4;
	public byte[] chWSType;

	public void setChIPV4(int[] chIPV4) {
		this.chIPV4 = chIPV4;
	}

	public void setChWSType(byte[] chWSType) {
		this.chWSType = chWSType;
	}
}
