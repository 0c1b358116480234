package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Classifies files and paths as image, video, audio or document, mostly by lower-cased name
 * suffix. Each extension list is built once, on first access.
 */
public final class MediaFileFilter {
   public static final MediaFileFilter instance = new MediaFileFilter();
   public static final LazyValue imageExtensions$delegate = LazyFactory.create(() -> createImageExtensions());
   public static final LazyValue videoExtensions$delegate = LazyFactory.create(() -> createVideoExtensions());
   public static final LazyValue audioExtensions$delegate = LazyFactory.create(() -> createAudioExtensions());
   public static final LazyValue documentExtensions$delegate = LazyFactory.create(() -> createDocumentExtensions());

   public static final List createAudioExtensions() {
      // Some entries such as "afs" and "asf" have no leading dot, so they match any name ending in
      // those letters, not only that extension.
      return ArrayUtilsKt.listOf(".aa3", ".aac", ".ac3", ".ape", ".dac", ".dts", ".flac", ".m4a", ".mp2", ".mp3",  "afs", ".mpa", ".slk", ".amr", ".midi", ".mid", ".aiff", ".ogg", ".mka", ".wav", ".wma", ".opus",  "asf",  "at3",  "afc", "omf", "m3d", "am","dmse", "emp", "ptf", "cda", "cpf","kpi", "dss");
   }

   public static final List createDocumentExtensions() {
      return ArrayUtilsKt.listOf(".csv", ".doc", ".docx", ".epub", ".pdf", ".ppt", ".pptx", ".rtf", ".txt", ".vcf", ".vsd", ".xls", ".xlsx", ".xml", ".7z", ".7zip", ".apk", ".rar", ".zip", ".mpp");
   }

   public static final List createImageExtensions() {
      return ArrayUtilsKt.listOf(".jpg", ".png", ".bmp", ".gif", ".jpeg", ".jpg2", ".psd", ".srw", ".svg", ".svgz", ".tif", ".tiff", ".webp");
   }

   public static final List createVideoExtensions() {
      // "3gp", "mpeg", "3g2" and "m4v" have no dot, so a name like "x3gp" also counts as video.
      return ArrayUtilsKt.listOf(".mp4", ".avi", ".flv", ".mkv", ".mov", ".swf", ".vob", ".webm", ".wmv", "3gp", "mpeg", "3g2", "m4v");
   }

   public final List getAudioExtensions() {
      return (List)audioExtensions$delegate.getValue();
   }

   public final List getDocumentExtensions() {
      return (List)documentExtensions$delegate.getValue();
   }

   public final List getImageExtensions() {
      return (List)imageExtensions$delegate.getValue();
   }

   public final List getVideoExtensions() {
      return (List)videoExtensions$delegate.getValue();
   }

   /**
    * A name with a non-trailing dot is judged by its suffix alone. Otherwise the file content is
    * probed, and detector code 3 means audio.
    */
   public final boolean isAudioFile(File file) {
      String fileName = file.getName();
      boolean isAudio = false;
      String temp = null;
      // A dot in last place, as in "song.", yields no extension and falls through to content
      // detection.
      if (KotlinStrings.contains(fileName, ".", false, 2, null) && KotlinStrings.lastIndexOf(fileName, ".", 0, false, 6, null) != fileName.length() - 1) {
         temp = fileName.substring(KotlinStrings.lastIndexOf(fileName, ".", 0, false, 6, null));
      }

      if (temp != null) {
         String name = file.getName();
         isAudio = this.isAudioName(name);
      } else {
         String fileName2 = file.getAbsolutePath();
         isAudio = MediaTypeDetector.detect(fileName2) == 3;
      }

      return isAudio;
   }

   /**
    * True when the lower-cased name ends with any audio entry. The case folding uses the default
    * locale, and an empty list gives false.
    */
   public final boolean isAudioName(String name) {
      Iterator iterator = this.getAudioExtensions().iterator();

      boolean found;
      while(true) {
         found = false;
         if (!iterator.hasNext()) {
            break;
         }

         String ext = (String)iterator.next();
         Locale locale = Locale.getDefault();
         String lowerName = name.toLowerCase(locale);
         if (KotlinStringChecks.endsWith(lowerName, ext, false, 2, null)) {
            found = true;
            break;
         }
      }

      return found;
   }

