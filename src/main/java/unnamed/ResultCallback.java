package unnamed;

import com.dalnonia.search.model.BaseFile;

import java.util.List;

/** Result of a filter over a file list ({@link FileFilterOps}). */
public interface ResultCallback {
    void onSuccess(List<? extends BaseFile> list);

    void onFailed(String msg);
}
