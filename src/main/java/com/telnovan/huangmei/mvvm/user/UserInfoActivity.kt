/*
 * Shows and edits the signed-in Bmob user's profile: avatar, nickname, bio, gender, phone and
 * city, plus logout and closing the account. Each resume fetches the user from Bmob, stores it in
 * the user field and redraws the labels from it. The click handlers open dialogs or pickers and
 * send one changed field through updateUser, toasting and sometimes updating a label once the
 * callback reports a Boolean. An avatar change flows chooseImage → pickImage → system picker or
 * MediaPickHelper sheet → onActivityResult/onImageSelected → Luban compression → upload →
 * updateUser with the returned URL.
 */
package com.telnovan.huangmei.mvvm.user

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FetchUserInfoListener
import cn.bmob.v3.listener.UpdateListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.flipboard.bottomsheet.BottomSheetLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.updateUser
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.MediaPickHelper
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.mvvm.image.PicListActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.FetchAddressIntentService
import com.telnovan.huangmei.utils.FileUploadListener
import com.telnovan.huangmei.utils.FileUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.SimpleCallBack
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.getTrimmedText
import com.telnovan.huangmei.utils.isChannelMatch
import com.telnovan.huangmei.utils.log
import com.telnovan.huangmei.utils.showToast
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocateState
import com.zaaach.citypicker.model.LocatedCity
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.ArrayList
import java.util.Locale

class UserInfoActivity : BaseActivity(), MediaPickHelper.ImagePickPage {

    lateinit var ivAvatar: ImageView
    lateinit var tvName: TextView
    lateinit var tvAccount: TextView
    lateinit var tvNickName: TextView
    lateinit var tvBio: TextView
    lateinit var tvGender: TextView
    lateinit var tvPhone: TextView
    lateinit var tvCity: TextView
    lateinit var rlCity: RelativeLayout
    lateinit var btnPicManage: Button
    /**
     * Set only through setUser from onResume's fetch callback, so it stays null until the first
     * fetch succeeds and the user?.run handlers do nothing before then.
     */
    private var user: User? = null

    /**
     * First holds the picked image's URI; compressAvatar replaces it with the compressed file's
     * URI on success, and startUploading uploads whatever it holds at that moment.
     */
    private var avatarUri: Uri? = null
    /**
     * URL returned by the upload; kept here so the update callback can show exactly the image it
     * saved.
     */
    private var avatarUrl: String = ""
    /**
     * Filled by startLocale and handed to FetchAddressIntentService by fetchAddress.
     */
    private var location: Location? = null

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, UserInfoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        setContentView(R.layout.activity_user_info)
        ivAvatar = findViewById(R.id.iv_avatar)
        tvName = findViewById(R.id.tv_name)
        tvAccount = findViewById(R.id.tv_account)
        tvNickName = findViewById(R.id.tv_nick_name)
        tvBio = findViewById(R.id.tv_bio)
        tvGender = findViewById(R.id.tv_gender)
        tvPhone = findViewById(R.id.tv_phone)
        tvCity = findViewById(R.id.tv_city)
        rlCity = findViewById(R.id.rl_city)
        btnPicManage = findViewById(R.id.btn_e)

        // On this channel the city row is hidden, so bindCity cannot be reached from the layout.
        if (isChannelMatch(Channel.SAMSUNG)) {
            rlCity.visibility = View.GONE
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Clears the toolbar title so only the up arrow shows.
        title = ""
    }

