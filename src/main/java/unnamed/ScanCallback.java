package unnamed;

import androidx.documentfile.provider.DocumentFile;

import com.dalnonia.search.model.BaseFile;

import java.io.File;
import java.util.List;

/**
 * Results of a scan that sorts every file it finds into photos, videos, audios and documents.
 * Called on the scanner's threads; each list passed is the whole list found so far.
 */
public interface ScanCallback {
    void onStart();

    void onFailed();

    /** Asked for each file when the scan filters through the callback; false leaves it out. */
    default boolean acceptFile(File file) {
        return true;
    }

    default boolean acceptDocument(DocumentFile file) {
        return true;
    }

    default void onPhotosFound(List<BaseFile> photos) {
    }

    default void onVideosFound(List<BaseFile> videos) {
    }

    default void onAudiosFound(List<BaseFile> audios) {
    }

    default void onDocsFound(List<BaseFile> docs) {
    }

    void onFinished(List<BaseFile> photos, List<BaseFile> videos, List<BaseFile> audios, List<BaseFile> docs, boolean stopped);
}
