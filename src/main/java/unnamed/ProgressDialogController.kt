package unnamed

import com.dalnonia.base.component.BaseActivity

/** Handle on an activity's progress dialog (BaseActivity.showProgressDialog shows it). */
class ProgressDialogController(private val activity: BaseActivity<*>) {
    fun dismiss() {
        activity.dismissProgress()
    }
}
