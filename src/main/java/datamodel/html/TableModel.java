/*
 * An HTML table: its style from StyleModel plus its rows, which start empty.
 */
package datamodel.html;

import java.util.ArrayList;
import java.util.List;

public class TableModel extends StyleModel {

    //存储tr集合
    public List<TrModel> trModel = new ArrayList<TrModel>();
}
