package com.dalnonia.recovery.contact.model

/** isHidden marks a row that stands in for an ad slot rather than a contact. */
open class CheckBean {
    var isHidden = false
}
