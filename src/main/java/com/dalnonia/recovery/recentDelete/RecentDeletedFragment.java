/*
 * Fragment typed to FragmentRecentDeletedBinding; its only override just defers to the base class.
 */
package com.dalnonia.recovery.recentDelete;

import android.os.Bundle;
import android.view.View;

import com.dalnonia.base.component.BaseFragmentVB;
import com.dalnonia.recovery.databinding.FragmentRecentDeletedBinding;

public final class RecentDeletedFragment extends BaseFragmentVB<FragmentRecentDeletedBinding> {
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Keep this super call so the base class's view setup still runs.
        super.onViewCreated(view, bundle);
    }
}
