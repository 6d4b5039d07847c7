// Stand-in for LikeButton (com.like): a word that a tap toggles between like and liked, telling the
// OnLikeListener; setLiked only sets the state.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LikeButton extends TextView {
    private boolean mLiked;
    private OnLikeListener mOnLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setLiked(false);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        mOnLikeListener = likeListener;
    }

    public void setLiked(boolean status) {
        mLiked = status;
        // Text stands in for the icon and burst animation that LikeButton shows.
        setText(status ? "已赞" : "赞");
        setTextColor(status ? Color.RED : Color.GRAY);
    }

    @Override
    public boolean performClick() {
        setLiked(!mLiked);
        if (mOnLikeListener != null) {
            if (mLiked) mOnLikeListener.liked(this);
            else mOnLikeListener.unLiked(this);
        }
        return super.performClick();
    }
}