   /**
    * True only for non-video paths whose bounds decode to a width/height ratio between 1/12 and
    * 12. For example, 1200x100 gives 12 and passes, while 1300x100 fails.
    */
   public final boolean isDecodableImageFile(String filePath) {
      boolean temp = false;
      if (!this.isVideoName(filePath)) {
         BitmapFactory.Options options = new BitmapFactory.Options();
         // Only the bounds are read, so no pixel memory is allocated. A failed decode leaves
         // outWidth and outHeight non-positive.
         options.inJustDecodeBounds = true;
         if (KotlinStringChecks.startsWith(filePath, "content://", false, 2, null)) {
            try {
               AppContextHolder.Companion holder = AppContextHolder.companion;
               Context context = holder.getInstance().getContext();
               DocumentFile doc = DocumentFile.fromSingleUri(context, Uri.parse(filePath));
               // A missing document is skipped, and the zero-size check below then rejects it.
               if (doc != null && doc.exists()) {
                  context = holder.getInstance().getContext();
                  BitmapFactory.decodeStream(context.getContentResolver().openInputStream(Uri.parse(filePath)), null, options);
               }
            } catch (FileNotFoundException e) {
               e.printStackTrace();
            }
         } else {
            BitmapFactory.decodeFile(filePath, options);
         }

         float width = (float)options.outWidth;
         float height = (float)options.outHeight;
         if (width > 0.0F && height > 0.0F) {
            float ratio = width / height;
            if (0.08333F <= ratio && ratio <= 12.0F) {
               temp = true;
            }
         }
      }

      return temp;
   }

   /**
    * Like isDecodableImageFile but with no video check and no aspect limit. Any positive width and
    * height is enough.
    */
   public final boolean isDecodableImagePath(String filePath) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;

      try {
         if (KotlinStringChecks.startsWith(filePath, "content://", false, 2, null)) {
            Context context = AppContextHolder.companion.getInstance().getContext();
            BitmapFactory.decodeStream(context.getContentResolver().openInputStream(Uri.parse(filePath)), null, options);
         } else {
            BitmapFactory.decodeFile(filePath, options);
         }
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      }

