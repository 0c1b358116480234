package com.dalnonia.search.model;

public class PhotoFile extends BaseFile {
    public PhotoFile() {
        super(unnamed.ItemType.ITEM_TYPE_PHOTO.getValue());
    }
}
