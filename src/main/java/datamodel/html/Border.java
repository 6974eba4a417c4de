package datamodel.html;

/**
 * One side of a border: colour and width.
 */
public class Border {
    public int color;
    public float solid;
}
