/*
 * A compound view that plays one voice clip with IjkMediaPlayer and shows elapsed time, total
 * time, a play/pause button and an animated indicator. load() replaces any existing player and
 * sets its data source. start() prepares the player on its first call after a load and resumes it
 * on later calls. pause() and release() stop the progress updates and give up audio focus. A
 * main-thread handler refreshes the elapsed time while playback runs, and optional callbacks
 * report errors, every start request, and plays started from the button.
 */
package com.dalnonia.recovery.common.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.utils.AudioFocusHelper;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import unnamed.FormatUtils;
import kotlin.text.StringsKt;

public final class VoicePlayer extends FrameLayout {

    /**
     * Created anew by each load() and null until the first load, so every method checks it before
     * use.
     */
    private IMediaPlayer mMediaPlayer;

    /**
     * Message code for the periodic elapsed-time refresh; pause() and release() clear every
     * pending message on the handler, this one included.
     */
    private final int MSG_UPDATE_PLAYING = 0x11;
    private ImageView ivPlaying;
    /**
     * Animated indicator shown while playing; pause and completion swap it back to the static
     * image.
     */
    private APNGDrawable apngDrawable;
    private TextView tvPlayTime, tvSplit, tvAllTime;
    private ImageButton btnPlay;

    private AudioFocusHelper audioFocusHelper;

    /**
     * errorListener runs on player errors, playListener at the top of every start(), and
     * previewListener only when the button starts playback.
     */
    private Function0 errorListener;
    private Function0 playListener;
    private Function0 previewListener;


    public final Function0 getPreviewListener() {
        return this.previewListener;
    }

    public final void setPreviewListener(Function0 function0) {
        this.previewListener = function0;
    }

