/*
 * Bundles a message type code, a target object and positional arguments. A handler can switch on
 * the type constant and read the arguments back by index, in the order they were passed.
 */
package datamodel;

import java.util.Vector;

public class MessageObject {
	/**
	 * Type codes passed as msgType. The constructor does not check that a value is one of them.
	 */
	public static final int INVOKE_ON_MAINTHREAD = -1;

	public static final int RELOAD_TABLE_DATA = 0;

	public static final int UPDATE_TEXT_VIEW = 1;

	public static final int UPDATE_VIEW = 2;

	public static final int UPDATE_LABEL_VIEW = 3;

	public static final int ADD_VIEW = 4;

	public static final int REMOVE_VIEW = 5;

	public static final int UPDATE_LABEL_FONT = 6;

	public static final int UPDATE_LABEL_TEXTCOLOR = 7;

	public static final int TIMER_TRIGGER = 8;

	public static final int UPDATE_UIIMAGEVIEW_IMAGE = 9;

	public static final int UPDATE_UIBUTTON_IMAGE = 10;

	public static final int SHOW_ALERT = 11;

	public static final int EXIT = 12;

	public static final int ACTIVE_PROGRESS = 13;

	public static final int DISACTIVE_PROGRESS = 14;
	/**
	 * 消息类型
	 */
	private int _msgType;

	/**
	 * 消息对象
	 */
	private Object _target;

	/**
	 * 消息传入参数
	 */
	private Vector _args = new Vector();

	/**
	 * 消息构造
	 * 
	 * @param msgType
	 *            消息类型
	 * @param obj
	 *            消息对象
	 * @param args
	 *            消息传入参数
	 */
	public MessageObject(int msgType, Object obj, Object... args) {
		this._msgType = msgType;
		this._target = obj;
		// Arguments are stored in order, so getArg(0) returns the first extra constructor
		// argument. With no extra arguments the vector stays empty.
		for (Object obj1 : args) {
			this._args.add(obj1);
		}
	}

	/**
	 * 获取消息类型
	 * 
	 * @return
	 */
	public int getMsgType() {
		return this._msgType;
	}

	/**
	 * 获取消息对象
	 * 
	 * @return
	 */
	public Object getTarget() {
		return this._target;
	}

	/**
	 * An index outside 0 to the argument count minus one makes Vector.elementAt throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Object getArg(int index) {
		return this._args.elementAt(index);
	}
}
