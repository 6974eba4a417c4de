/*
 * Describes a text label: its text, normal and focus colours, font size, typeface flag, alignment,
 * margins and optional size. The many constructors each fill a different subset and leave the rest
 * at Java defaults. The setText methods change the content after creation and notify any listener
 * set through setListener, so a bound view can redraw.
 */
package datamodel;

import android.graphics.Color;

public class TextViewModel extends BaseModel {

    public String tag;

    public String label;

    public int normalColor;

    public int focusColor;

    public int size;

    public int typeface;

    public boolean isEdit;

    public int alignment;

    public int styleTag = 1;

    public static final int TEXT_ALIGNMENT_LEFT = 3;

    public static final int TEXT_ALIGNMENT_RIGHT = 5;

    public static final int TEXT_CENTER = 0;

    public static final int TEXT_CENTER_VERTICAL = 3;

    public static final int TEXT_BOTTOM_CENTER = 81;

    public static final int TEXT_TOP_CENTER = 6;

    public static final int FONT_DEFAULT = 0;

    public static final int FONT_BOLD = 1;

    public int margin_left;

    public int margin_Right;

    public int margin_Top;

    public int margin_Bottom;

    /**
     * Default style: white in both states, size 16, default typeface, alignment 0 and no margins.
     */
    public TextViewModel(String title) {
        this.label = title;
        this.normalColor = Color.WHITE;
        this.focusColor = Color.WHITE;
        this.size = 16;
        this.typeface = FONT_DEFAULT;
    }

    /**
     * Like the single-argument form, but left-aligned with a left margin. For example, ("Name",
     * 10) gives alignment 3 and margin_left 10.
     */
    public TextViewModel(String title, int left) {
        this.label = title;
        this.normalColor = Color.WHITE;
        this.focusColor = Color.WHITE;
        this.typeface = FONT_DEFAULT;
        this.alignment = TEXT_ALIGNMENT_LEFT;
        this.margin_left = left;
        this.size = 16;
    }

    /**
     * Colours default to white. Alignment and margins stay 0.
     */
    public TextViewModel(String title, int size, int typeface) {
        this.label = title;
        this.normalColor = Color.WHITE;
        this.focusColor = Color.WHITE;
        this.size = size;
        this.typeface = typeface;
    }

    /**
     * One colour serves both the normal and the focus state.
     */
    public TextViewModel(String title, int normalcolor, int size, int typeface) {
        this.label = title;
        this.normalColor = normalcolor;
        this.focusColor = normalcolor;
        this.size = size;
        this.typeface = typeface;
    }

    public TextViewModel(String title, int normalcolor, int focusColor, int size, int typeface) {
        this.label = title;
        this.normalColor = normalcolor;
        this.focusColor = focusColor;
        this.size = size;
        this.typeface = typeface;
    }

    public TextViewModel(String title, int normalcolor, int focusColor, int size, int typeface, int alignment, int margin_left, int margin_Right) {
        this.label = title;
        this.normalColor = normalcolor;
        this.focusColor = focusColor;
        this.size = size;
        this.typeface = typeface;
        this.alignment = alignment;
        this.margin_left = margin_left;
        this.margin_Right = margin_Right;
    }

    /**
     * The trailing Object only selects this overload and is not stored. Alignment is forced to
     * left and typeface stays 0.
     */
    public TextViewModel(String title, int normalcolor, int focusColor, int width, int size, Object obj) {
        this.label = title;
        this.normalColor = normalcolor;
        this.focusColor = focusColor;
        this.width = width;
        this.size = size;
        this.alignment = TEXT_ALIGNMENT_LEFT;
    }

    /**
     * isNeedWidth is not stored; it only separates this overload from the all-int ones. Size is
     * fixed at 16 and typeface stays 0.
     */
    public TextViewModel(String title, int normalcolor, int focusColor, int width, int height, boolean isNeedWidth) {
        this.label = title;
        this.normalColor = normalcolor;
        this.focusColor = focusColor;
        this.width = width;
        this.height = height;
        this.size = 16;
    }

    /**
     * Only the normal colour is given, so focusColor stays 0.
     */
    public TextViewModel(String title, int normalcolor, int size, int typeface, boolean isEdit) {
        this.label = title;
        this.normalColor = normalcolor;
        this.isEdit = isEdit;
        this.size = size;
        this.typeface = typeface;
    }

    /**
     * The Object argument only selects this overload. Both colours use normalcolor and alignment
     * is left.
     */
    public TextViewModel(String title, int normalcolor, int size, int width, Object obj) {
        this.label = title;
        this.normalColor = normalcolor;
        this.focusColor = normalcolor;
        this.size = size;
        this.width = width;
        this.alignment = TEXT_ALIGNMENT_LEFT;
    }

    /**
     * Here alignment comes before width and height in the argument list.
     */
    public TextViewModel(String title, int normalcolor, int size, int alignment, int width, int height) {
        this.label = title;
        this.normalColor = normalcolor;
        this.focusColor = normalcolor;
        this.size = size;
        this.width = width;
        this.height = height;
        this.alignment = alignment;
    }

    /**
     * Sets the text, then calls PropertyChange with this model. Without a listener, only the field
     * changes.
     */
    public void setText(String title) {
        this.label = title;
        if (modelChangeListener != null) {
            this.modelChangeListener.PropertyChange(this);
        }
    }

    /**
     * The listener is called before typeface is reset to 0, so it still sees the previous
     * typeface.
     */
    public void setText(String title, int normalcolor, int focusColor, int size) {
        this.label = title;
        this.normalColor = normalcolor;
        this.focusColor = focusColor;
        this.size = size;
        if (modelChangeListener != null) {
            this.modelChangeListener.PropertyChange(this);
        }
        this.typeface = 0;
    }
}
