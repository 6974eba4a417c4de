/*
 * Extends ImageView with group and row flags plus normal, selected and disabled background ids.
 * The selection and enable overrides switch between these backgrounds, and selecting one item
 * clears enabled PasteImageView siblings in a LinearLayout parent.
 */
package wind.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 对自定义ImageView的扩充，表示快速粘贴中组件，加入组件中某些特殊的属性，例如是否有容器
 * 是否是容器中的组建，如果组建在容器中，在点击选中时，区别具体操作等。
 * 
 *@param needReplace 判断容器中组件的选中状态是否保留，并在收起时替换耳朵组件的背景，此属性只对耳朵组件有效
 *@param hasLayout 判断该组件是否拥有快速粘贴布局即为耳朵组件，true表示这样的组件是耳朵组件，false代表普通组件。
 *@param isLayoutChild 判断该组件是否是放置在layout中，true代表此组件放置在layou中，false代表放置在LinearLayout中。
 */
public class PasteImageView extends ImageView {
	
	/**
	 * Defaults to true, so addGroupView preselects a row member unless this is turned off.
	 */
	private boolean needReplace = true;
	private boolean hasLayout;
	private boolean isLayoutChild;
	private int normalId;
	private int selectId;
	/**
	 * Background ids stay 0 until set; setBackgroundResource(0) removes the background.
	 */
	private int unableId;

	public PasteImageView(Context context) {
		super(context);		
	}
	
	public PasteImageView(Context context, AttributeSet attrs) {
	    super(context,attrs);
	}
	
	public boolean isNeedReplace() {
		return needReplace;
	}

	public void setNeedReplace(boolean needReplace) {
		this.needReplace = needReplace;
	}

	public boolean isHasLayout() {
		return hasLayout;
	}

	public void setHasLayout(boolean hasLayout) {
		this.hasLayout = hasLayout;
	}
	
	public boolean isLayoutChild() {
		return isLayoutChild;
	}

	public void setLayoutChild(boolean isLayoutChild) {
		this.isLayoutChild = isLayoutChild;
	}
		
	/**
	 * The two-argument call already shows the normal background; the disabled id only takes effect
	 * on a later setEnabled(false).
	 */
	public void setBackResourceId(int normalId, int selectId, int unableId){
		setBackResourceId(normalId, selectId);
		this.unableId = unableId;
	}
	
	public void setBackResourceId(int normalId, int selectId){
		this.normalId = normalId;
		this.selectId = selectId;
		setBackgroundResource(normalId);
	}
	
	public int getNormalBackResourceId(){
		return this.normalId;
	}
	
	public int getSelectBackResourceId(){
		return this.selectId;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling shows unableId, which is 0 unless the three-argument setter ran.
		if(!enabled)
			setBackgroundResource(unableId);
		else
			setBackgroundResource(normalId);
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if(selected){
			// Only the true branch walks the siblings, and it calls setSelected(false) on them, so
			// the walk does not recurse.
			if(getParent() instanceof LinearLayout){
				LinearLayout parent = (LinearLayout)getParent();
				int size = parent.getChildCount();
				for(int i= 0 ; i < size; i++){
					if(parent.getChildAt(i) instanceof PasteImageView && this != parent.getChildAt(i) && parent.getChildAt(i).isEnabled()){
						parent.getChildAt(i).setSelected(false);
					}
				}
			}
			setBackgroundResource(this.selectId);
		}
		else{
			setBackgroundResource(this.normalId);
		}
	}
	
}
