package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Small display helpers of the older screens: how a video thumbnail is scaled, and the label of
 * the photo-enhance time event.
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    /**
     * True when the path names no readable file, so the row shows the error icon at its own size
     * instead of a scaled thumbnail.
     */
    public static boolean shouldCenter(String path) {
        if (path == null || path.isEmpty()) {
            return true;
        }
        return !path.startsWith("content://") && !new File(path).isFile();
    }

    /** The time an enhancement took, in whole seconds, and the size of the picture it made. */
    public static String format(long millis, Bitmap bitmap) {
        return (millis / 1000) + "s_" + bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
