/*
 * Function object that returns the same fragment it was built with on every call.
 */
package com.dalnonia.recovery.recycleBin.ui

import androidx.fragment.app.Fragment

class FragmentSelfProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return this.fragment
    }
}
