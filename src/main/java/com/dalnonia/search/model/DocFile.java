package com.dalnonia.search.model;

public class DocFile extends BaseFile {
    public DocFile() {
        super(unnamed.ItemType.ITEM_TYPE_DOC.getValue());
    }
}
