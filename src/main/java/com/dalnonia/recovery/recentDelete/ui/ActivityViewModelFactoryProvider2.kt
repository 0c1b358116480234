/*
 * Same behaviour as ActivityViewModelFactoryProvider: each invoke reads the activity's default
 * factory, so it must run after the fragment attaches.
 */
package com.dalnonia.recovery.recentDelete.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider2(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
