package cn.com.hh.trade.data;

/**
 * 1040 银行信息查询请求
 */
public class TagReq_Fun1040 {
}
