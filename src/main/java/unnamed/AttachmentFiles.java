/*
 * Helpers for cache and backup files: they build CacheFileInfo records, read a video's duration in
 * seconds, block one package name depending on the Android version, and test whether a backup's
 * name key matches any file in a list.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import com.dalnonia.recovery.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class AttachmentFiles {

    public static final AttachmentFiles INSTANCE = new AttachmentFiles();

    public static /* synthetic */ String getNoSupportMessage$default(AttachmentFiles attachmentFiles, Context context, int i, Object obj) {
        // Bit 0 of i means the context was omitted, so the app-wide context from AppContextHolder
        // is used instead.
        if ((i & 1) != 0) {
            context = AppContextHolder.Companion.getInstance().getContext();
            KotlinChecks.checkNotNull(context);
        }
        return attachmentFiles.getNoSupportMessage(context);
    }

    public final boolean isPackageAllowed(String str) {
        KotlinChecks.checkParameterNotNull(str, "pkgName");
        if (!KotlinChecks.areEqual(str, "jp.naver.line.android")) {
            return true;
        }
        // Only this one package is restricted, and it is allowed only when the message is empty,
        // which happens below API 30.
        return TextUtils.isEmpty(getNoSupportMessage$default(this, null, 1, null));
    }

    public final CacheFileInfo buildCacheInfo(File file, int i, boolean z) {
        KotlinChecks.checkParameterNotNull(file, "cacheFile");
        CacheFileInfo info = new CacheFileInfo(0, null, 0, 0, 0, null, 63, null);
        info.setName(file.getName());
        info.setPath(file.getAbsolutePath());
        info.setModifiedTime(file.lastModified());
        info.setSize(file.length());
        info.setType(i);
        // Duration is read only when z is true; otherwise the value from the CacheFileInfo
        // constructor is kept.
        if (z) {
            info.setDuration(INSTANCE.getVideoDurationSeconds(file));
        }
        return info;
    }

    public final long getVideoDurationSeconds(File file) {
        // Starts at 1, so a failure at any step (an unreadable source, missing metadata or
        // non-numeric text) returns 1 second.
        long duration = 1;
        try {
            String absolutePath = file.getAbsolutePath();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(absolutePath);
            // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, given in milliseconds as
            // text.
            String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
            KotlinChecks.checkNotNull(extractMetadata);
            long parseLong = Long.parseLong(extractMetadata);
            mediaMetadataRetriever.release();
            // Integer division truncates, so 4500 ms becomes 4.
            duration = parseLong / ((long) 1000);
        } catch (Exception unused) {
        }
        return duration;
    }

    public final String getNoSupportMessage(Context context) {
        KotlinChecks.checkParameterNotNull(context, "context");
        // From API 30 the localized message includes the release version; below that the empty
        // string means isPackageAllowed lets the package through.
        if (Build.VERSION.SDK_INT >= 30) {
            StringCompanion stringCompanion = StringCompanion.INSTANCE;
            String string = context.getString(R.string.line_attachment_no_support, new Object[]{Build.VERSION.RELEASE});
            KotlinChecks.checkExpressionNotNull(string, "getString(...)");
            String format = String.format(string, Arrays.copyOf(new Object[0], 0));
            KotlinChecks.checkExpressionNotNull(format, "format(...)");
            return format;
        }
        return "";
    }

    public final boolean isUniqueBackup(File file, List list) {
        KotlinChecks.checkParameterNotNull(file, "backupFile");
        KotlinChecks.checkParameterNotNull(list, "appResList");
        try {
            String name = file.getName();
            KotlinChecks.checkNotNull(name);
            // Key taken from the backup name: the text after the first underscore, ending at the
            // first dot if there is one, so "backup_abc.zip" gives "abc".
            String substring = KotlinStrings.containsChar(name, '.', false, 2, null) ? name.substring(KotlinStrings.findIndex(name, "_", 0, false, 6, null) + 1, KotlinStrings.findIndex(name, ".", 0, false, 6, null)) : name.substring(KotlinStrings.findIndex(name, "_", 0, false, 6, null) + 1);
            KotlinChecks.checkExpressionNotNull(substring, "substring(...)");
            for (File file2 : (List<File>) KotlinCollections.toList((Iterable) list)) {
                try {
                    String name2 = file2.getName();
                    KotlinChecks.checkExpressionNotNull(name2, "getName(...)");
                    String name3 = file2.getName();
                    KotlinChecks.checkExpressionNotNull(name3, "getName(...)");
                    // Each listed file's key is its name up to the first dot, so "abc.apk" gives
                    // "abc"; a file whose key extraction throws is skipped.
                    String substring2 = name2.substring(0, KotlinStrings.findIndex(name3, ".", 0, false, 6, null));
                    KotlinChecks.checkExpressionNotNull(substring2, "substring(...)");
                    if (KotlinChecks.areEqual(substring, substring2)) {
                        // Any match means the backup is not unique.
                        return false;
                    }
                } catch (Exception unused) {
                }
            }
            return true;
        } catch (Exception unused2) {
            // A backup name that cannot be parsed is reported as not unique.
            return false;
        }
    }
}