    /**
     * Every menu item, including the toolbar's up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so edits made in BindPhoneActivity or elsewhere show up on return;
        // on error or a null user the screen keeps its old values.
        BmobUser.fetchUserInfo(object : FetchUserInfoListener<User>() {
            override fun done(user1: User?, e: BmobException?) {
                if (user1 != null) {
                    // The redraw uses BmobUser's current user rather than the callback argument.
                    setUser(BmobUser.getCurrentUser(User::class.java))
                    refreshViews()
                }
            }
        })
    }

    private fun refreshViews() {
        // Inside run the User is the innermost receiver, so bare names such as bio, avatarUrl and
        // city read the User's properties, not this activity's fields.
        user?.run {
            tvBio.text = if (bio.isNotEmpty()) bio else "未设置签名档"
            // Maps the login source to a label; any other value, such as a phone login, leaves the
            // account line empty.
            tvAccount.text = when (loginBy) {
                "wechat" -> "微信授权登录"
                "qq" -> "qq授权登录"
                "weibo" -> "微博授权登录"
                else -> ""
            }

            if (nickName.isNullOrEmpty()) {
                tvName.text = "未设置"
                tvNickName.text = "未设置"
            } else {
                tvName.text = nickName
                tvNickName.text = nickName
            }

            // Gender codes are 0 unset, 1 male, 2 female, 3 private; any other number also shows
            // as unset.
            tvGender.text = when (gender) {
                0 -> "未设置"
                1 -> "男"
                2 -> "女"
                3 -> "保密"
                else -> "未设置"
            }


            tvPhone.text = if (mobilePhoneNumber.isNullOrEmpty()) "未绑定" else mobilePhoneNumber

            // This is the User's stored avatar URL, not the activity field of the same name.
            ivAvatar.loadImage(avatarUrl)
            tvCity.text = city

            // A null level counts as 0; e.g. level 100 reveals the picture-management button,
            // level 99 does not.
            if ((user?.level ?: 0) > 99) {
                btnPicManage.visibility = View.VISIBLE
                btnPicManage.setOnClickListener {
                    PicListActivity.start(this@UserInfoActivity.ctx, 1)
                }
            }
        }
    }

    /**
     * Opens the city picker with a fixed hot-city list and, if one was saved, the last located
     * city; a pick is shown at once and saved through updateUser.
     */
    fun bindCity(view: View) {
        val list = ArrayList<HotCity>()
        list.add(HotCity("合肥", "安徽", "101220101")) //code为城市代码
        list.add(HotCity("安庆", "安徽", "101220601"))
        list.add(HotCity("武汉", "湖北", "101200101"))
        list.add(HotCity("黄冈", "湖北", "101200501"))
        list.add(HotCity("九江", "江西", "101240201"))
        list.add(HotCity("北京", "北京", "101010100"))
        list.add(HotCity("上海", "上海", "101020100"))
        list.add(HotCity("广州", "广东", "101280101"))
        list.add(HotCity("深圳", "广东", "101280601"))

        val str = SharedPreferencesUtil.getString("located_city")
        // Only the name is known from preferences, so province and code are blank; a blank stored
        // string means the picker gets no located city.
        val locatedCity = if (str.isNotBlank()) LocatedCity(str, "", "") else null

        val listener = object : OnPickListener {
            override fun onLocate() {
                showToast("开始定位...")
                // After 1000 ms the picker is told location succeeded with a fixed city,
                // regardless of the device's position.
                Handler().postDelayed({
                    CityPicker.from(ctx)
                        .locateComplete(
                            LocatedCity("安庆", "安徽", "101220601"),
                            LocateState.SUCCESS
                        )
                }, 1000)
            }

            override fun onPick(position: Int, data: City?) {
                if (data != null) {
                    log("${data.name}>>>>>>>>>>>${data.province}")
                    // The label changes before the server answers and is not reverted if the
                    // update fails.
                    tvCity.text = data.name
                    BmobUser.getCurrentUser(User::class.java)?.run {
                        // Arguments are nickname, bio, avatar URL, gender, city and callback; the
                        // other calls here pass 0 in the gender slot when they change a different
                        // field.
                        updateUser(
                            null, null, null, 0,
                            data,
                            object : SimpleCallBack {
                                override fun onResult(obj: Any?) {
                                    // Only a Boolean result produces a toast; any other value,
                                    // including null, is ignored silently.
                                    val success = if (obj is Boolean) obj else null
                                    if (success != null) {
                                        if (success) {
                                            ToastUtil.show(ctx, "更新成功")
                                        } else {
                                            ToastUtil.show(ctx, "更新失败")
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }

            override fun onCancel() {

            }

        }

        val picker = CityPicker.from(ctx)
            .enableAnimation(true)
            .setLocatedCity(locatedCity)
            .setHotCities(list)
            .setOnPickListener(listener)

        picker.show()
    }

    /**
     * A null user also passes this check (null != true), so the bind screen opens before the first
     * fetch completes; a verified number makes the row inert.
     */
    fun bindPhone(view: View) {
        if (user?.mobilePhoneNumberVerified != true) {
            BindPhoneActivity.start(mContext)
        }
    }

    /**
     * Reuses the nickname dialog layout for the bio; the field is prefilled with the current bio
     * when there is one.
     */
    fun changeBio(view: View) {
        user?.run {
            val dialogView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_nickname, null)
            if (!bio.isNullOrEmpty()) {
                dialogView.findViewById<EditText>(R.id.et_nickname).setText(this.bio)
            }
            val dialog = AlertDialog.Builder(mContext)
                .setTitle("签名档")
                .setView(dialogView)
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    val tvSave = dialogView.findViewById<EditText>(R.id.et_nickname)
                    // Validation happens in saveBio after the dialog has already closed on the
                    // positive button.
                    saveBio(tvSave)
                }
                .create()
            dialog.show()
        }
    }

    /**
     * Works even while user is null, since only the preselection reads it.
     */
    fun changeGender(view: View) {
        val dialogView = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_gender, null)
        val rgGenderView = dialogView.findViewById<RadioGroup>(R.id.rg_gender)
        // Unset gender (0) or a null user preselects male, so confirming without changing saves
        // gender 1.
        var gender = R.id.rb_male
        when (user?.gender) {
            1 -> gender = R.id.rb_male
            2 -> gender = R.id.rb_female
            3 -> gender = R.id.rb_secret
            else -> {
            }
        }
        rgGenderView.check(gender)
        val dialog = AlertDialog.Builder(mContext)
            .setTitle("设置性别")
            .setView(dialogView)
            .setCancelable(true)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                saveGender(rgGenderView.checkedRadioButtonId)
                // Any checked id other than male or female shows as private, mirroring
                // saveGender's mapping to 3.
                tvGender.text =
                    when (rgGenderView.checkedRadioButtonId) {
                        R.id.rb_male -> "男"
                        R.id.rb_female -> "女"
                        else -> "保密"
                    }
            }
            .create()
        dialog.show()
    }

    /**
     * Same flow as changeBio: prefill from the current nickname, then let saveNickName validate
     * and save on confirm.
     */
    fun changeNickName(view: View) {
        user?.run {
            val dialogView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_nickname, null)
            if (!nickName.isNullOrEmpty()) {
                dialogView.findViewById<EditText>(R.id.et_nickname).setText(this.nickName)
            }
            val dialog = AlertDialog.Builder(mContext)
                .setTitle("修改昵称")
                .setView(dialogView)
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    val etNickname = dialogView.findViewById<EditText>(R.id.et_nickname)
                    saveNickName(etNickname)
                }
                .create()
            dialog.show()
        }
    }

    /**
     * Request code 101 ties this to EasyPermissions: once that permission request is granted, the
     * annotation lets the library call this method again.
     */
    @AfterPermissionGranted(101)
    fun selectImage() {
        val bottomSheetLayout = findViewById<BottomSheetLayout>(R.id.bottom_sheet)
        MediaPickHelper(bottomSheetLayout, this).showPickerSheet(false)
    }

    /**
     * On one channel a custom explanation dialog is shown before the first pick; choosing allow
     * stores a flag so later taps skip straight to pickImage.
     */
    fun chooseImage(view: View) {
        if (isChannelMatch(Channel.HUAWEI)) {
            val sharedPreference = SharedPreferencesUtil.getBoolean("huawei_image_permission", false)
            if (!sharedPreference) {
                android.app.AlertDialog.Builder(mContext)
                    .setTitle("权限申请")
                    .setMessage("需要您允许访问您设备上的照片我们才有权限选择图片，如需要上传头像请允许访问相册")
                    .setPositiveButton("✅允许") { _, _ ->
                        SharedPreferencesUtil.putBoolean("huawei_image_permission", true)
                        pickImage()
                    }
                    .setNegativeButton("放弃") { _, _ -> }.show()
                // Giving up leaves the flag unset, so the explanation appears again on the next
                // tap.
                return
            }
        }
        pickImage()
    }

    override fun showError(str: String) {
        ToastUtil.show(mContext, str)
    }

    fun pickImage() {
        // On API 33 and above the system photo picker is used, needing no storage permission; its
        // result arrives in onActivityResult under code 101.
        if (Build.VERSION.SDK_INT > 32) {
            val pickMedia = Intent().apply {
                action = MediaStore.ACTION_PICK_IMAGES
                this.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            }
            // Code 101 is also the permission request code, but the two arrive through different
            // callbacks, so they do not clash.
            startActivityForResult(pickMedia, 101)
        } else {
            if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                selectImage()
            } else {
                // When granted, EasyPermissions re-invokes selectImage through its
                // @AfterPermissionGranted(101) annotation.
                EasyPermissions.requestPermissions(
                    mContext,
                    "请允许读取相册已选取图片",
                    101,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Stores the user that refreshViews and the change dialogs read.
     */
    fun setUser(user: User?) {
        this.user = user
    }

    /**
     * Trims the input; an empty result sets an error on the field and skips the update, e.g. "   "
     * counts as empty.
     */
    fun saveBio(b: EditText) {
        val bio = b.getTrimmedText()
        if (bio.isEmpty()) {
            b.error = "请输入内容"
            return
        }
        BmobUser.getCurrentUser(User::class.java)?.run {
            updateUser(
                null, bio,
                null, 0, null,
                object : SimpleCallBack {
                    override fun onResult(obj: Any?) {
                        val success = if (obj is Boolean) obj else null
                        if (success != null) {
                            if (success) {
                                tvBio.text = bio
                                ToastUtil.show(ctx, "更新成功")
                            } else {
                                ToastUtil.show(ctx, "更新失败")
                            }
                        }
                    }
                })
        }
    }


    /**
     * Turns a radio-button id into a gender code: male 1, female 2, anything else 3; the label was
     * already changed by changeGender.
     */
    fun saveGender(rgGenderView: Int) {
        val gender =
            when (rgGenderView) {
                R.id.rb_male -> 1
                R.id.rb_female -> 2
                else -> 3
            }
        BmobUser.getCurrentUser(User::class.java)?.run {
            updateUser(
                null, null,
                null, gender, null,
                object : SimpleCallBack {
                    override fun onResult(obj: Any?) {
                        val success = if (obj is Boolean) obj else null
                        if (success != null) {
                            if (success) {
                                ToastUtil.show(ctx, "更新成功")
                            } else {
                                ToastUtil.show(ctx, "更新失败")
                            }
                        }
                    }
                })
        }
    }

    /**
     * Same validation as saveBio; on success both the header name and the nickname row take the
     * new value.
     */
    fun saveNickName(b: EditText) {
        val nickName = b.getTrimmedText()
        if (nickName.isEmpty()) {
            b.error = "请输入内容"
            return
        }
        // Paired with hideLoading in the callback, which is the only place it is dismissed.
        showLoading()
        BmobUser.getCurrentUser(User::class.java)?.run {
            updateUser(
                b.getTrimmedText(), null,
                null, 0, null,
                object : SimpleCallBack {
                    override fun onResult(obj: Any?) {
                        hideLoading()
                        val success = if (obj is Boolean) obj else null
                        if (success != null) {
                            if (success) {
                                // Reads the EditText again rather than the validated value, so it
                                // relies on the field not changing after the dialog closes.
                                tvNickName.text = b.getTrimmedText()
                                tvName.text = b.getTrimmedText()
                                ToastUtil.show(ctx, "更新成功")
                            } else {
                                ToastUtil.show(ctx, "更新失败")
                            }
                        }
                    }
                })
        }
    }

    /**
     * Shows the picked image immediately, cropped to a circle, before compression and upload
     * start.
     */
    override fun onImageSelected(imageUri: Uri) {
        avatarUri = imageUri
        Glide.with(this@UserInfoActivity).load(avatarUri)
            .apply(RequestOptions().circleCrop()).into(ivAvatar)
        compressAvatar()
    }


    fun compressAvatar() {
        // Files of 300 KB or less are left as is, and empty paths or GIFs are filtered out of
        // compression; onStart shows the loading indicator that startUploading later hides.
        Luban.with(mContext)
            .load(avatarUri).ignoreBy(300)
            .filter { path: String ->
                if (TextUtils.isEmpty(path)) return@filter false
                else !path.lowercase(Locale.getDefault())
                    .contains(".gif")
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    showLoading()
                }

                override fun onSuccess(file: File) {
                    avatarUri = Uri.fromFile(file)
                    startUploading()
                }

                // A compression failure still uploads, using the uncompressed URI still held in
                // avatarUri.
                override fun onError(e: Throwable) {
                    startUploading()
                }
            }).launch()
    }

    private fun fetchAddress() {
        // Handler() binds to the calling thread's looper, so the result is delivered back on that
        // thread.
        val resultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                val result = resultData?.getString("com.telnovan.huangmei.RESULT_DATA_KEY")
                result?.let {
                    if (result.isNotBlank()) {
                        // A trailing 市 is dropped before saving, e.g. "安庆市" is stored as "安庆",
                        // which bindCity later offers as the located city.
                        SharedPreferencesUtil.putString(
                            "located_city",
                            if (result.endsWith("市")) result.substring(
                                0,
                                result.length - 1
                            ) else result
                        )
                    }
                }
            }
        }

        val intent = Intent(this, FetchAddressIntentService::class.java)
        intent.putExtra("com.telnovan.huangmei.RECEIVER", resultReceiver)
        // A null location is passed through as is; the service receives the receiver and location
        // under these extra keys.
        intent.putExtra("com.telnovan.huangmei.LOCATION_DATA_EXTRA", location)
        startService(intent)
    }


