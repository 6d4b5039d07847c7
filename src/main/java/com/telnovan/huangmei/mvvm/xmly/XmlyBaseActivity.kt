/*
 * Base activity for screens that play or share tracks from the Ximalaya open SDK. playTrack and
 * shareTrack both take the first non-empty URL from the same five track fields, in the same order.
 * Both also use sharePic as the cover image, so a subclass should set sharePic before calling
 * either method.
 */
package com.telnovan.huangmei.mvvm.xmly

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ShareObject
import com.telnovan.huangmei.framework.ShareTool
import com.telnovan.huangmei.music.PlayerService
import com.telnovan.huangmei.utils.ToastUtil
import com.ximalaya.ting.android.opensdk.model.track.Track

abstract class XmlyBaseActivity : BaseActivity() {
    /**
     * Builds a single-entry browse record stamped with the current epoch milliseconds; albumId is
     * spliced into the JSON text exactly as passed.
     */
    open fun albumBrowseRecords(albumId: String) {
        mapOf("browse_records" to """[{"album_id":$albumId,"browsed_at":${System.currentTimeMillis()}}]""")
    }

    /**
     * Cover image URL that playTrack uses as the opera avatar and shareTrack loads as the share
     * picture; when it is empty, shareTrack loads the bundled logo instead.
     */
    var sharePic = ""

    /**
     * Plays the track's first non-empty audio URL in the opera player, as an opera of its own.
     */
    open fun playTrack(track: Track) {
        // If all five fields are null or empty, the method returns here and no playback starts.
        val audio = arrayOf(track.playUrl64, track.playUrl32, track.playUrl64M4a, track.playUrl24M4a, track.downloadUrl)
            .firstOrNull { !it.isNullOrEmpty() } ?: return
        PlayerService.play(mContext, Opera().apply {
            title = track.trackTitle
            avatar = sharePic
            url = audio
        })
    }

    fun shareTrack(track: Track) {
        val urls = arrayOf(
            track.playUrl64,
            track.playUrl32,
            track.playUrl64M4a,
            track.playUrl24M4a,
            track.downloadUrl
        )

        // 取第一个可用的音频地址作为分享链接
        val shareUrl = urls.firstOrNull { !it.isNullOrEmpty() }

        if (!shareUrl.isNullOrEmpty()) {
            // The share starts only once Glide delivers the bitmap; if the image load fails,
            // onResourceReady is never called and nothing is shared or shown.
            Glide.with(mContext)
                .asBitmap()
                .let { if (sharePic.isEmpty()) it.load(R.drawable.ic_logo_rec) else it.load(sharePic) }
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        bm: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        ShareTool.instance.share(mContext, null,
                            ShareObject().apply {
                                title = track.trackTitle
                                url = shareUrl
                                bitmap = bm
                                type = 1
                            }
                        )
                    }
                })
        } else {
            // Reached only when every one of the five URL fields is null or empty.
            ToastUtil.show(mContext, "获取分享链接失败")
        }
    }
}
