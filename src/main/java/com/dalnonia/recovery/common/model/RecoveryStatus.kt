package com.dalnonia.recovery.common.model

/** Where a recovery of the checked files stands (the scan screens keep its ordinal). */
enum class RecoveryStatus {
    START,
    CONTINUE,
    FINISH,
    CANCEL
}
