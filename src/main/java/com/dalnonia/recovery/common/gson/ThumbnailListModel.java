/*
 * Holds a list of Thumbnail entries, each made of a path and a time that is stored as text but
 * read and written as a long.
 */
package com.dalnonia.recovery.common.gson;

import android.text.TextUtils;

import java.util.List;

public final class ThumbnailListModel {
    private List<Thumbnail> thumbnails;

    public final List<Thumbnail> getThumbnails() {
        return this.thumbnails;
    }

    public final void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public final static class Thumbnail {
        private String path;
        private String dateTime;

        public final String getPath() {
            return this.path;
        }

        public final void setPath(String path) {
            this.path = path;
        }

        /**
         * Parses the stored text back to a long. Null or empty text, or text that is not a whole
         * number such as "12a", gives 0, so 0 also means no usable time. setDateTime(1500) stores
         * "1500", which this returns as 1500.
         */
        public final long getDateTime() {
            long result = 0L;
            if (!TextUtils.isEmpty(this.dateTime)) {
                try {
                    String dateTime = this.dateTime;
                    result = Long.parseLong(dateTime);
                } catch (NumberFormatException e) {
                    result = 0L;
                }
            }

            return result;
        }

        public final void setDateTime(long dateTime) {
            this.dateTime = String.valueOf(dateTime);
        }
    }

}
