/*
 * Filters a list of files by a keyword and publishes the matches through a LiveData that the UI
 * can observe. A file matches when its MIME type contains the keyword, ignoring case under the
 * default locale.
 */
package com.dalnonia.recovery.common.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalnonia.search.model.BaseFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class SearchVM extends AndroidViewModel {
    private MutableLiveData<List<BaseFile>> searchList = new MutableLiveData<>();

    public final MutableLiveData<List<BaseFile>> getSearchList() {
        return this.searchList;
    }

    public SearchVM(Application application) {
        super(application);
    }

    /**
     * Swaps the whole LiveData instance, so observers registered on the previous instance are not
     * told about later searches.
     */
    public final void setSearchList(MutableLiveData<List<BaseFile>> searchList) {
        this.searchList = searchList;
    }

    /**
     * An empty or null keyword, or a null or empty list, returns without posting, so observers
     * keep the last result. Files whose MIME type is null never match. For example, keyword
     * "Image" against "image/png" matches once both are lower-cased.
     */
    public final void search(String keyWord, List<? extends BaseFile> list) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        Collection collection = list;
        if (collection == null || collection.isEmpty()) {
            return;
        }
        List<BaseFile> result = new ArrayList<>();
        for (BaseFile baseFile : list) {
            String mimeType = baseFile.getMimeType();
            if (mimeType != null) {
                Locale locale = Locale.getDefault();
                mimeType = mimeType.toLowerCase(locale);
                Locale keyWordLocale = Locale.getDefault();
                String lowerKeyWord = keyWord.toLowerCase(keyWordLocale);
                if (mimeType.contains(lowerKeyWord)) {
                    result.add(baseFile);
                }
            }
        }
        // postValue hands the list to the main thread later, so search can run on a background
        // thread.
        this.searchList.postValue(result);
    }
}