    /**
     * Code 104 lets EasyPermissions rerun this once its permission request is granted; it reads a
     * location and then starts the address lookup.
     */
    @AfterPermissionGranted(104)
    fun startLocale() {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        location = BizUtil.getLocation(locationManager)
        fetchAddress()
    }

    /**
     * Uploads avatarUri into "user-profile"; on success saves the returned URL to the user, and
     * both the failure and the update result hide the loading indicator.
     */
    private fun startUploading() {
        FileUtils.uploadFile(ctx, avatarUri, "user-profile",
            object : FileUploadListener {
                override fun onFailure() {
                    hideLoading()
                    ToastUtil.show(ctx, "上传失败，请稍后重试")
                }

                override fun onSuccess(url: String) {
                    avatarUrl = url
                    BmobUser.getCurrentUser(User::class.java)?.run {
                        updateUser(
                            null, null,
                            this@UserInfoActivity.avatarUrl, 0, null,
                            object : SimpleCallBack {
                                override fun onResult(obj: Any?) {
                                    // Called before the result check, so the indicator closes for
                                    // success, failure and non-Boolean results alike.
                                    hideLoading()
                                    val success = if (obj is Boolean) obj else null
                                    if (success != null) {
                                        if (success) {
                                            ToastUtil.show(ctx, "更新成功")
                                            ivAvatar.loadImage(this@UserInfoActivity.avatarUrl)
                                        } else {
                                            ToastUtil.show(ctx, "更新失败")
                                        }
                                    }
                                }
                            })
                    }
                }
            }
        )
    }

