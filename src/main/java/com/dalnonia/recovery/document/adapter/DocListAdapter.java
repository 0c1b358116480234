/*
 * Adapter for a document list grouped by day. Date header rows (type 2) sit above file rows (types
 * 1 and 10), and every row carries a check status: 1 unchecked, 2 partly checked, 3 checked.
 * selectedFiles holds the chosen files, and the whole set is reported to checkListener after each
 * change. Callers should supply folderFiles (files per day key) and groupRepresentatives (the
 * header item per day key) before rows are toggled. A header toggle pushes its state down to that
 * day's files, and a file toggle recounts the day to set its header.
 */
package com.dalnonia.recovery.document.adapter;

import android.view.View;
import android.widget.ImageView;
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
import unnamed.ItemClickListener;

/**
 * description: 文档搜索页面，文件列表adapter
 */
public class DocListAdapter extends BaseMultiItemQuickAdapter<DocFile, BaseViewHolder> {
    /**
     * 当前选中的文件
     */
    public final Set<DocFile> selectedFiles = new HashSet<>();

    /**
     * 每一天都会有这样一条数据，用来表示某一天的条目是否全被，半选，或者未选中
     */
    public Map<String, DocFile> groupRepresentatives;

    /**
     * 按日期分组的文件
     */
    public Map<String, List<DocFile>> folderFiles;

    /**
     * Receives the whole selected set, not the change, after select-all, deselect-all and each
     * check change; when it is null, nothing is told.
     */
    public CheckListChangeListener<DocFile> checkListener;

    /**
     * Called with the adapter position and item when a file row is tapped; when it is null, taps
     * do nothing.
     */
    public ItemClickListener<DocFile> previewListener;

    /**
     * 是否允许进行选择
     */
    public boolean selectable = true;

    public DocListAdapter(@Nullable List<DocFile> data) {
        super(data);
        // 1 和 10 为文件条目，2 为日期标题
        addItemType(1, R.layout.item_doc_list);
        addItemType(10, R.layout.item_doc_list);
        addItemType(2, R.layout.item_check_date_list);
    }

    /**
     * 全选
     *
     */
    public void selectAll() {
        List<DocFile> files = getData();
        // Headers are set to checked as well, so every day box shows full. Only non-header rows
        // enter the set, and being a set, it does not duplicate files already selected.
        for (DocFile file : files) {
            // 选中状态：1 未选中，2 半选，3 选中
            file.setStatus(3);
            if(file.getType() != 2){
                selectedFiles.add(file);
            }
        }
        // Statuses changed on every row, so every row is rebound.
        notifyDataSetChanged();
        if(checkListener != null){
            checkListener.onCheckListChanged(selectedFiles);
        }
    }

    /**
     * 全不选
     */
    public void deselectAll(){
        List<DocFile> files = getData();
        // Mirrors selectAll: headers become unchecked too, and only file rows leave the set.
        for (DocFile file : files) {
            file.setStatus(1);
            if(file.getType() != 2){
                selectedFiles.remove(file);
            }
        }
        notifyDataSetChanged();
        if(checkListener != null){
            checkListener.onCheckListChanged(selectedFiles);
        }
    }

