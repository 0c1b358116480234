/*
 * Filters files by a case-insensitive substring match on their names and publishes the matches
 * through one lazily created LiveData, which observers and filterFiles both reach via
 * getSearchResults so they share the same instance.
 */
package com.dalnonia.recovery.video.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalnonia.search.model.BaseFile;

import java.util.ArrayList;
import java.util.List;

public class SearchVM extends AndroidViewModel {
    public MutableLiveData<List<BaseFile>> searchResults;

    public SearchVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<BaseFile>> getSearchResults() {
        if (null == searchResults) {
            searchResults = new MutableLiveData<>();
        }
        return searchResults;
    }

    public void filterFiles(String keyword, List<BaseFile> files) {
        // An empty keyword or a null or empty list returns without posting, so observers keep
        // whatever result they last received.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (null == files || files.isEmpty()) {
            return;
        }
        keyword = keyword.toLowerCase();
        List<BaseFile> result = new ArrayList<>();
        for (BaseFile file : files) {
            if (file.getName().toLowerCase().contains(keyword)) {
                result.add(file);
            }
        }
        getSearchResults().postValue(result);
    }

}
