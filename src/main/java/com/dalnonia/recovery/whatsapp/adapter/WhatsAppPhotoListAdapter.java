/*
 * Binds a mixed list of date header rows and photo rows, where headers get a tri-state check box
 * and photos get a thumbnail, check box, flag marker and click handlers. Selection lives in two
 * places the code keeps in step: each item's status (1 cleared, 3 checked, 2 for a partly checked
 * header) and the checkedFiles set of checked photos, which goes to checkListListener after each
 * change. groupedPhotos maps a day key to that day's photos and dateHeaderFiles maps it to the
 * header item. Both must be set before any check box is toggled, because the check listeners read
 * them without a null check. Each change ends in notifyDataSetChanged, so all rows rebind from the
 * updated statuses.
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
import com.dalnonia.search.model.PhotoFile;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CheckListChangeListener;
import com.dalnonia.recovery.common.utils.DateFormatUtil;
import com.bumptech.glide.Glide;
import unnamed.ItemClickListener;

/**
 * whatsapp image list adapter.
 */
public class WhatsAppPhotoListAdapter extends BaseMultiItemQuickAdapter<PhotoFile, BaseViewHolder> {

    /**
     * When false, every check box is drawn disabled at half opacity and long presses stop toggling
     * selection; change it through setSelectable so the rows rebind.
     */
    public boolean selectable = true;
    /**
     * Holds photo rows only, never headers; as a HashSet it ignores repeated adds under whatever
     * equality PhotoFile defines, and this same instance is passed to checkListListener on every
     * change.
     */
    public Set<PhotoFile> checkedFiles = new HashSet<>();
    public CheckListChangeListener<PhotoFile> checkListListener;
    public ItemClickListener<PhotoFile> previewListener;
    /**
     * Keyed by the "yyyyMMdd" string built in convert; each list is one day's photos, which the
     * header check box sets together and the photo check box counts to derive the header state.
     */
    public Map<String, List<PhotoFile>> groupedPhotos;
    /**
     * Uses the same day keys as groupedPhotos and maps each to the header item whose status is
     * recalculated when one of that day's photos is toggled.
     */
    public Map<String, PhotoFile> dateHeaderFiles;

    /**
     * View type 2 is a date header on the check date layout; types 6 and 1 both use the photo
     * layout and share one branch in convert.
     */
    public WhatsAppPhotoListAdapter(@Nullable List<PhotoFile> data) {
        super(data);
        addItemType(2, R.layout.item_check_date_list);
        addItemType(6, R.layout.item_photo_list);
        addItemType(1, R.layout.item_photo_list);
    }

    /**
     * Gives every loaded item status 3, headers included, so all check boxes draw as checked, adds
     * each photo to checkedFiles, rebinds all rows, then reports the set once.
     */
    public void selectAll() {
        List<PhotoFile> data = getData();
        for (PhotoFile photoFile : data) {
            photoFile.setStatus(3);
            // date header items are not counted as checked files
            if (photoFile.getItemType() != 2) {
                checkedFiles.add(photoFile);
            }
        }
        notifyDataSetChanged();
        if (checkListListener != null) {
            checkListListener.onCheckListChanged(checkedFiles);
        }
    }

