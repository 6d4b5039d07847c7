// Stand-in for Luban (top.zibin.luban): on a worker thread, writes the image to a cache file as a JPEG
// scaled to at most 1280 px a side when it is over ignoreBy KB and the filter accepts its path; else it
// keeps the file (a copy if the Uri is no file). The listener hears onStart, then onSuccess or onError.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {
    private final Context mContext;
    private Uri mUri;
    private int mLeastCompressSize = 100;
    private CompressionPredicate mCompressionPredicate;
    private OnCompressListener mCompressListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(Uri uri) {
        mUri = uri;
        return this;
    }

    public Luban ignoreBy(int size) {
        mLeastCompressSize = size;
        return this;
    }

    public Luban filter(CompressionPredicate compressionPredicate) {
        mCompressionPredicate = compressionPredicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mCompressListener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(mCompressListener::onStart);
        new Thread(() -> {
            try {
                File file = compress();
                main.post(() -> mCompressListener.onSuccess(file));
            } catch (IOException | RuntimeException e) {
                main.post(() -> mCompressListener.onError(e));
            }
        }).start();
    }

    private File compress() throws IOException {
        byte[] data;
        try (InputStream in = mContext.getContentResolver().openInputStream(mUri)) {
            if (in == null) throw new IOException("cannot open " + mUri);
            data = in.readAllBytes();
        }
        String path = mUri.getPath();
        boolean keep = data.length <= mLeastCompressSize << 10 || path == null
                || mCompressionPredicate != null && !mCompressionPredicate.apply(path);
        if (keep && new File(path == null ? "" : path).isFile()) return new File(path);
        File dir = new File(mContext.getCacheDir(), "luban_disk_cache");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (keep) {
                os.write(data);
                return out;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) throw new IOException("cannot decode " + mUri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        }
        return out;
    }
}
