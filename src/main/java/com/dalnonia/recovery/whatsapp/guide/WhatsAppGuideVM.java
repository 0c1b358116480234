/*
 * Sends an email subscription request and exposes its outcome through resultData. subscribe posts
 * the email with a fixed cid to the subscribe endpoint, and the callback publishes the BaseResult
 * on success or null on failure.
 */
package com.dalnonia.recovery.whatsapp.guide;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalnonia.network.gson.BaseResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import kotlin.jvm.internal.Intrinsics;

public final class WhatsAppGuideVM extends AndroidViewModel {
    public final MutableLiveData resultData;

    public final MutableLiveData getResultData() {
        return this.resultData;
    }

    public final void subscribe(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        ApiClient.Companion client = ApiClient.INSTANCE;
        // The base URL is set on the service before each post, so this request always targets that
        // host.
        client.getService().setBaseUrl("https://api.service.example/", false);
        HashMap params = new HashMap();
        params.put("cid", 56);
        params.put("email", email);
        client.getService().post("v1/activity/subscribe", (Map) params, new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are dropped, so observers see only null and must
                // treat null as failure; postValue is used because it works from any thread.
                getResultData().postValue(null);
            }

            @Override
            public void onSuccess(BaseResult data) {
                getResultData().postValue(data);
            }
        });
    }

    public WhatsAppGuideVM(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "application");
        this.resultData = new MutableLiveData();
    }
}
