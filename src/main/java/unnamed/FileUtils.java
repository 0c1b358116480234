/*
 * Collects file helpers behind one shared instance. Fourteen LazyValue fields each wrap a lambda
 * that calls the matching buildList method, which gathers path patterns from Config2. isPathInList
 * tests a path against such a list after resolvePath has mapped primary-storage document URIs to
 * plain paths. copyFromUri chooses a source by its scheme, opens an input stream and hands it to
 * copyStream, which closes both sides when it finishes. saveBitmapAsJpeg writes a bitmap and then
 * recycles it, and the close helpers print IOExceptions instead of throwing them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.FileChannel;
import java.util.List;

public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();
    /**
     * Each field's lambda only calls the matching buildList method. The getters below read the
     * held value and cast it to List.
     */
    public static final LazyValue lazyTypeListB = LazyKt.a(() -> {
        return buildListB();
    });

    public static final LazyValue lazyTypeListC = LazyKt.a(() -> {
        return buildListC();
    });

    public static final LazyValue lazyTypeListD = LazyKt.a(() -> {
        return buildListD();
    });

    public static final LazyValue lazyTypeListE = LazyKt.a(() -> {
        return buildListE();
    });

    public static final LazyValue lazyTypeListF = LazyKt.a(() -> {
        return buildListF();
    });

    public static final LazyValue lazyTypeListG = LazyKt.a(() -> {
        return buildListG();
    });

    public static final LazyValue lazyTypeListH = LazyKt.a(() -> {
        return buildListH();
    });

    public static final LazyValue lazyTypeListI = LazyKt.a(() -> {
        return buildListI();
    });

    public static final LazyValue lazyTypeListJ = LazyKt.a(() -> {
        return buildListJ();
    });

    public static final LazyValue lazyTypeListK = LazyKt.a(() -> {
        return buildListK();
    });

    public static final LazyValue lazyTypeListL = LazyKt.a(() -> {
        return buildListL();
    });

    public static final LazyValue lazyTypeListM = LazyKt.a(() -> {
        return buildListM();
    });

    public static final LazyValue lazyTypeListN = LazyKt.a(() -> {
        return buildListN();
    });

    public static final LazyValue lazyTypeListO = LazyKt.a(() -> {
        return buildListO();
    });


    /**
     * Each buildList method asks Config2 for its patterns in a fixed order. List sizes run from
     * one entry (M and E, built with SingleLists.listOf) to fourteen (O).
     */
    public static final List buildListG() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternG1(), Config2.INSTANCE.patternG2());
    }

    public static final List buildListI() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternI1(), Config2.INSTANCE.patternI2(), Config2.INSTANCE.patternI3());
    }

    public static final List buildListF() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternF1(), Config2.INSTANCE.patternF2());
    }

    public static final List buildListC() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternC1(), Config2.INSTANCE.patternC2(), Config2.INSTANCE.patternC3(), Config2.INSTANCE.patternC4(), Config2.INSTANCE.patternC5(), Config2.INSTANCE.patternC6(), Config2.INSTANCE.patternC7(), Config2.INSTANCE.patternC8());
    }

    public static final List buildListN() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternN1(), Config2.INSTANCE.patternN2(), Config2.INSTANCE.patternN3(), Config2.INSTANCE.patternN4(), Config2.INSTANCE.patternN5(), Config2.INSTANCE.patternN6(), Config2.INSTANCE.patternN7());
    }

    public static final List buildListM() {
        return SingleLists.listOf(Config2.INSTANCE.patternM1());
    }

    public static final List buildListO() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternO1(), Config2.INSTANCE.patternO2(), Config2.INSTANCE.patternO3(), Config2.INSTANCE.patternO4(), Config2.INSTANCE.patternO5(), Config2.INSTANCE.patternO6(), Config2.INSTANCE.patternO7(), Config2.INSTANCE.patternO8(), Config2.INSTANCE.patternO9(), Config2.INSTANCE.patternO10(), Config2.INSTANCE.patternO11(), Config2.INSTANCE.patternO12(), Config2.INSTANCE.patternO13(), Config2.INSTANCE.patternO14());
    }

    public static final List buildListD() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternD1(), Config2.INSTANCE.patternD2(), Config2.INSTANCE.patternD3());
    }

    public static final List buildListH() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternH1(), Config2.INSTANCE.patternH2(), Config2.INSTANCE.patternH3(), Config2.INSTANCE.patternH4());
    }

    public static final List buildListB() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternB1(), Config2.INSTANCE.patternB2(), Config2.INSTANCE.patternB3(), Config2.INSTANCE.patternB4(), Config2.INSTANCE.patternB5());
    }

    public static final List buildListJ() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternJ1(), Config2.INSTANCE.patternJ2());
    }

    public static final List buildListL() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternL1(), Config2.INSTANCE.patternL2());
    }

    public static final List buildListK() {
        return ArrayUtilsKt.listOf(Config2.INSTANCE.patternK1(), Config2.INSTANCE.patternK2(), Config2.INSTANCE.patternK3(), Config2.INSTANCE.patternK4(), Config2.INSTANCE.patternK5(), Config2.INSTANCE.patternK6());
    }

    public static final List buildListE() {
        return SingleLists.listOf(Config2.INSTANCE.patternE1());
    }

    /**
     * The getters return the List held by the LazyValue and make no copy of their own, so callers
     * receive whatever buildList produced.
     */
    public final List getListB() {
        return (List) lazyTypeListB.getValue();
    }

    public final List getListC() {
        return (List) lazyTypeListC.getValue();
    }

    public final List getListD() {
        return (List) lazyTypeListD.getValue();
    }

    public final List getListE() {
        return (List) lazyTypeListE.getValue();
    }

    public final List getListF() {
        return (List) lazyTypeListF.getValue();
    }

    public final List getListG() {
        return (List) lazyTypeListG.getValue();
    }

    public final List getListH() {
        return (List) lazyTypeListH.getValue();
    }

    public final List getListI() {
        return (List) lazyTypeListI.getValue();
    }

    public final List getListJ() {
        return (List) lazyTypeListJ.getValue();
    }

    public final List getListK() {
        return (List) lazyTypeListK.getValue();
    }

    public final List getListL() {
        return (List) lazyTypeListL.getValue();
    }

    public final List getListO() {
        return (List) lazyTypeListO.getValue();
    }

    public final boolean isPathInList(String path, List list) {
        Intrinsics.f(path, "path");
        // An empty path, or a null or empty list, gives false without resolving anything.
        if (!TextUtils.isEmpty(path) && list != null && !list.isEmpty()) {
            for (String str : (List<String>) list) {
                // resolvePath runs again for each pattern. The match is a substring test, so the
                // pattern "DCIM" matches "/storage/emulated/0/DCIM/a.jpg".
                if (KotlinStrings.contains(resolvePath(path), str, false, 2, null)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void saveBitmapAsJpeg(Bitmap bitmap, File file) {
        // A null bitmap or a null file makes this call do nothing.
        if (bitmap == null || file == null) {
            return;
        }
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            // The result of mkdirs is ignored. If the folder cannot be made, opening the stream
            // below fails and the exception is only printed.
            parentFile.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the top of the 0 to 100 range that compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            // Failures are printed, not rethrown, so the caller cannot tell whether the file was
            // written.
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                // The bitmap is recycled whether or not the write worked, so the caller must not
                // use it after this call.
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void closeChannelQuietly(Channel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Turns a primary-storage document URI into a plain path on external storage.
    public final String resolvePath(String path) {
        Intrinsics.f(path, "path");
        if (KotlinStringChecks.startsWith(path, "content://", false, 2, null) && KotlinStrings.contains(path, "/document/primary%3A", false, 2, null)) {
            // The offset 20 is the length of "/document/primary%3A", so the substring starts just
            // after it. For ".../document/primary%3ADCIM%2Fa.jpg" that gives "DCIM%2Fa.jpg", which
            // decodes to "DCIM/a.jpg" and is appended to the external storage root.
            String substring = path.substring(KotlinStrings.indexOf(path, "/document/primary%3A", 0, false, 6, null) + 20);
            Intrinsics.e(substring, "substring(...)");
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Uri.decode(substring);
        }
        return path;
    }

    public final boolean copyStream(FileInputStream input, FileOutputStream output) {
        // If either stream is null, this returns false without closing the other one.
        if (input == null || output == null) {
            return false;
        }
        FileChannel fileChannel = null;
        FileChannel fileChannel2 = null;
        try {
            fileChannel = input.getChannel();
            fileChannel2 = output.getChannel();
            // One 1 MiB heap buffer is reused for every read.
            ByteBuffer allocate = ByteBuffer.allocate(1048576);
            // read returns -1 only at end of file. flip before write exposes just the bytes that
            // were read, and clear readies the buffer for the next read.
            while (fileChannel.read(allocate) != -1) {
                ((Buffer) allocate).flip();
                fileChannel2.write(allocate);
                ((Buffer) allocate).clear();
            }
            return true;
        } catch (IOException e) {
            // An I/O failure gives false, and the finally block still closes everything.
            return false;
        } finally {
            // Both channels and both streams are closed here on every path, so callers must not
            // reuse either stream after this call.
            closeChannelQuietly(fileChannel);
            closeChannelQuietly(fileChannel2);
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    public final boolean copyFromUri(String source, File dest) {
        Intrinsics.f(source, "source");
        Intrinsics.f(dest, "dest");
        // The app context must already be set in AppContextHolder before this runs.
        Context context = AppContextHolder.Companion.getInstance().getContext();
        Intrinsics.c(context);
        FileInputStream fileInputStream = null;
        if (KotlinStringChecks.startsWith(source, "content://mms/", false, 2, null)) {
            copyMmsPart(context, source, dest);
            return true;
        }
        try {
            if (KotlinStringChecks.startsWith(source, "content://", false, 2, null)) {
                Uri parse = Uri.parse(source);
                DocumentFile fromSingleUri = DocumentFile.fromSingleUri(context, parse);
                // The stream is opened only when the document exists and is readable. Otherwise it
                // stays null, and this method returns false.
                if (fromSingleUri != null && fromSingleUri.canRead()) {
                    ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(parse, "r");
                    Intrinsics.c(openFileDescriptor);
                    fileInputStream = new ParcelFileDescriptor.AutoCloseInputStream(openFileDescriptor);
                }
            } else {
                // Any other source is treated as a file-system path, and a missing file leaves the
                // stream null.
                File file = new File(source);
                if (file.exists()) {
                    fileInputStream = new FileInputStream(file);
                }
            }
            if (fileInputStream == null) {
                return false;
            }
            // An existing destination is deleted first so the copy starts from an empty file.
            if (dest.exists()) {
                dest.delete();
            }
            File parentFile = dest.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            // From here copyStream owns both streams and closes them.
            return copyStream(fileInputStream, new FileOutputStream(dest));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void copyMmsPart(Context context, String str, File file) {
        try {
            InputStream openInputStream = context.getContentResolver().openInputStream(Uri.parse(str));
            // If the resolver returns a null stream, nothing is copied and the method returns
            // normally.
            if (openInputStream != null) {
                StorageStats.copyToFile(openInputStream, file);
                openInputStream.close();
            }
        } catch (IOException e) {
            // The IOException leaves as an unchecked throw, so callers such as copyFromUri neither
            // declare nor catch it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original checked exception is thrown as it is.
        // The return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
