/*
 * Decides whether a scanned file is new, for scans that may pass either plain File objects or
 * storage-framework DocumentFile objects. A path seen before is rejected at once. Otherwise files
 * are grouped by size, and contents are hashed with MD5 only when a second file of the same size
 * appears, so a file with a unique size is never read. The path, size and hash stores persist
 * across calls until reset clears them.
 */
package com.dalnonia.recovery.common.utils;

import android.content.ContentResolver;
import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppContextHolder;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileDeduplicator {

    /**
     * Holds every path ever passed to checkNewFile; checkNewFile guards it with its own lock.
     */
    private final HashSet<String> pathSet = new HashSet<>();

    /**
     * Holds the first unhashed File of each size. Once a second file of that size arrives, the
     * value becomes null but the key stays, which marks the size as already hashed.
     */
    private final HashMap<Long, File> sizeMap = new HashMap<>();

    private final HashMap<Long, DocumentFile> sizeMapSaf = new HashMap<>();

    /**
     * Holds the MD5 hex strings of every file hashed so far, from both File and DocumentFile
     * inputs.
     */
    private final Set<String> md5Set = Collections.synchronizedSet(new HashSet());

    private final Object sizeLock = new Object();

    /**
     * Reads the whole file in 8 KB chunks and returns the digest as lowercase hex, two digits per
     * byte, 32 characters in all. Any exception, such as a missing or unreadable file, yields
     * null.
     */
    private final String calculateMD5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                while (true) {
                    int i = fileInputStream.read(buffer);
                    if (i <= 0) {
                        break;
                    }
                    digest.update(buffer, 0, i);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileInputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(fileInputStream, null);
            byte[] digestBytes = digest.digest();
            Intrinsics.checkNotNullExpressionValue(digestBytes, "digest(...)");
            return ArraysKt.joinToString(digestBytes, "", "", "", -1, "...", value -> {
                String str = String.format("%02x", Arrays.copyOf(new Object[]{value}, 1));
                Intrinsics.checkNotNullExpressionValue(str, "format(...)");
                return str;
            });
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A worked case: file A of 100 bytes is stored unhashed and accepted. File B of 100 bytes
     * finds the key, so A and B are both hashed, and B is accepted only if its hash differs from
     * A's. A later file C of 100 bytes finds a null entry, so only C is hashed and checked against
     * md5Set.
     */
    public final boolean checkNewFile(String path, long fileSize, Object file) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(file, "file");
        synchronized (this.pathSet) {
            if (!this.pathSet.add(path)) {
                return false;
            }
        }
        synchronized (this.sizeLock) {
            boolean z = true;
            // A File and a DocumentFile of the same size share one slot, because a key in either
            // map triggers hashing of both stored entries.
            if (this.sizeMap.containsKey(Long.valueOf(fileSize)) || this.sizeMapSaf.containsKey(Long.valueOf(fileSize))) {
                File existingFile = this.sizeMap.get(Long.valueOf(fileSize));
                DocumentFile existingDocFile = this.sizeMapSaf.get(Long.valueOf(fileSize));
                // Nulling the entries keeps the size key, so later files of this size go straight
                // to hashing and the earlier file is never hashed twice.
                this.sizeMap.put(Long.valueOf(fileSize), null);
                this.sizeMapSaf.put(Long.valueOf(fileSize), null);
                if (existingFile != null) {
                    String existingMd5 = calculateMD5(existingFile);
                    if (existingMd5 != null) {
                        this.md5Set.add(existingMd5);
                    }
                }
                if (existingDocFile != null) {
                    String existingDocMd5 = calculateMD5(existingDocFile);
                    if (existingDocMd5 != null) {
                        this.md5Set.add(existingDocMd5);
                    }
                }
                // If the file is neither type, or its hash fails, z stays true, so an unreadable
                // file of a seen size is counted as new.
                String newMd5 = file instanceof File ? calculateMD5((File) file) : file instanceof DocumentFile ? calculateMD5((DocumentFile) file) : null;
                if (newMd5 != null) {
                    z = this.md5Set.add(newMd5);
                }
                return z;
            }
            // For the first file of a size, the file is stored without reading its contents and
            // reported as new.
            if (file instanceof File) {
                this.sizeMap.put(Long.valueOf(fileSize), (File) file);
            } else if (file instanceof DocumentFile) {
                this.sizeMapSaf.put(Long.valueOf(fileSize), (DocumentFile) file);
            }
            return true;
        }
    }

    /**
     * Empties the path, size and hash stores, so the next scan treats every path and every content
     * as new.
     */
    public final void reset() {
        this.pathSet.clear();
        synchronized (this.sizeLock) {
            this.sizeMap.clear();
            this.sizeMapSaf.clear();
        }
        this.md5Set.clear();
    }

    /**
     * Produces the same digest and hex form as the File version, but opens the content through the
     * content resolver of the context from AppContextHolder. A missing context, a missing resolver
     * or a null stream gives null.
     */
    private final String calculateMD5(DocumentFile file) {
        InputStream inputStream;
        String hex;
        try {
            Context context = AppContextHolder.getInstance().getContext();
            ContentResolver contentResolver = context != null ? context.getContentResolver() : null;
            if (contentResolver == null || (inputStream = contentResolver.openInputStream(file.getUri())) == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            while (true) {
                int i = inputStream.read(buffer);
                if (i <= 0) {
                    break;
                }
                digest.update(buffer, 0, i);
            }
            byte[] digestBytes = digest.digest();
            Intrinsics.checkNotNullExpressionValue(digestBytes, "digest(...)");
            hex = ArraysKt.joinToString(digestBytes, "", "", "", -1, "...", value -> {
                String str = String.format("%02x", Arrays.copyOf(new Object[]{value}, 1));
                Intrinsics.checkNotNullExpressionValue(str, "format(...)");
                return str;
            });
        } catch (Throwable th) {
            // The stream is closed with the original error attached, and the rethrow is caught at
            // once, so any read failure yields null.
            try {
                CloseableKt.closeFinally(inputStream, th);
                throw th;
            } catch (Exception e) {
                return null;
            }
        }
        try {
            CloseableKt.closeFinally(inputStream, null);
        } catch (Exception e) {
            return null;
        }
        return hex;
    }
}
