/*
 * Collects box styling parsed from HTML attributes: sizes in pixels or percent, margins, padding,
 * borders, and font and background colours. Setters take the raw attribute text. setStyle pulls
 * border and background values out of an inline style string through getStyle.
 */
package datamodel.html;

import android.graphics.Color;

public class StyleModel {
    public String align;    //左右中

    /**
     * -1 marks an unset pixel size; the percent fields below use -1 the same way.
     */
    public int width = -1;   //px
    public int height = -1;

    public int widthPercent = -1;      //%
    public int heightPercent = -1;


    public int marginTop;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;

    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;

    public int textIndent;
    public int lineHeight;

    public Border topBorder = new Border();
    public Border bottomBorder = new Border();
    public Border leftBorder = new Border();
    public Border rightBorder = new Border();

    public int fontColor;                 //文字颜色
    public int backgroundColor;          //背景颜色
    public int fontSize;


    public void setWidth(String width) {
        try {
            if (width == null) {
                return;
            }
            // A value containing % goes to the percent field instead, so "50%" sets widthPercent
            // to 50 and leaves width unchanged. Parse errors are printed, and the field keeps its
            // old value.
            if (width.contains("%")) {
                widthPercent = Integer.parseInt(width.replaceAll("%", ""));
            } else {
                if (width.equals("")) {
                    this.width = -1;
                } else {
                    this.width = Integer.parseInt(width);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHeight(String height) {
        try {
            if (height == null) {
                return;
            }
            if (height.contains("%")) {
                heightPercent = Integer.parseInt(height.replaceAll("%", ""));
            } else {
                if (height.equals("")) {
                    this.height = -1;
                } else {
                    this.height = Integer.parseInt(height);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFontColor(String fontColor) {
        if (fontColor != null) {
            // Only text starting with # is parsed, through Color.parseColor; any other text leaves
            // the colour unchanged.
            if (fontColor.substring(0, 1).equals("#")) {
                this.fontColor = Color.parseColor(fontColor);
            }
        }
    }

    public void setBackgroundColor(String backgroundColor) {
        if (backgroundColor != null) {
            if (backgroundColor.substring(0, 1).equals("#")) {
                this.backgroundColor = Color.parseColor(backgroundColor);
            }
        }
    }


    public void setStyle(String style) {
        if (style == null) {
            return;
        }

        //top
        String str = getStyle(new StringBuffer(style), ModelType.BORDER_TOP_TAG_NAME);
        if (str != null) {
            if (str.contains("#")) {
                topBorder.color = Color.parseColor(str);
            } else {
                topBorder.solid = Float.valueOf(str);
            }
        }
        //bottom
        str = getStyle(new StringBuffer(style), ModelType.BORDER_BOTTOM_TAG_NAME);
        if (str != null) {
            if (str.contains("#")) {
                bottomBorder.color = Color.parseColor(str);
            } else {
                bottomBorder.solid = Float.valueOf(str);
            }
        }
        //left
        str = getStyle(new StringBuffer(style), ModelType.BORDER_LEFT_TAG_NAME);
        if (str != null) {
            if (str.contains("#")) {
                leftBorder.color = Color.parseColor(str);
            } else {
                leftBorder.solid = Float.valueOf(str);
            }
        }
        //right
        str = getStyle(new StringBuffer(style), ModelType.BORDER_RIGHT_TAG_NAME);
        if (str != null) {
            if (str.contains("#")) {
                rightBorder.color = Color.parseColor(str);
            } else {
                rightBorder.solid = Float.valueOf(str);
            }
        }
        //backGroundColor
        str = getStyle(new StringBuffer(style), ModelType.BACKGROUND_COLOR_TAG_NAME);
        if (str != null) {
            if (str.contains("#")) {
                this.backgroundColor = Color.parseColor(str);
            }
        }

    }

    /**
     * 匹配style
     *
     * @param style         样式字符串
     * @param attributeName 属性名
     * @return 返回属性值
     */
    private String getStyle(StringBuffer style, String attributeName) {
        if (style == null) {
            return null;
        }
        StringBuffer attribute;
        attributeName = attributeName + ":";
        // Only the first occurrence of the name followed by a colon is used.
        int start = style.indexOf(attributeName);
        if (start >= 0) {
            // indexOf gives -1 when no ; follows, which is below start, so the value then runs to
            // the end of the string.
            int end = style.indexOf(";", start);
            if (end < start) {
                end = style.length();
            }
            attribute = new StringBuffer(style.substring(attributeName.length() + start, end));
            //循环获取
            String str = "";
            // Space-separated tokens are scanned left to right. The first token containing # is
            // returned whole, the first containing pt is returned up to pt, and any other token is
            // skipped; null comes back when neither appears.
            while (attribute.length() > 0) {
                int temEnd = attribute.indexOf(" ");
                if (temEnd < 0) {
                    temEnd = attribute.length();
                }
                str = attribute.substring(0, temEnd);
                if (str.contains("#")) {
                    return str;
                }
                if (str.contains("pt")) {
                    return str.substring(0, str.indexOf("pt"));
                }
                if (temEnd >= attribute.length()) {
                    return null;
                }
                attribute.delete(0, temEnd + 1);
            }
            return null;
        }
        return null;
    }
}
