package ui;

import android.graphics.Color;

/**
 * Holds one packed ARGB colour int and offers fixed colour constants.
 */
public class UIColor {

    /**
     * 构造函数
     */
    public UIColor() {
    }

    /**
     * 构造函数
     * 
     * @param r
     *            Red
     * @param b
     *            Blue
     * @param g
     *            Green
     * @param alpha
     */
    public UIColor(int r, int b, int g, int alpha) {
        // Parameters arrive as r, b, g but are passed on as r, g, b, so the second argument ends
        // up in the low byte.
        color = converColor(r, g, b, alpha);
    }

    /**
     * 构造函数
     * 
     * @param c
     */
    public UIColor(int c) {
        color = c;
    }

    /**
     * 获取对象的颜色
     * 
     * @return
     */
    public int getColor() {
        return color;
    }

    /**
     * 取得色值
     * 
     * @param r
     * @param b
     * @param g
     * @param a
     * @return
     */
    public static int getColor(int r, int b, int g, int a) {
        // Same r, b, g order: getColor(10, 20, 30, 255) gives red 10, green 30, blue 20.
        return Color.argb(a, r, g, b);
    }

    /**
     * 取得白色
     * 
     * @return
     */
    public static int getWhite() {
        return 0xFFFFFFFF;
    }

    /**
     * 取得红色
     * 
     * @return
     */
    public static int getRed() {
        return 0xFFFF0000;
    }

    /**
     * 取得蓝色
     * 
     * @return
     */
    public static int getBlue() {
        return 0xFF0000FF;
    }

    /**
     * 取得黑色
     * 
     * @return
     */
    public static int getBlack() {
        return 0xFF000000;
    }

    /**
     * 取得青色
     * 
     * @return
     */
    public static int getCyan() {
        return 0xFF00FFFF;
    }

    /**
     * 取得深灰色
     * 
     * @return
     */
    public static int getDkgray() {
        return 0xFF444444;
    }

    /**
     * 取得灰色
     * 
     * @return
     */
    public static int getGray() {
        return 0xFF888888;
    }

    /**
     * 取得绿色
     * 
     * @return
     */
    public static int getGreen() {
        return 0xFF00FF00;
    }

    /**
     * 洋红色
     * 
     * @return
     */
    public static int getMagenta() {
        return 0xFFff00ff;
    }

    /**
     * 取得黄色
     * 
     * @return
     */
    public static int getYellow() {
        return 0xFFFFFF00;
    }

    /**
     * 透明色
     * 
     * @return
     */
    public static int getTransparent() {
        return 0x00000000;
    }

    /**
     * 透明色
     * 
     * @return
     */
    public static int getClear() {
        return 0x00000000;
    }

    /**
     * 颜色转换
     * 
     * @param r
     * @param g
     * @param b
     * @param a
     * @return
     */
    public static int converColor(int r, int g, int b, int a) {
        // Bytes are added, not masked, so a component above 255 spills into its neighbour.
        // Example: 100, 100, 100, 255 packs to 0xFF646464. Alpha 255 sets the sign bit, matching
        // Color.argb.
        int c = b;
        c = c + (g << 8);
        c = c + (r << 16);
        c = c + (a << 24);
        return c;
    }

    /**
     * 取得深灰色
     * 
     * @return UIColor
     */
    public static final UIColor getDarkGray() {
        // Created on first call and shared by all later callers.
        if (null == _darkGray) {
            _darkGray = new UIColor(100, 100, 100, 255);
        }
        return _darkGray;
    }

    /**
     * 深灰色
     */
    private static UIColor _darkGray = null;

    /**
     * 色值
     */
    private int color;
}
