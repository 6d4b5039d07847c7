/*
 * A callback that shows the image at a URL in an ImageView.
 */
package com.telnovan.huangmei.mvvm.sns;

import android.widget.ImageView;

public interface HasImage {
    void showImage(ImageView view, String url);
}
