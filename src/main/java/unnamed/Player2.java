/*
 * Describes a media player as seen by callers. It covers listener registration, prepare and stop,
 * position, duration and buffering queries, play-when-ready, volume and seek controls, and track,
 * audio-session and video-size information. It also exposes the player's Looper and a way to send
 * video output to a Surface.
 */
package unnamed;

import android.os.Looper;
import android.view.Surface;

public interface Player2 {
    void addListener(PlayerListener listener);
    void removeListener(PlayerListener listener);
    void prepare();
    void stop();

    long getContentPosition();
    long getContentDuration();
    long getBufferedPosition();
    long getTotalBufferedDuration();
    int getBufferedPercentage();
    int getPlaybackState();

    long getDuration();
    boolean isPlaying();
    void setPlayWhenReady(boolean playWhenReady);
    boolean isLoading();
    Looper getLooper();
    int getCurrentWindowIndex();
    PlayerTrackSelector getTrackSelector();
    boolean hasNext();
    PlayerAudioAttributes getAudioAttributes();
    void setVolume(float volume);
    int getRepeatMode();
    void setVideoSurface(Surface surface);
    boolean isReleased();
    void seekTo(long positionMs);
    int getAudioSessionId();
    PlayerTracks getCurrentTracks();
    int getVideoWidth();
    int getVideoHeight();
}
