/*
 * Shows a three-column grid of previously recovered photos, for WhatsApp or SD photos depending on
 * the "whatsapp" intent extra. onCreate reads that flag, logs a usage event, builds the grid with
 * a loading placeholder and then attaches the view model. The view model's history list replaces
 * the adapter contents. Every onResume asks the view model to reload history for the matching
 * recover type, so the grid refreshes on each return to the screen.
 */
package com.dalnonia.recovery.photo.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.common.vm.HistoryVM
import com.dalnonia.recovery.databinding.ActPhotoHistoryBinding
import com.dalnonia.recovery.photo.adapter.PhotoHistoryAdapter
import com.dalnonia.search.model.PhotoFile

class PhotoHistoryActivity : BaseActivity<ActPhotoHistoryBinding>() {
    private var historyAdapter: PhotoHistoryAdapter? = null
    private lateinit var historyVM: HistoryVM

    private var isWhatsApp: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingView(R.layout.act_photo_history)
        // Must be read before initView, because the adapter's mode and the title both depend on
        // it.
        isWhatsApp = intent.getBooleanExtra("whatsapp", false)
        if (isWhatsApp) {
            binding.pathText.text = resources.getString(R.string.whatsapp_photo_history_title)
            EventUtils.logEvent(this, "USE", "History", "WhatsAppPhotos")
        } else {
            EventUtils.logEvent(this, "USE", "History", "Photos")
        }
        initView()
        // Runs after initView so the observer's safe calls find an adapter rather than silently
        // skipping the update.
        initVM()

        PhotoPreviewFragment.setFromHistory(true)
    }

    override fun onResume() {
        super.onResume()
        if (isWhatsApp) {
            // Called on every resume, not just the first, so returning from a preview reloads the
            // history.
            historyVM.loopHistory(RecoverType.WHATSAPP_PHOTO)
        } else {
            historyVM.loopHistory(RecoverType.SD_PHOTO)
        }

    }

    private fun initVM() {
        historyVM = ViewModelProvider(this).get(HistoryVM::class.java)

        historyVM.historyList.observe(this) { files ->
            historyAdapter?.setEmptyView(View.inflate(this, R.layout.view_rv_empty, null))
            historyAdapter?.setNewInstance(files as MutableList<PhotoFile>)
        }
    }


    private fun initView() {
        binding.photoHistoryBackBtn.setOnClickListener {
            onBackPressed()
        }
        binding.photoHistoryRv.layoutManager = GridLayoutManager(this, 3)
        val spacing = resources.getDimension(R.dimen.recycle_padding).toInt()
        binding.photoHistoryRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The middle column of the 3-column grid gets horizontal spacing on both sides
                when (parent.getChildAdapterPosition(view) % 3) {
                    // For example, position 4 gives 4 % 3 = 1, so it gets left and right spacing;
                    // positions 3 and 5 get only the bottom spacing that every item gets.
                    1 -> outRect.set(spacing, 0, spacing, spacing)
                    else -> outRect.set(0, 0, 0, spacing)
                }
            }
        })
        // Mode 1 is passed for WhatsApp history and 0 otherwise.
        historyAdapter = PhotoHistoryAdapter(ArrayList(), if (isWhatsApp) 1 else 0)
        binding.photoHistoryRv.adapter = historyAdapter
        // Stays visible until the first history list arrives from the view model.
        historyAdapter!!.setEmptyView(View.inflate(this, R.layout.view_rv_loading, null))

        binding.photoHistoryScroll.setRecycleView(binding.photoHistoryRv)

        // A missing intent yields null, which does not equal 1, so no dialog is shown.
        val list = intent?.getIntExtra("list", 0)
        if (list == 1){
            ReviewUtils.reviewDialog(this)
        }
    }


}
