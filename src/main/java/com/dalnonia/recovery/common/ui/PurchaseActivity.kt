package com.dalnonia.recovery.common.ui

/** The purchase screen every caller opens: start(context, from), launch(context, from, launcher, trial). */
typealias PurchaseActivity = PurchaseChristmasActivity
