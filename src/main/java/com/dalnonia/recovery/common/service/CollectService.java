/*
 * Background service that gathers file names from the app's file list helper when it is created
 * and passes them to a suffix counter. It then reports the 500 most frequent suffixes as analytics
 * events. All work starts in onCreate, so it runs once per service instance rather than once per
 * start command, and onStartCommand and onBind add nothing of their own. The counts come back
 * through a callback as a map from suffix to count.
 */
package com.dalnonia.recovery.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dalnonia.recovery.common.event.EventUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FileListUtil;
import unnamed.SuffixCountCallback;
import unnamed.SuffixCounter;

/**
 * description: 用于后台收集文件后缀数据
 */
public class CollectService extends Service {


    public static final String TAG = CollectService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        String log = "onCreate: " + System.currentTimeMillis();
        List<String> paths = FileListUtil.getFileNames(getApplication());

        SuffixCounter suffixCounter = new SuffixCounter();
        suffixCounter.count(paths, new SuffixCountCallback() {
            @Override
            public void onSuffixAmount(ConcurrentHashMap<String, Integer> data) {
                String log = "onSuffixAmount: " + System.currentTimeMillis();
                //将后缀以及数量降序排列，取前500条进行上报
                List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(data.entrySet());
                // Sorts by count, highest first, by comparing o2 to o1; Collections.sort is
                // stable, so equal counts keep the map's iteration order.
                Collections.sort(list, new Comparator<Map.Entry<String,Integer>>() {
                    @Override
                    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                        return o2.getValue().compareTo(o1.getValue());
                    }
                });
                // Each of up to 500 entries becomes one event, with the suffix as one value and
                // its count as text; with 3 suffixes only 3 events are sent.
                for (int i = 0; i < list.size() && i < 500; i++) {
                    Map.Entry<String, Integer> entry = list.get(i);
                    EventUtils.INSTANCE.logEvent(getApplicationContext(), "collect_suffix", entry.getKey(), String.valueOf(entry.getValue()), null);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }
}
