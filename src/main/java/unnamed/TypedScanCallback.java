package unnamed;

import androidx.documentfile.provider.DocumentFile;

import com.dalnonia.search.model.BaseFile;

import java.io.File;
import java.util.List;

/**
 * Results of a scan for one kind of file (scanType()). Called on the scanner's threads; each list
 * passed is the whole list found so far.
 */
public interface TypedScanCallback {
    void onStart();

    void onFailed();

    MediaType scanType();

    /** Asked for each matching file; false leaves it out (the view models drop duplicates here). */
    default boolean acceptFile(File file) {
        return true;
    }

    default boolean acceptDocument(DocumentFile file) {
        return true;
    }

    /** Every tenth file found. */
    void onProgress(List<BaseFile> files);

    /** folders: the folders holding thumbnail caches (photo scans only). */
    void onFinished(List<BaseFile> files, List<String> folders, boolean stopped);
}
