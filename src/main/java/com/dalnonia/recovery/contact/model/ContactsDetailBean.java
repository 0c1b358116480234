package com.dalnonia.recovery.contact.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One labelled detail row of a contact; kind 1 is a phone number, 2 an e-mail address, 0 any other
 * row.
 */
public final class ContactsDetailBean {
    private final String label;
    private final String value;
    private final int kind;

    public ContactsDetailBean(String label, String value, int kind) {
        this.label = label;
        this.value = value;
        this.kind = kind;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ContactsDetailBean(String label, String value, int kind, int mask, DefaultConstructorMarker marker) {
        this(label, value, (mask & 4) != 0 ? 0 : kind);
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public int getKind() {
        return kind;
    }

    public String getText() {
        return label + ": " + value;
    }
}
