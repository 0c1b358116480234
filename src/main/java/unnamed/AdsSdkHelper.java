package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.dalnonia.googleadmob.ads.BannerAds;
import com.dalnonia.googleadmob.ads.NativeAds;

import java.util.List;

public final class AdsSdkHelper {
    public static final AdsSdkHelper INSTANCE = new AdsSdkHelper();

    public final void initialize(Context context, List top) {
        Intrinsics.f(context, "context");
        MobileAds.a(context);
        if (top != null) {
            AdRequestSettings requestConfiguration = new AdRequestSettings.Builder().setTestDeviceIds(top).build();
            MobileAds.b(requestConfiguration);
        }
    }

    public final BannerAds.Builder createBannerAdsBuilder(Context context) {
        Intrinsics.f(context, "context");
        return BannerAds.Companion.newBuilder(context);
    }

    public final AppOpenAdManager.AdLoadBuilder createInterstitialBuilder(Context context) {
        Intrinsics.f(context, "context");
        return AppOpenAdManager.Companion.newBuilder(context);
    }

    public final NativeAds.Builder createNativeAdsBuilder(Context context) {
        Intrinsics.f(context, "context");
        return NativeAds.Companion.newBuilder(context);
    }

    public final AppOpenAdLoader.Builder createAppOpenBuilder(Context context) {
        Intrinsics.f(context, "context");
        return AppOpenAdLoader.factory.newBuilder(context);
    }

    public final RewardedAdManager.Builder createRewardedBuilder(Context context) {
        Intrinsics.f(context, "context");
        return RewardedAdManager.Companion.newBuilder(context);
    }

    public final RewardedAdLoader.Builder createRewardedInterstitialBuilder(Context context) {
        Intrinsics.f(context, "context");
        return RewardedAdLoader.factory.newBuilder(context);
    }
}
