/*
 * Drives an expandable list from one of two sources: arrays of group titles and prebuilt child
 * views, or a list of group models whose children are lists of text and image models that are
 * turned into row layouts. Wherever the arrays are set they take precedence over the model list.
 * Group header views are inflated once per position and reused, while child rows are rebuilt on
 * each request and recorded by "group@child" key. In edit mode each row gets a delete icon and a
 * hidden Delete button. Touching the icon reveals the button, and touching the button removes the
 * model entry and refreshes the list.
 */
package adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import datamodel.BaseModel;
import datamodel.ExpandabelListModel;
import datamodel.ImageViewModel;
import datamodel.TextViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import log.LogHelper;

import ui.UIButton;
import ui.UIExpandableListView;
import ui.UIImage;
import ui.UILabel;

import wind.adf.R;

/**
 * Acts as the list's data adapter, as the pinned-header provider that UIExpandableListView
 * queries, and as the touch listener for every row, icon and button it creates.
 */
public class UIExpandableListAdapter extends BaseExpandableListAdapter implements
		UIExpandableListView.UIExpandableListViewAdapter, View.OnTouchListener {

	protected UIExpandableListView expandList;
	protected List<ExpandabelListModel> rowList;
	protected boolean hasIndicator = true;
	/**
	 * When non-null, supplies group titles and the group count in place of rowList.
	 */
	protected String[] groupViews;
	/**
	 * When non-null, supplies child counts and child views directly, bypassing row construction
	 * from rowList.
	 */
	protected View[][] childViews;

	// cached group header views and child rows (keyed by "group@child")
	protected List<View> groups = new ArrayList<View>();
	/**
	 * Keys join the two positions with '@', so group 1, child 3 is stored under "1@3". A rebuilt
	 * row replaces the earlier entry for its key.
	 */
	protected HashMap<String, RowLayout> childs = new HashMap<String, RowLayout>();

	protected Context context;
	protected int rowHeight;
	protected boolean isEdited;
	/**
	 * Size in pixels of the square delete icon. With rowHeight 60, its top and bottom margins are
	 * (60 - 38) / 2 = 11 each, which centres it vertically.
	 */
	protected final int iconHeight = 38;

	/**
	 * Model-driven constructor. Every built row is rowHeight pixels tall, and isEdited decides
	 * whether delete controls are added.
	 */
	public UIExpandableListAdapter(Context context, UIExpandableListView list,
			List<ExpandabelListModel> rowList, int rowHeight, boolean isEdited) {
		this.expandList = list;
		this.context = context;
		this.rowList = rowList;
		this.rowHeight = rowHeight;
		this.isEdited = isEdited;
	}

	/**
	 * Array-driven constructor. Context and rowList stay null, so children must come from
	 * childViews; getChildByPosition returns null when rowList is null.
	 */
	public UIExpandableListAdapter(UIExpandableListView list,
			String[] groupViews, View[][] childViews) {
		this.expandList = list;
		this.groupViews = groupViews;
		this.childViews = childViews;
	}

	public void setHasIndicator(boolean value) {
		hasIndicator = value;
	}

	public void setGroupViews(String[] value) {
		groupViews = null;
		groupViews = value;
	}

	public void setChildViews(View[][] value) {
		childViews = null;
		childViews = value;
	}

	@Override
	public void configurePinnedHeader(View v, int groupPosition,
			int childPosition, int alpha) {
		// The pinned header view must contain R.id.header_text. Its text is taken from getGroup,
		// so the array titles win over the model titles.
		TextView lblListHeader = v.findViewById(R.id.header_text);
		lblListHeader.setText((String) this.getGroup(groupPosition));
		setViewHead(v, groupPosition);
	}

	/**
	 * Empty hook called after the header text is set, letting subclasses decorate the pinned
	 * header.
	 */
	protected void setViewHead(View v, int groupPosition) {

	}

	/**
	 * Returns 2 on a group's last child, 0 on the header row (childPosition -1) of a collapsed
	 * group, and 1 otherwise. For a group with 3 children, childPosition 2 gives 2. For an empty
	 * group, childcount - 1 is -1, so its header also gives 2 before the collapse check runs.
	 */
	@Override
	public int getPinnedHeaderState(int groupPosition, int childPosition) {
		int childcount = this.getChildrenCount(groupPosition);
		if (childPosition == childcount - 1) {
			return 2;
		} else if (childPosition == -1
				&& !expandList.isGroupExpanded(groupPosition)) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childViews[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childViews != null ? childViews[groupPosition].length
				: rowList.get(groupPosition).getList().size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		return childViews != null ? childViews[groupPosition][childPosition]
				: this.getChildByPosition(groupPosition, childPosition);
	}

	/**
	 * Builds a new horizontal row for one model entry: an optional delete icon, one label or image
	 * per model (other model types are skipped), then an optional hidden Delete button.
	 */
	private View getChildByPosition(int groupPosition, int childPosition) {
		RowLayout layout = null;
		if (rowList == null) {
			return null;
		}
		LogHelper.print(groupPosition + "  " + childPosition);
		RowLayout returnLayout = childs.get(String.valueOf(groupPosition) + "@"
				+ childPosition);
		if (returnLayout != null) {
		}
		List<List<BaseModel>> list = rowList.get(groupPosition).getList();
		// One holder is shared by the icon and the button through their tags. It links back to the
		// row and its positions, so onTouch can locate the model entry to delete.
		final ExpandableItemHolder holder = new ExpandableItemHolder();
		holder.groupPosition = groupPosition;
		holder.childPosition = childPosition;
		List<BaseModel> modelList = list.get(childPosition);
		layout = new RowLayout(context);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, rowHeight);
		layout.setLayoutParams(layoutParams);

		if (isEdited) {
			UIImage icon = new UIImage(context);
			icon.setImageModel(new ImageViewModel(R.drawable.predelete,
					R.drawable.predelete, iconHeight, iconHeight));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					iconHeight, iconHeight);
			params.setMargins(0, (rowHeight - iconHeight) / 2, 0,
					(rowHeight - iconHeight) / 2);
			icon.setLayoutParams(params);
			icon.setOnTouchListener(this);
			layout.addView(icon);
			icon.setTag(holder);
			holder.deleteIcon = icon;
		}

		for (int index = 0; index < modelList.size(); ++index) {

			BaseModel model = modelList.get(index);
			if (model instanceof TextViewModel) {
				TextViewModel textModel = (TextViewModel) model;
				UILabel label = new UILabel(context);
				label.setTextModel(textModel);
				label.setHeight(rowHeight);
				// Each label gets a fixed width of 80 pixels, whatever its text.
				label.setWidth(80);
				layout.addView(label);
				holder.itemList.add(label);

			} else if (model instanceof ImageViewModel) {
				ImageViewModel imageModel = (ImageViewModel) model;
				UIImage image = new UIImage(context);
				image.setImageModel(imageModel);
				layout.addView(image);
				holder.itemList.add(image);
			}
		}
		// The Delete button starts GONE and takes no space until the icon is tapped. With
		// rowHeight 60, its margins are (60 - 50) / 2 = 5.
		if (isEdited) {
			UIButton button = new UIButton(context);
			button.setText("Delete");
			button.setImageModel(new ImageViewModel(R.drawable.top_button_normal, R.drawable.top_button_click, 80, 50));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					80, 50);
			params.setMargins(0, (rowHeight - 50) / 2, 0,
					(rowHeight - 50) / 2);
			button.setLayoutParams(params);
			layout.addView(button);
			button.setVisibility(View.GONE);
			button.setOnTouchListener(this);
			holder.deleteButton = button;
			button.setTag(holder);
		}

		layout.setOnTouchListener(this);
		// Starts the row with its content scrolled 40 pixels left. The later scroll animation
		// begins at x 0, not at 40, so its first frame jumps back to 0 and then moves to -30.
		layout.scrollBy(40, 0);
		holder.row = layout;
		childs.put(String.valueOf(groupPosition) + "@" + childPosition, layout);
		return layout;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupViews != null ? groupViews[groupPosition] : rowList.get(groupPosition)
				.getGroupTitle();
	}

	@Override
	public int getGroupCount() {
		return groupViews != null ? groupViews.length : rowList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View v,
			ViewGroup parent) {
		// Header views are cached at their group's position in groups and reused instead of
		// convertView.
		if (groups.size() > groupPosition && groups.get(groupPosition) != null) {
			v = groups.get(groupPosition);

			if (hasIndicator) {
				ImageView rightUp = v
						.findViewById(R.id.arrow_up);
				ImageView rightDown = v
						.findViewById(R.id.arrow_down);
				if (isExpanded) {
					rightUp.setVisibility(View.GONE);
					rightDown.setVisibility(View.VISIBLE);
				} else {
					rightDown.setVisibility(View.GONE);
					rightUp.setVisibility(View.VISIBLE);
				}
			}
		} else {

			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, expandList.getSectionHeight());
			v = UIExpandableListView.inflate(expandList.getContext(),
					expandList.getSectionLayoutID(), null);
			v.setLayoutParams(layoutParams);

			TextView lblListHeader = v
					.findViewById(R.id.header_text);
			if (groupViews != null) {
				lblListHeader.setText(groupViews[groupPosition]);
			} else {
				lblListHeader.setText(rowList.get(groupPosition)
						.getGroupTitle());
			}

			if (hasIndicator) {
				ImageView rightUp = v
						.findViewById(R.id.arrow_up);
				ImageView rightDown = v
						.findViewById(R.id.arrow_down);
				if (isExpanded) {
					rightUp.setVisibility(View.GONE);
					rightDown.setVisibility(View.VISIBLE);
				} else {
					rightDown.setVisibility(View.GONE);
					rightUp.setVisibility(View.VISIBLE);
				}
			}

			// Pads the cache with nulls so that set works at any position. An empty cache and
			// position 2 gets three nulls, then slot 2 is filled.
			while (groups.size() <= groupPosition)
				groups.add(null);
			groups.set(groupPosition, v);
		}
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_UP does anything. Returning true consumes every event, so the touched views'
		// own onTouchEvent handling is not run.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (view instanceof RowLayout) {
				RowLayout layout = (RowLayout) view;
				// Animates scrollX from 0 to -30 over 500 ms, shifting the row's content 30 pixels
				// right, as driven by RowLayout.computeScroll.
				layout.startScroll(0, -30, 500);
				view.invalidate();

			} else if (view instanceof UIImage) {
				RotateAnimation rotateAnimation = new RotateAnimation(0f, 90f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				// Fill-after keeps the icon at its 90-degree end state once the 360 ms rotation
				// ends.
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setDuration(360);
				view.startAnimation(rotateAnimation);
				ExpandableItemHolder holder = (ExpandableItemHolder) view
						.getTag();
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else if (view instanceof UIButton) {
				ExpandableItemHolder holder = (ExpandableItemHolder) view
						.getTag();
				// Removes the row's views, detaches the row, then deletes the model entry. The int
				// argument selects the index overload of List.remove. The list then rebuilds its
				// rows, so the holders of the rows below carry their new positions.
				holder.row.removeAllViews();
				expandList.removeViewInLayout(holder.row);
				List<List<BaseModel>> list = rowList.get(holder.groupPosition)
						.getList();
				list.remove(holder.childPosition);
				notifyDataSetChanged();
			}

		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {

		}
		return true;
	}

	/**
	 * Row container that animates its horizontal scroll through a Scroller.
	 */
	class RowLayout extends LinearLayout {

		public Scroller mScroller;

		public RowLayout(Context context) {
			super(context);
			mScroller = new Scroller(context);
		}

		public void startScroll(int startX, int dx, int duration) {
			mScroller.startScroll(startX, 0, dx, 0, duration);
		}

		/**
		 * Called during drawing. Each step scrolls to the scroller's current x and posts another
		 * invalidate, until computeScrollOffset reports that the animation has finished.
		 */
		@Override
		public void computeScroll() {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				postInvalidate();
			}

		}
	}

	/**
	 * Per-row record shared through view tags. deleteIcon and deleteButton are set only in edit
	 * mode.
	 */
	public final class ExpandableItemHolder {
		public List<View> itemList = new ArrayList<View>();
		public int groupPosition;
		public int childPosition;
		public UIImage deleteIcon;
		public UIButton deleteButton;
		public RowLayout row;
	}

}
