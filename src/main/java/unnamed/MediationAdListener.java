/*
 * Relays click and close events to a MediationEventListener, passing along the
 * AbstractAdViewAdapter this listener was built with. Other AdEventListener callbacks keep the
 * base-class behaviour.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class MediationAdListener extends AdEventListener {
    public final AbstractAdViewAdapter adapter;
    public final MediationEventListener mediationListener;

    public MediationAdListener(AbstractAdViewAdapter adapter, MediationEventListener mediationListener) {
        this.adapter = adapter;
        this.mediationListener = mediationListener;
    }

    @Override
    public final void onAdClicked() {
        this.mediationListener.onAdClicked(this.adapter);
    }

    @Override
    public final void onAdClosed() {
        this.mediationListener.onAdClosed(this.adapter);
    }
}
