/*
 * Shows a bottom sheet for picking a photo or video and passes the choice to an ImagePickPage.
 * showPickerSheet builds the sheet, and each tapped tile goes to handleTileSelected. A thumbnail
 * tile hands its Uri straight to onImageSelected. The picker tile starts the gallery with request
 * code 568, and the camera tile starts the camera with request code 567; those results arrive in
 * the hosting activity's onActivityResult, not here. For the camera, the output file's Uri is kept
 * in the companion so getCameraImageUri can read it when the result comes back.
 */
package com.telnovan.huangmei.framework

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.flipboard.bottomsheet.BottomSheetLayout
import com.flipboard.bottomsheet.commons.ImagePickerSheetView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MediaPickHelper(private val bottomSheet: BottomSheetLayout, private val imagePickPage: ImagePickPage) {

    /** 图片选择页面 */
    interface ImagePickPage {
        /**
         * Called with the default empty message for a tile of no known kind, and with a text when
         * the camera's output file can't be created.
         */
        fun showError(msg: String = "")
        fun onImageSelected(uri: Uri)
    }


    companion object {
        /**
         * Kept in the companion, so it is shared by every helper and outlives the instance that
         * started the camera; it stays null until a camera launch has created its file.
         */
        private var cameraImageUri: Uri? = null
        fun getCameraImageUri(): Uri? {
            return cameraImageUri
        }
    }

    /**
     * The bottom sheet's context must be an Activity, or this cast throws ClassCastException when
     * the helper is built.
     */
    private val activity: Activity = bottomSheet.context as Activity
    private var selectedImageUri: Uri? = null
    private var tempImageUri: Uri? = null

    /**
     * Thumbnail loader for the sheet; Glide crops the image to fill the view's bounds.
     */
    private fun loadImage(view: ImageView, uri: Uri, size: Int) {
        Glide.with(activity).load(uri).apply(RequestOptions().centerCrop()).into(view)
    }


    /**
     * Dismisses the sheet first, so it is closed whether the tile opens another app or reports
     * straight back.
     */
    private fun handleTileSelected(videoOnly: Boolean, tile: ImagePickerSheetView.ImagePickerTile) {
        bottomSheet.dismissSheet()
        if (tile.isPickerTile()) {
            // In video mode the picker tile opens the video gallery instead of the image gallery.
            val pickIntent: Intent? = if (videoOnly) createPickVideoIntent() else createImagePickIntent()
            // If no app handles the intent, the tap does nothing and no error is shown.
            if (pickIntent != null) {
                activity.startActivityForResult(pickIntent, 568)
            }
        } else if (tile.isImageTile()) {
            val imageUri = tile.getImageUri()
            if (imageUri != null) {
                this.selectedImageUri = imageUri
                // Only this branch reports back at once; the picker and camera branches wait for
                // an activity result.
                this.imagePickPage.onImageSelected(selectedImageUri!!)
            }
        } else if (tile.isCameraTile()) {
            launchCamera()
        } else {
            imagePickPage.showError()
        }
    }

    private fun createCameraIntent(): Intent? {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        return if (intent.resolveActivity(activity.packageManager) != null) intent else null
    }

    private fun createImageFile(): File {
        // createTempFile adds random characters between this prefix and ".jpg", so two shots in
        // the same second still get distinct files.
        val fileName = "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + "_"
        val image = File.createTempFile(fileName, ".jpg",
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        )
        this.tempImageUri = Uri.fromFile(image)
        return image
    }

    private fun createImagePickIntent(): Intent? {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        return if (intent.resolveActivity(activity.packageManager) != null) intent else null
    }

    private fun createImagePickerIntent(): Intent? {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        return if (intent.resolveActivity(activity.packageManager) != null) intent else null
    }

    private fun createPickVideoIntent(): Intent? {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        return if (intent.resolveActivity(activity.packageManager) != null) intent else null
    }

    private fun launchCamera() {
        val cameraIntent = createCameraIntent()
        if (cameraIntent != null) {
            try {
                // The file is created before launch, so an IOException here means the camera is
                // never started.
                val imageFile = createImageFile()
                cameraImageUri = Uri.fromFile(imageFile)
                // EXTRA_OUTPUT makes the camera app write the full-size photo into this file
                // rather than return a small bitmap.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                activity.startActivityForResult(cameraIntent, 567)
            } catch (e: IOException) {
                imagePickPage.showError("Could not create imageFile for camera")
            }
        }

    }

    fun showPickerSheet(allowCamera: Boolean = false, videoOnly: Boolean = false) {
        // Thumbnails are capped at 50 for images and 0 for videos, so video mode shows only the
        // option tiles; the camera tile appears only when allowCamera is set and some app handles
        // image capture.
        val sheetView = ImagePickerSheetView.Builder(activity).setMaxItems(if (videoOnly) 0 else 50).setShowPickerOption(createImagePickerIntent() != null).setShowCameraOption(allowCamera && createCameraIntent() != null).setImageProvider(object : ImagePickerSheetView.ImageProvider {
                override fun onProvideImage(imageView: ImageView, imageUri: Uri, size: Int) {
                    loadImage(imageView, imageUri, size)
                }
            }).setOnTileSelectedListener { tile -> handleTileSelected(videoOnly, tile) }.setTitle(if (videoOnly) "选择视频..." else "选择图片...").create()
        bottomSheet.showWithSheetView(sheetView)
    }

}
