package com.telnovan.huangmei.mvvm.news;

import com.telnovan.huangmei.entity.SnsComment;

/**
 * A screen that deletes a comment when its row asks.
 */
public interface CommentDeleteAble {
    void deleteComment(SnsComment comment);
}
