// Stand-in for GlidePalette (com.github.florent37.glidepalette): makes the Palette of a loaded bitmap and
// hands it to the callbacks.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.List;

public abstract class BitmapPalette {
    protected final List<CallBack> callbacks = new ArrayList<>();

    protected void start(Bitmap bitmap) {
        Palette.from(bitmap).generate(palette -> {
            for (CallBack callBack : callbacks) callBack.onPaletteLoaded(palette);
        });
    }

    public interface CallBack {
        void onPaletteLoaded(@Nullable Palette palette);
    }
}
