/*
 * Binds SnsComment entries into list_sns_comment rows, showing the author, the content with
 * intercepted link clicks, and a month-day stamp. The three fields are overwritten on every
 * getView call and only describe the row bound last.
 */
package com.telnovan.huangmei.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.framework.MyURLSpan;
import com.telnovan.huangmei.framework.XAdapter;
import com.telnovan.huangmei.utils.ViewHolder;

import java.util.List;

public class SnsCommentAdapter extends XAdapter {
    private TextView tvCommentText;
    private TextView tvCommentUser;
    private TextView tvTime;

    public SnsCommentAdapter(Context mContext, List list) {
        super(mContext, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_sns_comment, parent, false);
        }
        tvCommentText = (TextView) ViewHolder.get(convertView, R.id.tv_comment_text);
        tvCommentUser = (TextView) ViewHolder.get(convertView, R.id.tv_comment_user_name);
        tvTime = (TextView) ViewHolder.get(convertView, R.id.tv_comment_time);

        SnsComment comment = (SnsComment) mList.get(position);
        // Falls back to the anonymous-user label when there is no user or the username is empty.
        // Both branches set the text, so a recycled row never keeps an old name.
        if (comment.user != null && !TextUtils.isEmpty(comment.user.getUsername())) {
            tvCommentUser.setText(comment.user.getUsername());
        }else{
            tvCommentUser.setText("匿名用户");
        }

        tvCommentText.setText(comment.content);
        MyURLSpan.setLinkClickIntercept(tvCommentText);
        // Takes indices 5 to 9 of the creation string, the MM-DD part of a YYYY-MM-DD value. A
        // shorter string throws.
        tvTime.setText(comment.getCreatedAt().substring(5,10));
        return convertView;
    }
}
