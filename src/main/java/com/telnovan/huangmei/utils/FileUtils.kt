/*
 * Builds paths under the external storage root plus rootDirName, creating the image and audio
 * subdirectories on demand. It also turns picker Uris into filesystem paths and uploads files to
 * Qiniu. getPathFromUri feeds uploadFileOfType. That method hands the file to an UploadManager
 * under a millisecond-timestamp key, and the completion is forwarded to the main thread as a URL
 * or a failure. rootDirName and imageDirName are mutable shared fields, so changing them redirects
 * every later path built here.
 */
package com.telnovan.huangmei.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.utils.AsyncRun
import com.telnovan.huangmei.framework.QiniuTokenGenerator
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.roundToInt

/**
 * 文件工具类
 *
 * <p><b>存储路径：</b> 外部存储根目录/huangmeimi/</p>
 */
object FileUtils {

    /**
     * 存储根目录名称
     */
    @JvmField
    var rootDirName: String = "huangmeimi"

    /**
     * 图片目录名称
     */
    @JvmField
    var imageDirName: String = "image"

    /**
     * 递归删除目录及文件
     * 如果是文件，直接删除；如果是目录，递归删除内部所有文件和子目录
     *
     * @param fileOrDirectory 文件或目录路径
     * @return 删除是否成功
     */
    @JvmStatic
    fun deleteRecursive(fileOrDirectory: String?): Boolean {
        // Null and empty paths both yield false instead of throwing, so callers cannot tell them
        // apart from a failed delete.
        if (fileOrDirectory == null) return false
        if (fileOrDirectory.isEmpty()) return false

        val file = File(fileOrDirectory)
        // A missing path also returns false, so a false result from a top-level call can mean
        // nothing was there.
        if (!file.exists()) {
            return false
        }

        if (file.isFile) {
            return file.delete()
        }

        if (file.isDirectory) {
            // listFiles gives null when the directory cannot be listed; both branches then attempt
            // to delete the directory itself, which File.delete only manages when it is empty.
            val files = file.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (child in files) {
                    // Child results are ignored; any child left behind surfaces as a false from
                    // the final delete of this directory.
                    deleteRecursive(child.absolutePath)
                }
                return file.delete()
            } else {
                return file.delete()
            }
        }
        // Reached only for a path that exists but is neither a regular file nor a directory.
        return false
    }

    /**
     * 构建存储路径
     * 在外部存储根目录/存储根目录名称下依次拼接非空的 path 与 childChild
     *
     * @param path 子路径（可选）
     * @param childChild 子子路径（可选）
     * @return 完整的存储路径字符串，如果外部存储不可用则返回 null
     */
    @JvmStatic
    fun buildStoragePath(path: String?, childChild: String?): String? {
        // Returns null when external storage is not mounted, unlike getRootDir and getExternalDir,
        // which build their paths regardless of mount state.
        val storagePath = getMountedStoragePath()
        if (storagePath == null) {
            return null
        }

        // Example: path "image" with childChild null gives <storage>/huangmeimi/image; null parts
        // are skipped, but an empty string still appends a separator.
        val builder = StringBuffer(storagePath)
        builder.append(File.separator)
        builder.append(rootDirName)

        if (path != null) {
            builder.append(File.separator)
            builder.append(path)
        }

        if (childChild != null) {
            builder.append(File.separator)
            builder.append(childChild)
        }

        return builder.toString()
    }

    /**
     * 获取文件大小（以MB为单位，保留一位小数）
     *
     * @param path 文件路径
     * @return 文件大小字符串
     */
    @JvmStatic
    fun getFileSizeText(path: String?): String {
        if (path == null) return ""
        try {
            val file = File(path)
            // Bytes are turned into KB and then into MB rounded to one decimal: 1,572,864 bytes is
            // 1536 KB, 1536*10/1024 = 15, and 15/10 gives "1.5m"; a missing file has length 0 and
            // yields "0.0m".
            val filesize = getFileLength(file) / 1024f
            val scale = 10f
            return "${(filesize * scale / 1024).roundToInt() / scale}m"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only reached when getFileLength throws; a null path returns "" instead.
        return "0"
    }

    /**
     * 便捷方法：获取图片文件路径
     *
     * @param fileName 图片文件名
     * @return 图片完整路径
     */
    @JvmStatic
    fun getImagePath(fileName: String): String {
        // The mkdirs result is not consulted, so the path is returned whether or not the directory
        // could be created.
        val imageDir = getRootDir() + File.separator + imageDirName
        val dir = File(imageDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return imageDir + File.separator + fileName
    }

    /**
     * Same result as getImagePath, including the directory creation.
     */
    @JvmStatic
    fun getImageFilePath(fileName: String) = getImagePath(fileName)

    /**
     * 下载的唱段存放在音频目录中
     */
    @JvmStatic
    fun getOperaFilePath(fileName: String) = getAudioPath(fileName)

    /**
     * Goes through getAudioDir, so the audio directory is created before its path is returned.
     */
    @JvmStatic
    fun getOperaFolderPath(): String = getAudioDir().path

    /**
     * decodeFile returns null for a file that is missing or cannot be decoded.
     */
    @JvmStatic
    fun createBitmap(path: String?): Bitmap? = BitmapFactory.decodeFile(path)

    /**
     * 读取 assets 中的文本文件，文件不存在时返回空字符串
     */
    @JvmStatic
    fun getFromAssets(ctx: Context, fileName: String): String = try {
        // Only IOException becomes an empty string; any other exception from readAssetFile
        // propagates.
        ctx.readAssetFile(fileName)
    } catch (e: IOException) {
        ""
    }

    /**
     * 便捷方法：获取音频文件路径
     *
     * @param fileName 音频文件名
     * @return 音频完整路径
     */
    @JvmStatic
    fun getAudioPath(fileName: String): String {
        // getAudioDir and findAudioFile build this same "audio" path independently, so renaming
        // the directory means changing all three.
        val audioDir = getRootDir() + File.separator + "audio"
        val dir = File(audioDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return audioDir + File.separator + fileName
    }

    /**
     * 便捷方法：获取音频存储目录对象
     *
     * @return 音频目录 File 对象
     */
    @JvmStatic
    fun getAudioDir(): File {
        val audioDir = getRootDir() + File.separator + "audio"
        val dir = File(audioDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * 从 Uri 获取文件路径
     * 用于处理图片选择后的路径解析
     *
     * @param context 应用上下文
     * @param uri 文件Uri
     * @return 文件路径，uri 为 null 时返回 null，解析失败返回空字符串
     */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri?): String? {
        // Null is returned only here; every other failure yields an empty string.
        if (uri == null) return null

        // 路径已是外部存储路径时直接返回
        if (uri.path?.startsWith("/storage/") == true) {
            // Any Uri whose path already starts with /storage/ is returned as is, whatever its
            // scheme.
            return uri.path
        }

        // 处理 /raw/storage/... 形式的路径
        if (uri.path?.startsWith("/raw/storage/") == true) {
            // Example: "/raw/storage/emulated/0/a.jpg" becomes "/storage/emulated/0/a.jpg";
            // replace removes every "/raw/" occurrence, not only the leading one.
            return uri.path!!.replace("/raw/", "/")
        }

        var scheme = uri.scheme
        var localUri = uri
        if (scheme == null) {
            localUri = Uri.parse("content://media" + uri)
            scheme = ContentResolver.SCHEME_CONTENT
        }

        // The empty default is what callers get for schemes other than file and content, or when
        // the query finds no row or column.
        var result: String? = ""
        if (scheme == ContentResolver.SCHEME_FILE) {
            result = localUri.path
        } else if (scheme == ContentResolver.SCHEME_CONTENT) {
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = context.contentResolver.query(localUri, filePathColumn, null, null, null)
            if (cursor != null) {
                var columnIndex = -1
                // The column is looked up only after moveToFirst succeeds, so an empty cursor
                // leaves -1 and the result stays "".
                if (cursor.moveToFirst()) {
                    columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                }
                if (columnIndex > -1) {
                    result = cursor.getString(columnIndex)
                }
                cursor.close()
            }
        }

        // 清理可能的路径格式问题
        if (result != null && result.startsWith("/raw/")) {
            result = result.replace("/raw/", "/")
        }

        return result
    }

    /**
     * 获取外部存储根目录下应用目录中的子目录，不存在时创建
     *
     * @param dir 子目录名称
     * @return 目录路径
     */
    @JvmStatic
    fun getExternalDir(dir: String): String {
        // Does not check mount state, unlike buildStoragePath.
        val externalPath = Environment.getExternalStorageDirectory().toString() + File.separator + rootDirName
        val externalFile = File(externalPath + File.separator + dir)

        if (!externalFile.exists()) {
            externalFile.mkdirs()
        }

        return externalFile.path
    }

    /**
     * 将本地文件上传至指定的云存储对象存储桶。
     *
     * @param ctx 操作的上下文
     * @param uri 本地文件的Uri
     * @param bucket 云端目标存储桶的名称
     * @param listener 上传结果回调
     */
    @JvmStatic
    fun uploadFile(ctx: Context, uri: Uri?, bucket: String, listener: FileUploadListener) {
        // Relies on the default fileType, so every file is stored under a ".jpg" key.
        uploadFileOfType(ctx, uri, bucket, listener)
    }

    /**
     * 按指定文件类型，将本地文件上传至指定的云存储对象存储桶。
     *
     * @param ctx 操作的上下文
     * @param uri 本地文件的Uri
     * @param bucketName 云端目标存储桶的名称
     * @param listener 上传结果回调
     * @param fileType 要上传的客户端文件类型
     */
    @JvmStatic
    fun uploadFileOfType(
        ctx: Context,
        uri: Uri?,
        bucketName: String,
        listener: FileUploadListener,
        fileType: String = ".jpg"
    ) {
        // Only a null path (a null uri) stops here, and then the listener is never called; an
        // empty string from a failed lookup still goes on to put.
        val path = getPathFromUri(ctx, uri)
        if (path != null) {
            val file = File(path)
            // The system property huangmei.url.qiniu ("host:port") points uploads at another host.
            val uploadManager = System.getProperty("huangmei.url.qiniu")?.let {
                UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(it))).useHttps(false).build())
            } ?: UploadManager()

            // The key is the current milliseconds plus fileType, e.g. "12345.jpg", so two uploads
            // in the same millisecond share a key.
            uploadManager.put(
                file.absolutePath,
                System.currentTimeMillis().toString() + fileType,
                QiniuTokenGenerator.generateToken(bucketName),
                UpCompletionHandler { key, info, response ->
                    // Qiniu reports a failed connection on its network thread; listeners touch views.
                    AsyncRun.runInMain { onQiniuUploadComplete(listener, bucketName, key, info, response) }
                },
                null
            )
        }
    }

    /**
     * 根据七牛云接口回调结果，成功则返回服务器端资源引用地址。
     *
     * @param listener 上传监听器
     * @param bucket 云端目标存储桶的名称
     * @param key
     * @param info
     * @param response
     */
    private fun onQiniuUploadComplete(
        listener: FileUploadListener,
        bucket: String,
        key: String?,
        info: ResponseInfo?, // info是响应消息的基本信息.
        response: JSONObject?
    ) {
        // response 不为空表示上传成功
        if (response != null) {
            // A non-null response counts as success; the URL's host starts with
            // bucketToFolder(bucket), so bucket "huangmeixi-image" with key "12345.jpg" gives an
            // "image." host and path "/12345.jpg".
            LogUtil.log("qiniuTest", "$key, $info, $response")
            listener.onSuccess(
                "http://" + bucketToFolder(bucket) + ".media.example/" + key
            )
        } else {
            // A null response, including a failed connection, reaches the listener with no detail.
            listener.onFailure()
        }
    }

    /**
     * 将存储桶键转换为云端存储相关CDN路径的子文件夹名，未知的存储桶原样返回。
     *
     * @param bucket 云端目标存储桶的名称
     * @return 云端存储文件夹名称
     */
    fun bucketToFolder(bucket: String): String {
        // Maps the known bucket names to folder names; any other name is used unchanged as the
        // host prefix.
        return when (bucket) {
            "live-video" -> "video.live"
            "huangmeixi-image" -> "image"
            "huangmeixi-video" -> "video"
            else -> bucket
        }
    }

    /**
     * 获取文件长度。
     *
     * @param file 文件
     * @return 文件长度，如果文件不存在则返回0
     */
    @Throws(IOException::class)
    fun getFileLength(file: File): Long {
        // A missing file logs and returns 0; for an existing file, an IOException from opening it
        // propagates, and getFileSizeText catches it.
        if (file.exists()) {
            val fis = FileInputStream(file)
            // The length comes from available() on a freshly opened stream, an Int widened to
            // Long; use closes the stream.
            return fis.use { it.available().toLong() }
        } else {
            Log.e("获取文件大小", "文件不存在!")
            return 0
        }
    }

    /**
     * 返回目录中具有特定后缀名的所有文件名。
     *
     * @param fileDir 文件目录
     * @param fileType 文件类别/后缀名
     * @return 指定类别的文件名列表
     */
    fun listFilesByType(fileDir: File, fileType: String): List<String> {
        val fileList = ArrayList<String>()
        // listFiles is null when fileDir is not a directory or cannot be read, and the result is
        // then an empty list.
        val files = fileDir.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isFile) {
                    val fName = file.name
                    // The suffix is whatever follows the last dot and is compared case-sensitively
                    // without the dot: "song.tar.mp3" gives "mp3", and a name with no dot is
                    // compared whole.
                    val suffixName = fName.substring(fName.lastIndexOf(".") + 1)
                    if (fileType == suffixName) {
                        fileList.add(file.name)
                    }
                }
            }
        }
        return fileList
    }

    /**
     * 获取应用存储根目录（外部存储根目录下的存储根目录名称）
     *
     * @return 存储根目录路径
     */
    fun getRootDir(): String {
        // No mount check; the path is built even when storage is unavailable.
        return Environment.getExternalStorageDirectory().toString() + File.separator + rootDirName
    }

    /**
     * 获取外部存储根目录
     *
     * @return 外部存储路径，外部存储未挂载时返回 null。本方法不检查读/写权限。
     */
    fun getMountedStoragePath(): String? {
        // Only MEDIA_MOUNTED counts, so a read-only mount also returns null.
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState())
            Environment.getExternalStorageDirectory().toString()
        else null
    }

    /**
     * 查找音频文件
     *
     * <p>在音频目录中查找音频文件。</p>
     *
     * @param fileName 音频文件名
     * @return 音频文件完整路径，未找到返回空字符串
     */
    fun findAudioFile(fileName: String): String {

        // Does not create the directory, and reports a missing file as "" rather than null.
        val path = getRootDir() + File.separator + "audio" + File.separator + fileName
        val file = File(path)
        if (file.exists()) {
            return path
        }

        return ""
    }
}
