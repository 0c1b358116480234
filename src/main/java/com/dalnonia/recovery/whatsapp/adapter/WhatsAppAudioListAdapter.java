/*
 * Drives a selectable audio list in which date header rows (item type 2) sit above audio rows
 * (types 1 and 8), keeping a three-state check status on every item and a set of checked audio
 * files. Callers supply dateGroups, mapping each yyyyMMdd key to that day's files, and
 * dateRepresentatives, mapping the key to its header item. The bound checkbox listeners use both
 * maps to push a header toggle down to its files and to roll file toggles back up into the header.
 * Every change to the checked set goes to the optional CheckListChangeListener, and row taps go to
 * the optional preview listener.
 */
package com.dalnonia.recovery.whatsapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.MultipleCheckBox;
import com.dalnonia.recovery.common.view.SearchTextView;
import com.dalnonia.search.model.AudioFile;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CheckListChangeListener;
import com.dalnonia.recovery.common.utils.DateFormatUtil;
import unnamed.FormatUtils;
import unnamed.ItemClickListener;

public class WhatsAppAudioListAdapter extends BaseMultiItemQuickAdapter<AudioFile, BaseViewHolder> {

    /**
     * Day key to that day's audio files; both checkbox listeners read it without a null check, so
     * it must be set before any checkbox is toggled.
     */
    public Map<String, List<AudioFile>> dateGroups;
    /**
     * Holds audio rows only, never headers, because selectAll and deselectAll skip type 2 when
     * adding or removing.
     */
    public Set<AudioFile> checkedFiles = new HashSet<>();
    public CheckListChangeListener<AudioFile> checkListChangeListener;
    /**
     * Day key to that day's header item, whose status the audio-row listener recomputes; it must
     * also be set before an audio checkbox is toggled.
     */
    public Map<String, AudioFile> dateRepresentatives;
    /**
     * When false, checkboxes are drawn disabled at half opacity and long presses select nothing.
     */
    public boolean checkable = true;
    public ItemClickListener<AudioFile> itemClickPreviewListener;

    public WhatsAppAudioListAdapter(@Nullable List<AudioFile> data) {
        super(data);
        // item types 1 and 8 are audio rows, 2 is a date header
        addItemType(1, R.layout.item_audio_list);
        addItemType(8, R.layout.item_audio_list);
        addItemType(2, R.layout.item_check_date_list);
    }

    public void setDateGroups(Map<String, List<AudioFile>> dateGroups) {
        this.dateGroups = dateGroups;
    }

    /**
     * Rebinds every row so each checkbox's enabled state and opacity follow the new value.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    /**
     * Replaces the set's contents only; item statuses, the bound rows and the listener are left
     * unchanged.
     */
    public void setCheckedFiles(List<AudioFile> files) {
        this.checkedFiles.clear();
        this.checkedFiles.addAll(files);
    }

    public void setDateRepresentatives(Map<String, AudioFile> dateRepresentatives) {
        this.dateRepresentatives = dateRepresentatives;
    }

    /**
     * Headers also get status 3 so their boxes render full, but only audio rows enter the set; the
     * list is refreshed before the listener is told.
     */
    public void selectAll() {
        List<AudioFile> allData = getData();
        for (AudioFile file : allData) {
            // check status: 1 unchecked, 2 partially checked, 3 checked
            file.setStatus(3);
            if (file.getItemType() != 2) {
                checkedFiles.add(file);
            }
        }
        notifyDataSetChanged();
        if (null != checkListChangeListener) {
            checkListChangeListener.onCheckListChanged(checkedFiles);
        }
    }

    /**
     * Reverse of selectAll: every item returns to status 1 and audio rows leave the set.
     */
    public void deselectAll() {
        List<AudioFile> allData = getData();
        for (AudioFile file : allData) {
            file.setStatus(1);
            if (file.getItemType() != 2) {
                checkedFiles.remove(file);
            }
        }
        notifyDataSetChanged();
        if (null != checkListChangeListener) {
            checkListChangeListener.onCheckListChanged(checkedFiles);
        }
    }

    public void setOnCheckListChangeListener(CheckListChangeListener<AudioFile> listener) {
        this.checkListChangeListener = listener;
    }

