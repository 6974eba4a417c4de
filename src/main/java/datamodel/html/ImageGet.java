package datamodel.html;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads images of HTML pages in the background.
 */
public class ImageGet {

    public interface ImageCallback {
        /**
         * Called on the download thread; null when the download or decoding failed.
         */
        void getImage(Bitmap b);
    }

    public static void getImage(final String url, final ImageCallback callback) {
        new Thread() {
            public void run() {
                Bitmap b = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        b = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.getImage(b);
            }
        }.start();
    }
}
