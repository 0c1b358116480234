/*
 * Holds an appsflyer_id, an advertising_id and an app version name as three strings.
 */
package com.dalnonia.recovery.common.model

data class AfModel(val appsflyer_id :String,val advertising_id :String,val app_version_name :String)
