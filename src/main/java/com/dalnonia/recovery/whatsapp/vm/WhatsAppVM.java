/*
 * Runs one device scan for recoverable photos, videos, audio and documents and exposes the results
 * as LiveData. startScan builds a SuffixCounter and attaches a listener that posts each partial
 * list as it is found. At the end the listener posts all four lists, their total and a final
 * status. onCleared cancels the stored task. Each getter creates its LiveData on first use, so
 * observers and scan callbacks share one instance per stream.
 */
package com.dalnonia.recovery.whatsapp.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalnonia.search.model.AudioFile;
import com.dalnonia.search.model.DocFile;
import com.dalnonia.search.model.PhotoFile;
import com.dalnonia.search.model.VideoFile;

import java.util.List;

import unnamed.ScanListener;
import unnamed.SuffixCounter;

public class WhatsAppVM extends AndroidViewModel {

    public MutableLiveData<List<PhotoFile>> photoData;
    public MutableLiveData<List<VideoFile>> videoData;
    public MutableLiveData<List<AudioFile>> audioData;
    public MutableLiveData<List<DocFile>> docData;
    /**
     * Set to 1 when the scan starts and to 4 when it finishes.
     */
    public MutableLiveData<Integer> statusData;
    /**
     * Sum of the four final list sizes, posted only when the scan finishes.
     */
    public MutableLiveData<Integer> countData;

    /**
     * Task from the latest startScan; null until startScan is first called.
     */
    public SuffixCounter scanTask;

    public WhatsAppVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<AudioFile>> getAudioData() {
        if (null == audioData) {
            audioData = new MutableLiveData<>();
        }
        return audioData;
    }

    public MutableLiveData<Integer> getCountData() {
        if (null == countData) {
            countData = new MutableLiveData<>();
        }
        return countData;
    }

    public MutableLiveData<List<DocFile>> getDocData() {
        if (null == docData) {
            docData = new MutableLiveData<>();
        }
        return docData;
    }

    public MutableLiveData<List<PhotoFile>> getPhotoData() {
        if (null == photoData) {
            photoData = new MutableLiveData<>();
        }
        return photoData;
    }

    public MutableLiveData<Integer> getStatusData() {
        if (null == statusData) {
            statusData = new MutableLiveData<>();
        }
        return statusData;
    }

    public MutableLiveData<List<VideoFile>> getVideoData() {
        if (null == videoData) {
            videoData = new MutableLiveData<>();
        }
        return videoData;
    }

    public void startScan() {
        // prepare and setScanListener run before start, so the listener is attached before the
        // task runs; the field is assigned after start.
        SuffixCounter scanTask = new SuffixCounter();
        scanTask.prepare();
        scanTask.setScanListener(new ScanListener() {
            @Override
            public void onStart() {
                // postValue can be called from any thread, so these callbacks are not tied to the
                // main thread.
                getStatusData().postValue(1);
            }

            @Override
            public void onAudiosFound(List<AudioFile> audioFiles) {
                getAudioData().postValue(audioFiles);
            }

            @Override
            public void onPhotosFound(List<PhotoFile> photoFiles) {
                getPhotoData().postValue(photoFiles);
            }

            @Override
            public void onVideosFound(List<VideoFile> videoFiles) {
                getVideoData().postValue(videoFiles);
            }

            @Override
            public void onScanFinished(List<PhotoFile> photoFiles, List<VideoFile> videoFiles, List<AudioFile> audioFiles, List<DocFile> docFiles) {
                getPhotoData().postValue(photoFiles);
                getVideoData().postValue(videoFiles);
                getAudioData().postValue(audioFiles);
                getDocData().postValue(docFiles);
                // Each list is dereferenced here, so the finished callback has to supply all four.
                int fileCount = photoFiles.size() + videoFiles.size() + audioFiles.size() + docFiles.size();
                getCountData().postValue(fileCount);
                getStatusData().postValue(4);
            }

            @Override
            public void onDocsFound(List<DocFile> docFiles) {
                getDocData().postValue(docFiles);
            }
        });
        scanTask.start();
        this.scanTask = scanTask;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Cancels only the task held in scanTask; if startScan never ran, nothing happens.
        if (null != scanTask) {
            scanTask.cancel();
        }
    }
}
