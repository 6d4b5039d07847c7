package com.telnovan.huangmei.mvvm.bindingadapter;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.telnovan.huangmei.mvvm.sns.SnsViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Static-only holder of the image binding adapters the bindings call; never instantiated.
 */
public final class ImageBindingAdapter {

    /**
     * Loads url into the view with Glide; a null url clears it.
     */
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    @BindingAdapter("borderColor")
    public static void setBorderColor(CircleImageView view, int color) {
        view.setBorderColor(color);
    }

    @BindingAdapter("border")
    public static void setBorder(CircleImageView view, int color) {
        setBorderColor(view, color);
    }

    /**
     * The post's picture is loaded by the view model's image host.
     */
    @BindingAdapter("snsImage")
    public static void loadSnsImage(ImageView view, SnsViewModel viewModel) {
        if (viewModel != null) {
            viewModel.setUpImage(view);
        }
    }

    /**
     * 0 means no icon.
     */
    @BindingAdapter("iconRes")
    public static void setIconRes(ImageView view, int res) {
        if (res == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(res);
        }
    }
}
