/*
 * Video sink that releases frames straight to an output surface, with no effects stage. Each input
 * frame is queued in pendingFrames and its time is handed to a FrameScheduler, which releases
 * frames through FrameReleaseControl using FrameTiming; render advances the scheduler. A stream
 * change updates output size, frame rate and offset only where they differ from the current
 * values. The listener, its executor and the metadata listener start as no-op or direct defaults
 * until set. Video effects, setStreamStartPosition and signalEndOfInput throw
 * UnsupportedOperationException.
 */
package unnamed;

import android.view.Surface;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class VideoSinkRenderer implements VideoOutputSink {
    public final FrameReleaseControl sink;
    public final FrameTiming timing;
    public final FrameScheduler frameScheduler;
    public final Queue pendingFrames;
    
    public StreamFormat format;
    public long streamOffset;
    public VideoSinkListener listener;
    public Executor listenerExecutor;
    public FrameMetadataListener frameMetadataListener;
    
    public Surface outputSurface;

    public VideoSinkRenderer(
            FrameReleaseControl sink,
            FrameTiming timing,
            FrameEventListener eventListener) {
        this.sink = sink;
        this.timing = timing;
        sink.setEventListener(eventListener);
        frameScheduler = new FrameScheduler(new SchedulerCallback(this, null), sink, timing);
        pendingFrames = new ArrayDeque();
        format = new StreamFormatBuilder().build();
        // Any later stream change whose offset differs from this starting value is passed on to
        // the scheduler.
        streamOffset = -9223372036854775807L;
        listener = VideoSinkListener.NO_OP;
        listenerExecutor = DirectExecutor.INSTANCE;
        frameMetadataListener = NoOpFrameMetadataListener.INSTANCE;
    }

    /**
     * Setup needs no work here, so this method and initialize both always return true.
     */
    public final boolean isInitialized() {
        return true;
    }

    public final Surface requireOutputSurface() {
        Surface surface = outputSurface;
        // getClass() throws NullPointerException when no surface is set, so callers must set a
        // surface before calling this.
        surface.getClass();
        return surface;
    }

    public final void clearOutputSurfaceInfo() {
        outputSurface = null;
        sink.setOutputSurface(null);
    }

    public final void onRendererStarted() {
        timing.reset();
        sink.onStarted();
    }

    public final void onRendererStopped() {
        timing.reset();
        sink.onStopped();
    }

    public final void setVideoFrameMetadataListener(FrameMetadataListener metadataListener) {
        frameMetadataListener = metadataListener;
    }

    public final void setOutputSurfaceInfo(Surface surface, SurfaceSize size) {
        outputSurface = surface;
        sink.setOutputSurface(surface);
    }

    public final void setListener(VideoSinkListener newListener, Executor executor) {
        listener = newListener;
        listenerExecutor = executor;
    }

    public final void setVideoEffects(List effects) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Scheduler failures are rethrown as VideoSinkException carrying the format most recently
     * stored by onInputStreamChanged.
     */
    public final void render(long positionUs, long elapsedRealtimeUs) throws VideoSinkException {
        try {
            frameScheduler.render(positionUs, elapsedRealtimeUs);
        } catch (FrameRenderException e) {
            throw new VideoSinkException(e, format);
        }
    }

    public final Surface getOutputSurface() {
        return outputSurface;
    }

    public final boolean isReady(boolean rendererReady) {
        return sink.isReady(rendererReady);
    }

    public final FrameMetadataListener getFrameMetadataListener() {
        return frameMetadataListener;
    }

    public final Executor getListenerExecutor() {
        return listenerExecutor;
    }

    public final VideoSinkListener getListener() {
        return listener;
    }

    public final boolean isEnded() {
        return frameScheduler.isEnded();
    }

    public final Queue getPendingFrames() {
        return pendingFrames;
    }

    public final boolean initialize(StreamFormat inputFormat) {
        return true;
    }

    public final void onInputStreamChanged(int inputType, StreamFormat newFormat, long offset, int releaseInstruction, List effects) {
        // A non-empty effects list fails this check and throws. For example, going from 1280x720
        // to 1920x1080 at an unchanged frame rate calls only onOutputSizeChanged; the sink's frame
        // rate is left alone.
        Checks.checkArgument(effects.isEmpty());
        int width = newFormat.width;
        StreamFormat currentFormat = this.format;
        if (width != currentFormat.width || newFormat.height != currentFormat.height) {
            frameScheduler.onOutputSizeChanged(width, newFormat.height);
        }
        float frameRate = newFormat.frameRate;
        // This comparison reads the old format, so it must run before format is replaced on the
        // next line.
        if (frameRate != this.format.frameRate) {
            sink.setFrameRate(frameRate);
        }
        this.format = newFormat;
        // releaseInstruction reaches the scheduler only when the offset changes; the stored offset
        // is updated in the same step, so an equal offset on the next call sends nothing.
        if (offset != this.streamOffset) {
            frameScheduler.onStreamOffsetChanged(releaseInstruction, offset);
            this.streamOffset = offset;
        }
    }

    public final void join(boolean renderNextFrameImmediately) {
        sink.join(renderNextFrameImmediately);
    }

    public final void setChangeFrameRateStrategy(int strategy) {
        sink.setChangeFrameRateStrategy(strategy);
    }

    public final void setPlaybackSpeed(float speed) {
        sink.setPlaybackSpeed(speed);
    }

    public final void enableMayRenderStartOfStream() {
        sink.allowReleaseFirstFrame();
    }

    public final void setStreamStartPosition(long startPosition) {
        throw new UnsupportedOperationException();
    }

    public final void signalEndOfCurrentInputStream() {
        frameScheduler.signalEndOfInput();
    }

    public final void signalEndOfInput() {
        throw new UnsupportedOperationException();
    }

    public final void flush(boolean resetPosition) {
        // The sink is fully reset only when resetPosition is true. Timing, the scheduler and the
        // queued frames are cleared on every flush, so frames queued before the flush are dropped.
        if (resetPosition) {
            sink.reset();
        }
        timing.reset();
        frameScheduler.flush();
        pendingFrames.clear();
    }

    public final boolean handleInputFrame(long presentationTime, FrameHandler frameHandler) {
        // The frame is queued before the scheduler sees its time. The listener is then notified
        // through its executor, and true is returned every time, so input is never refused.
        getPendingFrames().add(frameHandler);
        frameScheduler.onInputFrame(presentationTime);
        getListenerExecutor().execute(() -> {
            getListener().onFrameAvailableForRendering();
        });
        return true;
    }

    public final void release() {
    }
}
