/*
 * Shows a face-merge result image and lets the user pick another template or filter the templates
 * by tag. onCreate reads the template list and the chosen template from the Intent, decodes the
 * result held as a string in FaceMergeResultData, and wires two list adapters and a bitmap
 * callback into a FaceMergeViewModel. Picking a template through checkItem marks it, starts a
 * request through the view model and recolors the panels from the template image's palette.
 * Decoded results arrive through showBitmap, which may overlay a join image via showComplexImage.
 * FaceMergeResultData.bitmap is the shared current result used for display and sharing, and it is
 * cleared in onDestroy.
 */
package com.telnovan.huangmei.mvvm.facemerge

import android.content.Context
import android.content.Intent
import androidx.databinding.Observable
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.github.florent37.glidepalette.BitmapPalette
import com.github.florent37.glidepalette.GlidePalette
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.ui.DisplayImageActivity
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.FileUtils
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.utils.PhoneUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.wxapi.WXShareCenter
import kotlinx.android.synthetic.main.activity_face_merge_result.*

import java.util.ArrayList

class FaceMergeResultActivity : BaseActivity() {

    /**
     * Backs the horizontal tag strip, and its items are viewModel.tags.
     */
    private lateinit var tagAdapter: SimpleBrvahAdapter
    /**
     * Shows viewModel.models, which the tag listener refills in place, so this adapter must keep
     * holding that same list instance.
     */
    lateinit var adapter: SimpleBrvahAdapter
    private lateinit var showImage: FaceMergeViewModel.showImage