    /**
     *未允许选择时，内部的条目均不能被点击
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Rebinding every row applies the new enabled state and the half alpha to each check box;
        // the current selection is kept.
        notifyDataSetChanged();
    }

    public void setSelectedFiles(List<DocFile> selectedFiles) {
        // The contents are replaced rather than the set itself, since the field is final and this
        // same set is what the listener receives. Item statuses are not changed here and nothing
        // is redrawn.
        this.selectedFiles.clear();
        this.selectedFiles.addAll(selectedFiles);
    }

    public void setGroupRepresentatives(Map<String, DocFile> groupRepresentatives) {
        // Kept by reference, so the check handlers see any later changes the caller makes to the
        // map.
        this.groupRepresentatives = groupRepresentatives;
    }

    public void setFolderFiles(Map<String, List<DocFile>> folderFiles) {
        // Kept by reference; the check handlers look each day up here by the key built in convert.
        this.folderFiles = folderFiles;
    }

    public void setOnCheckListChangeListener(CheckListChangeListener<DocFile> listener) {
        this.checkListener = listener;
    }

    public void setOnItemClickPreviewListener(ItemClickListener<DocFile> listener) {
        this.previewListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, DocFile item) {
        // The day key built from the modified time must match the keys the caller used in
        // folderFiles and groupRepresentatives, or the check handlers find no group for this row.
        String dateKey = DateFormatUtil.getStrByDate("yyyyMMdd", new Date(item.getDateModified()));
        switch (helper.getItemViewType()) {
            case 2:
                TextView tvTitle = helper.getView(R.id.item_date_title);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(item.getDateModified());
                int fileDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int fileYear = calendar.get(Calendar.YEAR);
                calendar.setTimeInMillis(System.currentTimeMillis());
                int todayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int todayYear = calendar.get(Calendar.YEAR);
                // Compares year and day of year against the current time. "Yesterday" is chosen
                // only within the same year, so the last day of one year, seen on the first day of
                // the next, shows as a full date.
                if(fileYear == todayYear && fileDayOfYear == todayOfYear){
                    tvTitle.setText(R.string.Today);
                }else if(fileYear == todayYear && todayOfYear - fileDayOfYear == 1){
                    tvTitle.setText(R.string.Yesterday);
                }else {
                    tvTitle.setText(DateFormatUtil.getStrByDate("yyyy/MM/dd",new Date(item.getDateModified())));
                }
                MultipleCheckBox cbDateSelect = helper.getView(R.id.item_date_check);
                // With selection off, the box is disabled and drawn at half opacity.
                cbDateSelect.setEnabled(selectable);
                cbDateSelect.setAlpha(selectable?1f:0.5f);
                cbDateSelect.setCheckStatus(item.getStatus());
                cbDateSelect.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
                    @Override
                    public void fresh() {
                    }

                    @Override
                    public void onChecked(int target) {
                        // The header's own status is set first. If folderFiles has no group for
                        // this day, the handler returns before touching the files, the set, the
                        // listener or the redraw.
                        item.setStatus(target);
                        List<DocFile> files = folderFiles.get(dateKey);
                        if (null == files) return;
                        for (DocFile dt : files) {
                            dt.setStatus(target);
                        }

                        // Only targets 1 and 3 change the set; a target of 2 updates statuses but
                        // leaves selectedFiles as it was.
                        if (target == 1) {
                            selectedFiles.removeAll(files);
                        } else if (target == 3) {
                            selectedFiles.addAll(files);
                        }
                        if (checkListener != null) {
                            checkListener.onCheckListChanged(selectedFiles);
                        }
                        // A full redraw lets each file row of the day show its new status.
                        notifyDataSetChanged();
                    }
                });
                break;
            case 10:
            case 1:
                // Uses the same extension-to-icon mapping as the history list: only a dot that is
                // present and not first yields an extension, and any unknown one gets the generic
                // icon.
                ImageView ivType = helper.getView(R.id.iv_doc_type);
                String fileName = item.getMimeType();
                if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0) {
                    String type = fileName.substring(fileName.lastIndexOf(".") + 1);
                    if (type.equalsIgnoreCase("7z")) {
                        ivType.setImageResource(R.mipmap.icon_7z);
                    } else if (type.equalsIgnoreCase("7zip")) {
                        ivType.setImageResource(R.mipmap.icon_7zip);
                    } else if (type.equalsIgnoreCase("apk")) {
                        ivType.setImageResource(R.mipmap.icon_apk);
                    } else if (type.equalsIgnoreCase("docx")) {
                        ivType.setImageResource(R.mipmap.icon_docx);
                    } else if (type.equalsIgnoreCase("doc")) {
                        ivType.setImageResource(R.mipmap.icon_doc);
                    } else if (type.equalsIgnoreCase("epub")) {
                        ivType.setImageResource(R.mipmap.icon_epub);
                    } else if (type.equalsIgnoreCase("pptx")) {
                        ivType.setImageResource(R.mipmap.icon_pptx);
                    } else if (type.equalsIgnoreCase("ppt")) {
                        ivType.setImageResource(R.mipmap.icon_ppt);
                    } else if (type.equalsIgnoreCase("rtf")) {
                        ivType.setImageResource(R.mipmap.icon_rtf);
                    } else if (type.equalsIgnoreCase("txt")) {
                        ivType.setImageResource(R.mipmap.icon_txt);
                    } else if (type.equalsIgnoreCase("vcf")) {
                        ivType.setImageResource(R.mipmap.icon_vcf);
                    } else if (type.equalsIgnoreCase("vsd")) {
                        ivType.setImageResource(R.mipmap.icon_vsd);
                    } else if (type.equalsIgnoreCase("xlsx")) {
                        ivType.setImageResource(R.mipmap.icon_xlsx);
                    } else if (type.equalsIgnoreCase("xls")) {
                        ivType.setImageResource(R.mipmap.icon_xls);
                    } else if (type.equalsIgnoreCase("csv")) {
                        ivType.setImageResource(R.mipmap.icon_csv);
                    } else if (type.equalsIgnoreCase("pdf")) {
                        ivType.setImageResource(R.mipmap.icon_pdf);
                    } else if (type.equalsIgnoreCase("rar")) {
                        ivType.setImageResource(R.mipmap.icon_rar);
                    } else if (type.equalsIgnoreCase("zip")) {
                        ivType.setImageResource(R.mipmap.icon_zip);
                    } else {
                        ivType.setImageResource(R.mipmap.doc_icon);
                    }
                } else {
                    ivType.setImageResource(R.mipmap.doc_icon);
                }


                MultipleCheckBox cbDocSelect = helper.getView(R.id.item_doc_check);
                cbDocSelect.setEnabled(selectable);
                cbDocSelect.setAlpha(selectable?1f:0.5f);
                // The box shows the status stored on the item, so statuses must live on the items
                // rather than in the views, as views are reused across rows.
                cbDocSelect.setCheckStatus(item.getStatus());
                cbDocSelect.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
                    @Override
                    public void fresh() {
                    }

                    @Override
                    public void onChecked(int target) {
                        item.setStatus(target);
                        if (target == 1) {
                            selectedFiles.remove(item);
                        } else if (target == 3) {
                            selectedFiles.add(item);
                        }
                        if (checkListener != null) {
                            checkListener.onCheckListChanged(selectedFiles);
                        }
                        // Recounts the whole day rather than keeping a counter. With 4 files, 4
                        // checked makes the header 3, none checked makes it 1, and 1 to 3 checked
                        // makes it 2.
                        int amountSelected = 0;

                        List<DocFile> files = folderFiles.get(dateKey);

                        if(files != null){
                            for (DocFile file : files) {
                                if(file.getStatus() == 3){
                                    amountSelected++;
                                }
                            }

                            // Needs groupRepresentatives to be set whenever folderFiles has this
                            // day. If a day has no header entry, only the file statuses and the
                            // set are updated.
                            DocFile representative = groupRepresentatives.get(dateKey);
                            if(representative != null){
                                if(amountSelected == files.size()){
                                    representative.setStatus(3);
                                }else if(amountSelected == 0){
                                    representative.setStatus(1);
                                }else {
                                    representative.setStatus(2);
                                }
                            }
                        }

                        notifyDataSetChanged();
                    }
                });
                SearchTextView tvFileName = helper.getView(R.id.doc_item_name);
                tvFileName.setSearchText(item.getMimeType(), "");
                helper.setText(R.id.doc_item_size, getContext().getString(R.string.video_size_text, FormatUtils.sINSTANCE.formatFileSize(item.getSize())));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       if(previewListener != null){
                           // The position is read at tap time, so it reflects any moves since the
                           // row was bound.
                           previewListener.onItemClick(helper.getAdapterPosition(),item);
                       }
                    }
                });
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press acts like tapping the check box, but only while selection
                        // is allowed. Returning true consumes the press so a normal click does not
                        // follow.
                        if(selectable){
                            cbDocSelect.performClick();
                        }
                        return true;
                    }
                });
                break;
        }
    }

}
