/*
 * Binds a LikeButton to an SnsViewModel, passing like and unlike taps on to likeOrUnlike.
 */
package com.telnovan.huangmei.mvvm.bindingadapter;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.telnovan.huangmei.mvvm.sns.SnsViewModel;

public final class ViewBindingAdapter {

    public static void likeOrUnlike(LikeButton likeButton, SnsViewModel snsViewModel){
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton button) {
                // A false result from the view model puts the button back to unliked; the unlike
                // result is ignored.
                if (!snsViewModel.likeOrUnlike(true)) button.setLiked(false);
            }

            @Override
            public void unLiked(LikeButton button) {
                snsViewModel.likeOrUnlike(false);
            }
        });
    }
}
