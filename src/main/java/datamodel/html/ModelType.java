/*
 * Constants for a small HTML-like parser: marker characters, parse states, and tag and style names
 * with their integer codes. It also holds lookup maps built at construction. getInstanc creates
 * one shared instance on first use, and init fills mModelTypeMap from tag name to code.
 */
package datamodel.html;

import java.util.HashMap;
import java.util.Map;

public class ModelType {
    /**
     * 表示元素的标记
     */
    public static final char MARK_START_NAME = '<';
    public static final char MARK_SPACE_NAME = ' ';
    public static final char MARK_END_NAME = '>';
    public static final char MARK_EQUALS_NAME = '=';

    /**
     * 表示元素的标记
     */
    public static final int MARK_START = 0;
    public static final int MARK_SPACE = 1;
    public static final int MARK_END = 2;
    public static final int MARK_EQUALS = 3;

    /**
     * 用于解析属性
     */
    public static final int TYPE_TAG_NAME = 0;
    public static final int TYPE_ATTR_NAME = 1;
    public static final int TYPE_ATTR_VALUE = 2;
    public static final int TYPE_CONTENT_VALUE = 3;

    /**
     * 对应的标签；
     */
    public static final String TABLE_TAG_NAME = "TABLE";
    public static final int TABLE_TAG = 0;

    public static final String TABLE_END_TAG_NAME = "/TABLE";
    public static final int TABLE_END_TAG = 1;

    public static final String TR_TAG_NAME = "TR";
    public static final int TR_TAG = 4;

    public static final String TR_END_TAG_NAME = "/TR";
    public static final int TR_END_TAG = 5;

    public static final String TD_TAG_NAME = "TD";
    public static final int TD_TAG = 6;

    public static final String TD_END_TAG_NAME = "/TD";
    public static final int TD_END_TAG = 7;

    public static final String WIDTH_TAG_NAME = "WIDTH";
    public static final String BACKGROUND_COLOR_TAG_NAME = "BACKGROUND-COLOR";

    public static final String BORDER_TOP_TAG_NAME = "BORDER-TOP";
    public static final String BORDER_BOTTOM_TAG_NAME = "BORDER-BOTTOM";
    public static final String BORDER_LEFT_TAG_NAME = "BORDER-LEFT";
    public static final String BORDER_RIGHT_TAG_NAME = "BORDER-RIGHT";


    public static final String CONTENT_TAG_NAME = "CONTENT";
    public static final int CONTENT_TAG = 2;

    public static final String CONTENT_END_TAG_NAME = "/CONTENT";
    public static final int CONTENT_END_TAG = 3;

    public static final String DIV_TAG_NAME = "DIV";
    public static final int DIV_TAG = 8;

    public static final String P_TAG_NAME = "P";
    public static final int P_TAG = 9;

    public static final String SPAN_TAG_NAME = "SPAN";
    public static final int SPAN_TAG = 10;

    public static final String FONT_TAG_NAME = "FONT";
    public static final int FONT_TAG = 11;

    public static final String STRONG_TAG_NAME = "STRONG";
    public static final int STRONG_TAG = 12;


    public static final String IMAGE_TAG_NAME = "IMG";
    public static final int IMAGE_TAG = 13;

    public static final String BR_TAG_NAME = "BR";
    public static final int BR_TAG = 14;

    /**
     * BR, WIDTH, border and background codes are not put into mModelTypeMap by init; StyleModel
     * matches the border and background names as style keys instead.
     */
    public static final int BORDER_TOP_TAG = 15;

    public static final int BORDER_BOTTOM_TAG = 16;

    public static final int BORDER_LEFT_TAG = 17;

    public static final int BORDER_RIGHT_TAG = 18;

    public static final int BACKGROUND_COLOR_TAG = 19;

    public static final String COL_SPAN_TAG_NAME = "COLSPAN";
    public static final int COL_SPAN_TAG = 20;

    public static final String ROW_SPAN_TAG_NAME = "ROWSPAN";
    public static final int ROW_SPAN_TAG = 21;

    public static final String P_END_TAG_NAME = "/P";
    public static final int P_END_TAG = 22;

    /**
     * 描述的数据集
     */
    public Map<String, Integer> mModelTypeMap = new HashMap<String, Integer>();

    public Map<Character, Integer> mModelTypeMarkMap = new HashMap<Character, Integer>();

    private static ModelType mModelType;

    /**
     * Creates the shared instance on first call and returns it afterwards. The constructor is
     * public, so other instances with their own maps can also be made.
     */
    public static ModelType getInstanc() {
        if (mModelType == null) {
            mModelType = new ModelType();
        }
        return mModelType;
    }

    public ModelType() {
        init();
    }


    private void init() {

        // Keys are the upper-case names, so callers must look up upper-cased tag text; a name not
        // put here gives null from get.
        mModelTypeMap.put(TD_TAG_NAME, TD_TAG);
        mModelTypeMap.put(TD_END_TAG_NAME, TD_END_TAG);
        mModelTypeMap.put(TR_TAG_NAME, TR_TAG);
        mModelTypeMap.put(TR_END_TAG_NAME, TR_END_TAG);
        mModelTypeMap.put(P_TAG_NAME, P_TAG);
        mModelTypeMap.put(SPAN_TAG_NAME, SPAN_TAG);
        mModelTypeMap.put(FONT_TAG_NAME, FONT_TAG);
        mModelTypeMap.put(STRONG_TAG_NAME, STRONG_TAG);
        mModelTypeMap.put(IMAGE_TAG_NAME, IMAGE_TAG);
        mModelTypeMap.put(TABLE_TAG_NAME, TABLE_TAG);
        mModelTypeMap.put(TABLE_END_TAG_NAME, TABLE_END_TAG);
        mModelTypeMap.put(CONTENT_TAG_NAME, CONTENT_TAG);
        mModelTypeMap.put(CONTENT_END_TAG_NAME, CONTENT_END_TAG);
        mModelTypeMap.put(DIV_TAG_NAME, DIV_TAG);
        mModelTypeMap.put(COL_SPAN_TAG_NAME, COL_SPAN_TAG);
        mModelTypeMap.put(ROW_SPAN_TAG_NAME, ROW_SPAN_TAG);
        mModelTypeMap.put(P_END_TAG_NAME, P_END_TAG);


    }
}
