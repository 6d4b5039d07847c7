package com.telnovan.huangmei.mvvm.bindingadapter;

import com.like.LikeButton;
import com.telnovan.huangmei.mvvm.sns.SnsViewModel;

/**
 * Static-only holder of binding adapter methods; never instantiated.
 */
public final class ViewBindingAdapter {

    public static void likeOrUnlike(LikeButton likeButton, SnsViewModel snsViewModel){

    }
}
