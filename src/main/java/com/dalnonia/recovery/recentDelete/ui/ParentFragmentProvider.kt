/*
 * Always returns the fragment it was constructed with.
 */
package com.dalnonia.recovery.recentDelete.ui

import androidx.fragment.app.Fragment

class ParentFragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
