/*
 * Shows a searchable list of countries and hands the chosen one back to the previous navigation
 * destination. onViewCreated first calls initView, which loads the country list from DataHelper
 * into a CountryAdapter and wires the back button, item clicks and the search box. It then calls
 * initVM, which subscribes the adapter to SearchVM's result LiveData. Typed text is trimmed: an
 * empty query restores the full list, and any other query goes to SearchVM.search, whose results
 * come back through applySearchResults. A click writes a result Bundle into the previous back
 * stack entry's SavedStateHandle and navigates up, while a back-press callback is registered
 * disabled and toggled by the lifecycle and tab hooks.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalnonia.base.component.BaseFragmentVB;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.adapter.CountryAdapter;
import com.dalnonia.recovery.common.interfaces.OnClickNavigate;
import com.dalnonia.recovery.common.utils.DataHelper;
import com.dalnonia.recovery.databinding.FragmentCountrySearchBinding;
import com.dalnonia.recovery.main.vm.MainViewModel;
import com.dalnonia.recovery.whatsapp.chat.model.gson.Country;
import com.dalnonia.recovery.whatsapp.chat.vm.SearchVM;
import com.dalnonia.recovery.whatsapp.chat.ui.decrypt.FunctionObserver;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

public final class CountrySearchFragment extends BaseFragmentVB<FragmentCountrySearchBinding> implements OnClickNavigate {
    /**
     * Created in initView; the click, search and result handlers all read it, so they depend on
     * initView having run first.
     */
    public CountryAdapter adapter;
    /**
     * Full, unfiltered list, used both to restore the adapter on an empty query and as the input
     * to every search; initView makes sure it is never null.
     */
    public List countryList;
    /**
     * Stays null until onViewCreated builds it, which is why every toggle below checks for null
     * first.
     */
    public OnBackPressedCallback backPressedCallback;
    public SearchVM searchVM;

    /**
     * Read from the fragment arguments on first use and then cached; it is copied into the result
     * Bundle under "requestCode".
     */
    public final Lazy requestCodeLazy = LazyKt.lazy(() -> readRequestCodeArg(this));
    /**
     * MainViewModel obtained through Kotlin's createViewModelLazy, with store, creation-extras and
     * factory providers built from this fragment; onResume reads its fragment id.
     */
    public final Lazy mainVMLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));

    private MainViewModel getMainVM() {
        return (MainViewModel) mainVMLazy.getValue();
    }

    private int getRequestCode() {
        // Unboxes the cached argument, which is 0 when the fragment has no arguments or no
        // "requestCode" entry, because Bundle.getInt defaults to 0.
        return ((Number) requestCodeLazy.getValue()).intValue();
    }

    private void initVM() {
        // ViewModelProvider(this) scopes SearchVM to this fragment, so the same instance is
        // returned for as long as the fragment's ViewModelStore lives.
        SearchVM vm = (SearchVM) new ViewModelProvider(this).get(SearchVM.class);
        searchVM = vm;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchVM");
            vm = null;
        }
        LiveData list = vm.getSearchList();
        // Each emitted result list replaces the adapter's data through applySearchResults.
        list.observe(this, new FunctionObserver(results -> applySearchResults(this, (List) results)));
    }

    private void initView() {
        DataHelper dataHelper = DataHelper.Companion.getInstance();
        // DataHelper may return null; an empty list is used in that case, so the adapter and later
        // searches never receive null.
        List countryList = dataHelper.getCountryList();
        if (countryList == null) {
            countryList = new ArrayList();
        }
        this.countryList = countryList;
        getBinding().btnCountrySearchBack.setOnClickListener(view -> onBackClick(this, view));
        RecyclerView recyclerView = getBinding().searchCountryRv;
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Orientation 1 is the vertical orientation, which matches the vertical
        // LinearLayoutManager set just above.
        getBinding().searchCountryRv.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        Intrinsics.checkNotNull(this.countryList);
        // The adapter starts with the full list, so every country is shown before any query is
        // typed.
        adapter = new CountryAdapter((List<Country>) this.countryList);
        getBinding().searchCountryRv.setAdapter((RecyclerView.Adapter<?>) this.adapter);
        BaseQuickAdapter quickAdapter = this.adapter;
        if (quickAdapter == null) {
            quickAdapter = null;
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        // Item clicks go to onCountryClick with the tapped position.
        quickAdapter.setOnItemClickListener((adapter, view, position) -> onCountryClick(this, adapter, view, position));
        getBinding().searchCountryEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input trims to empty; for example "  " becomes "" and takes the
                // reset branch below.
                String query = StringsKt.trim(String.valueOf(s)).toString();
                if (TextUtils.isEmpty(query)) {
                    BaseQuickAdapter adapter = null;
                    adapter = CountrySearchFragment.this.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        adapter = null;
                    }
                    // Putting the full list back undoes any filter without running a search.
                    adapter.setNewInstance((List<Country>) CountrySearchFragment.this.countryList);
                    return;
                }
                SearchVM searchVM = CountrySearchFragment.this.searchVM;
                if (searchVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchVM");
                    searchVM = null;
                }
                List list = CountrySearchFragment.this.countryList;
                Intrinsics.checkNotNull(list);
                // Filtering happens inside SearchVM; the results are not applied here but arrive
                // through the LiveData observed in initVM.
                searchVM.search((List<Country>) list, query);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * A null emission is ignored and leaves the current list on screen; otherwise the adapter's
     * data is replaced as a whole. The method returns Unit because it serves as the body of a
     * Kotlin Function1.
     */
    public static final Unit applySearchResults(CountrySearchFragment fragment, List results) {
        if (results != null) {
            BaseQuickAdapter adapter = fragment.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                adapter = null;
            }
            adapter.setNewInstance(results);
        }
        return Unit.INSTANCE;
    }

    public static final void onBackClick(CountrySearchFragment fragment, View view) {
        // Sends the on-screen back button through the activity's dispatcher, so it acts like a
        // system back press and reaches backPressedCallback whenever that callback is enabled.
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public static final void onCountryClick(CountrySearchFragment fragment, BaseQuickAdapter adapter, View view, int index) {
        BaseQuickAdapter adapter2 = null;
        adapter2 = fragment.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        } else {
            adapter = adapter2;
        }
        // Reads from the adapter's current data, so while a search is active the position indexes
        // the filtered results, not countryList.
        final Country country = (Country) adapter.getData().get(index);
        final NavController controller = FragmentKt.findNavController(fragment);
        final NavBackStackEntry previousBackStackEntry = controller.getPreviousBackStackEntry();
        // If there is no previous entry or no SavedStateHandle, no result is written, but
        // navigateUp still runs.
        if (previousBackStackEntry != null) {
            SavedStateHandle savedStateHandle = previousBackStackEntry.getSavedStateHandle();
            if (savedStateHandle != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("requestCode", fragment.getRequestCode());
                bundle.putInt("resultCode", 0);
                bundle.putParcelable("country", country);
                // The whole Bundle is stored under the "RESULT" key, so requestCode, resultCode 0
                // and the Parcelable country travel together.
                savedStateHandle.set("RESULT", bundle);
            }
        }
        controller.navigateUp();
    }

    public static final int readRequestCodeArg(CountrySearchFragment fragment) {
        Bundle arguments = fragment.getArguments();
        return arguments != null ? arguments.getInt("requestCode") : 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        OnBackPressedCallback callback = backPressedCallback;
        if (callback != null) {
            // Turned off while paused, so back presses pass to other handlers.
            callback.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Integer value = getMainVM().getFragmentId().getValue();
        // Turned back on only when MainViewModel reports MainFragment as the current fragment id;
        // a null or different id leaves the callback disabled from onPause.
        if (value != null && value.intValue() == R.id.MainFragment) {
            OnBackPressedCallback callback = backPressedCallback;
            if (callback != null) {
                callback.setEnabled(true);
            }
        }
    }

    @Override
    public void onTabActive() {
        // Enables interception without the fragment-id check that onResume applies.
        OnBackPressedCallback callback = backPressedCallback;
        if (callback != null) {
            callback.setEnabled(true);
        }
    }

    @Override
    public void onTabInactive() {
        OnBackPressedCallback callback = backPressedCallback;
        if (callback != null) {
            callback.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // initView must come before initVM, because the observer registered in initVM writes to
        // the adapter that initView creates.
        initView();
        initVM();
        backPressedCallback = new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                // When enabled, a back press navigates up without writing any result, unlike a
                // country click.
                FragmentKt.findNavController(CountrySearchFragment.this).navigateUp();
            }
        };
        // It is built enabled but switched off at once; only onResume or onTabActive turn it on
        // later.
        backPressedCallback.setEnabled(false);
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        Intrinsics.checkNotNull(backPressedCallback);
        // Bound to the view lifecycle, so the dispatcher drops it when the view is destroyed, and
        // the next onViewCreated adds a new one.
        dispatcher.addCallback(viewLifecycleOwner, backPressedCallback);
    }
}
