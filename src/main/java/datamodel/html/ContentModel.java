package datamodel.html;

import java.util.ArrayList;
import java.util.List;

/**
 * The blocks of an HTML page in order: tables (TableModel), text and images.
 */
public class ContentModel {
	public List<Object> contentList = new ArrayList<Object>();
}
