package cn.com.hh.trade.data;

/**
 * 1011 撤销委托请求
 */
public class TagReq_Fun1011 {
}
