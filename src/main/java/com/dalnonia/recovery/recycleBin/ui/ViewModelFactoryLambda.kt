/*
 * Supplies a ViewModelProvider.Factory as a function object, choosing the factory each time it is
 * invoked rather than once.
 */
package com.dalnonia.recovery.recycleBin.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Uses the owner's default factory, falling back to the fragment's one. */
internal class ViewModelFactoryLambda(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * Reading viewModelLazy.value here initializes the lazy owner on the first call, not at
     * construction.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
