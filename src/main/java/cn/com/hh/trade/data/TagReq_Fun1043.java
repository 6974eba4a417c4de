package cn.com.hh.trade.data;

/**
 * 1043 银行余额查询请求
 */
public class TagReq_Fun1043 {
}
