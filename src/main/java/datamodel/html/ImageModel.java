/*
 * Holds an image's source, alt text and pixel size, parsing the width and height from attribute
 * strings.
 */
package datamodel.html;

public class ImageModel {
    public String srcUrl;
    public String alt;
    /**
     * -1 means no size was given. An empty string resets the value to -1, null leaves it as is,
     * and non-integer text is printed and ignored.
     */
    public int width = -1;                      //px
    public int height = -1;

    public void setWidth(String width) {
        try {
            if (width == null) {
                return;
            }
            if (width.equals("")) {
                this.width = -1;
            } else {
                this.width = Integer.parseInt(width);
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
            if (height.equals("")) {
                this.height = -1;
            } else {
                this.height = Integer.parseInt(height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