      float width = (float)options.outWidth;
      float height = (float)options.outHeight;
      return !(width > 0.0F) || !(height > 0.0F) ? false : true;
   }

   public final boolean isDocumentName(String name) {
      Iterator iterator = this.getDocumentExtensions().iterator();

      boolean found;
      while(true) {
         found = false;
         if (!iterator.hasNext()) {
            break;
         }

         String ext = (String)iterator.next();
         Locale locale = Locale.getDefault();
         String lowerName = name.toLowerCase(locale);
         if (KotlinStringChecks.endsWith(lowerName, ext, false, 2, null)) {
            found = true;
            break;
         }
      }

      return found;
   }

   public final boolean isImageName(String name) {
      Iterator iterator = this.getImageExtensions().iterator();

      boolean found;
      while(true) {
         found = false;
         if (!iterator.hasNext()) {
            break;
         }

         String ext = (String)iterator.next();
         Locale locale = Locale.getDefault();
         String lowerName = name.toLowerCase(locale);
         if (KotlinStringChecks.endsWith(lowerName, ext, false, 2, null)) {
            found = true;
            break;
         }
      }

      return found;
   }

   /**
    * A substring match, case-insensitive, against each known folder on the normalized path. For
    * example, "/a/Foo/b" matches folder "foo".
    */
   public final boolean isInKnownFolder(String path) {
      PathUtils pathUtils = PathUtils.instance;
      String resolvedPath = pathUtils.normalizePath(path);
      for (String folder : (List<String>) pathUtils.getFolderPaths()) {
         Locale locale = Locale.getDefault();
         String lowerPath = resolvedPath.toLowerCase(locale);
         Locale folderLocale = Locale.getDefault();
         String lowerFolder = folder.toLowerCase(folderLocale);
         if (KotlinStrings.contains(lowerPath, lowerFolder, false, 2, null)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Inside the listed folders, a path is ignored when it does not decode as an image. Inside the
    * vptt folder, only names ending in ".vptt" are ignored. Anywhere else the result is false.
    */
   public final boolean isIgnoredMediaPath(String path) {
      String lowerPath = PathUtils.instance.normalizePath(path);
      Config2 config = Config2.instance;
      // inside these folders a path only counts when its image cannot be decoded
      return !KotlinStrings.contains(lowerPath, config.getFirstMediaFolder(), false, 2, null) && !KotlinStrings.contains(lowerPath, config.getFourthMediaFolder(), false, 2, null) && !KotlinStrings.contains(lowerPath, config.getSixthMediaFolder(), false, 2, null) && !KotlinStrings.contains(lowerPath, config.getSeventhMediaFolder(), false, 2, null) && !KotlinStrings.contains(lowerPath, config.getFifthMediaFolder(), false, 2, null) && !KotlinStrings.contains(lowerPath, config.getSecondMediaFolder(), false, 2, null) && !KotlinStrings.contains(lowerPath, config.getNinthMediaFolder(), false, 2, null) && !KotlinStrings.contains(lowerPath, config.getThirdMediaFolder(), false, 2, null) && !KotlinStrings.contains(lowerPath, config.getEighthMediaFolder(), false, 2, null) ? (KotlinStrings.contains(lowerPath, config.getVpttFolder(), false, 2, null) ? KotlinStringChecks.endsWith(lowerPath, ".vptt", false, 2, null) : false) : !this.isDecodableImagePath(path);
   }

   /**
    * Ignored media paths count as video before any extension check, and this is applied to the
    * full path.
    */
   public final boolean isVideoName(String path) {
      boolean temp;
      if (this.isIgnoredMediaPath(path)) {
         temp = true;
      } else {
         Iterator iterator = this.getVideoExtensions().iterator();

         while(iterator.hasNext()) {
            String ext = (String)iterator.next();
            Locale locale = Locale.getDefault();
            String lowerPath = path.toLowerCase(locale);
            if (KotlinStringChecks.endsWith(lowerPath, ext, false, 2, null)) {
               temp = true;
               return temp;
            }
         }

         temp = false;
      }

      return temp;
   }

   /**
    * Unlike isAudioFile, this passes the absolute path, so the folder rules in isIgnoredMediaPath
    * take effect. Content detector code 2 means video.
    */
   public final boolean isVideoFile(File file) {
      String fileName = file.getName();
      boolean isVideo = false;
      String temp = null;
      if (KotlinStrings.contains(fileName, ".", false, 2, null) && KotlinStrings.lastIndexOf(fileName, ".", 0, false, 6, null) != fileName.length() - 1) {
         temp = fileName.substring(KotlinStrings.lastIndexOf(fileName, ".", 0, false, 6, null));
      }

      if (temp != null) {
         String absolutePath = file.getAbsolutePath();
         isVideo = this.isVideoName(absolutePath);
      } else {
         fileName = file.getAbsolutePath();
         isVideo = MediaTypeDetector.detect(fileName) == 2;
      }

      return isVideo;
   }

   /**
    * Accepts only content with a video track, positive dimensions and a width/height ratio within
    * [1/12, 12]. Any exception yields false.
    */
   public final boolean isValidVideo(String filePath) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
        try {
            if (KotlinStringChecks.startsWith(filePath, "content://", false, 2, null)) {
                Uri uri = Uri.parse(filePath);
                Context context = AppContextHolder.companion.getInstance().getContext();
                retriever.setDataSource(context, uri);
            } else {
                retriever.setDataSource(filePath);
            }

            // Keys 17, 18 and 19 are the has-video, width and height metadata keys of
            // MediaMetadataRetriever.
            String hasVideo = retriever.extractMetadata(17);
            if (KotlinChecks.areEqual(hasVideo, "yes")) {
                String value = retriever.extractMetadata(18);
                float width = value != null ? Float.parseFloat(value) : 0.0F;
                value = retriever.extractMetadata(19);
                float height = value != null ? Float.parseFloat(value) : 0.0F;
                if (!(width > 0.0F) || !(height > 0.0F)) {
                    return false;
                }

                float ratio = width / height;
                if (0.08333F <= ratio && ratio <= 12.0F) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    } finally {
        // The retriever is released on every path. A failure during release is only logged.
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    return false;
}

   public final boolean isWhatsAppDocumentName(String name) {
      if (name == null) {
         return false;
      } else {
         // Needs "DOC-", eight digits, "-WA", four digits and one more character, and the case is
         // ignored. A null name gives false.
         TextPattern pattern = new TextPattern("^DOC-\\d{8}-WA\\d{4}.", MatchOption.IGNORE_CASE);
         return pattern.matches(name);
      }
   }
}
