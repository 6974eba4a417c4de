/*
 * A row item built from only a left and a right label, plus a public position index.
 */
package wind.android.activity.speed.fund.model;

import datamodel.RowItemModel;
import datamodel.TextViewModel;

/**
 * 撤单model
 */
public class EditRowModel extends RowItemModel {
	
	public int position;

	public EditRowModel(TextViewModel leftLabel, TextViewModel rightlabel) {
		super(null, leftLabel, rightlabel, null);
	}

}