    /**
     * Counts results shown without a join image; the rate dialog is offered only when it reaches
     * exactly 12.
     */
    internal var succeedCount: Int = 0
    /**
     * The full template list from the Intent, left unchanged after onCreate, so each tag filter
     * starts from every template rather than from the previous filter's output.
     */
    val allModels = ArrayList<FaceMergeModel>()
    lateinit var viewModel: FaceMergeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_merge_result)
        transparentStatusBarFullScreen()

        // navigationBarColor exists only from API 21, so older devices keep their default bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.yellow)
        }

        viewModel = FaceMergeViewModel()
        viewModel.ctx = this
        viewModel.models = intent.getSerializableExtra(FACE_MERGE_VIEWMODELS) as ArrayList<FaceMergeModel>
        // Copied before any filtering, because viewModel.models is later cleared and refilled.
        allModels.addAll(viewModel.models)

        val mModel = intent.getSerializableExtra(FACE_MERGE_MODEL)
        if (mModel is FaceMergeModel) {
            // finish() only schedules closing, so the setup below still runs when the extra is
            // missing.
            viewModel.mModel = mModel
        } else {
            finish()
        }


        // The incoming result is decoded from its string form, then the string is dropped so only
        // the bitmap stays in FaceMergeResultData.
        FaceMergeResultData.bitmap = BusinessUtil.stringToBitmap(FaceMergeResultData.bitmapString)
        FaceMergeResultData.bitmapString = null

        // The type check is repeated so mModel can be smart-cast to read joinImage; templates with
        // a join image get the overlay, others show the plain result.
        if (mModel is FaceMergeModel && !TextUtils.isEmpty(mModel.joinImage)) {
            showComplexImage(mModel.joinImage)
        } else {
            iv_fm_result.setImageBitmap(FaceMergeResultData.bitmap)
        }

        // Keeps the loading indicator in step with the view model's isImgLoading flag.
        viewModel.isImgLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.isImgLoading.get()) {
                    avi.show()
                } else {
                    avi.hide()
                }
            }
        })

        // Handed to the view model as viewModel.showImage; a null string leaves the current image
        // untouched.
        showImage = object : FaceMergeViewModel.showImage {
            override fun showBitmap(bitmapString: String?) {
                if (bitmapString != null) {
                    FaceMergeResultData.bitmap = BusinessUtil.stringToBitmap(bitmapString)

                    if (TextUtils.isEmpty(viewModel.mModel.joinImage)) {
                        iv_fm_result.setImageBitmap(FaceMergeResultData.bitmap)
                        succeedCount++
                        if (succeedCount == 12) {
                            if (SharedPreferencesUtil.getBoolean("facemerge_to_rate_shown", true)) {
                                showRateDialogue()
                                SharedPreferencesUtil.setBoolean("facemerge_to_rate_shown", false)
                            }
                        }
                    } else {
                        // Templates with a join image are shown merged onto the new result instead
                        // of directly.
                        showComplexImage(viewModel.mModel.joinImage)
                    }

                    // Palette runs asynchronously; the result view's background becomes the dark
                    // vibrant color, or black if none is found.
                    Palette.from(FaceMergeResultData.bitmap!!).generate(object : Palette.PaletteAsyncListener {
                        override fun onGenerated(palette: Palette?) {
                            palette?.let { iv_fm_result.setBackgroundColor(it.getDarkVibrantColor(ContextCompat.getColor(mContext, R.color.black))) }
                        }
                    })
                }
            }
        }

        viewModel.showImage = showImage

        adapter = SimpleBrvahAdapter(R.layout.item_face_merge_result_model, viewModel.models)
        adapter.presenter = this
        adapter.openLoadAnimation(ScaleInAnimation())
        rv_fm_model.adapter = adapter
        // Two rows scrolling sideways, so items fill columns of two.
        rv_fm_model.layoutManager = GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false)

        // Tags come from the saved string first, then the bundled asset file, and fall back to
        // generated defaults only when both are empty.
        var tags = SharedPreferencesUtil.getString("facemerge_model_tags", "")
        if (tags.isEmpty()) {
            tags = FileUtils.getFromAssets(mContext, "facemerge_model_tags.json")
        }
        if (tags.isNotEmpty()) {
            viewModel.tags = BusinessUtil.getTags(tags)
        } else {
            viewModel.tags = BusinessUtil.generateFaceMergeTags()
        }


        tagAdapter = SimpleBrvahAdapter(R.layout.item_face_merge_model_tag, viewModel.tags)
        rv_tags.adapter = tagAdapter
        tagAdapter.openLoadAnimation(ScaleInAnimation())
        rv_tags.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        tagAdapter.onItemClickListener = tagCheckListener
    }

    /**
     * Filters allModels by the tapped tag, then marks that tag as the only checked one.
     */
    private val tagCheckListener = object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<out Any, *>, view: View, position: Int) {
            viewModel.tags?.let {
                if (it.size > 0) {
                    val tag = it[position]
                    val list = allModels.filter {
                        // genre, artist, tag and tag1 keep templates whose field equals the tag
                        // text; type keeps templates with a non-empty join image; any other field,
                        // including popular, keeps everything.
                        when (tag.field) {
                            "genre" -> return@filter it.genre == tag.text
                            "artist" -> return@filter it.artist == tag.text
                            "tag" -> return@filter it.tag == tag.text
                            "tag1" -> return@filter it.tag1 == tag.text
                            "type" -> {
                                return@filter it.joinImage != null && it.joinImage.length > 0
                            }
                            else -> return@filter true
                        }
                    }
                    val shown = if (tag.field == "popular") {
                        // Negating playedCount sorts in descending order, e.g. counts 5, 90, 12
                        // become 90, 12, 5, and only the first 20 are kept.
                        list.sortedBy { -it.playedCount }.take(20)
                    } else {
                        list
                    }
                    // Contents are replaced in place, so the adapter built on this list sees the
                    // change after notifyDataSetChanged.
                    viewModel.models.clear()
                    viewModel.models.addAll(shown)

                    this@FaceMergeResultActivity.adapter.notifyDataSetChanged()
                    rv_fm_model.smoothScrollToPosition(0)
                    // Clearing every tag first gives single selection in the strip.
                    for (mT in viewModel.tags!!) {
                        mT.isChecked = false
                    }
                    tag.isChecked = true
                    tagAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Loads the join image and merges it onto the current result bitmap at a position encoded in
     * the url.
     */
    internal fun showComplexImage(joinImageUrl: String) {
        if (joinImageUrl.isEmpty()) {
            return
        }
        var position = 0
        var url = joinImageUrl
        // non-http urls carry the merge position in the first character; the url itself starts at index 2
        if (!url.startsWith("http")) {
            url = url.substring(2)
            try {
                position = joinImageUrl.substring(0, 1).toInt()
            } catch (e: Exception) {
            }
        }

        // isDestroyed exists only from API 17; loading into a destroyed activity is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mContext.isDestroyed) return
        }

        Glide.with(iv_fm_result)
                .asBitmap()
                .load(url)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // Checked again because the bitmap arrives asynchronously, possibly
                            // after the activity is gone.
                            if (mContext.isDestroyed) return
                        }

                        val width = PhoneUtils.getWidth(mContext).toFloat()
                        // Keeps the join image's aspect ratio at screen width, e.g. a 600x800
                        // image on a 1080-wide screen gives height 1440.
                        val height = width * resource.height / resource.width
                        // The current result, join image, target size and position go to
                        // ImageUtils.mergeBitmap, and its return value becomes the shared result.
                        FaceMergeResultData.bitmap = ImageUtils.mergeBitmap(FaceMergeResultData.bitmap, resource, width.toInt(), height.toInt(), position)
                        iv_fm_result.setImageBitmap(FaceMergeResultData.bitmap)
                    }
                })
    }

    /**
     * The positive button opens the app store; the negative button only shows a toast.
     */
    internal fun showRateDialogue() {
        val message = getString(R.string.facemerge_to_rate_tip)
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage(message).setCancelable(true)
                .setPositiveButton("去评分") { dialog, which -> PhoneUtils.openAppStore(mContext) }
                .setNegativeButton("偏不") { dialog, which -> ToastUtil.show(mContext, "稍后也可以在设置中打开应用市场给好评 :( ") }
                .setTitle("温馨提示")
                .show()
    }

    fun openInfo(item: FaceMergeModel) {
        DisplayImageActivity.intoActivity(mContext, item.modelUrl, item.info, null)
    }

    /**
     * Marks every model whose modelId equals the item's as checked and all others as unchecked,
     * then makes the item the current template.
     */
    fun checkItem(item: FaceMergeModel) {
        for (mModel in viewModel.models) {
            if (mModel.modelId == item.modelId) {
                mModel.checked = true
            } else {
                mModel.checked = false
            }
        }
        adapter.notifyDataSetChanged()

        viewModel.mModel = item

        // The indicator is shown before the request starts so the wait is visible at once.
        avi.show()
        viewModel.requestAiqq(viewModel.mModel)
        MobclickAgent.onEvent(mContext, "enter_face_merge_model", viewModel.mModel.modelId)

        // submit() loads without a view target, only so GlidePalette can compute a palette; the
        // muted color, or colorPrimary as fallback, tints the grid, the filter bar and the
        // navigation bar.
        Glide.with(this)
                .load(item.modelUrl)
                .listener(GlidePalette.with(item.modelUrl)
                        .use(3)
                        .intoCallBack(object : BitmapPalette.CallBack {
                            override fun onPaletteLoaded(palette: Palette?) {
                                if (palette != null) {
                                    rv_fm_model.setBackgroundColor(palette.getMutedColor(ContextCompat.getColor(mContext, R.color.colorPrimary)))
                                    fl_filter.setBackgroundColor(palette.getMutedColor(ContextCompat.getColor(mContext, R.color.colorPrimary)))

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        window.navigationBarColor = palette.getMutedColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                                    }

                                }
                            }
                        }))
                        .submit()

    }

    fun shareWechat(view: View) {
        // Shares the current shared result bitmap; the boolean is false here and true in
        // shareWechatMoment, matching the friend and moments analytics labels.
        WXShareCenter.getInstance(mContext).shareImageToWx(FaceMergeResultData.bitmap, false)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", "微信好友")
    }

    fun shareWechatMoment(view: View) {
        WXShareCenter.getInstance(mContext).shareImageToWx(FaceMergeResultData.bitmap, true)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", "微信朋友圈")
    }

    fun openBigImage(view: View) {
        //打开模板大图
        DisplayImageActivity.intoActivity(mContext, viewModel.mModel.info, null)
    }

    /**
     * Strips the same two-character prefix as showComplexImage from non-http join images before
     * opening them.
     */
    fun openOriginalImage(view: View) {
        //打开模板原图
        var strUrl: String
        if (TextUtils.isEmpty(viewModel.mModel.joinImage)) {
            strUrl = viewModel.mModel.modelUrl
        } else {
            val joinImage = viewModel.mModel.joinImage
            strUrl = if (joinImage.startsWith("http")) {
                viewModel.mModel.joinImage
            } else {
                joinImage.substring(2)
            }
        }
        DisplayImageActivity.intoActivity(mContext, strUrl, viewModel.mModel.info, iv_fm_result)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared result data lives outside the activity, so it is cleared here when the
        // activity is destroyed.
        FaceMergeResultData.clearAll()
    }

    companion object {

        /**
         * Intent extra keys read back in onCreate.
         */
        const val FACE_MERGE_VIEWMODELS = "facemerge_viewmodels"
        const val FACE_MERGE_RESULT = "facemerge_result"
        const val FACE_MERGE_MODEL = "facemerge_model"

        fun intoActivity(ctx: Context, models: ArrayList<FaceMergeModel>, result: String, model: FaceMergeModel) {
            val intent = Intent(ctx, FaceMergeResultActivity::class.java)
            intent.putExtra(FACE_MERGE_VIEWMODELS, models)
            intent.putExtra(FACE_MERGE_MODEL, model)
            // The whole model list is serialized into the Intent, so a large list can overflow the
            // binder transaction and is reported as a toast instead. startActivity throws that
            // overflow wrapped in a RuntimeException.
            try {
                ctx.startActivity(intent)
            } catch (e: RuntimeException) {
                // Only the binder overflow is turned into a toast; any other launch failure is
                // rethrown unchanged.
                if (e.cause !is TransactionTooLargeException) throw e
                ToastUtil.show(ctx, "图片过大")
            }

        }
    }
}
