/*
 * A table cell that keeps its spans, the content strings added to it and its parent row, whose
 * mIsEmpty flag it clears when content is added.
 */
package datamodel.html;

import java.util.ArrayList;
import java.util.List;

public class TdModel extends StyleModel {

    /**
     * Null or empty span text falls back to 1. Other text goes to Integer.parseInt, whose
     * NumberFormatException is not caught here.
     */
    public int colSpan = 1;
    public int rowSpan = 1;

    public List<Object> contentList = new ArrayList<Object>();

    public TrModel mParentTrModel;

    public TdModel(TrModel mTrModel) {
        mParentTrModel = mTrModel;
    }

    public TrModel getParentTrModel() {
        return mParentTrModel;
    }

    public void setColSpan(String colSpan) {
        if (colSpan == null) {
            this.colSpan = 1;
        } else {
            if (colSpan.equals("")) {
                this.colSpan = 1;
            } else {
                this.colSpan = Integer.parseInt(colSpan);
            }
        }
    }

    public void setRowSpan(String rowSpan) {
        if (rowSpan == null) {
            this.rowSpan = 1;
        } else {
            if (rowSpan.equals("")) {
                this.rowSpan = 1;
            } else {
                this.rowSpan = Integer.parseInt(rowSpan);
            }
        }
    }

    public void addContentList(String str) {
        // Newlines are removed first, so text made only of newlines is dropped and leaves the
        // row's mIsEmpty flag unchanged.
        str = str.replaceAll("\\n", "");
        if (!str.equals("")) {
            contentList.add(str);
            mParentTrModel.mIsEmpty = false;
        }

    }
}
