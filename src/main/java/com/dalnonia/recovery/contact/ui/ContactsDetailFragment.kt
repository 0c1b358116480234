/*
 * Shows recovered contacts one per page in a ViewPager2 and mixes in placeholder pages, which are
 * ContactsBean entries with isHidden set, unless payLocked is true. initView copies the cached
 * contact list and lets initFileList place one placeholder on each side of the starting page. It
 * then wires the pager so that each selection feeds slideActionStats for swipe-streak events and
 * addAdIfNeeded for further placeholders. Left-side inserts wait in leftAdAction until scrolling
 * goes idle. Save recovers the current contact through the parent ContactsFragment, and the tab
 * and lifecycle hooks switch on and off a back callback that pops the parent's child stack.
 */
package com.dalnonia.recovery.contact.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.visible
import com.dalnonia.recovery.contact.adapter.ContactsDetailVpAdapter
import com.dalnonia.recovery.contact.model.ContactsBean
import com.dalnonia.recovery.databinding.FmtContactsDetailBinding
import com.dalnonia.recovery.main.vm.MainViewModel

class ContactsDetailFragment : BaseContactsChildFragment<FmtContactsDetailBinding>(),
    OnClickNavigate {

    private lateinit var adapter: ContactsDetailVpAdapter

    /**
     * Holds the real contacts plus any inserted placeholders, so pager positions and indexes here
     * always match.
     */
    private lateinit var contactsBeanList: MutableList<ContactsBean>

    /**
     * Index of the page being shown. It is set through setPosition before the view is built, then
     * shifted by initFileList and updated by onPageSelected.
     */
    private var currentPosition: Int = 0


    private val mainVM: MainViewModel by activityViewModels()

    private var backPressedCallback: OnBackPressedCallback? = null

    private var payLocked: Boolean = false

    /**
     * Count of consecutive swipes in the current direction. Only the streak for the direction in
     * movingForward is live.
     */
    private var forwardStreak = 0
    private var backwardStreak = 0
    private var movingForward = false

    /**
     * Pager index that forward swipes must pass before addAdIfNeeded inserts the next placeholder
     * ahead. Null means not yet recorded.
     */
    private var firstAdIndex: Int? = null
    /**
     * Pager index that backward swipes must go below before addAdIfNeeded schedules the next
     * placeholder behind.
     */
    private var secondAdIndex: Int? = null
    /**
     * Pending left-side insert, run once by addLeftAd when the pager settles.
     */
    private var leftAdAction: (() -> Unit)? = null

    private val adInterval = 3

    private fun initFileList(
        currentPosition: Int,
        beanList: MutableList<ContactsBean>,
    ): Int {
        // No placeholders are added while payLocked is true, so the list keeps only contacts.
        if (payLocked) return currentPosition

        var currentPosition1 = currentPosition
        // Example: with 10 contacts and a start of 4, a placeholder goes in at 6. Then a second
        // one goes in at 3, which moves firstAdIndex to 7 and the start to 5, so the same contact
        // stays selected. When the start is the last item, no right placeholder is added; when it
        // is 0, no left one is added.
        if (firstAdIndex == null && currentPosition1 != beanList.size - 1) {
            firstAdIndex = currentPosition1 + 2
            beanList.add(firstAdIndex!!, ContactsBean().apply {
                isHidden = true
            })
        }
        if (secondAdIndex == null && currentPosition1 != 0) {
            secondAdIndex = currentPosition1 - 1
            beanList.add(secondAdIndex!!, ContactsBean().apply {
                isHidden = true
            })
            // The left insert sits before firstAdIndex, so that index shifts up by one.
            if (firstAdIndex != null) {
                firstAdIndex = firstAdIndex!! + 1
            }
            currentPosition1++
        }
        return currentPosition1
    }

    override fun setControlsEnabled(enabled: Boolean) {
        binding.btnSave.isEnabled = enabled
        // Disabled saves are dimmed to 30% alpha rather than hidden.
        binding.btnSave.alpha = if (enabled) 1f else 0.3f
    }

    private fun setSaveHidden(hidden: Boolean) {
        val btnSave = binding.btnSave
        if (hidden) {
            btnSave.gone()
        } else {
            btnSave.visible()
        }
    }

    private fun initView() {
        payLocked = DataHelper.instance.getCachePay()
        // The cached list is copied into a new ArrayList, so placeholder inserts never touch the
        // shared cache. With no cache, the pager shows one blank contact.
        contactsBeanList = (DataHelper.instance.get("contact") as List<ContactsBean>?)?.let { ArrayList(it) }
            ?: mutableListOf(ContactsBean())
        currentPosition = initFileList(currentPosition, contactsBeanList)

        // This is null only when there are no arguments. If the key is missing, getBoolean gives
        // false, which enables the controls.
        val scanning = arguments?.getBoolean("scanning")
        if (scanning != null) setControlsEnabled(!scanning)

        // Back goes through the dispatcher, so it reaches backPressedCallback when that is
        // enabled, and otherwise any other handler.
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Save is hidden on placeholder pages by onPageSelected, so the item recovered here is the
        // contact on screen.
        binding.btnSave.setOnClickListener {
            (parentFragment as ContactsFragment).recoverSelected(listOf(contactsBeanList[currentPosition]))
            EventUtils.logMapEventNew(
                requireContext(),
                "DataRecovery",
                "Click_Recover",
                EventUtils.core_func_name,
                mapOf(
                    "Label1" to "Finish",
                    "Label2" to "1",
                    "Label3" to "Preview",
                )

            )
        }

        binding.llContactsPay.setOnClickListener {
            (parentFragment as ContactsFragment).launchPurchase(false, 11)
        }

        adapter = ContactsDetailVpAdapter(requireActivity(), contactsBeanList)
        binding.vpContactsDetail.adapter = adapter

        // The post defers the first page jump and the callback registration to a later pass.
        // Because the callback is added after setCurrentItem, the initial jump is neither counted
        // as a swipe nor able to trigger addAdIfNeeded.
        getUIHandler().post {
            // ViewPager2 drops its item animator once any transformer is set, so this no-op
            // transformer keeps inserted placeholders from animating.
            binding.vpContactsDetail.setPageTransformer { _, _ -> }
            binding.vpContactsDetail.setCurrentItem(currentPosition, false)

            binding.vpContactsDetail.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        addLeftAd()
                    }
                }

                override fun onPageSelected(position: Int) {
                    // This must run before currentPosition is updated, because it compares the new
                    // position against the old one.
                    slideActionStats(position)
                    currentPosition = position
                    addAdIfNeeded(position, contactsBeanList)
                    setSaveHidden(contactsBeanList[position].isHidden)
                }
            })
        }

        // The callback starts disabled; onResume or onTabActive enables it. Registration with
        // viewLifecycleOwner removes it when the view is destroyed.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (parentFragment as ContactsFragment).popChildBackStack()
            }
        }.also {
            it.isEnabled = false
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                it
            )
        }

    }

    // Logs the length of the previous swipe streak when the swipe direction changes
    private fun slideActionStats(position: Int) {
        // Forward streaks are logged as negative numbers and backward streaks as positive ones.
        // Example: three forward swipes, then one back, logs -3 and leaves backwardStreak at 1. A
        // streak of one is never logged, and an unchanged position changes nothing.
        val f = currentPosition
        if (f < position) {
            if (!movingForward) {
                if (backwardStreak > 1) {
                    EventUtils.logEvent(
                        requireContext(),
                        "ScanPreviewAD",
                        "PreviewAD",
                        null,
                        listOf(
                            EventUtils.funcLabel,
                            backwardStreak.toString(),
                            adapter.nativeLoad.toString(),
                            adapter.nativeShow.toString()
                        )
                    )
                }
                forwardStreak = 0
            }
            movingForward = true
            forwardStreak++
        } else if (f > position) {
            if (movingForward) {
                if (forwardStreak > 1) {
                    EventUtils.logEvent(
                        requireContext(),
                        "ScanPreviewAD",
                        "PreviewAD",
                        null,
                        listOf(
                            EventUtils.funcLabel,
                            (-forwardStreak).toString(),
                            adapter.nativeLoad.toString(),
                            adapter.nativeShow.toString()
                        )
                    )
                }
                backwardStreak = 0
            }
            movingForward = false
            backwardStreak++
        }
    }

    /**
     * Keeps ad placeholders about adInterval pages ahead of or behind the page being viewed. A
     * placeholder is a ContactsBean with isHidden set. The first two selections after an index is
     * cleared only record positions. Later, a forward move inserts at position + 3 unless that is
     * past the end, and a backward move schedules a left insert at position - 2 unless that is
     * negative.
     */
    private fun addAdIfNeeded(position: Int, beanList: MutableList<ContactsBean>) {
        if (payLocked) return

        if (firstAdIndex == null) {
            firstAdIndex = position
            return
        }
        if (secondAdIndex == null) {
            secondAdIndex = position
            return
        }

        // Example: after initFileList leaves firstAdIndex at 7 in a 12-item list, selecting 8
        // inserts at 11 and moves firstAdIndex to 11. An index equal to size appends; anything
        // larger is skipped.
        if (position - firstAdIndex!! >= 1) {
            val index = adInterval + position
            if (index > beanList.size) return
            beanList.add(index, ContactsBean().apply {
                isHidden = true
            })
            adapter.notifyItemInserted(index)
            firstAdIndex = position + adInterval
        } else if (position - secondAdIndex!! <= -1) {
            // Example: with secondAdIndex 3, selecting 2 schedules an insert at 0 and moves
            // secondAdIndex to 0 at once.
            val index = position - adInterval + 1
            if (index < 0) return
            // Inserting to the left shifts the current page, so it is deferred until scrolling stops
            leftAdAction = {
                binding.vpContactsDetail.post {
                    // When the pager sits before the insert point, the visible page keeps
                    // its index, so no reselect is needed.
                    if (binding.vpContactsDetail.currentItem < index) {
                        beanList.add(index, ContactsBean().apply {
                            isHidden = true
                        })
                        adapter.notifyItemInserted(index)
                        if (firstAdIndex != null) {
                            firstAdIndex = firstAdIndex!! + 1
                        }
                    } else {
                        // Inserting at or before the current item pushes that contact one slot
                        // right, so the pager is moved to item + 1 to keep it in view.
                        val item = binding.vpContactsDetail.currentItem
                        beanList.add(index, ContactsBean().apply {
                            isHidden = true
                        })
                        adapter.notifyDataSetChanged()
                        binding.vpContactsDetail.setCurrentItem(item + 1, false)
                        // Every left insert lands before the forward marker, so the marker is
                        // shifted in both branches.
                        if (firstAdIndex != null) {
                            firstAdIndex = firstAdIndex!! + 1
                        }
                    }
                }
            }
            secondAdIndex = index
        }
    }

    /**
     * Afterwards addAdIfNeeded records the next two selections instead of inserting, and any
     * pending left insert is dropped. Placeholders already in the list stay.
     */
    fun resetAdState() {
        firstAdIndex = null
        secondAdIndex = null
        leftAdAction = null
    }

    /**
     * This only stores the index. It takes effect when initView next runs initFileList.
     */
    fun setPosition(participant: Int) {
        currentPosition = participant
    }

    /**
     * The action is cleared after it runs, so each scheduled left insert happens at most once.
     */
    fun addLeftAd() {
        leftAdAction?.invoke()
        leftAdAction = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // initView reads binding, so it must follow the base onCreateView.
        initView()

        EventUtils.logEvent(
            requireContext(),
            "ScanPreviewAD",
            "Preview",
            EventUtils.funcLabel
        )

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The streak still open when the fragment is destroyed is logged with the same sign rules
        // as slideActionStats.
        if (movingForward) {
            if (forwardStreak > 1) {
                EventUtils.logEvent(
                    requireContext(),
                    "ScanPreviewAD",
                    "PreviewAD",
                    null,
                    listOf(
                        EventUtils.funcLabel,
                        (-forwardStreak).toString(),
                        adapter.nativeLoad.toString(),
                        adapter.nativeShow.toString()
                    )
                )
            }
        } else {
            if (backwardStreak > 1) {
                EventUtils.logEvent(
                    requireContext(),
                    "ScanPreviewAD",
                    "PreviewAD",
                    null,
                    listOf(
                        EventUtils.funcLabel,
                        backwardStreak.toString(),
                        adapter.nativeLoad.toString(),
                        adapter.nativeShow.toString()
                    )
                )
            }
        }

        AdManager.getInstance().releasePreviewNativeAds()
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // The callback is enabled only while the activity's view model reports MainFragment as the
        // current destination.
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    /**
     * Changing the lock only affects later inserts through payLocked. Placeholders already in the
     * list are not removed here, and llContactsPay is hidden while locked.
     */
    override fun applyPayState(locked: Boolean) {
        adapter.setPayLocked(locked)
        val llContactsPay = binding.llContactsPay
        if (locked) {
            llContactsPay.gone()
        } else {
            llContactsPay.visible()
        }
        payLocked = locked
    }
}
