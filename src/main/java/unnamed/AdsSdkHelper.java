/*
 * Singleton front for the Google Mobile Ads SDK. initialize starts the SDK and, when a test device
 * list is given, builds and installs a request configuration naming those devices. Each create
 * method rejects a null context and then returns a new builder from that ad type's companion or
 * factory. The class holds no state between calls.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.dalnonia.googleadmob.ads.BannerAds;
import com.dalnonia.googleadmob.ads.NativeAds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AdsSdkHelper {
    public static final AdsSdkHelper INSTANCE = new AdsSdkHelper();

    public final void initialize(Context context, List top) {
        Intrinsics.checkNotNullParameter(context, "context");
        MobileAds.initialize(context);
        // A null list skips the request configuration step entirely; an empty list still builds
        // and installs a configuration.
        if (top != null) {
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(top).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
    }

    public final BannerAds.Builder createBannerAdsBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return BannerAds.Companion.newBuilder(context);
    }

    public final AppOpenAdManager.AdLoadBuilder createInterstitialBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return AppOpenAdManager.Companion.newBuilder(context);
    }

    public final NativeAds.Builder createNativeAdsBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return NativeAds.Companion.newBuilder(context);
    }

    public final AppOpenAdLoader.Builder createAppOpenBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return AppOpenAdLoader.Companion.getFactory().newBuilder(context);
    }

    public final RewardedAdLoader.Builder createRewardedBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return RewardedAdLoader.Companion.getFactory().newBuilder(context);
    }

    /**
     * Uses the same rewarded factory call as createRewardedBuilder, so both methods return
     * builders made the same way.
     */
    public final RewardedAdLoader.Builder createRewardedInterstitialBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return RewardedAdLoader.Companion.getFactory().newBuilder(context);
    }
}
