/*
 * Base class for objects whose byte size ReflectSerialize measures once and caches: a_cal says the
 * size is known, and b_size holds it.
 */
package datamodel.Reflect;

/**
 * 用于计算大小
 *
 */
public class SizeModel {
    public boolean a_cal;//是否计算过内部字节数
    public int b_size;

    public boolean getA_cal() {
        return a_cal;
    }

    public void setA_cal(boolean a_cal) {
        this.a_cal = a_cal;
    }

    public int getB_size() {
        return b_size;
    }

    public void setB_size(int b_size) {
        this.b_size = b_size;
    }

}
