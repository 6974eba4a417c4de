package cn.com.hh.trade.data;

/**
 * 1026 成交查询请求
 * （字段同 1024）
 */
public class TagReq_Fun1026 extends TagReq_Fun1024 {
}
