/*
 * Lets the user choose a photo from a bottom sheet, the gallery or the camera, pick a model tile
 * in a two-column grid, and send the Base64-encoded photo to FaceMergeViewModel for a face merge
 * or for car or flower identification. The activity watches the view model's isLoading,
 * isImgLoading and reloadDataList flags to drive the progress views, the result dialog and the
 * list refresh, and it receives merge output through a showImage callback that opens
 * FaceMergeResultActivity. The merge and identification actions share the chosen image URI in
 * mImageUri and the pendingAction code. When one of these actions finds no image, it opens the
 * picker, and the next picked image reruns whichever action pendingAction records. Shaking the
 * device merges with a random model, and scrolling the grid slides the toolbar and image panel in
 * and out.
 */
package com.telnovan.huangmei.mvvm.facemerge

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.appcompat.app.AlertDialog
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.GridLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.flipboard.bottomsheet.commons.ImagePickerSheetView
import com.github.florent37.glidepalette.BitmapPalette
import com.github.florent37.glidepalette.GlidePalette
import com.nineoldandroids.animation.ValueAnimator
import com.nineoldandroids.view.ViewHelper
import com.squareup.seismic.ShakeDetector
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityFaceMergeBinding
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.OnTouchScrollHideListener
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.PhoneUtils
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.wxapi.WXShareCenter

import kotlinx.android.synthetic.main.activity_face_merge.*

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Registers the screen under this route path so it can be opened by path, while intoActivity below
 * opens it by class.
 */
@Route(path = "/facemerge/facemerge")
class FaceMergeActivity : BaseActivity() {

    lateinit var mBinding: ActivityFaceMergeBinding
    lateinit var mViewModel: FaceMergeViewModel
    lateinit var mAdapter: SimpleBrvahAdapter
    /**
     * Callback handed to the view model in onCreate, through which merge results come back to this
     * screen.
     */
    lateinit var show: FaceMergeViewModel.showImage
    /**
     * Request codes let onActivityResult tell a camera capture (1) from a gallery pick (2).
     */
    private val REQUEST_IMAGE_CAPTURE = 1
    private val REQUEST_LOAD_IMAGE = 2
    /**
     * Content URI of the temp file the camera writes into. createImageFile sets it before the
     * capture intent starts, and onActivityResult reads it back for REQUEST_IMAGE_CAPTURE.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Starts as huangmei_accent and is replaced by the dark muted colour of the chosen model's
     * image, which becomes the grid background.
     */
    private var modelColor = R.color.huangmei_accent
    /**
     * Stays null until the first merge result arrives through show.
     */
    private var mBitmap: Bitmap? = null
    private var target: SimpleTarget<BitmapDrawable>? = null
    /**
     * Only showSelectedImage sets this, and it is kept afterwards, so later merges and
     * identifications reuse the same photo until another is picked.
     */
    private var mImageUri: Uri? = null
    /**
     * Starts at 0, so an image picked before any action has run starts a face merge.
     */
    private var pendingAction = 0

