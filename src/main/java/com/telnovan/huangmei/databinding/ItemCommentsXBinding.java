package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.tool.XCommentListActivity;

/**
 * One comment of the review list (item_comments_x): text, author and time, a video link shown when
 * the comment is on a video, and a delete/restore toggle. Clicks go to the presenter: the text to
 * showSnsInfo, the link to openVideo, the toggle to toggleDeleted.
 */
public class ItemCommentsXBinding extends RowBinding {
    public ItemCommentsXBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 5);
        views[1].setOnClickListener(v -> {
            if (mPresenter != null) ((XCommentListActivity) mPresenter).showSnsInfo((SnsComment) mItem);
        });
        views[3].setOnClickListener(v -> {
            if (mPresenter != null) ((XCommentListActivity) mPresenter).openVideo((SnsComment) mItem);
        });
        views[4].setOnClickListener(v -> {
            if (mPresenter != null) ((XCommentListActivity) mPresenter).toggleDeleted((SnsComment) mItem);
        });
    }

    @Override
    protected void bind() {
        SnsComment comment = (SnsComment) mItem;
        setText(1, comment.content);
        setText(2, join(comment.user == null ? null : comment.user.getDisplayName(), comment.getCreatedAt()));
        views[3].setVisibility(comment.videoInfo != null ? View.VISIBLE : View.GONE);
        setText(4, comment.isDeleted ? "恢复" : "删除");
    }
}
