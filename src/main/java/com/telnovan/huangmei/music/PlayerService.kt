/*
 * Plays one opera at a time and publishes its state through fields the rest of the app reads. The
 * companion sets opera and then starts the service with ACTION_PLAY, and onStartCommand sends that
 * to play(). play() builds a new MediaPlayer and prepares it in the background; once prepared,
 * resume() gets audio focus and starts it. Every change then passes through changed(), which
 * updates isPlaying, the foreground notification and the broadcast. onDestroy clears opera and
 * isPlaying, so readers of these fields then see the stopped state.
 */
package com.telnovan.huangmei.music

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import audio.AudioFocusRequests
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.mvvm.opera.OperaCollectionsActivity
import com.telnovan.huangmei.notification.MusicNotification
import com.telnovan.huangmei.ui.OperaActivity
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.FileUtils
import java.io.File

/**
 * Plays one opera with Android's MediaPlayer, from its downloaded file when there is one, else from
 * its url, holding audio focus and a notification. Every change of state is sent as the local
 * broadcast ACTION_STATE.
 */
class PlayerService : Service() {
    /**
     * Replaced on each play() and released before being replaced, and again in onDestroy.
     */
    private var player: MediaPlayer? = null
    /**
     * Guards resume(): starting a MediaPlayer before prepareAsync completes is illegal, so resume
     * is a no-op until onPrepared sets this.
     */
    private var prepared = false
    private val audioManager by lazy { getSystemService(AUDIO_SERVICE) as AudioManager }
    /**
     * A positive focus change (a gain) resumes; zero or negative (a loss of any kind) pauses but
     * keeps the request, so a later gain can resume.
     */
    private val focus by lazy {
        AudioFocusRequests.newBuilder(AudioManager.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener { if (it > 0) resume() else pause() }.build()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * A null or unknown action does nothing; START_NOT_STICKY keeps the system from recreating the
     * service with a null intent after a kill.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_PLAY -> play()
            // Unlike a focus-loss pause, a pause from the notification button also gives up focus.
            MusicNotification.MUSIC_NOTIFICATION_ACTION_PLAY -> if (isPlaying) {
                pause()
                audioManager.abandonAudioFocusRequest(focus)
            } else resume()
            // stopSelf leads to onDestroy, which clears opera and broadcasts.
            MusicNotification.MUSIC_NOTIFICATION_ACTION_CLOSE -> stopSelf()
        }
        return START_NOT_STICKY
    }

    private fun play() {
        // Needs opera set first, which the companion's play() does before starting the service.
        val o = opera ?: return
        player?.release()
        prepared = false
        // The downloaded file is preferred; when it is missing, the opera's url is streamed
        // instead.
        val path = FileUtils.getOperaFilePath(BusinessUtil.getOperaFileName(o))
        player = MediaPlayer().apply {
            setDataSource(if (File(path).exists()) path else o.url)
            setOnPreparedListener {
                prepared = true
                resume()
            }
            // The finished player is kept, so a later resume() restarts it from the beginning.
            setOnCompletionListener { changed(false) }
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            setOnErrorListener { _, _, _ ->
                stopSelf()
                true
            }
            prepareAsync()
        }
        // Shows the notification with the new title at once, while preparation is still running.
        changed(false)
    }

    private fun resume() {
        // If focus is denied, the player stays stopped and nothing is broadcast.
        if (prepared && audioManager.requestAudioFocus(focus) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            player!!.start()
            changed(true)
        }
    }

    private fun pause() {
        if (isPlaying) player!!.pause()
        changed(false)
    }

    /**
     * Notification id 1 is reused, so each call replaces the same notification. The broadcast has
     * no extras, so receivers read isPlaying and opera.
     */
    private fun changed(playing: Boolean) {
        isPlaying = playing
        startForeground(1, MusicNotification.getInstance(this).update(opera?.title, playing))
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ACTION_STATE))
    }

    override fun onDestroy() {
        player?.release()
        audioManager.abandonAudioFocusRequest(focus)
        opera = null
        isPlaying = false
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ACTION_STATE))
        super.onDestroy()
    }

    companion object {
        const val ACTION_STATE = "player_state_changed"
        private const val ACTION_PLAY = "player_play"

        /**
         * Exposed as a plain static field so Java callers can read it.
         */
        @JvmField
        var isPlaying = false

        /**
         * The opera playing or paused; null when stopped.
         */
        @JvmStatic
        var opera: Opera? = null
            /**
             * Only the companion's play() and onDestroy change it.
             */
            private set

        @JvmStatic
        fun play(ctx: Context, o: Opera) {
            // Set before the intent is sent, because the ACTION_PLAY handler reads it.
            opera = o
            ctx.startService(Intent(ctx, PlayerService::class.java).setAction(ACTION_PLAY))
        }

        /**
         * Pauses or resumes the opera in hand.
         */
        @JvmStatic
        fun toggle(ctx: Context) {
            ctx.startService(Intent(ctx, PlayerService::class.java).setAction(MusicNotification.MUSIC_NOTIFICATION_ACTION_PLAY))
        }

        @JvmStatic
        fun stopPlay(ctx: Context) {
            // Ends the service through onDestroy, which resets the shared state.
            ctx.stopService(Intent(ctx, PlayerService::class.java))
        }

        /**
         * Opens the player on the opera in hand, or the collection when there is none.
         */
        @JvmStatic
        fun showPlayer(ctx: Context) {
            val o = opera
            if (o != null) OperaActivity.intoActivity(ctx, o, null)
            else ctx.startActivity(Intent(ctx, OperaCollectionsActivity::class.java))
        }

        @JvmStatic
        fun startOperaPage(ctx: Context) = showPlayer(ctx)

        /**
         * Empty map when nothing is loaded; otherwise it has the keys "avatar" and "title".
         */
        @JvmStatic
        fun getPlayingInfo(): Map<String, Any?> =
            opera?.let { mapOf("avatar" to it.avatar, "title" to it.title) } ?: emptyMap()
    }
}
