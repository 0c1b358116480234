/*
 * Classifies a file as image, video, audio or unknown from the formats MediaInfo reports.
 * parseMediaInfo feeds the file to MediaInfo in 64 KiB chunks and follows any seek MediaInfo
 * requests. It then stores the Format of the first General, Video, Audio and Image stream in a
 * map. detectType matches the general format against the three name lists in the order video,
 * audio, image, and the first hit decides the type.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import net.mediaarea.mediainfo.MediaInfo;

public final class MediaFormatDetector {
    /**
     * Entries are matched as case-sensitive substrings of the general format. Names such as
     * MPEG-4, Matroska and Windows Media appear in more than one list, so the checking order in
     * detectType decides which type they get.
     */
    public static final String[] VIDEO_FORMATS = new String[]{"AVI", "Flash Video", "Matroska", "QuickTime", "MPEG-4", "ShockWave", "MPEG-PS", "WebM", "Windows Media", "mp4v"};
    public static final String[] AUDIO_FORMATS = new String[]{"MPEG Audio", "ADTS", "AC-3", "AIFF", "AMR", "Monkey's Audio", "FLAC", "MPEG-4", "MIDI", "Matroska", "Ogg", "Wave", "Windows Media"};
    public static final String[] IMAGE_FORMATS = new String[]{"Bitmap", "GIF", "PSD", "TIFF", "WebP", "PNG", "JPEG"};

    public final Map parseMediaInfo(String filePath) throws IOException {
        Map<String, String> res = new HashMap<>();
        MediaInfo MI = new MediaInfo();
        RandomAccessFile file = new RandomAccessFile(filePath, "r");
        byte[] buf = new byte[65536];
        // Starts a buffered parse, declaring the whole file size and a starting offset of 0.
        MI.Open_Buffer_Init(file.length(), 0L);

        int bufSize;
        while ((bufSize = file.read(buf)) != -1) {
            int state = MI.Open_Buffer_Continue(buf, bufSize);

            // 解析完成则结束
            if ((state & 0x08) == 0x08) break;

            // A value other than -1 is an offset MediaInfo wants to read next. The file is
            // repositioned there and the parse re-initialised from that offset before the next
            // read.
            if (MI.Open_Buffer_Continue_GoTo_Get() != -1) {
                long pos = MI.Open_Buffer_Continue_GoTo_Get();
                file.seek(pos);
                MI.Open_Buffer_Init(file.length(), pos);
            }
        }
        MI.Open_Buffer_Finalize();

        // Index 0 selects the first stream of each kind.
        String generalFormat = MI.Get(MediaInfo.StreamKind.General, 0, "Format", MediaInfo.InfoKind.Text);
        String videoFormat = MI.Get(MediaInfo.StreamKind.Video, 0, "Format", MediaInfo.InfoKind.Text);
        String audioFormat = MI.Get(MediaInfo.StreamKind.Audio, 0, "Format", MediaInfo.InfoKind.Text);
        String imageFormat = MI.Get(MediaInfo.StreamKind.Image, 0, "Format", MediaInfo.InfoKind.Text);

        res.put("GeneralFormat", generalFormat);
        res.put("VideoFormat", videoFormat);
        res.put("AudioFormat", audioFormat);
        res.put("ImageFormat", imageFormat);

        file.close();
        MI.Close();   // 释放资源
        return res;
    }

    /**
     * 检测媒体类型
     *
     * @param filePath 文件路径
     * @return 媒体类型, 0 - 未知, 1 - 图片, 2 - 视频, 3 - 音频
     */
    public static final int detectType(String filePath) {
        Map infos;
        try {
            // mediainfo判断
            infos = INSTANCE.parseMediaInfo(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        int mediaType = 0;
        String generalFormat = infos != null ? (String) infos.get("GeneralFormat") : null;
        String videoFormat = infos != null ? (String) infos.get("VideoFormat") : null;
        String audioFormat = infos != null ? (String) infos.get("AudioFormat") : null;
        String imageFormat = infos != null ? (String) infos.get("ImageFormat") : null;
        // Without a general format, nothing can match, so the result is unknown.
        if (TextUtils.isEmpty(generalFormat)) {
            return 0;
        }

        // ShockWave counts as video whether or not a video stream was reported.
        if (Intrinsics.areEqual(generalFormat, "ShockWave")) {
            return 2;
        }
        // Each list is consulted only when the matching stream kind has a non-empty format. An
        // MPEG-4 file with a video stream returns 2, but an MPEG-4 file with only an audio stream
        // skips this block and returns 3 from the audio list.
        if (!TextUtils.isEmpty(videoFormat)) {
            for (String format : VIDEO_FORMATS) {
                if (StringsKt.contains(generalFormat, format, false)) {
                    mediaType = 2;
                    return mediaType;
                }
            }
        }
        if (!TextUtils.isEmpty(audioFormat)) {
            for (String format : AUDIO_FORMATS) {
                if (StringsKt.contains(generalFormat, format, false)) {
                    mediaType = 3;
                    return mediaType;
                }
            }
        }
        if (!TextUtils.isEmpty(imageFormat)) {
            for (String format : IMAGE_FORMATS) {
                if (StringsKt.contains(generalFormat, format, false)) {
                    mediaType = 1;
                    return mediaType;
                }
            }
        }
        // Reached when no list matched or no stream format was present, leaving 0.
        return mediaType;
    }

    public static final MediaFormatDetector INSTANCE = new MediaFormatDetector();
}
