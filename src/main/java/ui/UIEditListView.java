/*
 * Stacks a delete button along the bottom of a RelativeLayout and an editable list in the space
 * above it. The button starts hidden and is handed to the list, and closePopView and refreshList
 * hide it again. The list methods here mostly delegate to the inner list or its adapter.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import datamodel.ImageViewModel;
import datamodel.RowItemModel;
import datamodel.TextViewModel;

import eventinterface.OnRowClickListener;

import java.util.List;

import ui.screen.UIScreen;

import wind.adf.R;

public class UIEditListView extends RelativeLayout
{
	private final String DELETE = "删除自选股";
	private UIEditableListView editableListView;
	/**
	 * Must be set before construction to take effect. At 0 the height scales from 120 px on a
	 * 640-wide screen, so 1080 gives 202.
	 */
	public static int buttonHeight = 0;
	private UIButton deleteButton;
	private Context context;

	public UIEditListView(Context context)
	{
		super(context);
		init(context);
	}

	public UIEditListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		editableListView = new UIEditableListView(context);
		RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight == 0 ? 120 * UIScreen.screenWidth / 640
						: buttonHeight);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		deleteButton = new UIButton(context);
		deleteButton.setImageModel(new ImageViewModel(R.drawable.btn_logout_bg, R.drawable.btn_logout_click, "btn_logout_bg", "btn_logout_click",
				-1, (buttonHeight == 0 ? 120 * UIScreen.screenWidth / 640
						: buttonHeight)));
		TextViewModel textViewModel = new TextViewModel(DELETE, -1, Color.GRAY, 15, 0);
		deleteButton.setTextModel(textViewModel);
		addView(deleteButton, params2);
		// A fixed id lets the list's ABOVE rule refer to the button.
		deleteButton.setId(1052688);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ABOVE, deleteButton.getId());
		addView(editableListView, params);
		deleteButton.setVisibility(View.GONE);
		// The list holds the button so it can show it, which is why it starts GONE.
		editableListView.deleteButton = deleteButton;
		editableListView.setCacheColorHint(Color.TRANSPARENT);
		editableListView.setFadingEdgeLength(0);
		editableListView.setVerticalFadingEdgeEnabled(false);
		
	}
	
	public void setImageIcon(int normalIcon,int focusIcon){
		deleteButton.setImageModel(new ImageViewModel(normalIcon, focusIcon, null, null,
				-1, (buttonHeight == 0 ? 120 * UIScreen.screenWidth / 640
						: buttonHeight)));
		
	}
	
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (context != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && imm.isActive()) {
				int keyCode = event.getKeyCode();
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					View view = editableListView.getFocusedChild();
					if(view!=null)
							view.clearFocus();
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}

	/**
	 * Returns true only when it actually hid the button, so a caller can treat Back as consumed.
	 */
	public boolean closePopView(){
		if(deleteButton.getVisibility()==View.VISIBLE){
			deleteButton.setVisibility(View.GONE);
			return true;
		}else
		return false;
	}
	
	public List<String> getDeleteList()
	{
		return editableListView.getDeleteList();
	}

	/**
	 * Nothing happens when the adapter is null. Otherwise the data is swapped and redrawn, the
	 * button is hidden, and every row's isDisable flag is reset.
	 */
	public void refreshList(List list)
	{
		if (editableListView.adapter != null) {
			editableListView.adapter.dataList = list;
			editableListView.adapter.setReFresh(true);
			editableListView.adapter.notifyDataSetChanged();
			deleteButton.setVisibility(View.GONE);
			for(int i=0;i<editableListView.adapter.dataList.size();i++){
				editableListView.adapter.dataList.get(i).isDisable = false;
			}
		}

	}

	/**
	 * align and valign are dropped, and screenflag is passed in their place.
	 */
	public void setList(List<RowItemModel> datalist, int width, int height, boolean bool, OnRowClickListener onLineClickListener, int align,
			int valign, int screenflag)
	{
		editableListView.setList(datalist, width, height, bool, onLineClickListener, screenflag);
	}

	public void setList(List<RowItemModel> datalist, int width, int height, int align)
	{
		editableListView.setList(datalist, width, height, align);
	}

	public void setList(List<RowItemModel> datalist, int width, int height, boolean bool, OnRowClickListener onLineClickListener, int align)
	{
		editableListView.setList(datalist, width, height, bool, onLineClickListener, align);
	}

	public void loseFocus()
	{
		editableListView.loseFocus();
	}
}
