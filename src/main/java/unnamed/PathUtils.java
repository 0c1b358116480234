package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Path helpers for the media checks of {@link MediaFileFilter} and {@link FileFilterOps}. The
 * chat-app media folders those checks name (nine media folders, the vptt folder, the QQ video
 * folder, the known-folder list) live in the app's native path configuration, which the first
 * commit lacks: here no folder is known. {@link #NO_FOLDER} holds a NUL, which no path contains,
 * so the folder rules match nothing.
 */
public final class PathUtils {
    public static final PathUtils instance = new PathUtils();
    private static final String NO_FOLDER = "/\u0000/";

    /** Lower-cased with '/' separators, as the folder rules compare it. */
    public String normalizePath(String path) {
        return path.replace('\\', '/').toLowerCase(Locale.getDefault());
    }

    public List<String> getFolderPaths() {
        return Collections.emptyList();
    }

    public String getFirstMediaFolder() { return NO_FOLDER; }
    public String getSecondMediaFolder() { return NO_FOLDER; }
    public String getThirdMediaFolder() { return NO_FOLDER; }
    public String getFourthMediaFolder() { return NO_FOLDER; }
    public String getFifthMediaFolder() { return NO_FOLDER; }
    public String getSixthMediaFolder() { return NO_FOLDER; }
    public String getSeventhMediaFolder() { return NO_FOLDER; }
    public String getEighthMediaFolder() { return NO_FOLDER; }
    public String getNinthMediaFolder() { return NO_FOLDER; }
    public String getVpttFolder() { return NO_FOLDER; }
    public String qqVideoPath() { return NO_FOLDER; }
}
