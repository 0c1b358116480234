package com.dalnonia.recovery.recycleBin.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the view model store of the lazily resolved owner. */
internal class ViewModelStoreLambda(private val viewModelLazy: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    /**
     * Reading the lazy value resolves the owner on first call, so this must not run before that
     * owner exists.
     */
    override fun invoke(): ViewModelStore = viewModelLazy.value.viewModelStore
}
