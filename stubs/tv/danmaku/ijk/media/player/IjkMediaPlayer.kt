// Stand-in for ijkplayer (tv.danmaku.ijk.media.player; not served): the members the app calls,
// played by android.media.MediaPlayer. Like ijkplayer, playback starts once preparing ends.
package tv.danmaku.ijk.media.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import java.io.IOException

interface IMediaPlayer {
    fun interface OnErrorListener {
        fun onError(mp: IMediaPlayer, what: Int, extra: Int): Boolean
    }

    fun interface OnCompletionListener {
        fun onCompletion(mp: IMediaPlayer)
    }

    @Throws(IOException::class)
    fun setDataSource(context: Context, uri: Uri)

    @Throws(IOException::class)
    fun setDataSource(path: String)
    fun prepareAsync()
    fun start()
    fun pause()
    fun stop()
    fun release()
    fun isPlaying(): Boolean
    fun getCurrentPosition(): Long
    fun setOnErrorListener(listener: OnErrorListener?)
    fun setOnCompletionListener(listener: OnCompletionListener?)
}

class IjkMediaPlayer : IMediaPlayer {
    private val player = MediaPlayer().apply { setOnPreparedListener { it.start() } }

    override fun setDataSource(context: Context, uri: Uri) = player.setDataSource(context, uri)
    override fun setDataSource(path: String) = player.setDataSource(path)
    override fun prepareAsync() = player.prepareAsync()
    override fun start() = player.start()
    override fun pause() = player.pause()
    override fun stop() = player.stop()
    override fun release() = player.release()
    override fun isPlaying() = player.isPlaying
    override fun getCurrentPosition() = player.currentPosition.toLong()

    override fun setOnErrorListener(listener: IMediaPlayer.OnErrorListener?) =
        player.setOnErrorListener(listener?.let { MediaPlayer.OnErrorListener { _, what, extra -> it.onError(this, what, extra) } })

    override fun setOnCompletionListener(listener: IMediaPlayer.OnCompletionListener?) =
        player.setOnCompletionListener(listener?.let { MediaPlayer.OnCompletionListener { _ -> it.onCompletion(this) } })
}
