/*
 * Holds state shared across the main screen. Four MutableSharedFlow channels carry events, and two
 * LiveData values hold the current fragment id and a message id. Plain fields keep the selected
 * tab and whether the banner was shown. Every flow is built with no replay and no extra buffer. So
 * a value emitted while nothing collects is dropped, and an emit with collectors suspends until
 * each one has taken it.
 */
package com.dalnonia.recovery.main.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalnonia.recovery.R;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class MainViewModel extends ViewModel {

    /**
     * The arguments are replay 0, buffer 0 and SUSPEND. A late collector never sees earlier
     * actions, so collectors must be active before any emit.
     */
    public final MutableSharedFlow<Object> actionChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public final MutableSharedFlow<Object> uiChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    /**
     * Starts at the MainFragment id, so an observer gets a destination as soon as it subscribes.
     */
    public final MutableLiveData<Integer> fragmentId = new MutableLiveData<>(Integer.valueOf(R.id.MainFragment));

    public final MutableSharedFlow<Object> scanChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public final MutableSharedFlow<Object> resultChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    /**
     * Has no initial value, so observers receive nothing until the first message id is posted.
     */
    public final MutableLiveData<Integer> messageLiveData = new MutableLiveData<>();
    /**
     * tabIndex starts at 0 and bannerShown at false. Neither is observable, so readers must poll
     * them through the getters.
     */
    public int tabIndex;
    public boolean bannerShown;

    public final MutableSharedFlow<Object> getActionChannel() {
        return actionChannel;
    }

    public final boolean isBannerShown() {
        return bannerShown;
    }

    public final MutableSharedFlow<Object> getResultChannel() {
        return resultChannel;
    }

    public final MutableSharedFlow<Object> getScanChannel() {
        return scanChannel;
    }

    public final MutableSharedFlow<Object> getUiChannel() {
        return uiChannel;
    }

    public final int getTabIndex() {
        return tabIndex;
    }

    public final MutableLiveData<Integer> getFragmentId() {
        return fragmentId;
    }

    public final MutableLiveData<Integer> getMessageLiveData() {
        return messageLiveData;
    }

    public final void setBannerShown(boolean bannerShown) {
        this.bannerShown = bannerShown;
    }

    public final void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
