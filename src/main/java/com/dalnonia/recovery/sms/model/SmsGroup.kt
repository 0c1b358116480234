package com.dalnonia.recovery.sms.model

import unnamed.CheckStatus

/** One conversation (thread_id); groupType 1 is a conversation with several senders. */
class SmsGroup(
    var key: String? = null,
    var title: String? = null,
    var lastTime: Long = 0,
    var lastBody: String? = null,
    var lastType: Int = 0,
    var address: String? = null,
    var messages: MutableList<SmsBean>? = null,
    var groupType: Int = 0,
    var selectState: Int = CheckStatus.NORMAL.value
)
