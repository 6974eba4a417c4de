package cn.com.hh.trade.data;

/**
 * 1025 可撤查询请求
 * （字段同 1024）
 */
public class TagReq_Fun1025 extends TagReq_Fun1024 {
}
