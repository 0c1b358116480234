package com.dalnonia.search.model;

public class AudioFile extends BaseFile {
    public AudioFile() {
        super(unnamed.ItemType.ITEM_TYPE_AUDIO.getValue());
    }
}
