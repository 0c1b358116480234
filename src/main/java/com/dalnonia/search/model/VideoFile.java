package com.dalnonia.search.model;

public class VideoFile extends BaseFile {
    public VideoFile() {
        super(unnamed.ItemType.ITEM_TYPE_VIDEO.getValue());
    }
}
