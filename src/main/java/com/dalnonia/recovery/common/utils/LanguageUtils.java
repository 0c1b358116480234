/*
 * Maps the device's current language to one of several regional web addresses for terms, privacy,
 * the site home, a separate linked page and support. Each method reads the language code from the
 * resource configuration's locale, then walks a fixed chain of case-sensitive prefix tests and
 * returns the address of the first match, or a default when nothing matches. The methods share no
 * state and can be called in any order; the license and privacy lookups are static, while the
 * other three are called through the INSTANCE singleton.
 */
package com.dalnonia.recovery.common.utils;

import android.content.Context;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageUtils {
    /**
     * Single shared instance for the non-static lookups; the private constructor keeps it the only
     * one.
     */
    public static final LanguageUtils INSTANCE = new LanguageUtils();

    private LanguageUtils() {
    }

    /**
     * Returns the terms page for the language, testing zh, ar, de, en, es, fr, it, ja, pt and ru
     * in that order; any other language, such as ko, gets the same page as en.
     */
    public static final String getLicenseWithLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Locale.getLanguage yields a lowercase code without a region, such as "pt", so zh-CN and
        // zh-TW both land on the zh branch and the case-sensitive tests still match.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // The Kotlin null check throws NullPointerException if the locale reports no language,
        // instead of passing null into the prefix tests.
        Intrinsics.checkNotNull(language);
        // Worked case: "pt" fails the first eight prefix tests and returns the ninth address; an
        // empty language code matches no prefix and returns the default.
        return StringsKt.startsWith(language, "zh", false) ? "https://tw.vendor.example/support/terms-and-conditions.html" : StringsKt.startsWith(language, "ar", false) ? "https://www.vendor.example/ar/support/terms-and-conditions.html" : StringsKt.startsWith(language, "de", false) ? "https://de.vendor.example/support/terms-and-conditions.html" : StringsKt.startsWith(language, "en", false) ? "https://www.vendor.example/support/terms-and-conditions.html" : StringsKt.startsWith(language, "es", false) ? "https://es.vendor.example/support/terms-and-conditions.html" : StringsKt.startsWith(language, "fr", false) ? "https://fr.vendor.example/support/terms-and-conditions.html" : StringsKt.startsWith(language, "it", false) ? "https://www.vendor.example/it/support/terms-and-conditions.html" : StringsKt.startsWith(language, "ja", false) ? "https://jp.vendor.example/terms-and-conditions.html" : StringsKt.startsWith(language, "pt", false) ? "https://br.vendor.example/support/terms-and-conditions.html" : StringsKt.startsWith(language, "ru", false) ? "https://ru.vendor.example/support/terms-and-conditions.html" : "https://www.vendor.example/support/terms-and-conditions.html";
    }

    /**
     * Privacy counterpart of the terms lookup, with the same language order and a default that
     * equals the en result.
     */
    public static final String getPrivacyWithLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Intrinsics.checkNotNull(language);
        return StringsKt.startsWith(language, "zh", false) ? "https://tw.vendor.example/privacy.html" : StringsKt.startsWith(language, "ar", false) ? "https://www.vendor.example/ar/privacy.html" : StringsKt.startsWith(language, "de", false) ? "https://de.vendor.example/privacy.html" : StringsKt.startsWith(language, "en", false) ? "https://www.vendor.example/privacy.html" : StringsKt.startsWith(language, "es", false) ? "https://es.vendor.example/privacy.html" : StringsKt.startsWith(language, "fr", false) ? "https://fr.vendor.example/privacy.html" : StringsKt.startsWith(language, "it", false) ? "https://www.vendor.example/it/privacy.html" : StringsKt.startsWith(language, "ja", false) ? "https://jp.vendor.example/privacy.html" : StringsKt.startsWith(language, "pt", false) ? "https://br.vendor.example/privacy.html" : StringsKt.startsWith(language, "ru", false) ? "https://ru.vendor.example/privacy.html" : "https://www.vendor.example/privacy.html";
    }

    /**
     * Site home for the language, with the same test order as the terms lookup; only the en and
     * default results lack a trailing slash, so code that appends paths receives both forms.
     */
    public final String getDomainWithLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Intrinsics.checkNotNull(language);
        return StringsKt.startsWith(language, "zh", false) ? "https://tw.vendor.example/" : StringsKt.startsWith(language, "ar", false) ? "https://www.vendor.example/ar/" : StringsKt.startsWith(language, "de", false) ? "https://de.vendor.example/" : StringsKt.startsWith(language, "en", false) ? "https://www.vendor.example" : StringsKt.startsWith(language, "es", false) ? "https://es.vendor.example/" : StringsKt.startsWith(language, "fr", false) ? "https://fr.vendor.example/" : StringsKt.startsWith(language, "it", false) ? "https://www.vendor.example/it/" : StringsKt.startsWith(language, "ja", false) ? "https://jp.vendor.example/" : StringsKt.startsWith(language, "pt", false) ? "https://br.vendor.example/" : StringsKt.startsWith(language, "ru", false) ? "https://ru.vendor.example/" : "https://www.vendor.example";
    }

    /**
     * Unlike the other lookups this one has no zh branch, so Chinese takes the default, and it
     * adds id, ko, th, tr and hi after ru; the default is the same link as en.
     */
    public final String getPCUrlWithLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Intrinsics.checkNotNull(language);
        return StringsKt.startsWith(language, "ar", false) ? "https://cbs.vendor.example/go?pid=4280&a=c1" : StringsKt.startsWith(language, "de", false) ? "https://cbs.vendor.example/go?pid=5059&a=c1" : StringsKt.startsWith(language, "en", false) ? "https://cbs.vendor.example/go?pid=2946&a=c1" : StringsKt.startsWith(language, "es", false) ? "https://cbs.vendor.example/go?pid=4260&a=c1" : StringsKt.startsWith(language, "fr", false) ? "https://cbs.vendor.example/go?pid=4262&a=c1" : StringsKt.startsWith(language, "it", false) ? "https://cbs.vendor.example/go?pid=5058&a=c1" : StringsKt.startsWith(language, "ja", false) ? "https://cbs.vendor.example/go?pid=5055&a=c1" : StringsKt.startsWith(language, "pt", false) ? "https://cbs.vendor.example/go?pid=4261&a=c1" : StringsKt.startsWith(language, "ru", false) ? "https://cbs.vendor.example/go?pid=4616&a=c1" : StringsKt.startsWith(language, "id", false) ? "https://cbs.vendor.example/go?pid=5133&a=c1" : StringsKt.startsWith(language, "ko", false) ? "https://cbs.vendor.example/go?pid=5563&a=c1" : StringsKt.startsWith(language, "th", false) ? "https://cbs.vendor.example/go?pid=4095&a=c1" : StringsKt.startsWith(language, "tr", false) ? "https://cbs.vendor.example/go?pid=5375&a=c1" : StringsKt.startsWith(language, "hi", false) ? "https://cbs.vendor.example/go?pid=6065&a=c1" : "https://cbs.vendor.example/go?pid=2946&a=c1";
    }

    /**
     * Support page, with the same test order as the terms lookup; the ja and ru branches use
     * different paths from the rest, and the default equals the en page.
     */
    public final String getSupportWithLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Intrinsics.checkNotNull(language);
        return StringsKt.startsWith(language, "zh", false) ? "https://tw.vendor.example/support.html" : StringsKt.startsWith(language, "ar", false) ? "https://www.vendor.example/ar/support.html" : StringsKt.startsWith(language, "de", false) ? "https://de.vendor.example/support.html" : StringsKt.startsWith(language, "en", false) ? "https://www.vendor.example/support.html" : StringsKt.startsWith(language, "es", false) ? "https://es.vendor.example/support.html" : StringsKt.startsWith(language, "fr", false) ? "https://fr.vendor.example/support.html" : StringsKt.startsWith(language, "it", false) ? "https://www.vendor.example/it/support.html" : StringsKt.startsWith(language, "ja", false) ? "https://jp.vendor.example/support/" : StringsKt.startsWith(language, "pt", false) ? "https://br.vendor.example/support.html" : StringsKt.startsWith(language, "ru", false) ? "https://ru.vendor.example/support/index.html" : "https://www.vendor.example/support.html";
    }
}
