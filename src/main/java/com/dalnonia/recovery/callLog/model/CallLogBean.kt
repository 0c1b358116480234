package com.dalnonia.recovery.callLog.model

/** One call; type 1 incoming, 2 missed, 3 outgoing, 4 outgoing unanswered, 0 other; duration in s. */
class CallLogBean(
    var id: Int,
    var name: String?,
    var number: String?,
    var date: Long,
    var dateTime: String,
    var type: Int,
    var duration: Int
)
