/*
 * Shows a bottom-anchored dialog for choosing the sort order: TIME for the delete-date row or SIZE
 * for the file-size row. onViewCreated runs initViews, which sizes the window, finds the views and
 * enables the size row according to viewMode. It then runs bindClickListeners, and
 * refreshSelectionUi highlights sortType using the fields that initViews filled. A row tap goes to
 * selectSortType, which closes the dialog and calls sortCallback only when the order actually
 * changes.
 */
package com.dalnonia.recovery.recycleBin.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.constant.SortType;
import com.dalnonia.recovery.common.constant.ViewMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.FormatUtils;

public final class SortTypeDialog extends DialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * The current order; only selectSortType replaces it, and only on a change.
     */
    @NonNull
    public SortType sortType;
    /**
     * Fixed at construction; it only decides whether the size row is enabled.
     */
    @NonNull
    public final ViewMode viewMode;
    /**
     * Set by initViews and null until then, hence the null checks wherever they are used.
     */
    public TextView deleteDateTv, fileSizeTv;
    public ImageView deleteDateIv, fileSizeIv;
    /**
     * Receives the new order once for each change; only the no-argument constructor leaves it
     * null, and onCreate checks for that.
     */
    @NonNull
    public final Function1<SortType, Unit> sortCallback;

    public SortTypeDialog(@NonNull SortType currentSortType,
                          @NonNull ViewMode currentViewMode,
                          @NonNull Function1<SortType, Unit> callback) {
        this.sortType = currentSortType;
        this.viewMode = currentViewMode;
        this.sortCallback = callback;
    }

    /** Used when the system recreates the dialog: its callback is gone, so it closes (onCreate). */
    public SortTypeDialog() {
        this(SortType.TIME, ViewMode.TIME, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a callback a choice could not be reported, so a restored instance closes at
        // once.
        if (sortCallback == null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sort_type_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindClickListeners(view);
        refreshSelectionUi();
    }

    private void bindClickListeners(@NonNull View view) {
        // Ids are looked up on the passed root; each must exist in dialog_sort_type_selector, or
        // setOnClickListener throws a NullPointerException.
        view.findViewById(R.id.delete_date_ll).setOnClickListener(v ->
                selectSortType(SortType.TIME));

        view.findViewById(R.id.file_size_ll).setOnClickListener(v ->
                selectSortType(SortType.SIZE));

        view.findViewById(R.id.back_btn).setOnClickListener(v ->
                dismiss());
    }

    private void initViews() {
        // getDialog() is null when the fragment is not shown as a dialog, and the styling is then
        // skipped. Otherwise the window gets a transparent background, full screen width, bottom
        // gravity and a height computed from 201 dp.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                window.setWindowAnimations(R.style.BottomDialog);
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = FormatUtils.sINSTANCE.dpToPx(requireContext(), 201f);
                params.width = getResources().getDisplayMetrics().widthPixels;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }

        // This is null before the view exists, which leaves every field null and the size row
        // untouched.
        View root = getView();

        deleteDateTv = root != null ? root.findViewById(R.id.delete_date_tv) : null;
        fileSizeTv = root != null ? root.findViewById(R.id.file_size_tv) : null;
        deleteDateIv = root != null ? root.findViewById(R.id.delete_date_iv) : null;
        fileSizeIv = root != null ? root.findViewById(R.id.file_size_iv) : null;
        LinearLayout fileSizeLayout = root != null ? root.findViewById(R.id.file_size_ll) : null;

        // Sorting by size is unavailable in the time view mode
        if (viewMode == ViewMode.TIME) {
            // A disabled row does not perform clicks, so SIZE cannot be chosen while viewMode is
            // TIME. The else branch re-enables the row at full opacity for any other mode.
            if (fileSizeLayout != null) {
                fileSizeLayout.setEnabled(false);
            }
            if (fileSizeLayout != null) {
                fileSizeLayout.setAlpha(0.5f);
            }
        } else {
            if (fileSizeLayout != null) {
                fileSizeLayout.setEnabled(true);
            }
            if (fileSizeLayout != null) {
                fileSizeLayout.setAlpha(1f);
            }
        }
    }

    private void refreshSelectionUi() {
        // Clears both rows to the normal colour and hidden marks, then the switch marks the row
        // for sortType.
        if (deleteDateTv != null) {
            deleteDateTv.setTextColor(getResources().getColor(R.color.color_323));
        }
        if (fileSizeTv != null) {
            fileSizeTv.setTextColor(getResources().getColor(R.color.color_323));
        }

        if (deleteDateIv != null) {
            deleteDateIv.setVisibility(View.INVISIBLE);
        }
        if (fileSizeIv != null) {
            fileSizeIv.setVisibility(View.INVISIBLE);
        }

        // A sortType other than TIME or SIZE matches no case and leaves both rows unmarked.
        switch (sortType) {
            case TIME:
                if (deleteDateTv != null) {
                    deleteDateTv.setTextColor(getResources().getColor(R.color.green_press));
                }
                if (deleteDateIv != null) {
                    deleteDateIv.setVisibility(View.VISIBLE);
                }
                break;
            case SIZE:
                if (fileSizeTv != null) {
                    fileSizeTv.setTextColor(getResources().getColor(R.color.green_press));
                }
                if (fileSizeIv != null) {
                    fileSizeIv.setVisibility(View.VISIBLE);
                }
        }
    }

    public final void selectSortType(@NonNull SortType newSortType) {
        // The dialog closes in every case, so tapping the current order only dismisses it. For
        // example, with TIME current, tapping SIZE stores SIZE, repaints the rows and passes SIZE
        // to sortCallback.
        dismiss();
        if (newSortType == sortType) return;
        sortType = newSortType;
        refreshSelectionUi();
        sortCallback.invoke(newSortType);
    }

    public final void showIn(@NonNull Fragment fragment) {
        try {
            // Uses the fragment's child fragment manager and a fixed tag; an exception from show
            // is printed, and the dialog stays hidden.
            show(fragment.getChildFragmentManager(), "SortTypeDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {

        public Companion() {}
    }
}
