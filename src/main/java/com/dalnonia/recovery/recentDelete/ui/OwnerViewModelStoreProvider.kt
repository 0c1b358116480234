/*
 * Returns the viewModelStore of an owner that is resolved lazily, on the first invoke.
 */
package com.dalnonia.recovery.recentDelete.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
