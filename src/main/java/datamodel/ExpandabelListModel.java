/*
 * Holds one group of an expandable list: a title plus rows. Each row is a list of models built
 * from the arguments of one addChildItem call.
 */
package datamodel;

import java.util.ArrayList;
import java.util.List;

public class ExpandabelListModel {
	private List<List<BaseModel>> rowList = new ArrayList<List<BaseModel>>();

	private String groupTitle;

	public ExpandabelListModel(String title) {
		groupTitle = title;
	}

	public ExpandabelListModel(String title, List<List<BaseModel>> rowlist) {
		this.groupTitle = title;
		// The given list is kept by reference, not copied, so later changes through either
		// reference show in both.
		this.rowList = rowlist;
	}

	/**
	 * Each call appends exactly one row. A call with no arguments adds an empty row.
	 */
	public void addChildItem(BaseModel... list) {
		List<BaseModel> cList = new ArrayList<BaseModel>();
		for (BaseModel model : list) {
			cList.add(model);
		}
		rowList.add(cList);
	}

	public List<List<BaseModel>> getList() {
		return rowList;
	}

	public void setList(List<List<BaseModel>> cList) {
		this.rowList = cList;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

}