    /**
     * Started in onCreate and stopped in onDestroy, and each detected shake calls doRandomMerge.
     */
    private val shakeDetector = ShakeDetector {
        doRandomMerge()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The window is styled before super.onCreate and the content view. #00ffffff has zero
        // alpha, so on API 21 and later the status bar is fully transparent.
        transparentNavigationbar()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.parseColor("#00ffffff")
        }
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_face_merge)

        setSupportActionBar(toolbar)
        title = "戏装换脸"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mViewModel = FaceMergeViewModel()
        mBinding.viewModel = mViewModel
        mViewModel.ctx = this
        mViewModel.setUpModels()
        // Any change to isLoading toggles the loading overlay, and the callback reads the current
        // value rather than the property id it is given.
        mViewModel.isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable, p1: Int) {
                if (mViewModel.isLoading.get()) {
                    showLoading( false)
                } else {
                    hideLoading()
                }
            }
        })

        // When image loading starts, the old identifyResult is cleared so a stale result cannot
        // reopen the dialog. When it stops, a non-empty result opens the result dialog.
        mViewModel.isImgLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable, p1: Int) {
                if (mViewModel.isImgLoading.get()) {
                    mViewModel.identifyResult = ""
                    avi.show()
                } else {
                    avi.hide()

                    if (mViewModel.identifyResult.isNotEmpty()) {
                        showIdentityDialogue()
                    }
                }
            }
        })

        // Only a true value refreshes the grid, so setting the flag back to false fires this
        // callback without a refresh.
        mViewModel.reloadDataList.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable, p1: Int) {
                if (mViewModel.reloadDataList.get()) {
                    mAdapter.notifyDataSetChanged()
                }
            }
        })

        // A null saveString only hides the indicator. Otherwise the string is stored in
        // FaceMergeResultData and decoded for sharing, then passed with the model list and chosen
        // model to the result screen.
        show = object : FaceMergeViewModel.showImage {
            override fun showBitmap(saveString: String?) {
                avi.hide()
                if (saveString != null) {
                    FaceMergeResultData.bitmapString = saveString
                    // The share buttons share the latest result.
                    mBitmap = BusinessUtil.stringToBitmap(saveString)
                    FaceMergeResultActivity.intoActivity(mContext,mViewModel.models,saveString,mViewModel.mModel)
                }
            }
        }

        mViewModel.showImage = show

        target = object : SimpleTarget<BitmapDrawable>() {
            override fun onResourceReady(resource: BitmapDrawable, transition: Transition<in BitmapDrawable>?) {
                iv_publish.setImageDrawable(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                ToastUtil.show(mContext, "这个图片无法操作，请选取其他的图片")
            }
        }

        // The adapter is given the view model's models list, and reloadDataList triggers
        // notifyDataSetChanged once that list changes.
        mAdapter = SimpleBrvahAdapter(R.layout.item_face_merge_model, mViewModel.models)
        mAdapter.presenter = this
        mAdapter.openLoadAnimation(SlideInBottomAnimation())

        rv_model.layoutManager = GridLayoutManager(mContext, 2)
        rv_model.adapter = mAdapter

        // Runs after the callbacks and adapter are in place, so the reload flag already has a
        // listener when models arrive.
        mViewModel.fetchModels()

        shakeDetector.start(getSystemService(Context.SENSOR_SERVICE) as SensorManager)

        // A positive dy shows the toolbar only when it is fully hidden, and a negative dy hides it
        // only when it is fully shown. During an animation neither exact test holds, so no second
        // animation starts.
        rv_model.setOnTouchListener(OnTouchScrollHideListener(object : OnTouchScrollHideListener.TouchScrollCallBack {
            override fun onTouchScrolled(dy: Float) {
                if (dy > 0) {
                    if (toolbarIsHidden()) {
                        showToolbar()
                    }
                } else if (dy < 0) {
                    if (toolbarIsShown()) {
                        hideToolbar()
                    }
                }
            }
        }))

    }

    private fun showIdentityDialogue() {

        // The dialog has no buttons and is cancelable, so it closes with the back key.
        val alert = AlertDialog.Builder(mContext)
                .setMessage("您上传的图片中包含:${mViewModel.identifyResult}")
                .setCancelable(true)
                .setTitle("识别结果")

        alert.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the sensor listener started in onCreate.
        shakeDetector.stop()
    }

    private fun doRandomMerge() {
        if (mViewModel.models.isEmpty()) {
            return
        }
        val r = Random()
        // nextInt(size) yields 0 to size-1, so with 4 models the index is 0, 1, 2 or 3.
        // pendingAction is left unchanged, so if doFaceMerge opens the picker, the picked image
        // resumes whichever action set it last.
        val index = r.nextInt(mViewModel.models.size)

        mViewModel.mModel = mViewModel.models[index]
        doFaceMerge()
    }

    fun chooseImage(v: View) {
        showSheetView()
    }

    private fun showSheetView() {
        // Up to 50 recent images are offered, and the picker and camera tiles appear only when
        // some app can handle the matching intent.
        val sheetView = ImagePickerSheetView.Builder(this)
                .setMaxItems(50)
                .setShowPickerOption(createPickIntent() != null)
                .setShowCameraOption(createCameraIntent() != null)
                .setImageProvider(object : ImagePickerSheetView.ImageProvider {
                    // Thumbnails are centre-cropped into each tile.
                    override fun onProvideImage(imageView: ImageView, imageUri: Uri, size: Int) {
                        Glide.with(mContext)
                                .load(imageUri)
                                .apply(RequestOptions().centerCrop())
                                .into(imageView)
                    }
                })
                .setOnTileSelectedListener { selectedTile ->
                    mBinding.bottomsheet.dismissSheet()
                    // The sheet is dismissed first. The picker tile opens the gallery, an image
                    // tile is used directly, the camera tile starts a capture, and any other tile
                    // shows the generic error.
                    if (selectedTile.isPickerTile) {
                        if (createPickIntent() != null) {
                            startActivityForResult(createPickIntent()!!, REQUEST_LOAD_IMAGE)
                        }
                    } else if (selectedTile.isImageTile) {
                        showSelectedImage(selectedTile.imageUri)
                    } else if (selectedTile.isCameraTile) {
                        dispatchTakePictureIntent()
                    } else {
                        genericError()
                    }
                }
                .setTitle("选择图片...")
                .create()

        mBinding.bottomsheet.showWithSheetView(sheetView)
    }

    /**
     * Returns null when no installed activity handles ACTION_PICK for external images, which also
     * hides the picker tile.
     */
    private fun createPickIntent(): Intent? {
        val picImageIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        return if (picImageIntent.resolveActivity(packageManager) != null) {
            picImageIntent
        } else {
            null
        }
    }

    /**
     * Returns null when no camera app can handle the capture intent, which hides the camera tile.
     */
    private fun createCameraIntent(): Intent? {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        return if (takePictureIntent.resolveActivity(packageManager) != null) {
            takePictureIntent
        } else {
            null
        }
    }

    /**
     * Nothing happens without a camera app. The temp file is created first because that sets
     * cameraImageUri, which becomes EXTRA_OUTPUT. An IOException shows a toast instead of starting
     * the camera.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = createCameraIntent()
        if (takePictureIntent != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            } catch (e: IOException) {
                genericError("Could not create imageFile for camera")
            }

        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The name is JPEG_ plus a yyyyMMdd_HHmmss stamp and an underscore, and createTempFile
        // then adds random digits before .jpg in the app's external pictures directory.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir      /* directory */
        )

        // This is kept so onActivityResult can find the photo once the camera returns. The camera
        // app writes it through the app's FileProvider.
        cameraImageUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", image)
        return image
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick or capture does nothing. A gallery result
     * carries its URI in data, a capture uses cameraImageUri, and a missing URI shows the generic
     * error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            var imageUri: Uri? = null
            if (requestCode == REQUEST_LOAD_IMAGE && data != null) {
                imageUri = data.data
                if (imageUri == null) {
                    genericError()
                }
            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                imageUri = cameraImageUri
            }
            if (imageUri != null) {
                showSelectedImage(imageUri)
            } else {
                genericError()
            }
        }
    }

    /**
     * A null URI throws NullPointerException instead of showing an error. After loading into
     * iv_publish, the action recorded in pendingAction starts at once, and values other than 0, 1
     * and 2 start nothing.
     */
    private fun showSelectedImage(selectedImageUri: Uri?) {
        if (selectedImageUri == null) {
            throw NullPointerException()
        }

        mImageUri = selectedImageUri

        Glide.with(mContext)
                .load(mImageUri)
                .into(iv_publish)


        // pendingAction picks which action runs again once a new image arrives: 0 for face merge, 1 for
        // car identification, 2 for flower identification. The action entry points set it, so an
        // image picked after a prompt resumes the action that asked for it.
        when (pendingAction) {
            0 -> doFaceMerge()
            1 -> doIdCar()
            2 -> doIdFlower()
        }
    }

    private fun genericError() {
        genericError(null)
    }

    /**
     * Falls back to the default message when none is given.
     */
    private fun genericError(message: String?) {
        Toast.makeText(this, message ?: "出错了", Toast.LENGTH_SHORT).show()
    }

    /**
     * Marks as checked every model whose modelId equals the chosen one and makes it the merge
     * model, but choosing does not start a merge. pendingAction returns to 0 so a later image pick
     * merges.
     */
    fun checkItem(checkItem: FaceMergeModel) {
        pendingAction = 0
        mViewModel.models.forEach {
            it.checked = checkItem.modelId == it.modelId
        }
        mAdapter.notifyDataSetChanged()
        mViewModel.mModel = checkItem

        // submit() loads the image with no view target, only to run the palette callback. That
        // callback recolours the grid, toolbar and status bar, and each colour falls back to a
        // theme colour when the palette lacks that swatch.
        Glide.with(this@FaceMergeActivity)
                .load(checkItem.modelUrl)
                .listener(GlidePalette.with(checkItem.modelUrl)
                        .use(3)
                        .intoCallBack(object : BitmapPalette.CallBack {
                            override fun onPaletteLoaded(palette: Palette?) {
                                if (palette != null) {
                                    modelColor = palette.getDarkMutedColor(ContextCompat.getColor(mContext, R.color.huangmei_accent))
                                    rv_model.setBackgroundColor(modelColor)
                                    toolbar.setBackgroundColor(palette.getMutedColor(ContextCompat.getColor(mContext, R.color.colorPrimary)))

                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        window.statusBarColor = palette.getMutedColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                                    }
                                }
                            }
                        }))
                .submit()

        // Brings the toolbar back if scrolling had hidden it.
        if (toolbarIsHidden()) {
            showToolbar()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_facemerge, menu)
        return true
    }

    /**
     * Info opens the about dialog, whose positive button leads to feedback, and car and flower
     * start identification. Every other item, including the home arrow, finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_info -> {
                val s = getString(R.string.facemerge_tip)

                val alert = AlertDialog.Builder(mContext)
                        .setMessage(s)
                        .setCancelable(true)
                        .setPositiveButton("提交留言", object : android.content.DialogInterface.OnClickListener {
                            override fun onClick(p0: android.content.DialogInterface?, p1: Int) {
                                BusinessUtil.intoAliFeedBack(this@FaceMergeActivity)
                            }
                        })
                        .setNegativeButton("好的", null)
                        .setTitle("关于")

                alert.show()
                return true
            }

            R.id.action_car -> {
                doIdCar()
                return true
            }
            R.id.action_flower -> {
                doIdFlower()
                return true
            }
            else -> {
                finish()
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Needs a model with a non-empty id and a picked image. The photo is encoded while the
     * indicator shows, and an empty string is treated as failure. The encoding is stored in
     * FaceMergeViewModel.rawBitmapString before requestAiqq is called, and an analytics event
     * records the model id.
     */
    private fun doFaceMerge() {
        val modelId = mViewModel.mModel.modelId
        if (modelId.isEmpty()) {
            ToastUtil.show(mContext, "请选择图片模板!")
            return
        }

        // With no image, the picker opens. Picking one then reruns the merge through pendingAction 0.
        if (mImageUri == null) {
            ToastUtil.show(mContext, "请选择图片!")
            showSheetView()
            return
        }

        avi.show()
        val imageBase64From = BusinessUtil.getImageBase64From(mImageUri!!, mContext)

        if (imageBase64From == "") {
            avi.hide()
            ToastUtil.show(mContext, "解析图片出错，请更换其他的图片")
        } else {
            FaceMergeViewModel.rawBitmapString = imageBase64From
            mViewModel.requestAiqq(mViewModel.mModel)
            MobclickAgent.onEvent(mContext, "enter_face_merge_model", mViewModel.mModel.modelId)
        }
    }

    /**
     * Click handler that resets pendingAction to 0, so an image picked after the prompt leads back
     * to merging.
     */
    fun doFaceMerge(v: View) {
        pendingAction = 0
        doFaceMerge()
    }

    /**
     * Checks connectivity on every resume, and the Wi-Fi hint appears only when some network is
     * available.
     */
    override fun onResume() {
        super.onResume()
        if (!PhoneUtils.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, "网络断开，请连接到网络后开始使用")
        } else {
            if (!PhoneUtils.isWifi(mContext)) {
                ToastUtil.show(mContext, "尚未连接 Wifi,请尽量在连接 wifi 后使用，以免消耗手机流量")
            }
        }
    }

    /**
     * Shares mBitmap to a WeChat friend chat. The false flag distinguishes it from the Moments
     * share below, which passes true.
     */
    fun shareWechat(v: View) {
        val wxShareCenter = WXShareCenter.getInstance(mContext)

        wxShareCenter.shareImageToWx(mBitmap, false)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", "微信好友")
    }

    fun shareWechatMoment(v: View) {

        val wxShareCenter = WXShareCenter.getInstance(mContext)

        wxShareCenter.shareImageToWx(mBitmap, true)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", "微信朋友圈")
    }

    companion object {
        /**
         * Starts the screen by class with a plain intent rather than through the route.
         */
        fun intoActivity(context: Context) {
            context.startActivity(Intent(context, FaceMergeActivity::class.java))
        }
    }

    /**
     * Hidden means shifted up by exactly its height, so a 56px toolbar counts as hidden only at
     * -56f.
     */
    private fun toolbarIsHidden(): Boolean = ViewHelper.getTranslationY(toolbar) == -toolbar.height.toFloat()

    private fun toolbarIsShown(): Boolean = ViewHelper.getTranslationY(toolbar) == 0.toFloat()

    /**
     * The image panel moves down by its own height while the toolbar moves up, so both leave the
     * screen together.
     */
    private fun hideToolbar() {

        moveToolbar(-toolbar.height.toFloat(), toolbar)
        moveToolbar(ll_facemerge_image.height.toFloat(), ll_facemerge_image)
    }

    private fun showToolbar() {
        moveToolbar(0f, toolbar)
        moveToolbar(0f, ll_facemerge_image)
    }

    /**
     * Returns early when the view already sits at the target. Otherwise it animates from the
     * current offset over 200 ms, so a reversal mid-animation starts where the view is.
     */
    private fun moveToolbar(toTranslationY: Float, targetView: View) {

        if (ViewHelper.getTranslationY(targetView) == toTranslationY) {
            return
        }

        val animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(targetView), toTranslationY)
                .setDuration(200)
        // Follow the animated value with the view's vertical offset
        animator.addUpdateListener { animation ->
            ViewHelper.setTranslationY(targetView, animation.animatedValue as Float)
        }
        animator.start()
    }

    /**
     * Follows the same flow as doFaceMerge without the model check. The request uses code 2, the
     * same value as pendingAction, and the analytics event still records the current model id.
     */
    private fun doIdFlower() {
        // pendingAction is set before the image check, so when the sheet opens and an image is chosen,
        // showSelectedImage resumes flower identification.
        pendingAction = 2

        if (mImageUri == null) {
            ToastUtil.show(mContext, "请选择包含花草的图片")
            showSheetView()
            return
        }

        avi.show()
        val imageBase64From = BusinessUtil.getImageBase64From(mImageUri!!, mContext)

        if (imageBase64From == "") {
            avi.hide()
            ToastUtil.show(mContext, "解析图片出错，请更换其他的图片")
        } else {
            FaceMergeViewModel.rawBitmapString = imageBase64From
            mViewModel.requestAiqqForIdentify(2)

            MobclickAgent.onEvent(mContext, "enter_face_merge_model", mViewModel.mModel.modelId)
        }
    }

    /**
     * Mirrors doIdFlower with code 1 and a car prompt.
     */
    private fun doIdCar() {
        // pendingAction is set before the image check, so an image chosen from the prompted sheet
        // resumes car identification.
        pendingAction = 1

        if (mImageUri == null) {
            ToastUtil.show(mContext, "请选择包含汽车的图片")
            showSheetView()
            return
        }

        avi.show()
        val imageBase64From = BusinessUtil.getImageBase64From(mImageUri!!, mContext)

        if (imageBase64From == "") {
            avi.hide()
            ToastUtil.show(mContext, "解析图片出错，请更换其他的图片")
        } else {
            FaceMergeViewModel.rawBitmapString = imageBase64From
            mViewModel.requestAiqqForIdentify(1)

            MobclickAgent.onEvent(mContext, "enter_face_merge_model", mViewModel.mModel.modelId)
        }
    }
}
