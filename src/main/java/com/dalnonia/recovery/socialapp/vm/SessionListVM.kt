package com.dalnonia.recovery.socialapp.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the session list and its choose-apps dialog: sessionData is posted when the followed
 * apps change.
 */
class SessionListVM : ViewModel() {
    val sessionData = MutableLiveData<Unit>()
}
