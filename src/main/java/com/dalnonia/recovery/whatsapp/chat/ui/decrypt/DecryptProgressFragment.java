/*
 * Displays decryption progress. onCreateView inflates the layout through data binding and keeps
 * the binding. onViewCreated puts an animated PNG from the assets into the image view, and
 * updateProgress rewrites the progress label. updateProgress is public and may be called
 * repeatedly; it does nothing until the fragment is added and has a context.
 */
package com.dalnonia.recovery.whatsapp.chat.ui.decrypt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.databinding.FmtDecryptBinding;

import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import kotlin.jvm.internal.Intrinsics;

public final class DecryptProgressFragment extends Fragment {
    public FmtDecryptBinding binding;

    public final void updateProgress(int progress) {
        // Both checks are needed because getString requires an attached context; a call that
        // arrives after the fragment is removed is dropped silently.
        if (this.isAdded() && this.getContext() != null) {
            FmtDecryptBinding binding = this.binding;
            if (binding == null) {
                // A null binding, meaning onCreateView has not run, throws
                // UninitializedPropertyAccessException instead of reaching the view.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            // The percent sign is appended here, so a progress of 42 becomes the format argument
            // "42%".
            binding.tvDecryptProgress.setText(this.getString(R.string.decrypt_loading_text, progress + "%"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager itself adds the returned root view
        // to the container.
        FmtDecryptBinding binding = (FmtDecryptBinding) DataBindingUtil.inflate(inflater, R.layout.fmt_decrypt, container, false);
        this.binding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        View view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // The drawable streams the asset through AssetStreamLoader and is built on every view
        // creation, so a recreated view gets a fresh animation.
        APNGDrawable decryptingDrawable = new APNGDrawable(new AssetStreamLoader(getContext(), "chat_decrypting.png"));
        FmtDecryptBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.ivDecrypting.setImageDrawable(decryptingDrawable);
    }
}
