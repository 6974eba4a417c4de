package wind.android.model;

/**
 * 请求中的一次调整：adjustDate 为 8 字节 yyyyMMdd，元素是代码数组中的下标，null 表示没有
 */
public class TElementAdjustHistoryPack {
	public byte[] adjustDate;
	public short[] addElements;
	public short[] removeElements;
}