    /**
     * Asks for confirmation, then logs out locally and closes the screen.
     */
    fun logout(view: View) {
        AlertDialog.Builder(mContext)
            .setMessage("确定登出帐号？ ")
            .setCancelable(true)
            .setNegativeButton("取消", null)
            .setPositiveButton("\uD83D\uDC4B确定") { _, _ ->
                BmobUser.logOut()
                finish()
            }
            .show()
    }

    /**
     * Marks the account closed by setting status to -1 on the server; only a successful update
     * logs out and closes the screen, while an error leaves everything open.
     */
    fun closeAccount(view: View) {
        // With no logged-in user the dialog, whose title reads displayName, is never built.
        if (BmobUser.getCurrentUser(User::class.java) == null) return
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.hello) + BmobUser.getCurrentUser(User::class.java).displayName + "!")
            .setMessage(getString(R.string.delete_account_info))
            .setCancelable(true)
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                val user = BmobUser.getCurrentUser(User::class.java)
                // The user is fetched again at confirm time.
                user.status = -1
                user.update(object : UpdateListener() {
                    override fun done(e: BmobException?) {
                        if (e == null) {
                            BmobUser.logOut()
                            finish()
                        }
                    }
                })
            }
            .show()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are dropped here, leaving the avatar untouched.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 567 returns a camera shot, whose URI MediaPickHelper keeps; the Intent carries
                // no data.
                567 -> {
                    if (MediaPickHelper.getCameraImageUri() != null) {
                        onImageSelected(MediaPickHelper.getCameraImageUri()!!)
                    }
                }

                // 101 comes from the system photo picker and 568 from the gallery pick; both carry
                // the image URI in data.data.
                101, 568 -> {
                    if (data != null && data.data != null) {
                        val selectedImageUri = data.data
                        onImageSelected(selectedImageUri!!)
                    }
                }
            }
        }
    }

}
