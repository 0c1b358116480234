package unnamed

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R

/**
 * The dialogs of the message screens: confirm a delete, and type a new keyword.
 */
object DialogHelper {
    fun showDeleteDialog(activity: Activity, onConfirm: () -> Unit) {
        val view = View.inflate(activity, R.layout.dialog_social_delete, null)
        val dialog = BaseDialog.Builder(activity as FragmentActivity).setCustomView(view).build()
        view.findViewById<TextView>(R.id.dialog_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.dialog_confirm).setOnClickListener {
            dialog.dismiss()
            onConfirm()
        }
        dialog.showDialog()
    }

    /** onAdd gets the typed keyword and the dialog, which it dismisses once the keyword is taken. */
    fun showAddKeyword(activity: Activity, cancelable: Boolean = true, onAdd: (String, BaseDialog) -> Unit) {
        val view = View.inflate(activity, R.layout.dialog_add_keyword, null)
        val dialog = BaseDialog.Builder(activity as FragmentActivity).setCustomView(view).setCancelable(cancelable).build()
        val input = view.findViewById<EditText>(R.id.dialog_keyword_input)
        view.findViewById<TextView>(R.id.dialog_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.dialog_confirm).setOnClickListener {
            val keyword = input.text.toString().trim()
            if (keyword.isNotEmpty()) onAdd(keyword, dialog)
        }
        dialog.showDialog()
    }
}
