/*
 * Shows one cached audio entry in a three-view row: slot 1 gets the string from getFilePath and
 * slot 2 the file size.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.mvvm.audiocache.AudioCache;

/**
 * One downloaded audio file (item_audio_cached): its name and size.
 */
public class ItemAudioCachedBinding extends RowBinding {
    public ItemAudioCachedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
    }

    @Override
    protected void bind() {
        AudioCache cache = (AudioCache) mItem;
        // The path string is shown exactly as getFilePath returns it.
        setText(1, cache.getFilePath());
        setText(2, cache.getFileSize());
    }
}
