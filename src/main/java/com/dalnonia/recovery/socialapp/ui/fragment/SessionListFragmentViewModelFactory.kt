/*
 * Acts as a zero-argument function that returns a ViewModelProvider.Factory, so it can be passed
 * wherever a factory-supplier lambda is expected. Each call resolves the lazy owner and then picks
 * a factory.
 */
package com.dalnonia.recovery.socialapp.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Uses the owner's default factory when it has one, else the fragment's.
class SessionListFragmentViewModelFactory(
    val fragment: Fragment,
    val lazyValue: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the Lazy here delays creating the owner until a factory is first requested.
        val `_ViewModel`: ViewModelStoreOwner = lazyValue.value
        if (`_ViewModel` is HasDefaultViewModelProviderFactory) {
            val factory: ViewModelProvider.Factory?
            factory = (`_ViewModel` as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
            // A null default from the owner falls through to the fragment's factory.
            if (factory != null) return factory
        }
        return fragment.defaultViewModelProviderFactory
    }
}
