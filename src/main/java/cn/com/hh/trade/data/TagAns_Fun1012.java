package cn.com.hh.trade.data;

/**
 * 1012 带合约类别的买卖委托应答，字段同 1010
 */
public class TagAns_Fun1012 extends TagAns_Fun1010 {
}
