package com.dalnonia.recovery.socialapp.ui.fragment

import unnamed.AppListManager

/**
 * The "other apps" tab of the choose-apps pages: the same list as SocialAppFragment, over the
 * installed apps that are not known chat apps.
 */
class OtherAppFragment : SocialAppFragment() {
    override fun appList() = AppListManager.userApps
}
