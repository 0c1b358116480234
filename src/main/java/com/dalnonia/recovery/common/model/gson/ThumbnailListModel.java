/*
 * Holds a list of thumbnails, each with a path and a time string that getTimestamp turns into a
 * long.
 */
package com.dalnonia.recovery.common.model.gson;

import android.text.TextUtils;

import java.util.List;

public class ThumbnailListModel {

    public List<Thumbnail> thumbnails;

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public static class Thumbnail {
        /**
         * 缩略图地址
         */
        public String path;

        /**
         * 缩略图时间
         */
        public String dateTime;

        /**
         * Returns 0 for a null, empty or non-numeric dateTime, so callers cannot tell those cases
         * from a real zero; a value of "12345" parses to 12345.
         */
        public long getTimestamp() {
            if(TextUtils.isEmpty(dateTime)){
                return 0;
            }
            try {
                return Long.parseLong(dateTime);
            } catch (NumberFormatException e) {
                return 0;
            }
        }


        public String getPath() {
            return path;
        }
    }
}
