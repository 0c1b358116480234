package com.dalnonia.recovery.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChatAppTypes;
import unnamed.CollectionUtilsKt;
import unnamed.Config2;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.KotlinStringChecks;
import unnamed.ListSortKt;
import unnamed.MutableCollectionUtilsKt;

public final class BackupUtils {

    public static final BackupUtils INSTANCE = new BackupUtils();

    private BackupUtils() {
    }

    /**
     * Returns null when the path is missing or not a directory. File.listFiles also returns null
     * on an I/O error. Only regular files whose names pass isMsgstore are kept.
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
     * The name must contain "msgstore" and end in .crypt12, .crypt14 or .crypt15. Both checks are
     * case-sensitive.
     */
    private final boolean isMsgstore(String path) {
        return KotlinStringChecks.contains(path, "msgstore", false, 2, null) && (KotlinStringChecks.endsWith(path, ".crypt12", false, 2, null) || KotlinStringChecks.endsWith(path, ".crypt14", false, 2, null) || KotlinStringChecks.endsWith(path, ".crypt15", false, 2, null));
    }

    /**
     * Business installs read the business paths and every other type falls to the regular ones.
     * Missing folders are skipped, so the list can be empty. The result is sorted newest first.
     */
    public final List<File> getAllMsgstores(Context context) {
        List<String> listOf;
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList arrayList = new ArrayList();
        ChatAppTypes.WhatsappType whatsappType = DataHelper.Companion.getInstance().getWhatsappType(context);
        switch (whatsappType) {
            case WHATSAPP_BUSINESS: {
                Config2 config = Config2.INSTANCE;
                listOf = CollectionUtilsKt.listOf(config.whatsAppBusinessPath(), config.whatsAppBusinessBackupPath());
                break;
            }
            default: {
                Config2 config2 = Config2.INSTANCE;
                listOf = CollectionUtilsKt.listOf(config2.whatsAppPath(), config2.whatsAppBackupPath());
                break;
            }
        }
        for (String str : listOf) {
            File[] msgstores = INSTANCE.getMsgstores(str);
            if (msgstores != null) {
                MutableCollectionUtilsKt.addAll(arrayList, msgstores);
            }
        }
        // Newest backup first
        Function2 newestFirst = (first, second) -> Long.signum(((File) second).lastModified() - ((File) first).lastModified());
        // Long.signum keeps the long difference from overflowing an int. A gap of 5,000,000,000 ms
        // cast to int would have the wrong sign.
        ListSortKt.sortWith(arrayList, (a, b) -> ((Number) newestFirst.invoke(a, b)).intValue());
        return arrayList;
    }

    public final String getBackupPath(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences("sp_backup_path", 0).getString("backupPath", "");
    }

    /**
     * Compares modification times only, not paths, so a different newest file with the same time
     * counts as unchanged. On a change it stores the newest path and reports whether it is a
     * crypt15 backup.
     */
    public final boolean isEteBackupChange(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String backupPath = getBackupPath(context);
        if (backupPath == null) {
            return false;
        }
        long lastModified = new File(backupPath).lastModified();
        List<File> allMsgstores = getAllMsgstores(context);
        if (!allMsgstores.isEmpty()) {
            String absolutePath = allMsgstores.get(0).getAbsolutePath();
            if (lastModified == allMsgstores.get(0).lastModified()) {
                return false;
            }
            // Persisting the new path makes the next call compare against this file, so each
            // change is reported once.
            setBackupPath(context, absolutePath);
            Intrinsics.checkNotNull(absolutePath);
            return KotlinStringChecks.endsWith(absolutePath, "crypt15", false, 2, null);
        }
        return false;
    }

    public final void setBackupPath(Context context, String backupPath) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_backup_path", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
        editorEdit.putString("backupPath", backupPath);
        editorEdit.apply();
    }
}
