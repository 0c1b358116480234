package com.dalnonia.recovery.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.abtest.ExperimentManager
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.databinding.ActivityMainBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import kotlinx.coroutines.launch

/**
 * The launcher screen: three tabs (home, messages, recently deleted), each its own navigation
 * graph in its own NavHostFragment, made when the tab is first opened, and the drawer.
 * MainViewModel.fragmentId holds the start destination of the tab in front and tabIndex the height
 * of the navigation bar. The tab in front takes system back, and a page pushed in a tab lies over
 * the page below, which is paused but keeps its view and state (TabNavHost).
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {
    private val mainVM: MainViewModel by viewModels()

    private class Tab(val startId: Int, val graphId: Int, val tag: String)

    private val tabs = listOf(
        Tab(R.id.MainFragment, R.navigation.main_nav_graph, "home"),
        Tab(R.id.FirstUseTipsFragment, R.navigation.message_nav_graph, "message"),
        Tab(R.id.RecentDeletedFirstUseTipsFragment, R.navigation.deleted_nav_graph, "deleted")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.drawer_container, DrawerFragment(), DRAWER).commitNow()
        }
        ExperimentManager().startExperiment(this)
        selectTab(tabs.indexOfFirst { it.startId == mainVM.fragmentId.value }.coerceAtLeast(0))

        binding.tabHome.setOnClickListener { selectTab(0) }
        binding.tabMessage.setOnClickListener { selectTab(1) }
        binding.tabDeleted.setOnClickListener { selectTab(2) }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            if (bottom > 0) mainVM.tabIndex = bottom
            v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        mainVM.messageLiveData.observe(this) { count ->
            binding.deletedBadge.visibility = if (count != null && count > 0) View.VISIBLE else View.GONE
            binding.deletedBadge.text = count?.toString()
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The home title bar's menu button opens the drawer; back at the first page of
                // another tab returns to the home tab.
                launch { mainVM.actionChannel.collect { openDrawer() } }
                launch { mainVM.resultChannel.collect { selectTab(0) } }
            }
        }
    }

    private fun container(index: Int): FrameLayout = when (index) {
        0 -> binding.homeContainer
        1 -> binding.messageContainer
        else -> binding.deletedContainer
    }

    /** Shows the tab (making its NavHostFragment the first time) and tells the pages it left and entered. */
    fun selectTab(index: Int) {
        val current = tabs.indexOfFirst { it.startId == mainVM.fragmentId.value }
        if (current != index && current >= 0) currentPage(current)?.let { (it as? OnClickNavigate)?.onTabInactive() }
        val tab = tabs[index]
        if (supportFragmentManager.findFragmentByTag(tab.tag) == null) {
            supportFragmentManager.beginTransaction()
                .add(container(index).id, TabNavHost().apply { arguments = NavHostFragment.create(tab.graphId).arguments }, tab.tag)
                .commitNow()
        }
        supportFragmentManager.beginTransaction().setPrimaryNavigationFragment(navHost(index)).commitNow()
        tabs.indices.forEach { i ->
            container(i).visibility = if (i == index) View.VISIBLE else View.GONE
        }
        binding.tabHome.isSelected = index == 0
        binding.tabMessage.isSelected = index == 1
        binding.tabDeleted.isSelected = index == 2
        mainVM.fragmentId.value = tab.startId
        if (current != index) currentPage(index)?.let { (it as? OnClickNavigate)?.onTabActive() }
    }

    private fun navHost(index: Int): NavHostFragment? =
        supportFragmentManager.findFragmentByTag(tabs[index].tag) as? NavHostFragment

    /** The page in front in the tab. */
    private fun currentPage(index: Int): Fragment? = navHost(index)?.childFragmentManager?.primaryNavigationFragment
        ?: navHost(index)?.childFragmentManager?.fragments?.lastOrNull()

    /** The navigation of the tab in front. */
    fun currentNavController(): NavController? =
        navHost(tabs.indexOfFirst { it.startId == mainVM.fragmentId.value }.coerceAtLeast(0))?.navController

    fun openDrawer() {
        (binding.root as DrawerLayout).openDrawer(GravityCompat.START)
        (supportFragmentManager.findFragmentByTag(DRAWER) as? DrawerFragment)?.refreshSubscribeState()
    }

    /** Closes the drawer when it is open; true when it was. */
    fun closeDrawerIfOpen(): Boolean {
        if (!(binding.root as DrawerLayout).isDrawerOpen(GravityCompat.START)) return false
        (binding.root as DrawerLayout).closeDrawer(GravityCompat.START)
        return true
    }

    /** Back goes to the open drawer first; true when it took the press. */
    fun consumeBackPressed(): Boolean = closeDrawerIfOpen()

    /** Permissions are asked through the activity (PermissionUtil): the page in front hears the answer. */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        currentPage(tabs.indexOfFirst { it.startId == mainVM.fragmentId.value }.coerceAtLeast(0))
            ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** A tab's navigation host whose pages are kept under the ones pushed over them. */
    class TabNavHost : NavHostFragment() {
        @Deprecated("Deprecated in Java")
        override fun createFragmentNavigator() = KeepingNavigator(requireContext(), childFragmentManager, id)
    }

    /**
     * Pushes a page over the one below instead of replacing it: the page below is hidden and
     * paused (its back handling goes off), keeps its view, and shows and resumes again when the
     * page over it is popped. The first page of a graph goes the library's way; a pushed page
     * opened again on itself (single top) stays as it is.
     */
    @Navigator.Name("fragment")
    class KeepingNavigator(private val context: Context, private val manager: FragmentManager, private val containerId: Int) :
        FragmentNavigator(context, manager, containerId) {
        override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
            if (manager.isStateSaved) return
            for (entry in entries) {
                val top = state.backStack.value.lastOrNull()
                // the page of the entry on top once pending pops have run (each page is tagged with its entry's id)
                val below = top?.let { manager.findFragmentByTag(it.id) }
                if (top == null || below == null) {
                    super.navigate(listOf(entry), navOptions, navigatorExtras)
                    continue
                }
                val page = manager.fragmentFactory.instantiate(context.classLoader, (entry.destination as Destination).className)
                page.arguments = entry.arguments
                manager.beginTransaction()
                    .setReorderingAllowed(true)
                    .hide(below)
                    .setMaxLifecycle(below, Lifecycle.State.STARTED)
                    .add(containerId, page, entry.id)
                    .setPrimaryNavigationFragment(page)
                    .addToBackStack(entry.id)
                    .commit()
                state.pushWithTransition(entry)
            }
        }

        override fun onLaunchSingleTop(backStackEntry: NavBackStackEntry) {
            if (state.backStack.value.size > 1) state.onLaunchSingleTop(backStackEntry) else super.onLaunchSingleTop(backStackEntry)
        }
    }

    private companion object {
        const val DRAWER = "drawer"
    }
}
