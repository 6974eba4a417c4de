/*
 * Integer codes for the kind of remote call (sky or speed channel; request, response or push),
 * plus a lookup that turns a code into a display label.
 */
package network.model;

public class NetCallerType
{
	public static final int SKY_NET_REQUEST = 0x01;// "网络请求";
	public static final int SKY_NET_RESPONSE = 0x02;// "网络返回";
	public static final int SKYNET_PUSH = 0x03;// "推送";
	public static final int SPEED_NET_REQUEST = 0x04;
	public static final int SPEED_NET_RESPONSE = 0x05;
	public static final int SPEED_NET_PUSH = 0x06;

	/**
	 * Codes outside 0x01 to 0x06, including 0, fall to the default label; for example 0x04 gives
	 * the speed request label.
	 */
	public static String getNetCallerTypeName(int netCallerType)
	{
		String name;
		switch (netCallerType)
		{
			case SKY_NET_REQUEST:
				name = "Sky网络请求";
				break;
			case SKY_NET_RESPONSE:
				name = "Sky网络返回";
				break;
			case SKYNET_PUSH:
				name = "Sky推送";
				break;
			case SPEED_NET_REQUEST:
				name = "Speed网络请求";
				break;
			case SPEED_NET_RESPONSE:
				name = "Speed网络返回";
				break;
			case SPEED_NET_PUSH:
				name = "Speed推送";
				break;
			default:
				name = "未知";
				break;
		}
		return name;
	}
}
