/*
 * Produces a device identifier string: the android_id setting when present, otherwise a value
 * stored earlier in an android_id file in the app's external files directory, otherwise a new
 * time-based MD5 hex that is saved to that file for later calls. The file helpers swallow their
 * exceptions and fall back to an empty string or do nothing.
 */
package com.dalnonia.recovery.common.utils;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Random;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

public final class ImeiUtil {

    public static final ImeiUtil INSTANCE = new ImeiUtil();

    private ImeiUtil() {
    }

    private final String getAndroidId(Context context) {
        // Reads from Settings.System. A null result, when the setting is absent, is treated by
        // getImei like an empty value.
        return Settings.System.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Reads the file in 128-byte chunks and decodes each chunk as UTF-8. A missing file, a null
     * external directory or any read error returns an empty string.
     */
    private final String getLocal(Context context) {
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            Intrinsics.checkNotNull(externalFilesDir);
            File file = new File(externalFilesDir.getAbsolutePath() + "/android_id");
            if (!file.exists()) {
                return "";
            }
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[128];
            StringBuilder sb = new StringBuilder();
            while (true) {
                int i = fileInputStream.read(buffer);
                if (i != -1) {
                    sb.append(new String(buffer, 0, i, Charsets.UTF_8));
                } else {
                    fileInputStream.close();
                    String string = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                    return string;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Overwrites any earlier content; a null external directory or a write error is only printed.
     */
    private final void writeLocal(Context context, String str) {
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            Intrinsics.checkNotNull(externalFilesDir);
            File file = new File(externalFilesDir.getAbsolutePath() + "/android_id");
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            fileOutputStream.write(bytes);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getImei(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String androidId = getAndroidId(context);
        if (androidId == null || androidId.length() == 0) {
            androidId = getLocal(context);
            // When neither source has a value, md5 of the empty string produces a fresh time-based
            // hash. That hash is written to the file so the next call finds it through getLocal;
            // if the write fails, each call gives a different value.
            if (androidId.length() == 0) {
                androidId = md5("");
                writeLocal(context, androidId);
            }
        }
        return androidId;
    }

    /**
     * Returns a value from 0 to r minus 1, or 0 when r is zero or negative; for example,
     * getNum(1000) gives 0 to 999.
     */
    public final int getNum(int r) {
        if (r > 0) {
            return new Random().nextInt(r);
        }
        return 0;
    }

    public final String md5(String old) {
        Intrinsics.checkNotNullParameter(old, "old");
        try {
            // An empty input is replaced by the current time in milliseconds plus 0 to 999, so md5
            // of an empty string differs between calls. Any other input always hashes to the same
            // result.
            String key = old.length() == 0 ? String.valueOf(System.currentTimeMillis() + INSTANCE.getNum(1000)) : old;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = key.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digestBytes = messageDigest.digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digestBytes) {
                // Masking with 255 turns a negative byte into 0 to 255, so -1 becomes ff. A single
                // digit such as a is padded to 0a, which keeps every byte at two digits and the
                // result at 32 characters.
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            String string = sb.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
