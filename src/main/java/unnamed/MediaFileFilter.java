package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class MediaFileFilter {
   /**
    * Holds no state; the extension lists live in static fields shared by every caller.
    */
   public static final MediaFileFilter instance = new MediaFileFilter();
   /**
    * Each Lazy calls its create method on the first getValue and returns the same list afterwards.
    */
   public static final Lazy imageExtensions$delegate = LazyKt.lazy(() -> createImageExtensions());
   public static final Lazy videoExtensions$delegate = LazyKt.lazy(() -> createVideoExtensions());
   public static final Lazy audioExtensions$delegate = LazyKt.lazy(() -> createAudioExtensions());
   public static final Lazy documentExtensions$delegate = LazyKt.lazy(() -> createDocumentExtensions());

   public static final List createAudioExtensions() {
      // Entries are compared against a lower-cased name, so only lower-case entries can ever
      // match.
      return CollectionsKt.listOf(".aa3", ".aac", ".ac3", ".ape", ".dac", ".dts", ".flac", ".m4a", ".mp2", ".mp3",  "afs", ".mpa", ".slk", ".amr", ".midi", ".mid", ".aiff", ".ogg", ".mka", ".wav", ".wma", ".opus",  "asf",  "at3",  "afc", "omf", "m3d", "am","dmse", "emp", "ptf", "cda", "cpf","kpi", "dss");
   }

   public static final List createDocumentExtensions() {
      // Archive and package types such as .zip, .rar and .apk count as documents here.
      return CollectionsKt.listOf(".csv", ".doc", ".docx", ".epub", ".pdf", ".ppt", ".pptx", ".rtf", ".txt", ".vcf", ".vsd", ".xls", ".xlsx", ".xml", ".7z", ".7zip", ".apk", ".rar", ".zip", ".mpp");
   }

   public static final List createImageExtensions() {
      return CollectionsKt.listOf(".jpg", ".png", ".bmp", ".gif", ".jpeg", ".jpg2", ".psd", ".srw", ".svg", ".svgz", ".tif", ".tiff", ".webp");
   }

   public static final List createVideoExtensions() {
      return CollectionsKt.listOf(".mp4", ".avi", ".flv", ".mkv", ".mov", ".swf", ".vob", ".webm", ".wmv", "3gp", "mpeg", "3g2", "m4v");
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

   public final boolean isAudioFile(File file) {
      String fileName = file.getName();
      boolean isAudio = false;
      String temp = null;
      // Accepts an extension only when the name has a dot that is not the last character:
      // "song.mp3" gives ".mp3", while "song." and "song" give none.
      if (fileName.contains(".") && fileName.lastIndexOf(".") != fileName.length() - 1) {
         temp = fileName.substring(fileName.lastIndexOf("."));
      }

      // With an extension, the name alone decides, even for an unknown extension. Only
      // extension-less files are sniffed, and a detected type of 3 counts as audio.
      if (temp != null) {
         String name = file.getName();
         isAudio = this.isAudioName(name);
      } else {
         String fileName2 = file.getAbsolutePath();
         isAudio = MediaFormatDetector.detectType(fileName2) == 3;
      }

      return isAudio;
   }

   public final boolean isAudioName(String name) {
      Iterator iterator = this.getAudioExtensions().iterator();

      boolean found;
      while(true) {
         // Reset on each pass so the loop ends with false once the iterator runs out.
         found = false;
         if (!iterator.hasNext()) {
            break;
         }

         String ext = (String)iterator.next();
         Locale locale = Locale.getDefault();
         // Lower-cases with the default locale, so "Track.MP3" becomes "track.mp3" and matches
         // ".mp3".
         String lowerName = name.toLowerCase(locale);
         if (lowerName.endsWith(ext)) {
            found = true;
            break;
         }
      }

      return found;
   }

   public final boolean isDecodableImageFile(String filePath) {
      boolean temp = false;
      // Anything isVideoName accepts, including paths caught by isIgnoredMediaPath, is rejected
      // before any decoding.
      if (!this.isVideoName(filePath)) {
         BitmapFactory.Options options = new BitmapFactory.Options();
         // Bounds-only decoding fills outWidth and outHeight without allocating pixels. These stay
         // at zero or below when nothing is decoded.
         options.inJustDecodeBounds = true;
         if (filePath.startsWith("content://")) {
            try {
               AppContextHolder holder = AppContextHolder.getInstance();
               Context context = holder.getContext();
               DocumentFile doc = DocumentFile.fromSingleUri(context, Uri.parse(filePath));
               // A missing or unresolvable document skips decoding, so the bounds stay unset and
               // the result is false.
               if (doc != null && doc.exists()) {
                  context = holder.getContext();
                  try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(filePath))) {
                     BitmapFactory.decodeStream(in, null, options);
                  }
               }
            } catch (IOException e) {
               // The IOException is only printed; the unset bounds then make the method return
               // false.
               e.printStackTrace();
            }
         } else {
            BitmapFactory.decodeFile(filePath, options);
         }

         float width = (float)options.outWidth;
         float height = (float)options.outHeight;
         if (width > 0.0F && height > 0.0F) {
            float ratio = width / height;
            // 0.08333 is about 1/12, so shapes from 1:12 to 12:1 pass. For example, 1000x100 gives
            // 10 and is accepted, while 1300x100 gives 13 and is rejected.
            if (0.08333F <= ratio && ratio <= 12.0F) {
               temp = true;
            }
         }
      }

      return temp;
   }

   /**
    * Requires only positive readable bounds: it has no video-name test, no existence check and no
    * ratio limit. It must not call isVideoName, because isIgnoredMediaPath calls this method and
    * isVideoName calls isIgnoredMediaPath.
    */
   public final boolean isDecodableImagePath(String filePath) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;

      try {
         if (filePath.startsWith("content://")) {
            Context context = AppContextHolder.getInstance().getContext();
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(filePath))) {
               BitmapFactory.decodeStream(in, null, options);
            }
         } else {
            BitmapFactory.decodeFile(filePath, options);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      float width = (float)options.outWidth;
      float height = (float)options.outHeight;
      // True only when both the width and the height came back positive.
      return !(width > 0.0F) || !(height > 0.0F) ? false : true;
   }

   /**
    * Same lower-cased suffix test as isAudioName, run against the document list.
    */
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
         if (lowerName.endsWith(ext)) {
            found = true;
            break;
         }
      }

      return found;
   }

   /**
    * Same lower-cased suffix test as isAudioName, run against the image list.
    */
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
         if (lowerName.endsWith(ext)) {
            found = true;
            break;
         }
      }

      return found;
   }

   /**
    * Normalizes the path, then tests case-insensitively whether it contains each PathUtils folder
    * path. The first hit returns true, and no hit returns false.
    */
   public final boolean isInKnownFolder(String path) {
      PathUtils pathUtils = PathUtils.instance;
      String resolvedPath = pathUtils.normalizePath(path);
      for (String folder : (List<String>) pathUtils.getFolderPaths()) {
         Locale locale = Locale.getDefault();
         String lowerPath = resolvedPath.toLowerCase(locale);
         Locale folderLocale = Locale.getDefault();
         String lowerFolder = folder.toLowerCase(folderLocale);
         if (lowerPath.contains(lowerFolder)) {
            return true;
         }
      }

      return false;
   }

   public final boolean isIgnoredMediaPath(String path) {
      // Unlike isInKnownFolder, the normalized path is tested without lower-casing. Outside the
      // nine media folders, a path counts only when it contains the vptt folder and ends with
      // ".vptt"; otherwise the result is false.
      String lowerPath = PathUtils.instance.normalizePath(path);
      PathUtils config = PathUtils.instance;
      // inside these folders a path only counts when its image cannot be decoded
      return !lowerPath.contains(config.getFirstMediaFolder()) && !lowerPath.contains(config.getFourthMediaFolder()) && !lowerPath.contains(config.getSixthMediaFolder()) && !lowerPath.contains(config.getSeventhMediaFolder()) && !lowerPath.contains(config.getFifthMediaFolder()) && !lowerPath.contains(config.getSecondMediaFolder()) && !lowerPath.contains(config.getNinthMediaFolder()) && !lowerPath.contains(config.getThirdMediaFolder()) && !lowerPath.contains(config.getEighthMediaFolder()) ? (lowerPath.contains(config.getVpttFolder()) ? lowerPath.endsWith(".vptt") : false) : !this.isDecodableImagePath(path);
   }

   public final boolean isVideoName(String path) {
      boolean temp;
      // Paths flagged by isIgnoredMediaPath count as video without any extension check.
      if (this.isIgnoredMediaPath(path)) {
         temp = true;
      } else {
         Iterator iterator = this.getVideoExtensions().iterator();

         while(iterator.hasNext()) {
            String ext = (String)iterator.next();
            Locale locale = Locale.getDefault();
            // "Clip.MP4" becomes "clip.mp4" and matches ".mp4".
            String lowerPath = path.toLowerCase(locale);
            if (lowerPath.endsWith(ext)) {
               temp = true;
               return temp;
            }
         }

         temp = false;
      }

      return temp;
   }

   public final boolean isVideoFile(File file) {
      String fileName = file.getName();
      boolean isVideo = false;
      String temp = null;
      if (fileName.contains(".") && fileName.lastIndexOf(".") != fileName.length() - 1) {
         temp = fileName.substring(fileName.lastIndexOf("."));
      }

      // Unlike isAudioFile, the absolute path is passed on, so the folder rules of
      // isIgnoredMediaPath apply. Extension-less files are sniffed, and type 2 counts as video.
      if (temp != null) {
         String absolutePath = file.getAbsolutePath();
         isVideo = this.isVideoName(absolutePath);
      } else {
         fileName = file.getAbsolutePath();
         isVideo = MediaFormatDetector.detectType(fileName) == 2;
      }

      return isVideo;
   }

   public final boolean isValidVideo(String filePath) {
    // The finally block releases the retriever on every path, including the early returns.
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
        try {
            if (filePath.startsWith("content://")) {
                Uri uri = Uri.parse(filePath);
                Context context = AppContextHolder.getInstance().getContext();
                retriever.setDataSource(context, uri);
            } else {
                retriever.setDataSource(filePath);
            }

            // Keys 17, 18 and 19 are MediaMetadataRetriever's has-video, video-width and
            // video-height keys. A source without a video track skips to false.
            String hasVideo = retriever.extractMetadata(17);
            if (Objects.equals(hasVideo, "yes")) {
                String value = retriever.extractMetadata(18);
                // A missing width or height becomes 0 and is rejected. A non-numeric value throws
                // and is caught as false.
                float width = value != null ? Float.parseFloat(value) : 0.0F;
                value = retriever.extractMetadata(19);
                float height = value != null ? Float.parseFloat(value) : 0.0F;
                if (!(width > 0.0F) || !(height > 0.0F)) {
                    return false;
                }

                float ratio = width / height;
                // Uses the same 1:12 to 12:1 window as images: 1920x1080 gives about 1.78 and
                // passes.
                if (0.08333F <= ratio && ratio <= 12.0F) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    } finally {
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
         // Needs "DOC-", eight digits, "-WA", four digits and at least one more character, and the
         // case is ignored. A null name gives false.
         Regex pattern = new Regex("^DOC-\\d{8}-WA\\d{4}.+", RegexOption.IGNORE_CASE);
         // matches needs the whole name to fit: "DOC-12345678-WA1234.pdf" passes, and
         // "DOC-1234-WA1234.pdf" fails the eight-digit part.
         return pattern.matches(name);
      }
   }
}
