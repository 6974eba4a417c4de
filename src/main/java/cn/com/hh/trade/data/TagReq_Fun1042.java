package cn.com.hh.trade.data;

/**
 * 1042 银证转账请求
 */
public class TagReq_Fun1042 {
}