    /**
     * Runs on the main looper so it can update the views. Each tick turns the position from
     * milliseconds into whole seconds (65400 ms gives 65) and posts itself again 200 ms later.
     * Once the player is no longer playing it stops posting, which ends the loop.
     */
    private final Handler mHandler =
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NotNull Message msg) {
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    if (msg.what == MSG_UPDATE_PLAYING){
                        if (mMediaPlayer != null){
                            if (mMediaPlayer.isPlaying()) {
                                tvPlayTime.setText(FormatUtils.sINSTANCE.formatDuration(mMediaPlayer.getCurrentPosition()/1000));
                                sendEmptyMessageDelayed(MSG_UPDATE_PLAYING, 200);
                            }
                        }
                    }
                }
            };

    /**
     * Reset to false by each load(); start() uses it to choose between prepareAsync() and start().
     */
    private boolean isPrepared;

    public VoicePlayer(@NotNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        View view = View.inflate(context, R.layout.view_voice_play, this);
        ivPlaying = view.findViewById(R.id.iv_voice_playing);
        apngDrawable = new APNGDrawable(new AssetStreamLoader(context, "voice_playing.png"));
        tvPlayTime = view.findViewById(R.id.tv_voice_play_time);
        tvSplit = view.findViewById(R.id.tv_voice_play_split);
        tvAllTime = view.findViewById(R.id.tv_voice_all_time);
        btnPlay = view.findViewById(R.id.btn_voice_play);
        btnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until load() has created a player.
                if (mMediaPlayer == null) return;
                if (mMediaPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                    if (getPreviewListener()!=null){
                        getPreviewListener().invoke();
                    }
                }
            }
        });
        audioFocusHelper = new AudioFocusHelper(context);
    }

    /**
     * Applies the default values for the arguments whose bits are set in mask.
     */
    public VoicePlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attrs with null, bit 4 zeroes defStyleAttr and bit 8 zeroes defStyleRes;
        // for example, mask 12 keeps attrs and zeroes both style values.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : defStyleRes);
    }

    public VoicePlayer(Context context, AttributeSet attributeSet, int defStyleAttr){
        this(context, attributeSet, defStyleAttr, 0, 8, null);
    }

    public VoicePlayer(Context context, AttributeSet attributeSet){
        this(context, attributeSet, 0, 0, 12,null);
    }

    public VoicePlayer(Context context){
        // Mask 14 sets bits 2, 4 and 8, so every argument after the context takes its default.
        this(context, null, 0, 0, 14, null);
    }


    /**
     * Stops and releases any earlier player first, so only one player is held at a time, then
     * shows zero elapsed time. A duration below 1 shows the min_play_time string as the total
     * instead of a formatted value. Preparation is left to start().
     */
    public final void load(@NotNull String path, long duration) {
        Intrinsics.checkNotNullParameter(path, "path");
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
            mMediaPlayer = new IjkMediaPlayer();
            isPrepared = false;
            tvPlayTime.setText(FormatUtils.sINSTANCE.formatDuration(0L));
            String allTime = duration < 1 ? getContext().getString(R.string.min_play_time) : FormatUtils.sINSTANCE.formatDuration(duration);
            Intrinsics.checkNotNull(allTime);
            tvAllTime.setText(allTime);

            if (mMediaPlayer != null) {
                // Returning true marks the error as handled.
                mMediaPlayer.setOnErrorListener((player, what, extra) -> {
                    if (errorListener != null) {
                        errorListener.invoke();
                    }
                    return true;
                });
            }

            if (mMediaPlayer != null) {
                // On completion the elapsed label shows the total text and the controls return to
                // their idle images; isPrepared stays true, so the next start() goes straight to
                // the player's start().
                mMediaPlayer.setOnCompletionListener(iMediaPlayer -> {
                    tvPlayTime.setText(allTime);
                    btnPlay.setImageResource(R.drawable.voice_play_selector);
                    ivPlaying.setImageResource(R.mipmap.voice_playing);
                });
            }

            // The prefix check is case-sensitive: content URIs go through the Uri overload with
            // the context, and any other path is passed as a string.
            if (StringsKt.startsWith(path, "content://", false)) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDataSource(getContext(), Uri.parse(path));
                }
            } else {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDataSource(path);
                }
            }


        } catch (IOException e) {
            // An IOException from setDataSource is only logged; the new player stays in place
            // without a source.
            e.printStackTrace();
        }
    }

    public final void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            btnPlay.setImageResource(R.drawable.voice_play_selector);
            audioFocusHelper.releaseAudioFocus();
            mHandler.removeCallbacksAndMessages(null);
        }
        // The static indicator is set even when nothing was playing.
        ivPlaying.setImageResource(R.mipmap.voice_playing);
    }

    /**
     * 停止播放, 释放
     */
    public final void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        // Audio focus and pending refreshes are dropped even if no player was ever loaded.
        audioFocusHelper.releaseAudioFocus();
        mHandler.removeCallbacksAndMessages(null);
    }

    public final void setOnErrorListener(@NotNull Function0 function0) {
        Intrinsics.checkNotNullParameter(function0, "listener");
        errorListener = function0;
    }

    public final void setOnPlayListener(@NotNull Function0 function0) {
        Intrinsics.checkNotNullParameter(function0, "listener");
        playListener = function0;
    }

    public final void start() {
        // Fires before any state check, even when no player exists.
        if (playListener != null) {
            playListener.invoke();
        }

        // The first call after load() only requests asynchronous preparation and shows the
        // elapsed-time labels; later calls resume with start().
        if (!isPrepared) {
            if (mMediaPlayer != null)
            mMediaPlayer.prepareAsync();
            tvPlayTime.setVisibility(View.VISIBLE);
            tvSplit.setVisibility(View.VISIBLE);
            isPrepared = true;
        } else {
            if (mMediaPlayer != null)
            mMediaPlayer.start();
        }
        btnPlay.setImageResource(R.drawable.voice_pause_selector);
        audioFocusHelper.requestFocus();
        // The first refresh comes after 500 ms; the handler then repeats every 200 ms while
        // playing.
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PLAYING, 500);
        ivPlaying.setImageDrawable(apngDrawable);
    }
}
