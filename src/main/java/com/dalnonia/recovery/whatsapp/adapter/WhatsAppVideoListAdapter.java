/*
 * Binds a mixed list of date header rows and video rows; headers carry a tri-state check box, and
 * video rows carry a thumbnail, check box, name, size and click handlers. Each item's status (1
 * cleared, 3 checked, 2 for a partly checked header) is kept in step with the checkedFiles set of
 * checked videos, and that set is reported to checkListListener after every change. groupedVideos
 * and dateHeaderFiles map a day key to that day's videos and its header item. Both must be set
 * before any check box is toggled, since the check listeners dereference them. Changes end in
 * notifyDataSetChanged so every row redraws from the statuses.
 */
package com.dalnonia.recovery.whatsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.MultipleCheckBox;
import com.dalnonia.recovery.common.view.SearchTextView;
import com.dalnonia.search.model.VideoFile;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CheckListChangeListener;
import com.dalnonia.recovery.common.utils.DateFormatUtil;
import unnamed.DurationFormatter;
import unnamed.FormatUtils;
import com.bumptech.glide.Glide;
import unnamed.ItemClickListener;

/**
 * whatsapp video list adapter.
 */
public class WhatsAppVideoListAdapter extends BaseMultiItemQuickAdapter<VideoFile, BaseViewHolder> {

    /**
     * Holds video rows only, never headers, and is the same instance handed to checkListListener
     * each time; duplicates collapse under VideoFile's equality.
     */
    public Set<VideoFile> checkedFiles = new HashSet<>();
    public CheckListChangeListener<VideoFile> checkListListener;
    public ItemClickListener<VideoFile> previewListener;
    /**
     * Maps each "yyyyMMdd" day key to the header item whose status is recalculated when one of its
     * videos is toggled.
     */
    public Map<String, VideoFile> dateHeaderFiles;
    /**
     * Uses the same day keys, each holding the videos that one header check box sets together.
     */
    public Map<String, List<VideoFile>> groupedVideos;
    /**
     * When false, check boxes are disabled and dimmed, and long presses do not toggle; set it
     * through setSelectable so rows rebind.
     */
    public boolean selectable = true;

    /**
     * Type 2 rows are date headers; types 7 and 1 both use the video layout and are bound by one
     * branch.
     */
    public WhatsAppVideoListAdapter(@Nullable List<VideoFile> data) {
        super(data);
        addItemType(2, R.layout.item_check_date_list);
        addItemType(7, R.layout.item_video_list);
        addItemType(1, R.layout.item_video_list);
    }

    /**
     * Sets status 3 on every item, headers included, so they all draw as checked, collects only
     * the videos into checkedFiles, then redraws and reports once.
     */
    public void selectAll() {
        List<VideoFile> data = getData();
        for (VideoFile videoFile : data) {
            videoFile.setStatus(3);
            // date header items are not counted as checked files
            if (videoFile.getItemType() != 2) {
                checkedFiles.add(videoFile);
            }
        }
        notifyDataSetChanged();
        if (checkListListener != null) {
            checkListListener.onCheckListChanged(checkedFiles);
        }
    }

