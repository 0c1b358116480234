/*
 * Shows a bottom-anchored dialog where the user filters by all files, pictures or videos, with
 * each row labelled by its count. The counts and the current type come in through the constructor.
 * onViewCreated runs initViews, bindClickListeners and refreshSelectionUi in that order. initViews
 * sizes the window, finds the views and fills their text; refreshSelectionUi relies on the view
 * fields that initViews filled. A row tap goes to selectFileType, which closes the dialog and
 * reports through typeCallback only a type that differs from the current one.
 */
package com.dalnonia.recovery.recycleBin.view;

import android.app.Dialog;
import android.content.Context;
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
import com.dalnonia.recovery.common.constant.FileType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.FormatUtils;

public final class FileFilterDialog extends DialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Resolves the row label strings in initViews; the window height uses requireContext()
     * instead.
     */
    public final Context context;

    /**
     * The highlighted type; selectFileType replaces it only when a different type is picked.
     */
    @NonNull
    public FileType currentFileType;
    /**
     * A zero count disables that row, and the sum of both counts labels the all-files row.
     */
    public final int pictureCount;
    public final int videoCount;
    /**
     * Set by initViews and null until onViewCreated runs, which is why every use checks them for
     * null.
     */
    public TextView allFilesTv, pictureTv, videoTv;
    public ImageView allFilesIv, pictureIv, videoIv;
    public LinearLayout pictureLayout, videoLayout;

    /**
     * Receives the newly chosen type once for each real change; only the no-argument constructor
     * leaves it null, and onCreate checks for that.
     */
    @NonNull
    public final Function1<FileType, Unit> typeCallback;

    public FileFilterDialog(@NonNull Context context,
                            @NonNull FileType currentFileType,
                            final int pictureCount,
                            final int videoCount,
                            @NonNull Function1<FileType, Unit> callback) {
        this.context = context;
        this.currentFileType = currentFileType;
        this.pictureCount = pictureCount;
        this.videoCount = videoCount;
        this.typeCallback = callback;
    }

    /** Used when the system recreates the dialog: its callback is gone, so it closes (onCreate). */
    public FileFilterDialog() {
        this(null, FileType.ALL, 0, 0, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a callback a selection could not be reported, so a dialog that the system
        // restores closes itself instead.
        if (typeCallback == null) dismissAllowingStateLoss();
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_file_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindClickListeners(view);
        refreshSelectionUi();
    }

    public final void initViews() {
        // getDialog() is null when the fragment is not shown as a dialog, and then the window
        // styling is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background lets the layout's own background show; full screen
                // width and bottom gravity, with a height computed from 255 dp, make a bottom
                // sheet.
                window.setBackgroundDrawableResource(R.color.transparent);
                window.setWindowAnimations(R.style.BottomDialog);
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = FormatUtils.sINSTANCE.dpToPx(requireContext(), 255f);
                params.width = getResources().getDisplayMetrics().widthPixels;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }

        // This is null before onCreateView returns a view; then every field stays null and the
        // null checks below skip all label and row setup.
        View root = getView();

        allFilesTv = root != null ? root.findViewById(R.id.all_files_tv) : null;
        pictureTv = root != null ? root.findViewById(R.id.picture_tv) : null;
        videoTv = root != null ? root.findViewById(R.id.video_tv) : null;

        allFilesIv = root != null ? root.findViewById(R.id.all_files_iv) : null;
        pictureIv = root != null ? root.findViewById(R.id.picture_iv) : null;
        videoIv = root != null ? root.findViewById(R.id.video_iv) : null;

        pictureLayout = root != null ? root.findViewById(R.id.picture_ll) : null;
        videoLayout = root != null ? root.findViewById(R.id.video_ll) : null;

        // Each label string is formatted with a count as its argument; for example, 2 pictures and
        // 4 videos give the all-files row 6.
        if (allFilesTv != null) {
            allFilesTv.setText(context.getString(R.string.all_files_top_bar,
                    pictureCount + videoCount));
        }
        if (pictureTv != null) {
            pictureTv.setText(context.getString(R.string.picture_top_bar,
                    pictureCount));
        }
        if (videoTv != null) {
            videoTv.setText(context.getString(R.string.video_top_bar,
                    videoCount));
        }

        // Types without any files cannot be selected
        if (pictureCount == 0) {
            // A disabled row does not perform clicks, so selectFileType cannot receive PICTURE
            // when there are no pictures. The else branch restores the enabled state and full
            // opacity.
            if (pictureLayout != null) {
                pictureLayout.setEnabled(false);
            }
            if (pictureLayout != null) {
                pictureLayout.setAlpha(0.4f);
            }
        } else {
            if (pictureLayout != null) {
                pictureLayout.setEnabled(true);
            }
            if (pictureLayout != null) {
                pictureLayout.setAlpha(1f);
            }
        }
        if (videoCount == 0) {
            if (videoLayout != null) {
                videoLayout.setEnabled(false);
            }
            if (videoLayout != null) {
                videoLayout.setAlpha(0.4f);
            }
        } else {
            if (videoLayout != null) {
                videoLayout.setEnabled(true);
            }
            if (videoLayout != null) {
                videoLayout.setAlpha(1f);
            }
        }
    }

    /**
     * Rows are looked up on the passed root, not taken from the fields; each id must exist in
     * dialog_file_filter, or setOnClickListener throws a NullPointerException.
     */
    public final void bindClickListeners(@NonNull View view) {
        view.findViewById(R.id.all_files_ll).setOnClickListener(v ->
                selectFileType(FileType.ALL));

        view.findViewById(R.id.picture_ll).setOnClickListener(v ->
                selectFileType(FileType.PICTURE));

        view.findViewById(R.id.video_ll).setOnClickListener(v ->
                selectFileType(FileType.VIDEO));

        view.findViewById(R.id.back_btn).setOnClickListener(v ->
                dismiss());
    }

    /**
     * The dialog closes in every case, so tapping the selected type only dismisses it. For
     * example, with ALL current, tapping PICTURE sets currentFileType, repaints the rows and calls
     * typeCallback with PICTURE; tapping ALL reports nothing.
     */
    public final void selectFileType(@NonNull FileType newType) {
        dismiss();
        if (newType == currentFileType) return;
        currentFileType = newType;
        refreshSelectionUi();
        typeCallback.invoke(newType);
    }

    public final void showIn(@NonNull Fragment fragment) {
        try {
            // Uses the fragment's child fragment manager and a fixed tag; any exception from show,
            // such as one after state is saved, is printed, and the dialog is not shown.
            show(fragment.getChildFragmentManager(), "FileFilterDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshSelectionUi() {
        // Resets all three rows to the normal colour with hidden marks, then highlights only the
        // row for currentFileType. This leaves one row marked when all its views were found.
        if (allFilesTv != null) {
            allFilesTv.setTextColor(getResources().getColor(R.color.color_323));
        }
        if (pictureTv != null) {
            pictureTv.setTextColor(getResources().getColor(R.color.color_323));
        }
        if (videoTv != null) {
            videoTv.setTextColor(getResources().getColor(R.color.color_323));
        }

        if (allFilesIv != null) {
            allFilesIv.setVisibility(View.INVISIBLE);
        }
        if (pictureIv != null) {
            pictureIv.setVisibility(View.INVISIBLE);
        }
        if (videoIv != null) {
            videoIv.setVisibility(View.INVISIBLE);
        }

        switch (currentFileType) {
            case ALL:
                if (allFilesTv != null) {
                    allFilesTv.setTextColor(getResources().getColor(R.color.green_press));
                }
                if (allFilesIv != null) {
                    allFilesIv.setVisibility(View.VISIBLE);
                }
                break;
            case PICTURE:
                if (pictureTv != null) {
                    pictureTv.setTextColor(getResources().getColor(R.color.green_press));
                }
                if (pictureIv != null) {
                    pictureIv.setVisibility(View.VISIBLE);
                }
                break;
            case VIDEO:
                if (videoTv != null) {
                    videoTv.setTextColor(getResources().getColor(R.color.green_press));
                }
                if (videoIv != null) {
                    videoIv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public static final class Companion {

        public Companion() {}
    }

}
