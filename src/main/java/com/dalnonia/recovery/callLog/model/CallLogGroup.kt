package com.dalnonia.recovery.callLog.model

/** Calls with one number on one day; contactDetail is the contact's photo URI. */
class CallLogGroup(
    var key: String? = null,
    var title: String? = null,
    var type: Int = 0,
    var date: Long = 0,
    var contactDetail: String? = null,
    var callLogs: MutableList<CallLogBean>? = null
)
