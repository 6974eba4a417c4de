package datamodel.Reflect;

/**
 * 标记用于枚举
 * 
 *
 */
public class ZeroOneModel {
}
