/*
 * Pairs an int type code with an arbitrary object. Both are set once in the constructor and only
 * read afterwards.
 */
package datamodel;

/**
 * TCP调用完毕后的回调函数参数类型
 */
public class TCPInvokeType {
    private int _type;

    public int getInvokeType() {
        return this._type;
    }

    private Object _obj;

    public Object getObject() {
        return this._obj;
    }

    public TCPInvokeType(int type, Object obj) {
        this._type = type;
        this._obj = obj;
    }
}
