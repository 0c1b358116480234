/*
 * Collects a contact email and feedback text, checks them and sends them through FeedbackVM while
 * a progress dialog is up. The submit handler checks three things in order: the email must pass
 * isEmail, the text must not be blank, and it must have at least 15 characters. The first failing
 * check shows its hint and stops. The view model's result LiveData, observed from initVM, closes
 * the dialog and either thanks the user and finishes on 0 or shows a failure toast on anything
 * else, null included.
 */
package com.dalnonia.recovery.common.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.vm.FeedbackVM
import com.dalnonia.recovery.databinding.ActFeedbackBinding
import unnamed.isEmail

class FeedbackActivity : BaseActivity<ActFeedbackBinding>(), View.OnClickListener {

    var feedbackVM: FeedbackVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBindingView(R.layout.act_feedback)
        binding.feedbackBackBtn.setOnClickListener(this)
        binding.feedbackSubmitBtn.setOnClickListener(this)
        initVM()
    }

    /**
     * Hides the keyboard so it does not stay over the progress dialog; the email field's window
     * token is used because hideSoftInputFromWindow needs a token from this window.
     */
    private fun hideSoftInput() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.feedbackEmailEt.windowToken, 0)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.feedback_back_btn -> onBackPressed()

            R.id.feedback_submit_btn -> {
                // Cleared on every attempt so the length hint only shows for the current too-short
                // submission.
                binding.feedbackCountTv.visibility = View.GONE
                val email = binding.feedbackEmailEt.text.toString().trim()
                var content = binding.feedbackContentEt.text.toString().trim()
                if (!isEmail(email)) {
                    showToast(R.string.recover_way1_input_email)
                    return
                }
                if (TextUtils.isEmpty(content.trim())) {
                    showToast(R.string.feedback_content_empty)
                    return
                }

                // Length is counted after trimming, so leading or trailing spaces do not count
                // toward the 15-character minimum.
                if(content.length < 15){
                    binding.feedbackCountTv.visibility = View.VISIBLE
                    return
                }
                hideSoftInput()
                showProgressDialogNoMsg()
                feedbackVM?.submit(email, content)
            }
        }
    }

    private fun initVM() {
        // Created here rather than on submit so the observer below is attached before any
        // submission result can arrive.
        feedbackVM = ViewModelProvider(this).get<FeedbackVM>(FeedbackVM::class.java)
        feedbackVM!!.getResultData().observe(this) { result ->
            dismissProgress()
            if (result != null && result == 0) {
                showToast(R.string.thanks_feed_back)
                finish()
            } else {
                showToast(R.string.failed_text)
            }
        }
    }
}
