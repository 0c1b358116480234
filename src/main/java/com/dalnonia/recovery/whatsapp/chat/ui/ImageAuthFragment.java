/*
 * Shows an image verification code screen for a country and phone number taken from the fragment
 * arguments. The typed code goes to ImageAuthVM, and the result comes back through LiveData. Each
 * resume fetches a fresh image and starts the spinning refresh icon. The result handler stops the
 * spin, re-enables the button and then shows a load error, clears the input, or on success writes
 * the request code into the previous back-stack entry's saved state and navigates up. The
 * authenticating flag is set on submit and cleared on any result. While it is set, the back
 * callback shows a toast instead of leaving. That callback starts disabled; resume (while the main
 * page is current) and tab activation enable it, and pause and tab deactivation disable it.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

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

import com.dalnonia.base.component.BaseFragmentVB;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.interfaces.OnClickNavigate;
import com.dalnonia.recovery.databinding.FragmentImageAuthBinding;
import com.dalnonia.recovery.main.vm.MainViewModel;
import com.dalnonia.recovery.whatsapp.chat.model.gson.AuthResultModel;
import com.dalnonia.recovery.whatsapp.chat.vm.ImageAuthVM;

import kotlin.jvm.functions.Function1;
import com.dalnonia.recovery.whatsapp.chat.ui.decrypt.FunctionObserver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

public final class ImageAuthFragment extends BaseFragmentVB<FragmentImageAuthBinding> implements OnClickNavigate {

    /**
     * Assigned in initVM, which runs from onViewCreated; the click and resume handlers read it
     * later and throw if it was never assigned.
     */
    public ImageAuthVM imageAuthVM;
    /**
     * True from a submit with a complete code until the next auth result arrives; read by the back
     * callback.
     */
    public boolean authenticating;
    /**
     * Created in onViewCreated, so it is null before that, which is why the tab and pause handlers
     * check for null.
     */
    public OnBackPressedCallback backPressedCallback;
    /**
     * MainViewModel scoped to the host activity through the three provider objects, so this
     * fragment gets the instance held in the activity's store; it is created on first access.
     */
    public final Lazy mainVMLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));
    public final RotateAnimation refreshAnimation;
    public final Lazy requestCodeLazy;
    public final Lazy countryLazy;
    public final Lazy phoneLazy;
    
    public ImageAuthFragment() {
        // Each argument is read once, on first use, which happens after the arguments have been
        // set.
        requestCodeLazy = LazyKt.lazy(() -> readRequestCode(ImageAuthFragment.this));
        countryLazy = LazyKt.lazy(() -> readCountry(ImageAuthFragment.this));
        phoneLazy = LazyKt.lazy(() -> readPhone(ImageAuthFragment.this));
        // Endless spin of the refresh icon around its own center
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, 1, 0.5F, 1, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000L);
        // -1 is Animation.INFINITE, so with 1000 ms per turn the icon keeps spinning until
        // onAuthResult cancels it.
        rotateAnimation.setRepeatCount(-1);
        refreshAnimation = rotateAnimation;
    }
    
    /**
     * Goes through the dispatcher rather than navigating directly, so the enabled back callback
     * can still block leaving during authentication.
     */
    public static final void onBackButtonClick(ImageAuthFragment imageAuthFragment, View view){
        imageAuthFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }
    
    public static final int readRequestCode(ImageAuthFragment imageAuthFragment) {
        Bundle arguments = imageAuthFragment.getArguments();
        // Gives 0 when there are no arguments; getInt also returns 0 when the key is absent.
        return arguments != null ? arguments.getInt("requestCode") : 0;
    }

    public static final String readCountry(ImageAuthFragment imageAuthFragment) {
        Bundle arguments = imageAuthFragment.getArguments();
        String country = arguments != null ? arguments.getString("country") : null;
        // Missing arguments or a missing key give an empty string, never null.
        return country != null ? country : "";
    }

    public static final String readPhone(ImageAuthFragment imageAuthFragment) {
        Bundle arguments = imageAuthFragment.getArguments();
        String phone = arguments != null ? arguments.getString("phone") : null;
        return phone != null ? phone : "";
    }
    
    private final MainViewModel getMainVM() {
        return (MainViewModel)mainVMLazy.getValue();
    }
    
    public static final boolean isAuthenticating(ImageAuthFragment imageAuthFragment) {
        return imageAuthFragment.authenticating;
    }
    
    private final String getPhone() {
        return (String)phoneLazy.getValue();
    }
    
    private final void bindClickListeners() {
        ImageAuthFragment fragment = this;

        // Each listener forwards the view to a static handler together with this fragment.
        this.getBinding().btnImageAuthBack.setOnClickListener((view) -> onBackButtonClick(fragment, view));
        this.getBinding().btnAuth.setOnClickListener((view) -> onAuthButtonClick(fragment, view));
        this.getBinding().imageRefresh.setOnClickListener((view) -> onRefreshClick(fragment, view));
    }
    
    private final int getRequestCode() {
        return ((Number)requestCodeLazy.getValue()).intValue();
    }
    
    private final void initVM() {
        // Scoped to this fragment, unlike MainViewModel, so it survives configuration changes and
        // is cleared with the fragment.
        imageAuthVM = new ViewModelProvider(this).get(ImageAuthVM.class);

        ImageAuthVM authVM = this.imageAuthVM;
        if (authVM == null) {
            // This call throws, so the assignment after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("imageAuthVM");
            authVM = null;
        }

        LiveData<AuthResultModel> liveData = authVM.getAuthResult();
        // The view lifecycle owner is used, so this must run after the view exists.
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();

        // Wraps onAuthResult as a Function1 so FunctionObserver can forward each posted result.
        Function1 localFun = (authResultModel) -> {
            onAuthResult(ImageAuthFragment.this, (AuthResultModel) authResultModel);
            return Unit.INSTANCE;
        };
        
        // Bound to the view's lifecycle, so the observer is removed with the view and results are
        // delivered only while the view is at least started.
        liveData.observe(lifecycleOwner, new FunctionObserver(localFun));
    }
    
    public static final Unit onAuthResult(ImageAuthFragment fragment, AuthResultModel authResultModel) {

        // Runs for every result, null included, so the spin stops and the button works again
        // before the result is inspected.
        fragment.refreshAnimation.cancel();
        fragment.authenticating = false;

        fragment.getBinding().btnAuth.setEnabled(true);
        fragment.getBinding().btnAuth.setText(fragment.getString(R.string.go_on));

        if (authResultModel != null) {

            // A result without an image leaves the current picture in place.
            if (authResultModel.getImage() != null) {
                // An image that cannot be decoded gives a null bitmap, which clears the view.
                byte[] bytes = Base64.decode(authResultModel.getImage(), Base64.DEFAULT);
                fragment.getBinding().verifyImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }

            // The reason is shown before any branching, so an error text also appears on a load
            // error; a null reason clears it.
            fragment.showReason(authResultModel.getReason());

            // A load error wins over the other flags: the error icon replaces any image just
            // decoded, and the empty-code and success flags are not checked.
            if (authResultModel.isLoadError()) {
                fragment.getBinding().verifyImage.setImageResource(R.mipmap.icon_load_error);
            } else {

                // An empty code only resets the input view; success is checked only when the code
                // is not empty.
                if (authResultModel.isCodeEmpty()) {
                    fragment.getBinding().verifyView.setEmpty();
                } else if (authResultModel.isAuthSuccess()) {

                    NavController navController = FragmentKt.findNavController(fragment);


                    // Null when this screen is the root of the back stack; then no result is
                    // written, but navigateUp still runs.
                    NavBackStackEntry previousBackStackEntry = navController.getPreviousBackStackEntry();

                    if (previousBackStackEntry != null) {
                        SavedStateHandle savedStateHandle = previousBackStackEntry.getSavedStateHandle();

                        if (savedStateHandle != null) {

                            // Hand the request code back to the screen that opened this one
                            BaseBundle bundle = new Bundle();

                                bundle.putInt("requestCode", fragment.getRequestCode());

                            // The previous screen can read the bundle under the key RESULT; its
                            // requestCode is the one from the arguments, or 0 if none was given.
                            savedStateHandle.set("RESULT", bundle);

                        }
                    }

                    navController.navigateUp();
                }
            }

        }

        return Unit.INSTANCE;
    }
    
    /**
     * Restarts the spin and clears the reason before asking for a new image; the image arrives
     * through onAuthResult, which stops the spin.
     */
    public static final void onRefreshClick(ImageAuthFragment imageAuthFragment, View view){

        ((FragmentImageAuthBinding) imageAuthFragment.getBinding()).imageRefresh.startAnimation(imageAuthFragment.refreshAnimation);
        ((FragmentImageAuthBinding) imageAuthFragment.getBinding()).reason.setText("");

        ImageAuthVM vm = imageAuthFragment.imageAuthVM;

        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageAuthVM");
            vm = null;
        }

        String country = imageAuthFragment.getCountry(); // 获取国家
        String phone = imageAuthFragment.getPhone();   // 获取手机号

        vm.refreshImage(country, phone);
    }

    public static final void onAuthButtonClick(ImageAuthFragment imageAuthFragment, View view) {

        String phone;
        String country;

        ImageAuthVM vm;

        // With an incomplete code only a toast is shown: nothing is sent and the flag stays false.
        if (!((FragmentImageAuthBinding) imageAuthFragment.getBinding()).verifyView.isInputComplete()) {
            String string = imageAuthFragment.getString(R.string.please_enter_code);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            imageAuthFragment.showToast(string);
        } else {

            // Set before the request, so back presses are refused until onAuthResult clears it.
            // The button stays disabled until a result re-enables it.
            imageAuthFragment.authenticating = true;

            ((FragmentImageAuthBinding) imageAuthFragment.getBinding()).reason.setText("");
            ((FragmentImageAuthBinding) imageAuthFragment.getBinding()).btnAuth.setEnabled(false);
            ((FragmentImageAuthBinding) imageAuthFragment.getBinding()).btnAuth.setText(imageAuthFragment.getString(R.string.authenticating_btn_text));

            vm = imageAuthFragment.imageAuthVM;

            if (vm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageAuthVM");
                vm = null;
            }

            country = imageAuthFragment.getCountry();

            phone = imageAuthFragment.getPhone();

            // The code is read from the input view at the moment of submitting.
            vm.authenticate(country, phone, ((FragmentImageAuthBinding) imageAuthFragment.getBinding()).verifyView.getInputCode());

        }
    }
    
    private final String getCountry() {
        return (String)countryLazy.getValue();
    }

    // Known server reasons get a localized text, any other reason is shown as it is
    public final void showReason(String reason) {
        // A null reason clears the text.
        if (reason == null) {
            this.getBinding().reason.setText("");
            return;
        }
        String text;
        // For example "mismatch" shows the code_mismatch text, "too_many_guesses" and "too_recent"
        // both show reason_too_many, and any unlisted reason is shown as received.
        switch (reason) {
            case "mismatch":
                text = getString(R.string.code_mismatch);
                break;
            case "too_many":
            case "too_many_guesses":
            case "too_recent":
                text = getString(R.string.reason_too_many);
                break;
            default:
                text = reason;
                break;
        }
        this.getBinding().reason.setText(text);
    }
    
    /**
     * Each resume fetches a new image, so coming back to this screen always shows a fresh one.
     */
    private final void refreshOnResume() {
        ImageAuthVM vm = imageAuthVM;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageAuthVM");
            vm = null;
        }

        String country = getCountry();
        String phone = getPhone();

        vm.refreshImage(country, phone);
        this.getBinding().imageRefresh.startAnimation(refreshAnimation);
        // The back callback is only re-enabled while the main page is the current one
        Integer currentPage = getMainVM().getFragmentId().getValue();
        // If the page id has no value yet, the callback keeps its current state.
        if (currentPage != null) {
            int pageId = currentPage.intValue();
            if (pageId == R.id.MainFragment) {
                OnBackPressedCallback callback = backPressedCallback;
                if (callback != null) {
                    callback.setEnabled(true);
                }
            }
        }
    }
    
    @Override
    public void onTabActive() {
        // Enables the callback whatever the page id, unlike the resume path.
        OnBackPressedCallback callback = backPressedCallback;
        if (callback != null) {
            callback.setEnabled(true);
        }
    }
    
    @Override
    public void onTabInactive() {
        // Disabled so back presses on another tab are not taken by this screen.
        OnBackPressedCallback callback = backPressedCallback;
        if (callback != null) {
            callback.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);

        super.onCreate(savedInstanceState);



        // initVM needs the view lifecycle owner, so it runs here once the view exists.
        this.initVM();


        this.bindClickListeners();

        OnBackPressedCallback callback

                = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Refuses to leave while a request is in flight, showing a toast instead.
                if (ImageAuthFragment.isAuthenticating(ImageAuthFragment.this)) {
                    String message = ImageAuthFragment.this.getString(R.string.authenticating_toast_text);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    ImageAuthFragment.this.showToast(message);
                } else {
                    NavController navController = FragmentKt.findNavController(ImageAuthFragment.this);
                    navController.navigateUp();
                }
            }
        };

        this.backPressedCallback = callback;

        // Switched off at once after creation; resume or tab activation turns it on.
        callback.setEnabled(false);

        OnBackPressedDispatcher onBackPressedDispatcher = this.requireActivity().getOnBackPressedDispatcher();

        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "getViewLifecycleOwner(...)");

        // Tied to the view lifecycle, so the dispatcher drops the callback when the view is
        // destroyed.
        onBackPressedDispatcher.addCallback(lifecycleOwner, this.backPressedCallback);

    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume so the image request and spin start on a resumed fragment.
        this.refreshOnResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        OnBackPressedCallback callback = backPressedCallback;
        if (callback != null) {
            // Disabled while paused so this screen does not take back presses meant for another.
            callback.setEnabled(false);
        }
    }
}