    public void setOnItemClickPreviewListener(ItemClickListener<AudioFile> listener) {
        this.itemClickPreviewListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final AudioFile audio) {
        // Key for both map lookups below, so dateGroups and dateRepresentatives must be keyed in
        // this same yyyyMMdd form.
        String date = DateFormatUtil.getStrByDate("yyyyMMdd", new Date(audio.getDateModified()));
        switch (helper.getItemViewType()) {
            case 2:
                TextView textView = helper.getView(R.id.item_date_title);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(audio.getDateModified());
                int date1 = calendar.get(Calendar.DAY_OF_YEAR);
                int year1 = calendar.get(Calendar.YEAR);
                calendar.setTimeInMillis(System.currentTimeMillis());
                int date2 = calendar.get(Calendar.DAY_OF_YEAR);
                int year2 = calendar.get(Calendar.YEAR);

                // Compares day-of-year within one year: a file on day 44 viewed on day 45 shows
                // Yesterday. Both checks require equal years, so any date from an earlier year
                // prints in full.
                if (year1 == year2 && date1 == date2) {
                    textView.setText(R.string.Today);
                } else if (year1 == year2 && date2 - date1 == 1) {
                    textView.setText(R.string.Yesterday);
                } else {
                    textView.setText(DateFormatUtil.getStrByDate("yyyy/MM/dd", new Date(audio.getDateModified())));
                }

                final MultipleCheckBox checkBox1 = helper.getView(R.id.item_date_check);
                checkBox1.setEnabled(checkable);
                checkBox1.setAlpha(checkable ? 1f : 0.5f);
                checkBox1.setCheckStatus(audio.getStatus());
                // Set on every bind because holders are recycled; the new listener captures this
                // header item and its day key.
                checkBox1.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
                    @Override
                    public void fresh() {
                    }

                    @Override
                    public void onChecked(int status) {
                        // The header keeps its new status even when the day has no group, which
                        // returns before touching any file or sending a report.
                        audio.setStatus(status);
                        List<AudioFile> files = dateGroups.get(date);
                        if (null == files) {
                            return;
                        }
                        for (AudioFile file : files) {
                            file.setStatus(status);
                        }
                        // Only 1 and 3 change the set; any other status is still copied onto the
                        // files but leaves the set as it was.
                        if (status == 1) {
                            checkedFiles.removeAll(files);
                        } else if (status == 3) {
                            checkedFiles.addAll(files);
                        }
                        if (null != checkListChangeListener) {
                            checkListChangeListener.onCheckListChanged(checkedFiles);
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
            case 8:
            case 1:
                final MultipleCheckBox checkBox2 = helper.getView(R.id.item_audio_check);
                checkBox2.setEnabled(checkable);
                checkBox2.setAlpha(checkable ? 1f : 0.5f);
                checkBox2.setCheckStatus(audio.getStatus());
                // A single toggle updates the set and reports it, then derives the header status
                // from the whole day.
                checkBox2.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
                    @Override
                    public void fresh() {
                    }

                    @Override
                    public void onChecked(int status) {
                        audio.setStatus(status);
                        if (status == 1) {
                            checkedFiles.remove(audio);
                        } else if (status == 3) {
                            checkedFiles.add(audio);
                        }
                        if (null != checkListChangeListener) {
                            checkListChangeListener.onCheckListChanged(checkedFiles);
                        }
                        // update the date header to match its files
                        List<AudioFile> days = dateGroups.get(date);
                        // For a day of three files, 3 checked sets the header to 3, 0 sets it to
                        // 1, and 1 or 2 set it to the partial status 2.
                        if (null != days) {
                            int checkCount = 0;
                            for (AudioFile audio : days) {
                                if (audio.getStatus() == 3) {
                                    checkCount++;
                                }
                            }
                            AudioFile group = dateRepresentatives.get(date);
                            if (null != group) {
                                if (checkCount == days.size()) {
                                    group.setStatus(3);
                                } else if (checkCount == 0) {
                                    group.setStatus(1);
                                } else {
                                    group.setStatus(2);
                                }
                            }
                        }
                        // Full refresh so the header row redraws with its recomputed status.
                        notifyDataSetChanged();
                    }
                });
                ((SearchTextView) helper.getView(R.id.audio_item_name)).setSearchText(audio.getMimeType(), "");
                helper.setText(R.id.audio_item_size, getContext().getString(R.string.video_size_text, FormatUtils.sINSTANCE.formatFileSize(audio.getSize())));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickPreviewListener) {
                            // The position is read at tap time, so it reflects any moves since
                            // this row was bound.
                            itemClickPreviewListener.onItemClick(helper.getAdapterPosition(), audio);
                        }
                    }
                });
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (checkable) {
                            // Routes the long press through the checkbox's own click handling so
                            // selection behaves as a tap on the box; returning true consumes the
                            // press even when nothing is checkable.
                            checkBox2.performClick();
                        }
                        return true;
                    }
                });
                break;
        }
    }

}
