/*
 * About screen that binds its layout, shows the version text and handles clicks on the back button
 * and three link texts. Each link opens a language-specific address from LanguageUtils with a VIEW
 * intent, and every launch goes through a wrapper that catches failures.
 */
package com.dalnonia.recovery.common.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dalnonia.base.component.BaseActivity;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.utils.LanguageUtils;
import com.dalnonia.recovery.databinding.ActAboutBinding;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity   extends BaseActivity<ActAboutBinding> implements View.OnClickListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to be set before initView() reads views from it.
        setBindingView(R.layout.act_about);
        initView();
    }

    private final void initView() {
        this.getBinding().aboutBackBtn.setOnClickListener(this);
        this.getBinding().aboutVisitWebsite.setOnClickListener(this);
        this.getBinding().aboutPolicyText.setOnClickListener(this);
        this.getBinding().aboutLicenseText.setOnClickListener(this);
        this.getBinding().aboutVersionTv.setText(this.getString(R.string.version_text, "3.5.11"));
    }

    /**
     * Catches any exception from startActivity, such as ActivityNotFoundException when no app
     * handles the VIEW intent, and only logs it, so the screen stays open.
     */
    private final void startActivityWithCatch(Intent intent) {
        try {
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The switch has no default branch, so a click from any other view does nothing.
        switch(v.getId()) {
            case R.id.about_back_btn:
                this.onBackPressed();
                break;
            case R.id.about_license_text:
                this.startActivityWithCatch(new Intent("android.intent.action.VIEW", Uri.parse(LanguageUtils.getLicenseWithLanguage(this))));
                break;
            case R.id.about_policy_text:
                this.startActivityWithCatch(new Intent("android.intent.action.VIEW", Uri.parse(LanguageUtils.getPrivacyWithLanguage(this))));
                break;
            case R.id.about_visit_website:
                this.startActivityWithCatch(new Intent("android.intent.action.VIEW", Uri.parse(LanguageUtils.INSTANCE.getDomainWithLanguage(this))));
        }

    }
}
