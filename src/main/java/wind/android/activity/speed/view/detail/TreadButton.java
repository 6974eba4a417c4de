/*
 * A UIButton that carries an int id and a style value, both set only by the three-argument
 * constructor and read back through getTextId and getStyleModle; the constructor used for layout
 * inflation leaves both at 0.
 */
package wind.android.activity.speed.view.detail;

import android.content.Context;
import android.util.AttributeSet;

import ui.UIButton;

public class TreadButton extends UIButton{
  
    public static final int BUTTON_PADDING_LEFT = 0;
    public int getTextId() {
     return id;
                 }
    private int id;
    private int styleModle;
    public int getStyleModle() {
     return styleModle;
                 }
 public TreadButton(Context context, int style,int id) {
                     super(context);
                     this.id = id;
                     this.styleModle = style;
                 }
    
    public TreadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
