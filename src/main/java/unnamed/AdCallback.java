/*
 * Declares a binder interface of ad lifecycle callbacks, each taking an ObjectWrapper. Only the
 * loaded-with-metadata callback also receives a metadata object, and the error and request-failed
 * callbacks also carry an integer error code.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbyh;

public interface AdCallback extends IInterface {

    void onAdLoadedWithMetadata(ObjectWrapper wrapper, zzbyh metadata);
    void onAdOpened(ObjectWrapper wrapper);
    void onAdClosed(ObjectWrapper wrapper);
    void onAdImpression(ObjectWrapper wrapper);
    void onAdClicked(ObjectWrapper wrapper);
    void onAdLoaded(ObjectWrapper wrapper);
    void onAdStarted(ObjectWrapper wrapper);
    void onAdLeftApp(ObjectWrapper wrapper);
    void onAdCompleted(ObjectWrapper wrapper);
    void onAdError(ObjectWrapper wrapper, int errorCode);
    void onAdShown(ObjectWrapper wrapper);
    void onAdRequestFailed(ObjectWrapper wrapper, int errorCode);

}
