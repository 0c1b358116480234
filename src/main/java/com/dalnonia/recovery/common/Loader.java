/*
 * Drives a native library through JSON files and turns the results into PhotoFile objects. The
 * constructor fixes three paths from AppPaths: files.json, photo.json and the temp directory. init
 * creates these paths, copies the bundled ini config into an ini directory and passes that
 * directory to Initlibexportfile. fetchThumbnailFolders calls ExportAndroidFilePath with
 * files.json and splits the file's text into folder names. fetchPhotoByCpp then hands each folder
 * to ExportAndroidFile and parses photo.json after each call. Both fetch methods reuse the same
 * fixed files on every call.
 */
package com.dalnonia.recovery.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalnonia.recovery.common.gson.ThumbnailListModel;
import com.dalnonia.recovery.common.utils.LogWriter;
import com.dalnonia.search.model.PhotoFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AppPaths;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonUtils;
import kotlin.text.StringsKt;
import kotlin.text.Regex;
import unnamed.StorageStats;

public final class Loader {
    public static final Companion Companion = new Companion(null);
    /**
     * Path of files.json under the base directory. It is passed to ExportAndroidFilePath and then
     * read back in fetchThumbnailFolders.
     */
    private String json;
    /**
     * Path of photo.json. Every folder in fetchPhotoByCpp uses this one file, so its contents are
     * read before the next folder's export call.
     */
    private String photojson;
    /**
     * Temp directory that init creates and that is passed to ExportAndroidFile as its tempDir
     * argument.
     */
    private String temp;

    public final native int ExportAndroidFile(int mode, String folder, String tempDir, String outputPath);

    public final native int ExportAndroidFilePath(int mode, String outputPath);

    public final native int Initlibexportfile(String configDir, String workDir, String outputDir);

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    static {
        // Runs once when the class loads. If the library cannot be found, System.loadLibrary
        // throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("native-lib");
    }

    /**
     * Builds each path by appending a file name to AppPaths.getBaseDir(); it creates no files or
     * directories.
     */
    public Loader() {
        AppPaths appPaths = AppPaths.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append(appPaths.getBaseDir());
        sb.append("/files.json");
        this.json = sb.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(appPaths.getBaseDir());
        sb2.append("/photo.json");
        this.photojson = sb2.toString();
        this.temp = appPaths.getTempDir();
    }

    public final String[] fetchThumbnailFolders() {
        // The int result is not checked, so the file is read whatever the native call returned.
        ExportAndroidFilePath(0, this.json);
        String readText = StorageStats.INSTANCE.readText(this.json);
        // Strip whitespace, brackets and quotes from the exported JSON array, then split on commas
        Object[] array = ((Collection) StringsKt.split(new Regex("\\t|\\r|\\n|\\s|\\[|]|\"|\\\\r").replace(readText, ""),
                new String[]{","}, false, 0)).toArray(new String[0]);
        // Example: the text ["/a", "/b c"] becomes /a,/bc and splits into {"/a", "/bc"}. An empty
        // file gives a one-element array that holds an empty string.
        return (String[]) array;
    }

    public final List<PhotoFile> fetchPhotoByCpp(String[] jsonArray) {
        List<PhotoFile> arrayList = new ArrayList<>();
        // Null or empty input returns an empty mutable list without making any native call.
        if (jsonArray == null || jsonArray.length == 0) {
            return arrayList;
        }
        for (String folder : jsonArray) {
            ExportAndroidFile(0, folder, this.temp, this.photojson);
            String readText = StorageStats.INSTANCE.readText(this.photojson);
            // A folder whose output is empty, or is the literal text null, is skipped and logged
            // as folder:null.
            if (!TextUtils.isEmpty(readText) && !Intrinsics.areEqual(readText, "null")) {
                Type type = new TypeToken<ThumbnailListModel>() {
                }.getType();
                ThumbnailListModel thumbnailListModel = (ThumbnailListModel) JsonUtils.fromJson(readText, type);
                // A null model, a null list or an empty list all fall through to the "thumbnails
                // null" log below.
                if ((thumbnailListModel != null ? thumbnailListModel.getThumbnails() : null) != null) {
                    List<ThumbnailListModel.Thumbnail> thumbnails = thumbnailListModel.getThumbnails();
                    if (!thumbnails.isEmpty()) {
                        List<ThumbnailListModel.Thumbnail> thumbnails2 = thumbnailListModel.getThumbnails();
                        for (ThumbnailListModel.Thumbnail thumbnail : thumbnails2) {
                            PhotoFile photoFile = new PhotoFile();
                            String path = thumbnail.getPath();
                            // The File is built from the unmapped path, so size and date come from
                            // that path. File.length and lastModified return 0 when the file does
                            // not exist.
                            File file = new File(path);
                            photoFile.setFlagged(true);
                            String path2 = thumbnail.getPath();
                            // Map the /sdcard alias onto the real external storage root
                            if (StringsKt.startsWith(path2, "/sdcard", false)) {
                                String path3 = thumbnail.getPath();
                                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                                // StringsKt.replace swaps every occurrence, not just the prefix.
                                // Example: /sdcard/DCIM/a.jpg with a root of /storage/emulated/0
                                // becomes /storage/emulated/0/DCIM/a.jpg.
                                photoFile.setFileName(StringsKt.replace(path3, "/sdcard", absolutePath, false));
                            } else {
                                photoFile.setFileName(thumbnail.getPath());
                            }
                            photoFile.setSize(file.length());
                            photoFile.setDateModified(file.lastModified());
                            arrayList.add(photoFile);
                        }
                        List<ThumbnailListModel.Thumbnail> thumbnails3 = thumbnailListModel.getThumbnails();
                        LogWriter.append("PHOTO_LIST_LOOP: " + folder + ":" + thumbnails3.size());
                        // Skips the null log for a folder that produced entries.
                        continue;
                    }
                }
                LogWriter.append("PHOTO_LIST_LOOP: " + folder + ":thumbnails null");
            } else {
                LogWriter.append("PHOTO_LIST_LOOP: " + folder + ":null");
            }
        }
        // Logs the total number of entries gathered from all folders.
        LogWriter.append("PHOTO_LIST_LOOP: " + "sum:" + arrayList.size());
        return arrayList;
    }

    /**
     * Prepares the temp directory and two empty JSON files, then replaces the ini copy with the
     * asset version before the native init.
     */
    public final void init(Context context) {
        try {
            File tempDir = new File(this.temp);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            File jsonFile = new File(this.json);
            if (!jsonFile.exists()) {
                jsonFile.createNewFile();
            }
            File photoJsonFile = new File(this.photojson);
            if (!photoJsonFile.exists()) {
                photoJsonFile.createNewFile();
            }
            InputStream configStream = context.getAssets().open("file_path_config.ini");
            StringBuilder sb = new StringBuilder();
            sb.append(AppPaths.INSTANCE.getBaseDir());
            sb.append("/ini");
            File iniDir = new File(sb.toString());
            if (!iniDir.exists()) {
                iniDir.mkdirs();
            }
            File iniFile = new File(iniDir, "file_path_config.ini");
            // Any existing copy is deleted, so the bundled asset always replaces it.
            if (iniFile.exists()) {
                iniFile.delete();
            }
            StorageStats.copy(configStream, iniFile);
            // All three arguments are the same ini directory.
            Initlibexportfile(iniDir.getAbsolutePath(), iniDir.getAbsolutePath(), iniDir.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