    /**
     * Mirrors selectAll with status 1, removing each photo from checkedFiles; a photo that was not
     * in the set is simply skipped by remove.
     */
    public void deselectAll() {
        List<PhotoFile> data = getData();
        for (PhotoFile photoFile : data) {
            photoFile.setStatus(1);
            if (photoFile.getItemType() != 2) {
                checkedFiles.remove(photoFile);
            }
        }
        notifyDataSetChanged();
        if (checkListListener != null) {
            checkListListener.onCheckListChanged(checkedFiles);
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, final PhotoFile item) {
        // Computed for every row so a header and its photos derive the same key from their
        // modification times; items modified on the same calendar day share one key.
        final String dateString = DateFormatUtil.getStrByDate("yyyyMMdd",
                new Date(item.getDateModified()));
        switch (helper.getItemViewType()) {
            case 2:
                TextView dateTitle = helper.getView(R.id.item_date_title);
                Calendar calendarTemp = Calendar.getInstance();
                calendarTemp.setTimeInMillis(item.getDateModified());
                // The modification day and year are compared with today's: the same year and day
                // gives Today, and the same year with today's day one higher (modified day 40,
                // today 41) gives Yesterday. Anything else shows the full yyyy/MM/dd date.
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
                // Check boxes are dimmed to half opacity whenever selectable is false, so the
                // disabled state is visible.
                dateCheckBox.setAlpha(selectable ? 1.0f : 0.5f);
                dateCheckBox.setCheckStatus(item.getStatus());
                // The listener is replaced on every bind because holders are recycled; the closure
                // then acts on this bind's item and day key, not on a row bound earlier.
                dateCheckBox.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
                    @Override
                    public void fresh() {
                    }

                    @Override
                    public void onChecked(int checkedState) {
                        // The header's own status is written first, so it keeps the new state even
                        // when no group exists for its key.
                        item.setStatus(checkedState);
                        // If the day has no group, the method returns early: the header keeps its
                        // new status, but no photo, no set entry and no rebind is changed.
                        List<PhotoFile> photoFiles = groupedPhotos.get(dateString);

                        if (photoFiles == null) {
                            return;
                        }
                        // update whatsapp file state.
                        for (PhotoFile photoFile : photoFiles) {
                            photoFile.setStatus(checkedState);
                        }
                        // update checked set.
                        if (checkedState == 1) {
                            // Only states 1 and 3 change the set; any other state is written to
                            // the photos' statuses but leaves checkedFiles as it was.
                            checkedFiles.removeAll(photoFiles);
                        } else if (checkedState == 3) {
                            checkedFiles.addAll(photoFiles);
                        }
                        // update checked list.
                        if (checkListListener != null) {
                            checkListListener.onCheckListChanged(checkedFiles);
                        }
                        // Rebinds all rows so each photo check box of the day shows the status
                        // just written.
                        notifyDataSetChanged();
                    }
                });
                break;

            case 1:
            case 6:
                ImageView photoIcon = helper.getView(R.id.item_image);
                // Loads the thumbnail from the path in getFileName and shows the same icon while
                // loading and on failure.
                Glide
                        .with(getContext())
                        .load(item.getFileName())
                        .error(R.mipmap.photo_error_icon)
                        .placeholder(R.mipmap.photo_error_icon)
                        .into(photoIcon);
                final MultipleCheckBox checkBox = helper.getView(R.id.item_photo_check);
                checkBox.setEnabled(selectable);
                checkBox.setAlpha(selectable ? 1.0f : 0.5f);
                checkBox.setCheckStatus(item.getStatus());
                // bind check box listener
                checkBox.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
                    @Override
                    public void fresh() {
                    }

                    @Override
                    public void onChecked(int checkedState) {
                        // The status is stored before the tally below, so this photo counts in its
                        // own day's total.
                        item.setStatus(checkedState);
                        // update check list.
                        if (checkedState == 1) {
                            checkedFiles.remove(item);
                        } else if (checkedState == 3) {
                            checkedFiles.add(item);
                        }
                        if (checkListListener != null) {
                            checkListListener.onCheckListChanged(checkedFiles);
                        }
                        // update date item check status.
                        int checkedNum = 0;
                        // Counts the day's checked photos to derive the header state. With 5
                        // photos, 5 checked gives status 3, 0 checked gives 1, and 3 checked gives
                        // 2.
                        List<PhotoFile> photoFiles = groupedPhotos.get(dateString);
                        if (photoFiles != null) {
                            for (PhotoFile photoFile : photoFiles) {
                                if (photoFile.getStatus() == 3) {
                                    ++checkedNum;
                                }
                            }
                            PhotoFile dateItem = dateHeaderFiles.get(dateString);
                            if (dateItem != null) {
                                if (checkedNum == photoFiles.size()) {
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
                        // Rebinds everything so the header row shows the status derived above.
                        notifyDataSetChanged();
                    }
                });

                // set buy tags.
                ImageView buyTagView = helper.getView(R.id.item_photo_buytag);
                // The marker is shown only when isFlagged is true; GONE rather than INVISIBLE
                // means it takes no space otherwise.
                buyTagView.setVisibility(item.isFlagged() ? View.VISIBLE : View.GONE);

                // photo item click listener
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder position is read at click time, so it reflects inserts or
                        // removals made since the row was bound.
                        if (previewListener != null) {
                            previewListener.onItemClick(helper.getAdapterPosition(), item);
                        }
                    }
                });
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (selectable) {
                            // A long press goes through the check box's own click handling rather
                            // than setting the status directly here.
                            checkBox.performClick();
                        }
                        // Returns true even when not selectable, which consumes the long press so
                        // the row's preview click does not also fire.
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Rebinds every row so each check box picks up the new enabled state and opacity.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * The map is stored by reference, so later changes to it are seen on the next check toggle.
     */
    public void setGroupedPhotos(Map<String, List<PhotoFile>> groupedPhotos) {
        this.groupedPhotos = groupedPhotos;
    }

    /**
     * The map is stored by reference and must share the day keys used in groupedPhotos.
     */
    public void setDateHeaderFiles(Map<String, PhotoFile> dateHeaderFiles) {
        this.dateHeaderFiles = dateHeaderFiles;
    }

    public void setOnCheckListChangeListener(CheckListChangeListener<PhotoFile> listener) {
        this.checkListListener = listener;
    }

    public void setOnItemClickPreviewListener(ItemClickListener<PhotoFile> previewListener) {
        this.previewListener = previewListener;
    }

}
