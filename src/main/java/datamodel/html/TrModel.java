/*
 * A table row holding its cells in order and a link to its table; mIsEmpty stays true until a cell
 * adds content.
 */
package datamodel.html;

import java.util.ArrayList;
import java.util.List;

public class TrModel extends StyleModel {

    //存储td集合
    public List<TdModel> tdModel = new ArrayList<TdModel>();

    public boolean mIsEmpty = true;

    public TableModel mParentTableModel;

    public TrModel(TableModel mTableModel) {
        mParentTableModel = mTableModel;
    }

    public TableModel getParentTableModel() {
        return mParentTableModel;
    }
}
