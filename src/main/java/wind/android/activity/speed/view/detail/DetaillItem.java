/*
 * Plain holder of three public strings: title, titleText and value.
 */
package wind.android.activity.speed.view.detail;

/**
 * 成交明细条目
 */
public class DetaillItem {
    public String title;
    public String titleText;
    public String value;

}
