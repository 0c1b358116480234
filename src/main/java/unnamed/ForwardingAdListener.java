/*
 * Forwards closed, failed-to-load, loaded, opened and clicked callbacks to an optional
 * AdEventListener set through setListener. Each callback does nothing while no listener is set. A
 * failed load passes on the value of v() from the zze error rather than the error itself.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public final class ForwardingAdListener extends AdListenerBinder {
    public AdEventListener listener;

    public final void setListener(AdEventListener adEventListener) {
        this.listener = adEventListener;
    }

    @Override
    public final void onAdClosed() {
        // Reading the field once into a local means a setListener(null) between the check and the
        // call cannot cause a NullPointerException.
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToLoad(zze error) {
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdFailedToLoad(error.v());
        }
    }

    @Override
    public final void onAdLoaded() {
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        AdEventListener listener = this.listener;

        // 打开
        if (listener != null) {
            listener.onAdOpened();
        }

    }

    @Override
    public final void onAdClicked() {
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }

    }

}
