package com.dalnonia.recovery.whatsapp.chat.model

/** A contact card carried by a message (vCard): a name and a phone number. */
class PhoneContactsBean(var name: String? = null, var phone: String? = null)
