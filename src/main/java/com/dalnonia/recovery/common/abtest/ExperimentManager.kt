/*
 * Gives each of three experiments its stored local value, and if any has none, fetches Firebase
 * Remote Config in a coroutine and fills in the rest. The current values serve as remote defaults.
 * On success, remote strings are copied into experiments that are not ready and then saved. The
 * completion listener is bound to the activity, and results are logged either way.
 */
package com.dalnonia.recovery.common.abtest

import android.app.Activity

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dalnonia.recovery.common.utils.LogWriter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExperimentManager {

    private val experimentList = arrayListOf<BaseExperiment>()

    init {
        experimentList.add(OpenAdsExperiment.instance)
        experimentList.add(AdBlockExperiment.getInstance())
        experimentList.add(ChristmasUIExperiment.getInstance())
    }

    fun startExperiment(activity: Activity) {
        var needFirebase = false
        for (experiment in experimentList) {
            val userValue = experiment.getLocalValue(activity)
            // An empty local value marks an experiment as unassigned, and one such experiment is
            // enough to trigger the remote fetch for all of them.
            if (userValue.isEmpty()) {
                needFirebase = true
            } else {
                experiment.userValue = userValue
            }
        }
        if (needFirebase) {
            CoroutineScope(Dispatchers.Default).launch {
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // A cached remote result is reused for up to an hour (3600 s) before a new fetch
                // goes to the server.
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build()
                remoteConfig.setConfigSettingsAsync(configSettings)
                // Each key defaults to the experiment's current value, so a key absent on the
                // server keeps that value.
                val map = hashMapOf<String, String>()
                experimentList.forEach {
                    map[it.userKey] = it.userValue
                }
                remoteConfig.setDefaultsAsync(map)
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(activity) {
                        if (it.isSuccessful) {
                            for (experiment in experimentList) {
                                if (!experiment.isReady(activity)) {
                                    // 如果当前实验已经从本地获取，就不再更新对应的值
                                    experiment.userValue = remoteConfig.getString(experiment.userKey)
                                    experiment.saveLocalValue(activity)
                                }
                            }
                        }
                        // This runs after both success and failure, logging the resulting values.
                        LogWriter.append("AdBlockExperiment: " + AdBlockExperiment.getInstance().userValue, true)
                        LogWriter.append("ChristmasUIExperiment: " + ChristmasUIExperiment.getInstance().userValue, true)
                    }
            }
        }
    }
}
