// Stand-in for GlidePalette (com.github.florent37.glidepalette): a Glide RequestListener that gives the
// Palette of the loaded image to its callbacks; the load itself goes on.
package com.github.florent37.glidepalette;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlidePalette extends BitmapPalette implements RequestListener<Drawable> {
    public static GlidePalette with(String url) {
        return new GlidePalette();
    }

    /** Chooses the swatch for painted views; only callbacks are used here, which get the whole Palette. */
    public GlidePalette use(int paletteProfile) {
        return this;
    }

    public GlidePalette intoCallBack(CallBack callBack) {
        callbacks.add(callBack);
        return this;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (resource instanceof BitmapDrawable) start(((BitmapDrawable) resource).getBitmap());
        return false;
    }
}
