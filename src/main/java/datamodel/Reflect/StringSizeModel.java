package datamodel.Reflect;

/**
 * 标记用于计算大小,只计算字符长度
 *
 */
public class StringSizeModel {
}
