/*
 * Finds message-store backup files in the two folders that AppPaths gives for the app type
 * DataHelper reports, and keeps the path and modification time of the last seen backup in the
 * sp_backup_path preferences. getAllMsgstores gathers matching files from both folders and sorts
 * them newest first. isEteBackupChange compares the newest file's time with the stored time and,
 * when they differ, records the newest file through setBackupPath. The backupPath and backupTime
 * keys are always written together by setBackupPath, but getBackupPath and isEteBackupChange read
 * them separately.
 */
package com.dalnonia.recovery.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.WhatsappConstants;
import kotlin.collections.CollectionsKt;
import unnamed.AppPaths;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BackupUtils {

    public static final BackupUtils INSTANCE = new BackupUtils();

    private BackupUtils() {
    }

    /**
     * Returns null when the path is missing or is not a directory; otherwise it returns only
     * regular files whose names pass isMsgstore. listFiles can also return null on an I/O error.
     */
    private final File[] getMsgstores(String backupPath) {
        File file = new File(backupPath);
        if (!file.exists() || !file.isDirectory()) {
            return null;
        }
        return file.listFiles((dir, name) -> {
            File file1 = new File(dir, name);
            if (file1.isFile()) {
                BackupUtils backupUtils = INSTANCE;
                Intrinsics.checkNotNull(name);
                return backupUtils.isMsgstore(name);
            }
            return false;
        });
    }

    /**
     * The name test is case-sensitive: the name must contain msgstore and end in .crypt12,
     * .crypt14 or .crypt15. So msgstore.db.crypt14 passes, while msgstore.db and
     * Msgstore.db.crypt14 both fail.
     */
    private final boolean isMsgstore(String path) {
        return StringsKt.contains(path, "msgstore", false) && (StringsKt.endsWith(path, ".crypt12", false) || StringsKt.endsWith(path, ".crypt14", false) || StringsKt.endsWith(path, ".crypt15", false));
    }

    public final List<File> getAllMsgstores(Context context) {
        List<String> listOf;
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList arrayList = new ArrayList();
        // Only the WHATSAPP_BUSINESS type uses the business folder pair; every other value falls
        // to the default pair.
        WhatsappConstants.WhatsappType whatsappType = DataHelper.Companion.getInstance().getWhatsappType(context);
        switch (whatsappType) {
            case WHATSAPP_BUSINESS: {
                listOf = CollectionsKt.listOf(AppPaths.whatsAppBusinessPath(), AppPaths.whatsAppBusinessBackupPath());
                break;
            }
            default: {
                listOf = CollectionsKt.listOf(AppPaths.whatsAppPath(), AppPaths.whatsAppBackupPath());
                break;
            }
        }
        // A folder that does not exist adds nothing, so the result is an empty list rather than
        // null when no backup is found.
        for (String str : listOf) {
            File[] msgstores = INSTANCE.getMsgstores(str);
            if (msgstores != null) {
                CollectionsKt.addAll(arrayList, msgstores);
            }
        }
        // Newest backup first
        Function2 newestFirst = (first, second) -> Long.signum(((File) second).lastModified() - ((File) first).lastModified());
        // Long.signum of second minus first keeps the sign of the time difference without
        // narrowing the long to an int. With times 100 and 200, comparing them gives 1, so the 200
        // file sorts first and index 0 is the newest.
        CollectionsKt.sortWith(arrayList, (a, b) -> ((Number) newestFirst.invoke(a, b)).intValue());
        return arrayList;
    }

    public final String getBackupPath(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns an empty string, not null, when nothing has been stored yet.
        return context.getSharedPreferences("sp_backup_path", Context.MODE_PRIVATE).getString("backupPath", "");
    }

    /**
     * Compares modification times only, not paths, so a different newest file with the same time
     * counts as unchanged. The stored backup's time is the one kept with its path, so a backup
     * written again under the same name counts as a change. On a change it stores the newest path
     * and reports whether it is a crypt15 backup.
     */
    public final boolean isEteBackupChange(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String backupPath = getBackupPath(context);
        if (backupPath == null) {
            return false;
        }
        // When no time was stored, the stored path's current modification time is used instead.
        long lastModified = context.getSharedPreferences("sp_backup_path", Context.MODE_PRIVATE)
                .getLong("backupTime", new File(backupPath).lastModified());
        List<File> allMsgstores = getAllMsgstores(context);
        if (!allMsgstores.isEmpty()) {
            String absolutePath = allMsgstores.get(0).getAbsolutePath();
            if (lastModified == allMsgstores.get(0).lastModified()) {
                return false;
            }
            setBackupPath(context, absolutePath);
            Intrinsics.checkNotNull(absolutePath);
            // The suffix test has no dot, so any newest name ending in crypt15 returns true. A
            // crypt12 or crypt14 backup returns false, although its path has still been stored
            // above.
            return StringsKt.endsWith(absolutePath, "crypt15", false);
        }
        return false;
    }

    public final void setBackupPath(Context context, String backupPath) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_backup_path", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
        editorEdit.putString("backupPath", backupPath);
        // The time is read from the file at the moment of storing, and isEteBackupChange later
        // compares against it; apply writes asynchronously.
        editorEdit.putLong("backupTime", new File(backupPath).lastModified());
        editorEdit.apply();
    }
}
