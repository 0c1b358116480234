/*
 * Copies the properties of a remote native ad image into final fields once, during construction.
 * Each delegate call can throw RemoteException; when it does, the error is logged and a fallback
 * is kept: null drawable and uri, scale 1.0, and -1 for width and height. Extras are fetched only
 * when the NATIVE_IMAGE_EXTRAS flag is on, and stay null otherwise.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Map;

public final class NativeAdImage extends NativeAd.b {
    public final NativeImageSource delegate;
    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width;
    public final int height;

    public NativeAdImage(NativeImageSource delegate) {
        this.delegate = delegate;
        Drawable drawable = null;
        try {
            WrappedObject wrapper = delegate.getDrawableWrapper();
            // A null wrapper leaves drawable null without trying to unwrap it.
            if (wrapper != null) {
                drawable = (Drawable) WrapperUtils.unwrap(wrapper);
            }
        } catch (RemoteException e) {
            AdLogger.logError("", e);
        }
        this.drawable = drawable;
        Uri uri = null;
        try {
            uri = this.delegate.getUri();
        } catch (RemoteException e2) {
            AdLogger.logError("", e2);
        }
        this.uri = uri;
        double d = 1.0d;
        try {
            d = this.delegate.getScale();
        } catch (RemoteException e2) {
            AdLogger.logError("", e2);
        }
        this.scale = d;
        // -1 stays as the width, and below as the height, when the remote call fails.
        int width = -1;
        try {
            width = this.delegate.getWidth();
        } catch (RemoteException e2) {
            AdLogger.logError("", e2);
        }
        this.width = width;
        int height = -1;
        try {
            height = this.delegate.getHeight();
        } catch (RemoteException e2) {
            AdLogger.logError("", e2);
        }
        this.height = height;
        AdFlag flag = AdFlags.NATIVE_IMAGE_EXTRAS;
        Map map = null;
        // A RemoteException while reading extras is dropped without logging, which leaves the map
        // null.
        if ((Boolean) AdSettings.flags().get(flag)) {
            try {
                map = this.delegate.getExtras();
            } catch (RemoteException e3) {
            }
        }
        this.a = map;
    }

    public final Drawable a() {
        return drawable;
    }
}
