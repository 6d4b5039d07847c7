/*
 * Wraps one SnsInfo post as data-binding observables for a discussion screen and talks to the Bmob
 * backend for its comments, likes and deletion. The constructor takes either a stored post or a
 * generated discussion post for an opera, and setUpInfo then copies the post's fields into the
 * observables. The host must set loadingable, operationable, hasImage, deleteable and ctx before
 * calling the methods that use them. For a post with no id, checkSns finds an existing post with
 * the same content and loads its comments, or saves a new one. fetchComments, saveComment and
 * deleteComment keep mComments and commentCount in step, and checkCurrentUser refreshes ownership
 * and like state.
 */
package com.telnovan.huangmei.mvvm.sns;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.entity.SnsInfo;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.news.Loadingable;
import com.telnovan.huangmei.ui.RegisterActivity;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SnsViewModel {
    public ObservableField<String> imageUrl;
    public ObservableField<String> content;
    public ObservableField<String> createTime;
    public ObservableField<String> userName;
    public ObservableInt userLevel;
    public ObservableBoolean userShowV;
    public ObservableField<String> operaTitle;
    public ObservableField<String> operaArtist;
    public ObservableField<String> operaPlayName;
    public ObservableField<String> operaAvatar;
    public ObservableInt contentType;
    public ObservableBoolean isPostedByCurrentUser;

    /**
     * Like and comment counters start at zero and are filled in by getLikeStatus and fetchComments
     * once the backend answers.
     */
    public ObservableInt likeCount = new ObservableInt(0);
    public ObservableBoolean isLiked = new ObservableBoolean(false);
    public ObservableBoolean likeDisabled = new ObservableBoolean(false);
    public ObservableInt commentCount = new ObservableInt(0);

    /**
     * Comments loaded from the backend or added locally; loadingable.refresh is called after it
     * changes so the view can redraw from it.
     */
    ArrayList<SnsComment> mComments = new ArrayList<>();
    Loadingable loadingable;
    Operationable operationable;
    HasImage hasImage;
    Context ctx;
    public SnsInfo mSnsInfo;
    User mCurrentUser;
    DeletedAble deleteable;

    /**
     * Empty when the post has no extraInfo, otherwise extraInfo behind a fixed label prefix.
     */
    public String getDisplayAccText() {
        return TextUtils.isEmpty(mSnsInfo.extraInfo)?"":("征集伴奏:" + mSnsInfo.extraInfo);
    }

    public String getPlayAndArtistName() {
        return "《"+operaPlayName.get()+"》 "+operaArtist.get();
    }

    public SnsViewModel(SnsInfo info) {
        // A post with no objectId counts as not yet stored and is replaced by a generated
        // discussion post, so info.opera must then be non-null.
        mSnsInfo = (info.getObjectId()!=null)? info:generateCurrentOperaSnsInfo(info.opera);
        mCurrentUser = User.getCurrentUser(User.class);
        setUpInfo();
    }

    void setUpInfo() {
        //内容
        if (mSnsInfo.content != null) {
            content = new ObservableField<>(mSnsInfo.content);
        } else {
            content = new ObservableField<>("");
        }
        //图片
        imageUrl = new ObservableField<>(mSnsInfo.imageUrl);
        //时间
        String time = "";
        // For a createdAt shaped yyyy-MM-dd HH:mm:ss, substring(5, 10) keeps only MM-dd; a missing
        // value or one of 16 characters or fewer leaves the time empty.
        if (mSnsInfo.getCreatedAt() != null && mSnsInfo.getCreatedAt().length() > 16) {
            time = mSnsInfo.getCreatedAt().substring(5, 10);
        }
        createTime = new ObservableField<>(time);
        //用户名
        userName = new ObservableField<>((mSnsInfo.user != null) ? mSnsInfo.user.getUsername() : "");
        // A post without a user gets an empty name, level 0 and showV false; a post without an
        // opera likewise gets empty opera fields below.
        userLevel = new ObservableInt((mSnsInfo.user != null) ? mSnsInfo.user.level : 0);
        userShowV = new ObservableBoolean((mSnsInfo.user != null) && mSnsInfo.user.showV);
        //剧名
        operaTitle = new ObservableField<>(mSnsInfo.opera != null ? mSnsInfo.opera.title : "");
        //艺术家
        operaArtist = new ObservableField<>(mSnsInfo.opera != null ? mSnsInfo.opera.artist : "");
        //剧本名
        operaPlayName = new ObservableField<>(mSnsInfo.opera != null ? mSnsInfo.opera.playName : "");
        //封面图
        operaAvatar = new ObservableField<>(mSnsInfo.opera != null ? mSnsInfo.opera.avatar : "");
        //内容类型
        contentType = new ObservableInt(mSnsInfo.contentType);
        //是否是当前用户的Sns
        isPostedByCurrentUser = new ObservableBoolean(false);

    }

    public void setUpImage(ImageView imageView) {
        // hasImage must be set first; it receives the current imageUrl value, which may be null.
        hasImage.showImage(imageView, imageUrl.get());
    }

    void fetchComments() {
        loadingable.startLoading();
        BmobQuery<SnsComment> commentQuery = new BmobQuery<SnsComment>();
        // Asks for up to 300 non-deleted comments of this post in updatedAt order, with user
        // included so each comment's author can be compared with the current user.
        commentQuery.order("updatedAt")
                .addWhereNotEqualTo("isDeleted", true)
                .setLimit(300)
                .addWhereEqualTo("snsInfo", new BmobPointer(mSnsInfo))
                .include("user")
                .findObjects(new FindListener<SnsComment>() {
                    @Override
                    public void done(List<SnsComment> list, BmobException e) {
                        if (e == null && list != null) {
                            for (SnsComment snsComment : list) {
                                snsComment.isCurrentUser = snsComment.user.equals(mCurrentUser);
                            }
                            // Results are appended to whatever mComments already holds.
                            mComments.addAll(list);
                            loadingable.refresh();
                            commentCount.set(mComments.size());
                        }
                        // Runs on failure too, so the loading indicator stops either way.
                        loadingable.finishLoading();
                    }
                });
    }

    void saveComment(final String commentToSnd){
        final SnsComment comment = new SnsComment();
        // The text is trimmed before saving; a null argument throws here.
        comment.content = commentToSnd.trim();
        comment.snsInfo = new BmobPointer(mSnsInfo);
        comment.user = mCurrentUser;
        // Set locally because the saved comment goes straight into mComments without a refetch.
        comment.isCurrentUser = true;
        operationable.startOpration();
        comment.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if(e==null){
                    mComments.add(comment);
                    commentCount.set(commentCount.get()+1);
                    operationable.operationSucceed();
                    // The post is updated with no listener after a comment is saved, so that
                    // update's result is ignored.
                    mSnsInfo.update(null);
                }else {
                    operationable.operationFailed();
                }
            }
        });
    }

    void checkCurrentUser() {
        mCurrentUser = User.getCurrentUser(User.class);
        if (mCurrentUser != null && mSnsInfo.user != null
                && mCurrentUser.equals(mSnsInfo.user)
                && mSnsInfo.contentType != 3) {
            isPostedByCurrentUser.set(true);
        } else {
            isPostedByCurrentUser.set(false);
        }
        // Also refreshes likes, so calling this after a login picks up the new user's like state.
        getLikeStatus();
    }

    private void getLikeStatus() {
        BmobQuery<User> query = new BmobQuery<>();
        // Loads up to 500 users in the post's likes relation; likeCount is the list size, so it
        // never shows more than 500.
        query.addWhereRelatedTo("likes", new BmobPointer(mSnsInfo)).setLimit(500);
        query.findObjects(new FindListener<User>() {
            @Override
            public void done(List<User> list, BmobException e) {
                if (e == null) {
                    likeCount.set(list.size());
                    // A user found among the likers gets isLiked and likeDisabled true; otherwise
                    // only isLiked is cleared and likeDisabled keeps its value.
                    if (mCurrentUser != null && list.contains(mCurrentUser)) {
                        isLiked.set(true);
                        likeDisabled.set(true);
                    }else {
                        isLiked.set(false);
                    }
                } else {
                    // On error the like fields keep their previous values and the failure is only
                    // logged.
                    LogUtil.i("life", "查询失败：" + e.getMessage());
                }
            }
        });

    }

    /**
     * Adds or removes the current user in the post's likes; without a user it opens the
     * registration screen and returns false.
     */
    public boolean likeOrUnlike(boolean like) {
        if (mCurrentUser == null) {
            ToastUtil.show(ctx, "请先登录");
            RegisterActivity.intoActivity(ctx);
            return false;
        }
        BmobRelation relation = new BmobRelation();
        // The relation carries a single add or remove of the current user, applied to likes by the
        // update below.
        if (like) relation.add(mCurrentUser); else relation.remove(mCurrentUser);
        mSnsInfo.setLikes(relation);
        mSnsInfo.update(null);
        // Counters change at once without waiting for the update, whose result is ignored; for
        // example likeCount 4 becomes 5 on like and 3 on unlike.
        likeCount.set(likeCount.get() + (like ? 1 : -1));
        isLiked.set(like);
        likeDisabled.set(like);
        return true;
    }

    public void checkDeleteCurrentSns(View v) {
        // Only asks deleteable to confirm; the deletion itself is done by deleteCurrentSns.
        deleteable.confirmDelete();
    }

    public void deleteCurrentSns() {
        deleteable.startDelete();
        // A soft delete: only isDeleted is set, and the queries in fetchComments and checkSns skip
        // posts and comments flagged this way.
        mSnsInfo.isDeleted = true;
        mSnsInfo.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    commentCount.set(commentCount.get()-1);
                    deleteable.deleteSucceed();
                } else {
                    deleteable.delteFailed();
                }
            }
        });
        // When the current username equals the fixed username also given to the fallback author in
        // generateCurrentOperaSnsInfo, the opera's sns field is cleared too, and that update's
        // result is ignored.
        if (User.getCurrentUser()!= null && User.getCurrentUser().getUsername()!=null && User.getCurrentUser().getUsername().equals("示例管理员")){
            if(mSnsInfo.opera!=null){
                mSnsInfo.opera.sns = null;
                mSnsInfo.opera.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {

                    }
                });
            }
        }
    }

    private static SnsInfo generateCurrentOperaSnsInfo(Opera o) {
        SnsInfo info = new SnsInfo();
        info.opera = o;
        // Generated posts get contentType 2 and status 0.
        info.contentType = 2;
        info.status = 0;
        StringBuilder builder = new StringBuilder();
        // The content is the key checkSns searches by. For title X, playName Y and artist Z it
        // becomes "X 《Y》  (Z)  讨论贴"; when title equals playName the title appears only once,
        // inside the brackets.
        if (!o.playName.equals(o.title)) {
            builder.append(o.title + " 《" + o.playName + "》 ");
        } else {
            builder.append("《" + o.title + "》");
        }
        builder.append(" (" + o.artist + ") ")
                .append(" 讨论贴");
        info.content = builder.toString();
        // Without a logged-in user the author falls back to a fixed user whose objectId and
        // username are constants.
        if (User.getCurrentUser(User.class) != null) {
            info.user = User.getCurrentUser(User.class);
        } else {
            User initUser = new User();
            initUser.setObjectId("a57b10e176");
            initUser.setUsername("示例管理员");
            info.user = initUser;
        }
        return info;
    }

    void checkSns(){
        loadingable.startLoading();
        BmobQuery<SnsInfo> query = new BmobQuery<>();
        // Looks for one non-deleted post with exactly this content. A match replaces mSnsInfo and
        // loads its comments, an empty result creates a new post, and a query error does nothing
        // further.
        query.addWhereEqualTo("content",mSnsInfo.content)
                .addWhereNotEqualTo("isDeleted",true)
                .setLimit(1)
                .include("user,likes,opera")
                .findObjects(new FindListener<SnsInfo>() {
                    @Override
                    public void done(List<SnsInfo> list, BmobException e) {
                        loadingable.finishLoading();
                        if(e ==null && list.size()>0){
                            mSnsInfo = list.get(0);
                            fetchComments();
                        }else if (e == null) {
                            createSns();
                        }
                    }
                });
    }

    private void createSns(){
        // The save goes through the object returned by clone(), with its opera's objectId taken
        // from mSnsInfo and its opera's sns field cleared.
        SnsInfo sns = (SnsInfo) mSnsInfo.clone();
        sns.opera.setObjectId(mSnsInfo.opera.getObjectId());
        sns.opera.sns = null;
        sns.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if(e==null){
                    // Copying the new id back makes later pointers from comments and likes refer
                    // to the saved post.
                    mSnsInfo.setObjectId(s);
                    if (User.getCurrentUser()!= null && User.getCurrentUser().getUsername()!=null && User.getCurrentUser().getUsername().equals("示例管理员")){
                        // Under the same username check as deleteCurrentSns, a clone of the opera
                        // is updated, and the result is ignored.
                        Opera opera = (Opera) mSnsInfo.opera.clone();
                        opera.update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {

                            }
                        });
                    }
                }
            }
        });

    }

    public void deleteComment(final SnsComment comment) {
        // Soft delete; mComments and commentCount change only after the update succeeds, so on
        // failure the comment stays in the list.
        comment.isDeleted = true;
        comment.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if(e==null){
                    mComments.remove(comment);
                    commentCount.set(mComments.size());
                    loadingable.refresh();
                }
            }
        });

    }
}
