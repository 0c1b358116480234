package com.dalnonia.recovery.main.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalnonia.recovery.R;

import unnamed.EventFlow;
import unnamed.EventFlows;

/**
 * Holds main-screen state: four event channels built with identical arguments, the current
 * fragment id, a message stream, the selected tab and a banner-shown flag.
 */
public final class MainViewModel extends ViewModel {

    public final EventFlow actionChannel = EventFlows.create(0, 0, null, 7, null);

    public final EventFlow uiChannel = EventFlows.create(0, 0, null, 7, null);

    /**
     * Starts at MainFragment so observers get a destination before anything posts a new id.
     */
    public final MutableLiveData fragmentId = new MutableLiveData(Integer.valueOf(R.id.MainFragment));

    public final EventFlow scanChannel = EventFlows.create(0, 0, null, 7, null);

    public final EventFlow resultChannel = EventFlows.create(0, 0, null, 7, null);

    /**
     * Has no initial value, so observers receive nothing until the first post.
     */
    public final MutableLiveData messageLiveData = new MutableLiveData();
    /**
     * Defaults to tab 0 and to the banner not yet shown.
     */
    public int tabIndex;
    public boolean bannerShown;

    public final EventFlow getActionChannel() {
        return actionChannel;
    }

    public final boolean isBannerShown() {
        return bannerShown;
    }

    public final EventFlow getResultChannel() {
        return resultChannel;
    }

    public final EventFlow getScanChannel() {
        return scanChannel;
    }

    public final EventFlow getUiChannel() {
        return uiChannel;
    }

    public final int getTabIndex() {
        return tabIndex;
    }

    public final MutableLiveData getFragmentId() {
        return fragmentId;
    }

    public final MutableLiveData getMessageLiveData() {
        return messageLiveData;
    }

    public final void setBannerShown(boolean bannerShown) {
        this.bannerShown = bannerShown;
    }

    public final void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
