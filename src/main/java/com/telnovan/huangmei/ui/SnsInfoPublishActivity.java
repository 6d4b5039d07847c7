/*
 * Lets a signed-in user compose a post with optional text, an optional extra name field and an
 * optional image, then saves it as an SnsInfo record with Bmob. The post type arrives in the
 * launching intent from intoActivity and decides which fields are shown, what validation runs and
 * which contentType is stored. An image comes from the bottom-sheet picker tiles or from a gallery
 * or camera activity result, and all of these go through showSelectedImage. On submit, a selected
 * image is uploaded first and its URL is passed into the save. A successful save posts a refresh
 * event carrying the content type and closes the screen.
 */
package com.telnovan.huangmei.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.ImagePickerSheetView;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.EventBusUtil;
import com.telnovan.huangmei.entity.SnsInfo;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.Mr6Service;
import com.telnovan.huangmei.utils.FileUploadListener;
import com.telnovan.huangmei.utils.FileUtils;
import com.telnovan.huangmei.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SnsInfoPublishActivity extends BaseActivity {

    /**
     * Intent extra key for the post type; onCreate reads it with a default of 0.
     */
    public static final String SNS_TYPE = "sns_type";
    Toolbar mToolbar;

    EditText mEtSnsText;

    EditText mEtExtra;

    Button mBtnSnsSubmit;

    /**
     * Logged-in user, reloaded in every onResume; null means nobody is signed in, and submit then
     * sends the user to registration instead of saving.
     */
    User mUser;

    CheckBox mCbIsOpera;
    /**
     * Post type from the intent: 0 lets the opera checkbox pick contentType 0 or 1, any other
     * value overrides the checkbox, and 3 also switches the form to the name-entry layout.
     */
    int type;

    /**
     * Starts the screen with a type; on Lollipop and later with a non-null shared view, a scene
     * transition named "fab" links that view to ll_frame, which onCreate gives the same transition
     * name.
     */
    public static void intoActivity(Activity activity, View sharedView, int type) {
        Intent intent = new Intent(activity, SnsInfoPublishActivity.class);
        intent.putExtra(SNS_TYPE, type);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedView != null) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, sharedView, "fab");

            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Type 0: a regular post whose content type comes from the checkbox.
     */
    public static void intoActivity(Activity activity, View sharedView) {
        intoActivity(activity, sharedView, 0);
    }

    /**
     * REQUEST_IMAGE_CAPTURE and REQUEST_LOAD_IMAGE are matched in onActivityResult;
     * REQUEST_STORAGE is only passed to the permission request.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_LOAD_IMAGE = 2;
    private static final int REQUEST_STORAGE = 0;

    ImageView mIvChooseImage;
    BottomSheetLayout bottomSheetLayout;
    /**
     * Keeps track of the last selected uri.
     */
    private Uri mImageUri;
    /**
     * Set by createImageFile to the temp file the camera writes into, and read back in
     * onActivityResult for the capture result.
     */
    private Uri cameraImageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBar();
        setContentView(R.layout.activity_sns_info_publish);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }

        mEtSnsText = (EditText) findViewById(R.id.et_sns_text);
        mBtnSnsSubmit = (Button) findViewById(R.id.btn_sns_submit);
        bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        mIvChooseImage = (ImageView) findViewById(R.id.iv_choose_image);
        mToolbar = findViewById(R.id.toolbar);
        mCbIsOpera = (CheckBox) findViewById(R.id.cb_is_opera);
        mEtExtra = (EditText) findViewById(R.id.et_extra_info);

        setSupportActionBar(mToolbar);
        setTitle("发表帖子");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Must equal the "fab" name used in intoActivity, or the shared element transition has
            // no target.
            findViewById(R.id.ll_frame).setTransitionName("fab");
        }

        type = getIntent().getIntExtra(SNS_TYPE, 0);

        mBtnSnsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content checks run before the login check, so an empty form never redirects to
                // registration; types other than 3 need main text, while type 3 needs only the
                // name in mEtExtra.
                if (type != 3 && mEtSnsText.getText().toString().trim().length() == 0) {
                    mEtSnsText.setError("请输入内容");
                    mEtSnsText.requestFocus();
                    return;
                }
                if (type == 3 && mEtExtra.getText().toString().trim().length() == 0) {
                    ToastUtil.show(mContext, "请输入唱段名称");
                    return;
                }
                // mUser is set in onResume, so a login finished in RegisterActivity is picked up
                // when this screen resumes.
                if (mUser == null) {
                    ToastUtil.show(mContext, "请先登录");
                    RegisterActivity.intoActivity(mContext);
                    return;
                }

                showLoading();

                // With an image, the save waits for the upload, and uploadImage's onSuccess calls
                // addSnsInfo; without one, the save runs at once, so both paths end in addSnsInfo.
                if (mImageUri != null) {

                    uploadImage();

                } else {
                    addSnsInfo();
                }

            }
        });

        mIvChooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 16 and later without write storage permission, this tap only requests
                // permission; the sheet opens on a later tap once permission is granted.
                if (checkNeedsPermission()) {
                    requestStoragePermission();
                } else {
                    showSheetView();
                }

            }
        });


        // Type 3 hides the image chooser, so these posts carry no image, and shows the extra field
        // for the piece name.
        if (type == 3) {
            mEtSnsText.setHint("输入其他相关信息(演唱者,伴唱类型等)");

            mIvChooseImage.setVisibility(View.GONE);
            findViewById(R.id.et_extra_info).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.et_extra_info).setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mUser = BmobUser.getCurrentUser(User.class);
    }

    /**
     * Builds the record from the form and saves it asynchronously. For example, type 0 with the
     * box checked stores contentType 1, while type 3 stores 3 whatever the checkbox says;
     * extraInfo is stored trimmed even when empty.
     */
    private void addSnsInfo() {
        final SnsInfo sns = new SnsInfo();
        sns.content = mEtSnsText.getText().toString().trim();
        sns.user = mUser;
        sns.status = 0;
        sns.contentType = mCbIsOpera.isChecked() ? 1 : 0;
        if (type != 0) sns.contentType = type;
        sns.extraInfo = mEtExtra.getText().toString().trim();

        // mUploadedImageUrl is set only by a successful upload, so posts without an image leave
        // imageUrl unset.
        if (!TextUtils.isEmpty(mUploadedImageUrl)) {
            sns.imageUrl = mUploadedImageUrl;
        }

        showLoading();

        sns.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e == null) {
                    ToastUtil.show(mContext, "发布成功");
                    // Only a type 3 post asks for an accompaniment.
                    if (sns.contentType == 3) Mr6Service.addAccInfoBySns(mContext, sns);
                    // The event carries the saved contentType, so a receiver can tell which post
                    // type was added.
                    EventBus.getDefault().post(new EventBusUtil.RefreshSnsListEvent(sns.contentType));
                    finish();
                } else {
                    // On failure the screen and form stay as they are so the user can submit
                    // again; hideLoading below runs on both outcomes.
                    ToastUtil.show(mContext, "发布失败,请稍后重试:"+e.getMessage());
                }
                hideLoading();

            }
        });
    }

    /**
     * True only on API 16 or later when write storage permission is not granted; older versions
     * never ask.
     */
    private boolean checkNeedsPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the {@link android.Manifest.permission#WRITE_EXTERNAL_STORAGE} permission.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(
                    SnsInfoPublishActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);

        } else {
            ActivityCompat.requestPermissions(
                    SnsInfoPublishActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);
        }
    }

    /**
     * 显示选择图片弹框
     */

    private void showSheetView() {
        // The sheet shows up to 30 image tiles loaded with Glide center-crop. The camera tile is
        // turned off, and the gallery picker tile appears only when some app resolves the pick
        // intent.
        ImagePickerSheetView sheetView = new ImagePickerSheetView.Builder(this)
                .setMaxItems(30)
                .setShowCameraOption(false)
                .setShowPickerOption(createPickIntent() != null)
                .setImageProvider(new ImagePickerSheetView.ImageProvider() {
                    @Override
                    public void onProvideImage(ImageView imageView, Uri imageUri, int size) {
                        Glide.with(mContext)
                                .load(imageUri)
                                .apply(new RequestOptions().centerCrop())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageView);
                    }
                })
                .setOnTileSelectedListener(new ImagePickerSheetView.OnTileSelectedListener() {
                    @Override
                    public void onTileSelected(ImagePickerSheetView.ImagePickerTile selectedTile) {
                        // The sheet closes before any branch runs; an image tile goes straight to
                        // showSelectedImage, the same path activity results take.
                        bottomSheetLayout.dismissSheet();
                        if (selectedTile.isCameraTile()) {
                            dispatchTakePictureIntent();
                        } else if (selectedTile.isPickerTile()) {
                            startActivityForResult(createPickIntent(), REQUEST_LOAD_IMAGE);
                        } else if (selectedTile.isImageTile()) {
                            showSelectedImage(selectedTile.getImageUri());
                        } else {
                            genericError();
                        }
                    }
                })
                .setTitle("选择图片...")
                .create();

        bottomSheetLayout.showWithSheetView(sheetView);
    }

    /**
     *
     * 创建用于保存照片的文件
     *
     * @return the File where the image should go
     * @throws IOException if the file cannot be created
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // createTempFile adds its own unique part between the timestamped prefix and ".jpg", so
        // two captures in the same second still get distinct files in the public Pictures
        // directory.
        File image = File.createTempFile(imageFileName, ".jpg",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        // Side effect the capture result depends on: onActivityResult reads this URI for
        // REQUEST_IMAGE_CAPTURE.
        cameraImageUri = Uri.fromFile(image);
        return image;
    }

    /**
     * @return the Intent to pick an image from the gallery app
     */
    @Nullable
    private Intent createPickIntent() {
        Intent picImageIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // A null return means no installed app handles picking; showSheetView uses that to hide
        // the picker tile.
        if (picImageIntent.resolveActivity(getPackageManager()) != null) {
            return picImageIntent;
        } else {
            return null;
        }
    }

    /**
     * @return the Intent to start the camera
     */
    @Nullable
    private Intent createCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null return means no camera app is available; dispatchTakePictureIntent then does
        // nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            return takePictureIntent;
        } else {
            return null;
        }
    }

    /**
     * Start an intent to take a picture with the camera.
     */
    private void dispatchTakePictureIntent() {
        Intent cameraIntent = createCameraIntent();
        if (cameraIntent != null) {
            try {
                // The camera is told to write the full image to this file, whose URI
                // createImageFile has also stored in cameraImageUri.
                Uri file = Uri.fromFile(createImageFile());
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
            } catch (IOException e) {
                genericError("Could not create imageFile for camera");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored without any message.
        if (resultCode == Activity.RESULT_OK) {
            Uri valueUri = null;
            if (requestCode == REQUEST_LOAD_IMAGE && data != null) {
                valueUri = data.getData();
                if (valueUri == null) {
                    genericError();
                }
            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // The capture result is not read from data; the file URI stored before launch is
                // used instead.
                valueUri = cameraImageUri;
            }
            // Load the image and attach it to the view
            if (valueUri != null) {
                showSelectedImage(valueUri);
            } else {
                genericError();
            }
        }
    }

    /**
     * Shows the supplied {@link Uri} image.
     *
     * @param selectedImage the image to show
     */
    private void showSelectedImage(Uri selectedImage) {
        // Replaces any earlier choice; submit uploads whatever URI is stored here.
        mImageUri = selectedImage;
        // Clears the previous picture so it does not stay visible while Glide loads the new one.
        mIvChooseImage.setImageDrawable(null);
        Glide.with(this)
                .load(selectedImage)
                .apply(new RequestOptions().fitCenter())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mIvChooseImage);
    }

    /**
     * Shows an error related to the generation of the {@link Intent}
     */
    private void genericError() {
        genericError(null);
    }

    /**
     * Shows an error related to the generation of the {@link Intent}
     *
     * @param error to show
     */
    private void genericError(String error) {
        // A null message falls back to the generic error text.
        Toast.makeText(this, error == null ? "出错了" : error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Written only in uploadImage's onSuccess and read by addSnsInfo to fill imageUrl.
     */
    String mUploadedImageUrl;

    private void uploadImage() {
        // Uploads the chosen URI under the "huangmeixi-image" argument; on failure the loading
        // indicator is hidden and no post is saved, so the user can tap submit again.
        FileUtils.uploadFile(mContext, mImageUri, "huangmeixi-image", new FileUploadListener() {
            @Override
            public void onSuccess(String url) {
                mUploadedImageUrl = url;

                //图片上传完成后发布帖子

                addSnsInfo();
            }

            @Override
            public void onFailure() {
                hideLoading();
                ToastUtil.show(mContext, "图片上传失败,请稍后重试");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home-up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
