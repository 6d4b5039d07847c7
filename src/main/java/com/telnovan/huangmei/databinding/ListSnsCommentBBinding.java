package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.mvvm.news.CommentDeleteAble;

/**
 * One comment of a post (list_sns_comment_b): its text, author and time. The delete link shows
 * only on the current user's comments and hands the comment to the presenter.
 */
public class ListSnsCommentBBinding extends RowBinding {
    public ListSnsCommentBBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        views[3].setOnClickListener(v -> {
            if (mPresenter != null) ((CommentDeleteAble) mPresenter).deleteComment((SnsComment) mItem);
        });
    }

    @Override
    protected void bind() {
        SnsComment comment = (SnsComment) mItem;
        setText(1, comment.content);
        setText(2, join(comment.user == null ? "匿名用户" : comment.user.getDisplayName(), comment.getCreatedAt()));
        views[3].setVisibility(comment.isCurrentUser ? View.VISIBLE : View.GONE);
    }
}
