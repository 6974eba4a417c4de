/*
 * Builds one Row view per RowItemModel through EditAdapter and keeps each in a map keyed by its
 * model, so a row's edit fields stay bound to the same model across redraws. setList installs the
 * adapter and hooks deleteButton, so the button must be assigned before setList for deletion to
 * work. Tapping a row's mark flips the model's isDisable flag in markRow, which shows deleteButton
 * while any row is flagged. Releasing deleteButton runs deleteMarkedRows. getView applies each
 * row's state again, so flagged rows are greyed and their fields locked.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import datamodel.RowItemModel;
import datamodel.TextViewModel;

import eventinterface.OnRowClickListener;
import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wind.adf.R;

/**
 * Rows of a stock group to edit. A row shows its left label, the amount (centerlabel) and price
 * (rightlabel) as edit fields, and, when editable, a delete mark. Tapping the mark marks the row
 * (isDisable, greyed) and shows deleteButton; that button removes the marked rows from the
 * caller's list and reports each through onRowClick(label, position), the label tagged with the
 * row's code. Typed amounts and prices go straight into the row models.
 */
public class UIEditableListView extends ListView {

	public UIButton deleteButton;

	public EditAdapter adapter;

	private final List<String> deleteList = new ArrayList<String>();

	private OnRowClickListener listener;

	private boolean editable;

	private int rowWidth;

	private int rowHeight;

	public UIEditableListView(Context context) {
		super(context);
	}

	public void setList(List<RowItemModel> dataList, int width, int height, boolean editable,
			OnRowClickListener listener, int flag) {
		this.editable = editable;
		this.listener = listener;
		rowWidth = width;
		rowHeight = height;
		adapter = new EditAdapter();
		adapter.dataList = dataList;
		setAdapter(adapter);
		// The button is wired only here, so a button assigned after setList never deletes
		// anything.
		if (deleteButton != null) {
			deleteButton.setTouchListener(new TouchEventListener() {
				public void touchEvent(View sender, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						deleteMarkedRows();
					}
				}
			});
		}
	}

	public void setList(List<RowItemModel> dataList, int width, int height, int align) {
		// Read-only list: no delete marks, disabled fields and no row listener.
		setList(dataList, width, height, false, null, align);
	}

	/**
	 * The codes of the rows deleted so far.
	 */
	public List<String> getDeleteList() {
		// Returns the field itself, so callers see later deletions too; it keeps growing over
		// every delete and is not cleared here.
		return deleteList;
	}

	/**
	 * Ends editing in the rows and hides the keyboard.
	 */
	public void loseFocus() {
		View focused = findFocus();
		if (focused != null) {
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focused.getWindowToken(), 0);
			focused.clearFocus();
		}
	}

	private void deleteMarkedRows() {
		// Walks backwards so that removing index i does not shift the indexes still to visit.
		// Example: rows 0 to 3 with 1 and 3 marked remove 3 (reported as 3), then 1 (reported as
		// 1).
		for (int i = adapter.dataList.size() - 1; i >= 0; i--) {
			RowItemModel row = adapter.dataList.get(i);
			if (row.isDisable) {
				// The label is fetched before removal; getRow builds and caches a row if none
				// exists yet.
				UILabel label = adapter.getRow(row).label;
				adapter.dataList.remove(i);
				deleteList.add(row.windCode);
				if (listener != null) {
					listener.onRowClick(label, i);
				}
			}
		}
		// No marked row is left after the loop, so the button is hidden without checking.
		deleteButton.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}

	private void markRow(RowItemModel row) {
		row.isDisable = !row.isDisable;
		// Scans every row because unmarking one row can leave others marked; e.g. with two marked
		// and one unmarked, the button stays visible.
		boolean anyMarked = false;
		for (RowItemModel r : adapter.dataList) {
			anyMarked |= r.isDisable;
		}
		if (deleteButton != null) {
			deleteButton.setVisibility(anyMarked ? View.VISIBLE : View.GONE);
		}
		// The redraw runs showState, which greys the row and locks its fields.
		adapter.notifyDataSetChanged();
	}

	/**
	 * One row view per model, kept so the edit fields stay bound to their model.
	 */
	public class EditAdapter extends BaseAdapter {

		public List<RowItemModel> dataList;

		/**
		 * Relies on the model's equals and hashCode; entries go only through setReFresh(true), so
		 * views of deleted models stay here until then.
		 */
		private final Map<RowItemModel, Row> rows = new HashMap<RowItemModel, Row>();

		/**
		 * true makes every row be built again from its model.
		 */
		public void setReFresh(boolean reFresh) {
			if (reFresh) {
				rows.clear();
			}
		}

		public int getCount() {
			return dataList == null ? 0 : dataList.size();
		}

		public Object getItem(int position) {
			return dataList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored: each position gets the cached row of its own model, so
			// recycling never moves an edit field to another model.
			Row row = getRow(dataList.get(position));
			row.showState();
			return row;
		}

		Row getRow(RowItemModel model) {
			Row row = rows.get(model);
			if (row == null) {
				row = new Row(getContext(), model);
				rows.put(model, row);
			}
			return row;
		}
	}

	private class Row extends LinearLayout {

		private final RowItemModel model;

		private final UILabel label;

		private final List<EditText> fields = new ArrayList<EditText>();

		Row(Context context, final RowItemModel model) {
			super(context);
			this.model = model;
			setGravity(Gravity.CENTER_VERTICAL);
			// A width of zero or less fills the parent; the height is used as given.
			setLayoutParams(new AbsListView.LayoutParams(rowWidth > 0 ? rowWidth : AbsListView.LayoutParams.MATCH_PARENT,
					rowHeight));
			if (editable) {
				UIImage mark = new UIImage(getContext());
				mark.setImage(R.drawable.predelete);
				mark.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						markRow(model);
					}
				});
				// The mark is a square two thirds of the row height, e.g. 30 by 30 for a height of
				// 45.
				addView(mark, new LayoutParams(rowHeight * 2 / 3, rowHeight * 2 / 3));
			}
			label = new UILabel(getContext());
			label.setTextModel(model.leftLabel);
			// The tag carries the row's code, which deletion listeners read to identify the row.
			label.setTag(model.windCode);
			// The label and each field take weight 1 each, so they split the width left after the
			// mark.
			addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			addField(model.centerlabel);
			addField(model.rightlabel);
		}

		private void addField(final TextViewModel text) {
			// A null model leaves the field out, so a row has zero, one or two fields.
			if (text == null) {
				return;
			}
			EditText field = new EditText(getContext());
			field.setSingleLine(true);
			field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			field.setText(text.label);
			field.setTextColor(text.normalColor);
			// Only the starting state; showState also locks the field while the row is marked.
			field.setEnabled(editable);
			field.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					// Writes every edit straight into the model, so no separate save step is
					// needed.
					text.label = s.toString();
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			});
			fields.add(field);
			addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}

		void showState() {
			// Marked rows turn grey; others use leftLabel's normal colour, so leftLabel must not
			// be null here.
			label.setTextColor(model.isDisable ? Color.GRAY : model.leftLabel.normalColor);
			for (EditText field : fields) {
				field.setEnabled(editable && !model.isDisable);
			}
		}
	}
}