    /**
     * The reverse of selectAll: status 1 on everything, and each video removed from the set if
     * present.
     */
    public void deselectAll() {
        List<VideoFile> data = getData();
        for (VideoFile videoFile : data) {
            videoFile.setStatus(1);
            if (videoFile.getItemType() != 2) {
                checkedFiles.remove(videoFile);
            }
        }
        notifyDataSetChanged();
        if (checkListListener != null) {
            checkListListener.onCheckListChanged(checkedFiles);
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, final VideoFile item) {
        // Headers and videos format their modification time the same way, so rows from the same
        // calendar day produce the same key.
        final String dateString = DateFormatUtil.getStrByDate("yyyyMMdd",
                new Date(item.getDateModified()));
        switch (helper.getItemViewType()) {
            case 2:
                TextView dateTitle = helper.getView(R.id.item_date_title);
                Calendar calendarTemp = Calendar.getInstance();
                calendarTemp.setTimeInMillis(item.getDateModified());
                // Today needs the same year and day of year as now; Yesterday needs the same year
                // with today's day one higher, such as a modified day of 120 with today at 121.
                // Otherwise the yyyy/MM/dd date is shown.
                int modifyDay = calendarTemp.get(Calendar.DAY_OF_YEAR);
                int modifyYear = calendarTemp.get(Calendar.YEAR);
                calendarTemp.setTimeInMillis(System.currentTimeMillis());
                if ((modifyYear == calendarTemp.get(Calendar.YEAR)) && (modifyDay == calendarTemp.get(Calendar.DAY_OF_YEAR))) {
                    dateTitle.setText(R.string.Today);
                } else if ((modifyYear == calendarTemp.get(Calendar.YEAR)) && (calendarTemp.get(Calendar.DAY_OF_YEAR) - modifyDay == 1)) {
                    dateTitle.setText(R.string.Yesterday);
                } else {
                    dateTitle.setText(DateFormatUtil.getStrByDate("yyyy/MM/dd", new Date( item.getDateModified())));
                }

                MultipleCheckBox dateCheckBox = helper.getView(R.id.item_date_check);
                dateCheckBox.setEnabled(selectable);
                // Half opacity marks the check box as disabled when selection is off.
                dateCheckBox.setAlpha(selectable ? 1.0f : 0.5f);
                dateCheckBox.setCheckStatus(item.getStatus());
                // Replaced on every bind because holders are recycled, so the closure uses this
                // row's item and day key.
                dateCheckBox.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
                    @Override
                    public void fresh() {
                    }

                    @Override
                    public void onChecked(int checkedState) {
                        // The header's status is stored before the lookup, so it changes even when
                        // the early return below is taken.
                        item.setStatus(checkedState);
                        // Without a group for this key, the method returns before touching any
                        // video, the set or the view.
                        List<VideoFile> videoFiles = groupedVideos.get(dateString);

                        if (videoFiles == null) {
                            return;
                        }
                        // update video file state.
                        for (VideoFile videoFile : videoFiles) {
                            videoFile.setStatus(checkedState);
                        }
                        // update checked set.
                        if (checkedState == 1) {
                            // Only 1 and 3 change the set; any other state updates the videos'
                            // statuses and leaves checkedFiles alone.
                            checkedFiles.removeAll(videoFiles);
                        } else if (checkedState == 3) {
                            checkedFiles.addAll(videoFiles);
                        }
                        // update checked list.
                        if (checkListListener != null) {
                            checkListListener.onCheckListChanged(checkedFiles);
                        }
                        // Redraws every row so the day's video check boxes show the status just
                        // written.
                        notifyDataSetChanged();
                    }
                });
                break;
            case 1:
            case 7:
                // image view.
                ImageView thumbnailView = helper.getView(R.id.video_item_image);
                // The scale type is set in both branches because recycled views keep the previous
                // item's setting.
                if (DurationFormatter.shouldCenter(item.getFileName())) {
                    thumbnailView.setScaleType(ImageView.ScaleType.CENTER);
                } else {
                    thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // Loads the thumbnail from the file path, showing the same icon while loading and
                // on failure.
                Glide
                        .with(getContext())
                        .load(item.getFileName())
                        .error(R.mipmap.video_error_icon)
                        .placeholder(R.mipmap.video_error_icon)
                        .into(thumbnailView);

                // check box.
                final MultipleCheckBox checkBox = helper.getView(R.id.item_video_check);
                checkBox.setEnabled(selectable);
                checkBox.setAlpha(selectable ? 1.0f : 0.5f);
                checkBox.setCheckStatus(item.getStatus());
                // As with the header listener, this is rebound on every bind so a recycled row
                // never toggles an item it no longer shows.
                checkBox.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
                    @Override
                    public void fresh() {
                    }

                    @Override
                    public void onChecked(int checkState) {
                        // The status is written before the tally so this video is counted in its
                        // day's total.
                        item.setStatus(checkState);
                        if (checkState == 1) {
                            checkedFiles.remove(item);
                        } else if (checkState == 3) {
                            checkedFiles.add(item);
                        }
                        if (checkListListener != null) {
                            checkListListener.onCheckListChanged(checkedFiles);
                        }
                        int checkedNum = 0;
                        // The day's checked videos are counted to pick the header state: 4 of 4
                        // gives 3, 0 of 4 gives 1, and 2 of 4 gives 2.
                        List<VideoFile> videoFiles = groupedVideos.get(dateString);
                        if (videoFiles != null) {
                            for (VideoFile videoFile : videoFiles) {
                                if (videoFile.getStatus() == 3) {
                                    ++checkedNum;
                                }
                            }
                            VideoFile dateItem = dateHeaderFiles.get(dateString);
                            if (dateItem != null) {
                                if (checkedNum == videoFiles.size()) {
                                    dateItem.setStatus(3);
                                } else {
                                    if (checkedNum == 0) {
                                        dateItem.setStatus(1);
                                    } else {
                                        dateItem.setStatus(2);
                                    }
                                }
                            }
                        }
                        // Rebinds all rows so the header reflects the derived status.
                        notifyDataSetChanged();
                    }
                });

                // video name
                SearchTextView videoNameText = helper.getView(R.id.video_item_name);
                videoNameText.setSearchText(item.getMimeType(), "");

                // video size
                helper.setText(R.id.video_item_size,
                        this.getContext().getString(R.string.video_size_text, FormatUtils.sINSTANCE.formatFileSize(item.getSize())));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (previewListener != null) {
                            // The adapter position is read when the tap happens, so it matches the
                            // row's current place in the list.
                            previewListener.onItemClick(helper.getAdapterPosition(), item);
                        }
                    }
                });
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (selectable) {
                            // A long press reuses the check box's own click handling instead of
                            // changing the status here.
                            checkBox.performClick();
                        }
                        // Consumes the long press even when not selectable, so the preview click
                        // does not follow it.
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Rebinds all rows so check boxes pick up the new enabled state and opacity.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * Replaces the set's contents but keeps the same instance, so a set already handed to the
     * listener stays current. Item statuses and the view are left as they are.
     */
    public void setCheckedFiles(List<VideoFile> checkedFiles) {
        this.checkedFiles.clear();
        this.checkedFiles.addAll(checkedFiles);
    }

    /**
     * Stored by reference and must use the same day keys as groupedVideos.
     */
    public void setDateHeaderFiles(Map<String, VideoFile> dateHeaderFiles) {
        this.dateHeaderFiles = dateHeaderFiles;
    }

    public void setGroupedVideos(Map<String, List<VideoFile>> groupedVideos) {
        this.groupedVideos = groupedVideos;
    }

    public void setOnCheckListChangeListener(CheckListChangeListener<VideoFile> listener) {
        this.checkListListener = listener;
    }

    public void setOnItemClickPreviewListener(ItemClickListener<VideoFile> previewListener) {
        this.previewListener = previewListener;
    }

}
