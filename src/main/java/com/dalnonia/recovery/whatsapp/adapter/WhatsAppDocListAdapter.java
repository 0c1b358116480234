/*
 * Drives a selectable document list in which date header rows (item type 2) sit above document
 * rows (types 1 and 9), keeping a three-state check status on every item and a set of checked
 * documents. Callers supply dateGroups, mapping each yyyyMMdd key to that day's files, and
 * dateRepresentatives, mapping the key to its header item. The bound checkbox listeners use them
 * to push a header toggle down to its files and to roll file toggles back up into the header. Each
 * change to the checked set goes to the optional CheckListChangeListener; document rows react to
 * long presses only, with no tap handler.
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
import com.dalnonia.search.model.DocFile;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CheckListChangeListener;
import com.dalnonia.recovery.common.utils.DateFormatUtil;
import unnamed.FormatUtils;

public class WhatsAppDocListAdapter extends BaseMultiItemQuickAdapter<DocFile, BaseViewHolder> {

    /**
     * Read without a null check by both checkbox listeners, so it must be set before any checkbox
     * is toggled.
     */
    public Map<String, List<DocFile>> dateGroups;

    /**
     * Holds document rows only; bulk selection skips type 2 headers.
     */
    public Set<DocFile> checkedFiles = new HashSet<>();

    public CheckListChangeListener<DocFile> checkListChangeListener;

    /**
     * Header item per day key, whose status document toggles recompute; also needed before the
     * first toggle.
     */
    public Map<String, DocFile> dateRepresentatives;

    /**
     * False disables and dims every checkbox and turns long presses into no-ops.
     */
    public boolean checkable = true;

    public WhatsAppDocListAdapter(@Nullable List<DocFile> data) {
        super(data);
        // item types 1 and 9 are document rows, 2 is a date header
        addItemType(1, R.layout.item_doc_list);
        addItemType(9, R.layout.item_doc_list);
        addItemType(2, R.layout.item_check_date_list);
    }

    public void setDateGroups(Map<String, List<DocFile>> dateGroups) {
        this.dateGroups = dateGroups;
    }

    /**
     * Rebinds all rows so checkbox state follows the flag.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    /**
     * Changes only the set's contents, not item statuses, the visible rows or the listener.
     */
    public void setCheckedFiles(List<DocFile> files) {
        this.checkedFiles.clear();
        this.checkedFiles.addAll(files);
    }

    public void setDateRepresentatives(Map<String, DocFile> dateRepresentatives) {
        this.dateRepresentatives = dateRepresentatives;
    }

    /**
     * Headers also get status 3 so their boxes render full, but only documents enter the set; the
     * list is refreshed before the listener is told.
     */
    public void selectAll() {
        List<DocFile> allData = getData();
        for (DocFile file : allData) {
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
     * Reverse of selectAll, returning every item to status 1 and removing documents from the set.
     */
    public void deselectAll() {
        List<DocFile> allData = getData();
        for (DocFile file : allData) {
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

    public void setOnCheckListChangeListener(CheckListChangeListener<DocFile> listener) {
        this.checkListChangeListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final DocFile file) {
        // Key for both map lookups, so the maps must be keyed in this same yyyyMMdd form.
        String date = DateFormatUtil.getStrByDate("yyyyMMdd", new Date(file.getDateModified()));
        switch (helper.getItemViewType()) {
            case 2:
                TextView textView = helper.getView(R.id.item_date_title);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(file.getDateModified());
                int date1 = calendar.get(Calendar.DAY_OF_YEAR);
                int year1 = calendar.get(Calendar.YEAR);
                calendar.setTimeInMillis(System.currentTimeMillis());
                int date2 = calendar.get(Calendar.DAY_OF_YEAR);
                int year2 = calendar.get(Calendar.YEAR);

                // Day-of-year comparison within one year: a file on day 100 seen on day 101 reads
                // Yesterday, while any date from another year prints in full.
                if (year1 == year2 && date1 == date2) {
                    textView.setText(R.string.Today);
                } else if (year1 == year2 && date2 - date1 == 1) {
                    textView.setText(R.string.Yesterday);
                } else {
                    textView.setText(DateFormatUtil.getStrByDate("yyyy/MM/dd", new Date(file.getDateModified())));
                }

                final MultipleCheckBox checkBox1 = helper.getView(R.id.item_date_check);
                checkBox1.setEnabled(checkable);
                checkBox1.setAlpha(checkable ? 1f : 0.5f);
                checkBox1.setCheckStatus(file.getStatus());
                // Rebound each time because holders are recycled; it captures this header item and
                // its day key.
                checkBox1.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
                    @Override
                    public void fresh() {
                    }

                    @Override
                    public void onChecked(int status) {
                        file.setStatus(status);
                        List<DocFile> files = dateGroups.get(date);
                        // A day with no group keeps the header's new status but changes no files
                        // and sends no report.
                        if (null == files) {
                            return;
                        }
                        for (DocFile file : files) {
                            file.setStatus(status);
                        }
                        // A status of 2 is copied to the files but leaves the set untouched.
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
            case 1:
            case 9:
                final MultipleCheckBox checkBox2 = helper.getView(R.id.item_doc_check);
                checkBox2.setEnabled(checkable);
                checkBox2.setAlpha(checkable ? 1f : 0.5f);
                checkBox2.setCheckStatus(file.getStatus());
                // A single toggle updates the set and reports it, then derives the header status
                // from the whole day.
                checkBox2.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
                    @Override
                    public void fresh() {
                    }

                    @Override
                    public void onChecked(int status) {
                        file.setStatus(status);
                        if (status == 1) {
                            checkedFiles.remove(file);
                        } else if (status == 3) {
                            checkedFiles.add(file);
                        }
                        if (null != checkListChangeListener) {
                            checkListChangeListener.onCheckListChanged(checkedFiles);
                        }
                        // update the date header to match its files
                        List<DocFile> days = dateGroups.get(date);
                        // For a day of four documents, 4 checked sets the header to 3, 0 sets it
                        // to 1 and anything between sets 2.
                        if (null != days) {
                            int checkCount = 0;
                            for (DocFile file : days) {
                                if (file.getStatus() == 3) {
                                    checkCount++;
                                }
                            }
                            DocFile group = dateRepresentatives.get(date);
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
                        // Full refresh so the header row redraws with its new status.
                        notifyDataSetChanged();
                    }
                });
                ((SearchTextView) helper.getView(R.id.doc_item_name)).setSearchText(file.getMimeType(), "");
                helper.setText(R.id.doc_item_size, getContext().getString(R.string.video_size_text, FormatUtils.sINSTANCE.formatFileSize(file.getSize())));
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (checkable) {
                            // Routes the long press through the checkbox's own click so selection
                            // behaves as a tap on the box; true consumes the press even when
                            // nothing is checkable.
                            checkBox2.performClick();
                        }
                        return true;
                    }
                });
                break;
        }
    }

}
