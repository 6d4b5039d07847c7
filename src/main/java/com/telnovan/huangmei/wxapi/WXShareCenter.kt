/*
 * Sends app promotions, web pages, mini program cards, music and images to WeChat chats or Moments
 * through a single shared instance built on the application context. Each public share method
 * builds a WXMediaMessage, picks a scene and passes it to sendToWeChat, which wraps it in a
 * SendMessageToWX request. Most of these methods return without doing anything when WeChat was not
 * installed at construction time. Picture sharing has two steps: shareAsync downloads the bitmap
 * on a new thread, and loadAndSendBitmap posts it as a Message to messageHandler. The handler then
 * copies any caption text to the clipboard and calls shareImageToWx. Web page shares that have an
 * image URL send their message only after Glide has loaded the thumbnail, or after that load has
 * failed.
 */
package com.telnovan.huangmei.wxapi

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.utils.GlobalSettings
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.copy
import com.telnovan.huangmei.utils.isContextValid

import java.util.concurrent.ExecutionException

/**
 * The constructor is private, so callers get the one shared instance through obtainInstance or
 * getInstance in the companion.
 */
class WXShareCenter private constructor(private val mContext: Context) {

    /**
     * Created and registered once in init, then used by sendToWeChat for every request.
     */
    private val mApi: IWXAPI
    /**
     * Receives the bitmaps that the worker thread from shareAsync has loaded, so shareImageToWx
     * runs on the handler's looper thread and not on the worker.
     */
    private var messageHandler: Handler
    /**
     * Read once at construction and cached, so a WeChat install that happens after the singleton
     * exists is not seen by the share methods.
     */
    private val isWechatSupported: Boolean

