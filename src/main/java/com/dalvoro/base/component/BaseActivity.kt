package com.dalvoro.base.component

import androidx.appcompat.app.AppCompatActivity

/** Base of the older activities, which set their content view themselves. */
open class BaseActivity : AppCompatActivity()
