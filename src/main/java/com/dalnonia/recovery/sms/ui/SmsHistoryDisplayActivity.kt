/*
 * Shows a read-only list of SMS groups taken from recovery history. The list arrives through
 * DataHelper under "smsHistoryData", while the title comes from the intent. The adapter runs in
 * history mode with checkboxes off. Tapping a group stores it under "smsHistoryItem" and opens
 * SmsHistoryDetailActivity, and the tips button shows a HistoryTipsPopup anchored to that button.
 */
package com.dalnonia.recovery.sms.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.databinding.ActHistoryDisplayBinding
import com.dalnonia.recovery.sms.adapter.SmsListAdapter
import com.dalnonia.recovery.sms.model.SmsGroup
import unnamed.HistoryTipsPopup

class SmsHistoryDisplayActivity : BaseActivity<ActHistoryDisplayBinding>() {

    private var adapter: SmsListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = intent.getStringExtra("title")
        // The caller must store the list under this key before starting the activity. The cast
        // throws if the stored value is null or not a List.
        val dataList =  DataHelper.getInstance().get("smsHistoryData") as List<SmsGroup>

        binding.tvDisplayTitle.text = title
        binding.tvHistoryPath.text = getString(R.string.sms_recovery_path)
        binding.rvHistoryDisplay.layoutManager = LinearLayoutManager(this)
        binding.rvHistoryDisplay.adapter = SmsListAdapter().apply {
            setCheckable(false)
            setHistoryMode(true)
            // The adapter field is assigned inside apply, so it refers to the same instance that
            // is attached to the RecyclerView.
            this@SmsHistoryDisplayActivity.adapter = this

            setOnGroupClick {
                openHistoryDetail(it)
            }
        }.apply {
            // The adapter gets a mutable copy, so the list held in DataHelper is never handed to
            // it directly.
            setNewInstance(dataList.toMutableList())
        }
        binding.btnHistoryDisplayBack.setOnClickListener { goBack(it) }

        binding.ibChatHistoryTips.setOnClickListener {
            showTips(it)
        }
    }

    private fun openHistoryDetail(smsGroup: SmsGroup) {
        // The group is stored before the activity starts, so it is already available when
        // SmsHistoryDetailActivity opens.
        DataHelper.getInstance().put("smsHistoryItem", smsGroup)
        startActivity(SmsHistoryDetailActivity::class.java)
    }

    private fun goBack(view: View) {
        onBackPressed()
    }

    private fun showTips(view: View) {
        HistoryTipsPopup(this, view).show()
    }
}