    /**
     * The API object is registered before isWXAppInstalled is read and before any share method can
     * send through it.
     */
    init {
        mApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true)
        mApi.registerApp("YOUR_WX_APP_ID")
        isWechatSupported = mApi.isWXAppInstalled
        // The no-argument Handler binds to the looper of the thread that builds the singleton,
        // which is the thread that first calls obtainInstance.
        messageHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val b = msg.data
                val shareBitmap = b.getParcelable<Bitmap>(KEY_SHARE_BITMAP)
                val pic = b.getSerializable(KEY_SHARE_PIC) as HmPic?
                if (!TextUtils.isEmpty(pic!!.description)) {
                    copy(mContext, buildShareText(pic))
                    ToastUtil.show(mContext, mContext.getString(R.string.copied_to_clipboard))
                }
                // The message's what field, set in loadAndSendBitmap, picks the scene:
                // MESSAGE_SHARE_IMAGE_TO_MOMENT sends to Moments and any other value sends to a
                // chat.
                shareImageToWx(shareBitmap, msg.what == MESSAGE_SHARE_IMAGE_TO_MOMENT)
            }
        }

    }

    /**
     * Runs on the worker thread started by shareAsync and blocks there until Glide returns the
     * bitmap, then hands the bitmap and picture to messageHandler in a Bundle.
     */
    private fun loadAndSendBitmap(pic: HmPic, toMoment: Boolean) {
        try {

            var width = pic.width
            var height = pic.height

            // Caps the requested width at 1080 and keeps the aspect ratio with integer math, so a
            // 2160x1440 picture is requested at 1080x720.
            if (width > 1080) {
                height = height * 1080 / width
                width = 1080
            }

            val requestOptions = Glide.with(mContext)
                    .asBitmap().load(pic.url)

            // When either stored dimension is zero or negative, the bitmap is loaded at Glide's
            // default size instead of a target size.
            val bitmap = if (width > 0 && height > 0) requestOptions.submit(width, height).get()
            else requestOptions.submit().get()

            val msg = Message()
            val data = Bundle()
            data.putParcelable(KEY_SHARE_BITMAP, bitmap)
            data.putSerializable(KEY_SHARE_PIC, pic)

            msg.data = data

            if (!toMoment) msg.what = MESSAGE_SHARE_IMAGE_TO_SESSION
            else msg.what = MESSAGE_SHARE_IMAGE_TO_MOMENT

            // From here on, work continues in messageHandler.handleMessage rather than on this
            // worker thread.
            messageHandler.sendMessage(msg)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }

    }

    /**
     * Appends the current time to the given prefix, or uses the time alone when the prefix is
     * null.
     */
    private fun makeTransactionId(type: String?): String {
        return if (type == null) {
            System.currentTimeMillis().toString()
        } else type + System.currentTimeMillis()
    }

    /**
     * For description "A", app name "X" and a non-anonymous uploader shown as "U", this builds "A
     * (分享自Xapp 上传者:U)". The uploader part is left out when the picture is anonymous or has no
     * display name.
     */
    private fun buildShareText(pic: HmPic): String {
        var shareText = pic.description
        shareText += " (分享自" + mContext.getString(R.string.app_name) + "app"
        if (!pic.isAnonymous) {
            val uploader = pic.user
            if (uploader != null && !TextUtils.isEmpty(uploader.displayName)) {
                shareText += " 上传者:" + pic.user.displayName
            }
        }
        shareText += ")"

        return shareText
    }

    private fun createWebpageMessage(title: String, webPageUrl: String): WXMediaMessage {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = webPageUrl
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.setThumbImage(ImageUtils.drawableToBitmap(mContext.resources.getDrawable(R.drawable.logo_white_rectangle)))
        return msg
    }

    /**
     * Builds the shared app promotion, which shareAppToSession sends to a chat and
     * sendTextToWxMoment sends to Moments.
     */
    private fun createAppMessage(): WXMediaMessage {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = GlobalSettings.WEB_PAGE_URL
        val msg = WXMediaMessage(webpage)
        msg.title = mContext.getString(R.string.app_slogan)
        msg.description = mContext.getString(R.string.app_share_abs)
        msg.setThumbImage(ImageUtils.drawableToBitmap(mContext.resources.getDrawable(R.drawable.logo_white_rectangle)))
        msg.messageExt = "推荐使用" + mContext.getString(R.string.app_name)
        return msg
    }

    private fun createDescribedWebpageMessage(title: String,
                                              url: String,
                                              desc: String): WXMediaMessage {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title

        msg.description = "分享自" + mContext.getString(R.string.app_name) + "-" + mContext.getString(R.string.app_slogan)
        // An empty desc falls back to the app_share_abs string, so the result never has an empty
        // description.
        if (TextUtils.isEmpty(desc)) {
            msg.description = mContext.getString(R.string.app_share_abs)
        } else {
            msg.description = desc
        }
        msg.setThumbImage(ImageUtils.drawableToBitmap(mContext.resources.getDrawable(R.drawable.logo_white_rectangle)))

        return msg
    }

    fun isWechatSupported(): Boolean {
        return isWechatSupported
    }

    /**
     * The prefix is itself a timestamp, so the ID holds two timestamps in a row: two readings of
     * 5000 give "50005000".
     */
    private fun sendToWeChat(msg: WXMediaMessage, scene: Int) {
        val req = SendMessageToWX.Req()
        req.transaction = makeTransactionId("" + System.currentTimeMillis())
        req.message = msg
        req.scene = scene
        mApi.sendReq(req)
    }

    fun shareAppToSession() {
        if (!isWechatSupported) {
            return
        }

        val message = createAppMessage()
        sendToWeChat(message, SendMessageToWX.Req.WXSceneSession)
    }

    fun sendTextToWxMoment() {
        if (!isWechatSupported) {
            return
        }

        sendToWeChat(createAppMessage(), SendMessageToWX.Req.WXSceneTimeline)
    }

    /**
     * Shares a mini program page to a chat, with the app logo as its picture.
     */
    fun shareMiniProgram(userName: String, path: String, title: String?) {
        if (!isWechatSupported) return

        val mina = WXMiniProgramObject()
        mina.webpageUrl = GlobalSettings.WEB_PAGE_URL
        mina.userName = userName
        mina.path = path
        mina.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        val msg = WXMediaMessage(mina)
        msg.title = title
        msg.setThumbImage(ImageUtils.drawableToBitmap(mContext.resources.getDrawable(R.drawable.logo_white_rectangle)))
        sendToWeChat(msg, SendMessageToWX.Req.WXSceneSession)
    }

    /**
     * Sends to Moments when toMoment is true and to a chat otherwise. A null bitmap shows a toast
     * and sends nothing.
     */
    fun shareImageToWx(bitmap: Bitmap?, toMoment: Boolean) {
        if (!isWechatSupported) {
            return
        }

        if (bitmap == null) {
            ToastUtil.show(mContext, "图片为空")
            return
        }

        val imageObject = WXImageObject(bitmap)

        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = imageObject
        wxMediaMessage.description = mContext.getString(R.string.app_slogan)
        wxMediaMessage.title = mContext.getString(R.string.app_name)
        // The thumbnail is squeezed to 200x200 whatever the source's aspect ratio is.
        wxMediaMessage.thumbData = ImageUtils.bitmapToBytes(Bitmap.createScaledBitmap(bitmap, 200, 200, true), 32.0f)

        sendToWeChat(wxMediaMessage,
                if (toMoment) SendMessageToWX.Req.WXSceneTimeline
                else
                    SendMessageToWX.Req.WXSceneSession)
    }

    /**
     * musicUrl is always set to the app's web page URL, and only the data URL comes from the
     * caller. When backgroundImage is null, the thumbnail comes from the logo drawable.
     */
    fun shareMusic(musicDataUrl: String?,
                   title: String?,
                   description: String?,
                   backgroundImage: Bitmap?,
                   isSceneToSession: Boolean) {
        if (!isWechatSupported) {
            return
        }
        val music = WXMusicObject()
        music.musicUrl = GlobalSettings.WEB_PAGE_URL
        music.musicDataUrl = musicDataUrl

        val message = WXMediaMessage(music)
        message.title = title
        message.description = description
        message.messageAction = "http://www.app.example"
        if (backgroundImage != null) {
            message.thumbData = ImageUtils.bitmapToBytes(backgroundImage, 32.0f)
        } else {
            val defaultImg = BitmapFactory.decodeResource(mContext.resources, R.drawable.logo)
            message.thumbData = ImageUtils.bitmapToBytes(defaultImg, 32.0f)
        }

        // This flag works the other way round from shareImageToWx: true sends to a chat and false
        // sends to Moments.
        sendToWeChat(message,
                if (!isSceneToSession) SendMessageToWX.Req.WXSceneTimeline
                else SendMessageToWX.Req.WXSceneSession)
    }

    /**
     * Loads the picture's bitmap on a background thread and shares it once loaded.
     */
    fun shareAsync(toMoment: Boolean, pic: HmPic) {
        // There is no install check at this point, so the download still runs when WeChat is
        // absent and only shareImageToWx stops the send.
        val loadBitmapWorker = Runnable {
            loadAndSendBitmap(pic, toMoment)
        }
        Thread(loadBitmapWorker).start()
    }

    @JvmOverloads
    fun shareWebPageTextToWxMoment(title: String,
                                   url: String,
                                   imageUrl: String? = "",
                                   abs: String = "") {
        if (!isWechatSupported) return

        // abs is joined to the title with no separator, so title "T" and abs "S" give "TS", and
        // the default empty abs leaves the title as it is.
        val msg = createWebpageMessage(title + abs, url)

        if (TextUtils.isEmpty(imageUrl)) {
            this.sendToWeChat(msg, SendMessageToWX.Req.WXSceneTimeline)
            return
        }

        // When the context is not valid and an image URL was given, the method returns without
        // sending anything.
        if (isContextValid(mContext)) {
            Glide.with(mContext).asBitmap().load(imageUrl).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                    msg.thumbData = ImageUtils.bitmapToBytes(resource, 32.0f)

                    sendToWeChat(msg, SendMessageToWX.Req.WXSceneTimeline)
                }

                // A failed thumbnail load still sends the page, only without a thumbnail.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    sendToWeChat(msg, SendMessageToWX.Req.WXSceneTimeline)
                }
            })
        }
    }

    @JvmOverloads
    fun shareWebPageToSession(title: String,
                              url: String,
                              imageUrl: String? = "",
                              abs: String = "") {
        if (!isWechatSupported) return

        val msg = createDescribedWebpageMessage(title, url, abs)

        if (TextUtils.isEmpty(imageUrl)) {
            this.sendToWeChat(msg, SendMessageToWX.Req.WXSceneSession)
            return
        }

        // Skips the image load, and the send, when the context is an Activity that has already
        // been destroyed. The same check runs again in onResourceReady.
        if (mContext is Activity && mContext.isDestroyed) return

        Glide.with(mContext)
                .asBitmap().load(imageUrl).thumbnail(0.2f).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // the activity may have been destroyed while the image was loading
                        if (mContext is Activity && mContext.isDestroyed)
                            return

                        msg.thumbData = ImageUtils.bitmapToBytes(resource, 32.0f)
                        sendToWeChat(msg, SendMessageToWX.Req.WXSceneSession)
                    }

                    // As in the Moments variant, a failed load still sends the message without a
                    // thumbnail, and this path does not check whether the Activity was destroyed.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        sendToWeChat(msg, SendMessageToWX.Req.WXSceneSession)
                    }
                })
    }

    companion object {
        /**
         * Set on the first obtainInstance call and reused after that. Later calls ignore their
         * context argument.
         */
        private var instance: WXShareCenter? = null
        private const val KEY_SHARE_BITMAP = "shareBitmap"
        private const val KEY_SHARE_PIC = "pic"
        /**
         * These values are set as Message.what in loadAndSendBitmap and read back in handleMessage
         * to choose the scene.
         */
        private const val MESSAGE_SHARE_IMAGE_TO_SESSION = 0
        private const val MESSAGE_SHARE_IMAGE_TO_MOMENT = 1

        @JvmStatic
        fun obtainInstance(ctx: Context): WXShareCenter {
            // Keeps the application context of the first call, so no screen outlives itself here.
            if (instance == null) instance = WXShareCenter(ctx.applicationContext)
            return instance!!
        }

        /**
         * Same result as obtainInstance.
         */
        @JvmStatic
        fun getInstance(ctx: Context): WXShareCenter = obtainInstance(ctx)
    }
}
