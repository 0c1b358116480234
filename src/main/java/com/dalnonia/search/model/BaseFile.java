package com.dalnonia.search.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One file found by a scan: its path (or content URI), its display name, size, date and the row
 * state the lists keep on it (check status, item type, ad placeholder).
 */
public class BaseFile implements MultiItemEntity, Comparable<BaseFile> {
    /** Absolute path, or the document URI for files reached through the saved tree. */
    private String fileName;
    /** The plain file name shown in lists (the scanner stores the name here, not a MIME type). */
    private String mimeType;
    private long size;
    private long dateModified;
    private long duration;
    private int status = unnamed.CheckStatus.NORMAL.getValue();
    private int type;
    private boolean flagged;
    private boolean ad;

    public BaseFile(int type) {
        this.type = type;
    }

    public BaseFile() {
        this(unnamed.ItemType.ITEM_TYPE_NORMAL.getValue());
    }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getMimeType() { return mimeType; }

    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public long getDateModified() { return dateModified; }

    public void setDateModified(long dateModified) { this.dateModified = dateModified; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    /** One of {@link unnamed.CheckStatus} values. */
    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    @Override
    public int getItemType() { return type; }

    /** Set for photos the scanner keeps although they match an excluded pattern. */
    public boolean isFlagged() { return flagged; }

    public void setFlagged(boolean flagged) { this.flagged = flagged; }

    /** A placeholder row where a native ad is shown instead of a file. */
    public boolean isAd() { return ad; }

    public void setAd(boolean ad) { this.ad = ad; }

    /** The display name without the ".trashed-&lt;time&gt;-" prefix the system trash adds. */
    public String getNormalizedName() {
        String name = mimeType != null ? mimeType : fileName;
        if (name == null) return "";
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.startsWith(".trashed-")) {
            int dash = name.indexOf('-', ".trashed-".length());
            if (dash != -1) return name.substring(dash + 1);
        }
        return name;
    }

    /** Newest first. */
    @Override
    public int compareTo(BaseFile other) {
        return Long.compare(other.dateModified, dateModified);
    }
}
