/*
 * Plain holder for one list row: optional left and right icons; left, right and optional centre
 * labels; and flags for hiding or disabling the row. The constructors differ only in which of
 * these they fill. Fields a constructor skips stay at null, false or 0.
 */
package datamodel;

public class RowItemModel {
    public int isScrollAnimation = 0;
    public ImageViewModel iconLeft;
    public TextViewModel leftLabel;
    public TextViewModel rightlabel;
    public ImageViewModel iconRight;
    public boolean isHidden;
    public boolean isDisable;
    public String windCode;
    public TextViewModel centerlabel;

    public RowItemModel(ImageViewModel iconLeftID, TextViewModel leftlabel, TextViewModel rightlabel, ImageViewModel iconrightID) {
        this.iconLeft = iconLeftID;
        this.leftLabel = leftlabel;
        this.rightlabel = rightlabel;
        this.iconRight = iconrightID;
    }

    /**
     * Same as the four-argument form plus the disable flag. centerlabel and windCode stay null.
     */
    public RowItemModel(ImageViewModel iconLeftID, TextViewModel leftlabel, TextViewModel rightlabel, ImageViewModel iconrightID, boolean isDisable) {
        this.iconLeft = iconLeftID;
        this.leftLabel = leftlabel;
        this.rightlabel = rightlabel;
        this.iconRight = iconrightID;
        this.isDisable = isDisable;
    }

    /**
     * Only constructor that sets centerlabel and windCode. isDisable stays false here.
     */
    public RowItemModel(ImageViewModel iconLeftID, TextViewModel leftlabel, TextViewModel centerlabel, TextViewModel rightlabel, ImageViewModel iconrightID, String windCode) {
        this.iconLeft = iconLeftID;
        this.leftLabel = leftlabel;
        this.centerlabel = centerlabel;
        this.rightlabel = rightlabel;
        this.iconRight = iconrightID;
        this.windCode = windCode;
    }
}
