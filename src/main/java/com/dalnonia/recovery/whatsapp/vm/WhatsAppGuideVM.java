/*
 * Sends an email to a remote subscribe endpoint and publishes the parsed reply through a LiveData
 * that is created on first use. Observers of getResultData receive either a BaseResult or null.
 */
package com.dalnonia.recovery.whatsapp.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalnonia.recovery.common.model.gson.BaseResult;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.JsonUtils;

public class WhatsAppGuideVM extends AndroidViewModel {

    public MutableLiveData<BaseResult> resultData;

    public WhatsAppGuideVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Lazy creation gives every caller the same instance to observe.
     */
    public MutableLiveData<BaseResult> getResultData() {
        if (null == resultData) {
            resultData = new MutableLiveData<>();
        }
        return resultData;
    }

    /**
     * The request always carries cid 56 alongside the email; the email is not checked here.
     */
    public void subscribe(String email) {
        String api = "https://api.recovery.example/v1/activity/subscribe";
        Map<String, Object> map = new HashMap<>();
        map.put("cid", 56);
        map.put("email", email);
        ApiClient.getInstance().request(api, map, new ApiCallback<BaseResult>() {
            @Override
            public BaseResult parse(String body) {
                // TextUtils.isEmpty treats both null and empty as empty, so neither is parsed and
                // parse returns null.
                if (!TextUtils.isEmpty(body)) {
                    return JsonUtils.fromJson(body, new TypeToken<BaseResult>() {
                    }.getType());
                }
                return null;
            }

            @Override
            public void onFailure(String code, String error) {
                // Failure posts null, the same value an empty body produces; postValue may be
                // called from any thread.
                getResultData().postValue(null);
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                getResultData().postValue(baseResult);
            }
        });
    }
}
