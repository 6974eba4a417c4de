/*
 * Base for view models that carry a width, a height, a type tag and an optional change listener.
 * Subclasses such as TextViewModel call that listener when their content changes.
 */
package datamodel;

import eventinterface.ModelChangeListener;

public class BaseModel {

	public static final int TEXT_MODEL = 0;

	public static final int TEXT_IMAGEL = 1;

	protected ModelChangeListener modelChangeListener;

	public int width;

	public int height;

	protected int modelTag;

	/**
	 * 标记Model的类型，TEXT_MODEL或者TEXT_IMAGEL
	 * 
	 * @param changeListener
	 * @param tag
	 */
	public void setListener(ModelChangeListener changeListener, int tag) {
		this.modelTag = tag;
		this.modelChangeListener = changeListener;
	}

	public int getModelTag() {
		return modelTag;
	}

	public void setModelTag(int modelTag) {
		this.modelTag = modelTag;
	}
}
