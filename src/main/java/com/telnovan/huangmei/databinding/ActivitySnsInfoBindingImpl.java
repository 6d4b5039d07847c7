/*
 * Binds the values of a SnsViewModel to the views of one layout. These are avatar, image, user
 * name, time, text, like and comment counts, like state, several visibility switches and a delete
 * click. A change comes either from setViewmodel or from one of twelve registered observables
 * through onFieldChange. It sets a bit in mDirtyFlags under synchronized(this) and asks for a
 * rebind. executeBindings then takes and clears those bits, re-reads only the values whose groups
 * are dirty, re-registers their observables, and writes the results to the views. The constructor
 * must end with invalidateAll so that the first pass binds every view.
 */
package com.telnovan.huangmei.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ActivitySnsInfoBindingImpl extends ActivitySnsInfoBinding  {

    /**
     * No included sub-layouts exist, so null is passed to mapBindings for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression; each value is that view's slot in the
        // bindings array, matching the casts in the private constructor, e.g.
        // R.id.btn_comment_submit goes to slot 19 and is cast to Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.rl_sns_opera, 16);
        sViewsWithIds.put(R.id.iv_comment, 17);
        sViewsWithIds.put(R.id.et_comment, 18);
        sViewsWithIds.put(R.id.btn_comment_submit, 19);
        sViewsWithIds.put(R.id.pb_comment, 20);
        sViewsWithIds.put(R.id.rv_sns_comment, 21);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * These bound views are not handed to the superclass, so they are kept here; the constructor
     * takes them from bindings slots 0, 2 and 4.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    // listeners
    private OnClickListenerImpl mViewmodelCheckDeleteCurrentSnsAndroidViewViewOnClickListener;

    /**
     * mapBindings fills an array of 22 slots (indices 0 to 21) from the root view tree. The
     * id-only views land at 15 to 21 through sViewsWithIds, and the views with bindings are found
     * through the tags the layout gives them.
     */
    public ActivitySnsInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivitySnsInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of local observable slots and must stay equal to the ids 0 to 11 used
        // with updateRegistration and handled by onFieldChange.
        super(bindingComponent, root, 12
            , (android.widget.Button) bindings[19]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.EditText) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (com.like.LikeButton) bindings[12]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.RelativeLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags that mapBindings used to locate the bound views, so the views no longer
        // carry them once mapped.
        this.civSnsOperaAvatar.setTag(null);
        this.ivSns.setTag(null);
        this.ivSnsUserCrown.setTag(null);
        this.lbLike.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.tvCommentCount.setTag(null);
        this.tvDelete.setTag(null);
        this.tvLikeCount.setTag(null);
        this.tvSnsOperaArtist.setTag(null);
        this.tvSnsOperaTitle.setTag(null);
        this.tvSnsText.setTag(null);
        this.tvSnsUser.setTag(null);
        this.tvTime.setTag(null);
        // Links the root view to this binding so that looking up the binding from the root through
        // DataBindingUtil finds this object.
        setRootTag(root);
        // Must come last: the field initializer has left mDirtyFlags at all ones, and
        // invalidateAll replaces that with the single invalidate-all bit and schedules the first
        // full executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting only bit 13 (0x2000) is enough, because every group mask in executeBindings
        // includes it; e.g. 0x2000 & 0x3001 != 0, so every group recomputes.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewmodel is accepted. Any other id leaves the binding unchanged and returns
        // false, so a caller that sets variables by id can tell this layout does not declare it.
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.telnovan.huangmei.mvvm.sns.SnsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.telnovan.huangmei.mvvm.sns.SnsViewModel Viewmodel) {
        // Bit 12 (0x1000) is part of every group mask, so a new view model makes the next pass
        // re-read all of its fields. That includes the plain, non-observable ones in the 0x3000
        // group, which nothing else refreshes. notifyPropertyChanged informs listeners of the
        // bindable property, and requestRebind schedules executeBindings.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, from 0 for
        // operaAvatar to 11 for commentCount; each case marks that observable's bit. An unknown
        // slot returns false, and a false result means the library schedules no rebind for this
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelOperaAvatar((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelLikeCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewmodelUserShowV((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewmodelCreateTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelIsPostedByCurrentUser((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewmodelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewmodelImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewmodelContentType((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewmodelContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewmodelOperaTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewmodelIsLiked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewmodelCommentCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all, which ObservableField and the primitive
     * observables send on set) marks the bit and returns true. A change reported with any other
     * field id returns false and is ignored. The eleven handlers below follow the same rule, each
     * with its own bit.
     */
    private boolean onChangeViewmodelOperaAvatar(androidx.databinding.ObservableField<java.lang.String> ViewmodelOperaAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 later selects the group that re-reads likeCount and rewrites tvLikeCount, and no
     * other view.
     */
    private boolean onChangeViewmodelLikeCount(androidx.databinding.ObservableInt ViewmodelLikeCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelUserShowV(androidx.databinding.ObservableBoolean ViewmodelUserShowV, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCreateTime(androidx.databinding.ObservableField<java.lang.String> ViewmodelCreateTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives only the visibility of tvDelete; its click listener depends on the 0x3000
     * group instead.
     */
    private boolean onChangeViewmodelIsPostedByCurrentUser(androidx.databinding.ObservableBoolean ViewmodelIsPostedByCurrentUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelUserName(androidx.databinding.ObservableField<java.lang.String> ViewmodelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelImageUrl(androidx.databinding.ObservableField<java.lang.String> ViewmodelImageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives two visibilities at once, those of mboundView2 and tvSnsUser.
     */
    private boolean onChangeViewmodelContentType(androidx.databinding.ObservableInt ViewmodelContentType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelContent(androidx.databinding.ObservableField<java.lang.String> ViewmodelContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelOperaTitle(androidx.databinding.ObservableField<java.lang.String> ViewmodelOperaTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsLiked(androidx.databinding.ObservableBoolean ViewmodelIsLiked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCommentCount(androidx.databinding.ObservableInt ViewmodelCommentCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and resets the bits under the lock. A change that arrives while views are being
        // updated then sets a bit in the cleared field and causes another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every derived value starts at its default (null, 0 or false). With a null view model
        // these defaults reach the views: like and comment counts show "0", and the image, crown,
        // delete button and mboundView4 are GONE. tvSnsUser stays VISIBLE because 0 != 2.
        java.lang.String viewmodelOperaAvatarGet = null;
        // Read once into a local so the whole pass works on one view model even if setViewmodel
        // runs meanwhile.
        com.telnovan.huangmei.mvvm.sns.SnsViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelLikeCountString = null;
        androidx.databinding.ObservableInt viewmodelContentType = null;
        int viewmodelContentTypeGet = 0;
        java.lang.String viewmodelCreateTimeGet = null;
        java.lang.String viewmodelUserNameGet = null;
        androidx.databinding.ObservableInt viewmodelLikeCount = null;
        int viewmodelLikeCountGet = 0;
        androidx.databinding.ObservableBoolean viewmodelIsPostedByCurrentUser = null;
        boolean viewmodelContentTypeGetNotTwo = false;
        boolean viewmodelContentTypeGetThree = false;
        int viewmodelContentTypeGetNotTwoViewVISIBLEViewGONE = 0;
        int viewmodelContentTypeGetThreeViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewmodelImageUrl = null;
        java.lang.String viewmodelImageUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelOperaTitle = null;
        java.lang.String viewmodelContentGet = null;
        boolean viewmodelContentGetIsEmpty = false;
        int viewmodelContentGetIsEmptyViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableInt viewmodelCommentCount = null;
        int viewmodelCommentCountGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewmodelUserName = null;
        boolean viewmodelIsPostedByCurrentUserGet = false;
        int viewmodelIsPostedByCurrentUserViewVISIBLEViewGONE = 0;
        boolean viewmodelIsLikedGet = false;
        androidx.databinding.ObservableBoolean viewmodelUserShowV = null;
        boolean viewmodelUserShowVGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCreateTime = null;
        com.telnovan.huangmei.entity.SnsInfo viewmodelMSnsInfo = null;
        java.lang.Object viewmodelMSnsInfoOpera = null;
        boolean viewmodelImageUrlJavaLangObjectNull = false;
        int viewmodelImageUrlJavaLangObjectNullViewGONEViewVISIBLE = 0;
        boolean viewmodelMSnsInfoOperaJavaLangObjectNull = false;
        int viewmodelMSnsInfoOperaJavaLangObjectNullViewGONEViewVISIBLE = 0;
        OnClickListenerImpl viewmodelCheckDeleteCurrentSnsAndroidViewViewOnClickListener = null;
        java.lang.String viewmodelAccText = null;
        java.lang.String viewmodelCommentCountString = null;
        int viewmodelUserShowVViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewmodelContent = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelOperaAvatar = null;
        java.lang.String playAndArtistName = null;
        androidx.databinding.ObservableBoolean viewmodelIsLiked = null;
        java.lang.String viewmodelOperaTitleGet = null;

        // 0x3fff covers bits 0 to 13, every bit mDirtyFlags can hold; with none set there is
        // nothing to compute.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each group mask is 0x3000 (new view model or invalidate all) plus one observable's
            // bit. An operaAvatar change (0x1) therefore enters this group, since 0x1 & 0x3001 !=
            // 0, and skips the likeCount group, since 0x1 & 0x3002 == 0.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.operaAvatar
                        viewmodelOperaAvatar = viewmodel.operaAvatar;
                    }
                    // Runs even when the field is null. Re-registering slot 0 drops the listener
                    // on an observable that was replaced and attaches one to the current field, so
                    // a later set on it reaches onFieldChange case 0.
                    updateRegistration(0, viewmodelOperaAvatar);


                    if (viewmodelOperaAvatar != null) {
                        // read viewmodel.operaAvatar.get()
                        viewmodelOperaAvatarGet = viewmodelOperaAvatar.get();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.likeCount
                        viewmodelLikeCount = viewmodel.likeCount;
                    }
                    // Slot 1 matches case 1 of onFieldChange, so likeCount changes mark bit 0x2.
                    updateRegistration(1, viewmodelLikeCount);


                    if (viewmodelLikeCount != null) {
                        // read viewmodel.likeCount.get()
                        viewmodelLikeCountGet = viewmodelLikeCount.get();
                    }
                    // String.valueOf turns a count of 7 into the text "7" for tvLikeCount.
                    if ((dirtyFlags & 0x3002L) != 0) {
                        // read String.valueOf(viewmodel.likeCount.get())
                        viewmodelLikeCountString = java.lang.String.valueOf(viewmodelLikeCountGet);
                    }
            }
            // The values read here are plain fields and getters, not observables, so nothing is
            // registered for them. Changing mSnsInfo, the texts or the opera reaches the views
            // only after setViewmodel or invalidateAll.
            if ((dirtyFlags & 0x3000L) != 0) {

                    // One listener object is created lazily and reused across passes. setValue
                    // points it at the current view model and returns it, because this branch runs
                    // only for a non-null view model. Otherwise the local stays null and
                    // tvDelete's click listener is cleared.
                    if (viewmodel != null) {
                        // read viewmodel.checkDeleteCurrentSns(android.view.View)
                        viewmodelCheckDeleteCurrentSnsAndroidViewViewOnClickListener = (((mViewmodelCheckDeleteCurrentSnsAndroidViewViewOnClickListener == null) ? (mViewmodelCheckDeleteCurrentSnsAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelCheckDeleteCurrentSnsAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel.mSnsInfo
                        viewmodelMSnsInfo = viewmodel.mSnsInfo;
                        // read viewmodel.displayAccText
                        viewmodelAccText = viewmodel.getDisplayAccText();
                        // read viewmodel.playAndArtistName
                        playAndArtistName = viewmodel.getPlayAndArtistName();
                    }


                    // When mSnsInfo is null, opera stays null as well, so the opera block
                    // (mboundView4) is hidden in that case too.
                    if (viewmodelMSnsInfo != null) {
                        // read viewmodel.mSnsInfo.opera
                        viewmodelMSnsInfoOpera = viewmodelMSnsInfo.opera;
                    }


                    // read (viewmodel.mSnsInfo.opera) == (null)
                    viewmodelMSnsInfoOperaJavaLangObjectNull = (viewmodelMSnsInfoOpera) == (null);
                if((dirtyFlags & 0x3000L) != 0) {
                    if(viewmodelMSnsInfoOperaJavaLangObjectNull) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                // read (viewmodel.mSnsInfo.opera) == (null) ? View.GONE : View.VISIBLE
                viewmodelMSnsInfoOperaJavaLangObjectNullViewGONEViewVISIBLE = ((viewmodelMSnsInfoOperaJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The crown icon ivSnsUserCrown is VISIBLE only when userShowV holds true. A null
            // observable counts as false and gives GONE.
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.userShowV
                        viewmodelUserShowV = viewmodel.userShowV;
                    }
                    updateRegistration(2, viewmodelUserShowV);


                    if (viewmodelUserShowV != null) {
                        // read viewmodel.userShowV.get()
                        viewmodelUserShowVGet = viewmodelUserShowV.get();
                    }
                if((dirtyFlags & 0x3004L) != 0) {
                    if(viewmodelUserShowVGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                // read viewmodel.userShowV.get() ? View.VISIBLE : View.GONE
                viewmodelUserShowVViewVISIBLEViewGONE = ((viewmodelUserShowVGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // tvTime receives the createTime string as stored, with no formatting here.
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.createTime
                        viewmodelCreateTime = viewmodel.createTime;
                    }
                    updateRegistration(3, viewmodelCreateTime);


                    if (viewmodelCreateTime != null) {
                        // read viewmodel.createTime.get()
                        viewmodelCreateTimeGet = viewmodelCreateTime.get();
                    }
            }
            // A null isPostedByCurrentUser observable reads as false, which hides tvDelete.
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isPostedByCurrentUser
                        viewmodelIsPostedByCurrentUser = viewmodel.isPostedByCurrentUser;
                    }
                    updateRegistration(4, viewmodelIsPostedByCurrentUser);


                    if (viewmodelIsPostedByCurrentUser != null) {
                        // read viewmodel.isPostedByCurrentUser.get()
                        viewmodelIsPostedByCurrentUserGet = viewmodelIsPostedByCurrentUser.get();
                    }
                if((dirtyFlags & 0x3010L) != 0) {
                    if(viewmodelIsPostedByCurrentUserGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read viewmodel.isPostedByCurrentUser.get() ? View.VISIBLE : View.GONE
                viewmodelIsPostedByCurrentUserViewVISIBLEViewGONE = ((viewmodelIsPostedByCurrentUserGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.userName
                        viewmodelUserName = viewmodel.userName;
                    }
                    updateRegistration(5, viewmodelUserName);


                    if (viewmodelUserName != null) {
                        // read viewmodel.userName.get()
                        viewmodelUserNameGet = viewmodelUserName.get();
                    }
            }
            // ivSns is hidden only when imageUrl holds null. An empty string is not null, so it
            // still gives VISIBLE.
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.imageUrl
                        viewmodelImageUrl = viewmodel.imageUrl;
                    }
                    updateRegistration(6, viewmodelImageUrl);


                    if (viewmodelImageUrl != null) {
                        // read viewmodel.imageUrl.get()
                        viewmodelImageUrlGet = viewmodelImageUrl.get();
                    }


                    // read (viewmodel.imageUrl.get()) == (null)
                    viewmodelImageUrlJavaLangObjectNull = (viewmodelImageUrlGet) == (null);
                if((dirtyFlags & 0x3040L) != 0) {
                    if(viewmodelImageUrlJavaLangObjectNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                // read (viewmodel.imageUrl.get()) == (null) ? View.GONE : View.VISIBLE
                viewmodelImageUrlJavaLangObjectNullViewGONEViewVISIBLE = ((viewmodelImageUrlJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Two visibilities come from one value. For contentType 2 both tvSnsUser and
            // mboundView2 are GONE. For 3 both are VISIBLE. For any other value, e.g. 1, tvSnsUser
            // is VISIBLE and mboundView2 is GONE.
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.contentType
                        viewmodelContentType = viewmodel.contentType;
                    }
                    updateRegistration(7, viewmodelContentType);


                    if (viewmodelContentType != null) {
                        // read viewmodel.contentType.get()
                        viewmodelContentTypeGet = viewmodelContentType.get();
                    }


                    // read (viewmodel.contentType.get()) != (2)
                    viewmodelContentTypeGetNotTwo = (viewmodelContentTypeGet) != (2);
                    // read (viewmodel.contentType.get()) == (3)
                    viewmodelContentTypeGetThree = (viewmodelContentTypeGet) == (3);
                if((dirtyFlags & 0x3080L) != 0) {
                    if(viewmodelContentTypeGetNotTwo) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x3080L) != 0) {
                    if(viewmodelContentTypeGetThree) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                // read !(viewmodel.contentType.get() == 2) ? View.VISIBLE : View.GONE
                viewmodelContentTypeGetNotTwoViewVISIBLEViewGONE = ((viewmodelContentTypeGetNotTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ((viewmodel.contentType.get()) == (3)) ? (View.VISIBLE) : (View.GONE)
                viewmodelContentTypeGetThreeViewVISIBLEViewGONE = ((viewmodelContentTypeGetThree) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A null content string leaves isEmpty false, so tvSnsText stays VISIBLE with null
            // text. Only an empty string "" hides it.
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.content
                        viewmodelContent = viewmodel.content;
                    }
                    updateRegistration(8, viewmodelContent);


                    if (viewmodelContent != null) {
                        // read viewmodel.content.get()
                        viewmodelContentGet = viewmodelContent.get();
                    }


                    if (viewmodelContentGet != null) {
                        // read (viewmodel.content.get()).isEmpty()
                        viewmodelContentGetIsEmpty = (viewmodelContentGet).isEmpty();
                    }
                if((dirtyFlags & 0x3100L) != 0) {
                    if(viewmodelContentGetIsEmpty) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                // read (viewmodel.content.get()).isEmpty() ? View.GONE : View.VISIBLE
                viewmodelContentGetIsEmptyViewGONEViewVISIBLE = ((viewmodelContentGetIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The opera title text depends only on this observable, while the artist line
            // (playAndArtistName) is refreshed in the 0x3000 group.
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.operaTitle
                        viewmodelOperaTitle = viewmodel.operaTitle;
                    }
                    updateRegistration(9, viewmodelOperaTitle);


                    if (viewmodelOperaTitle != null) {
                        // read viewmodel.operaTitle.get()
                        viewmodelOperaTitleGet = viewmodelOperaTitle.get();
                    }
            }
            // The like state is read here; the count shown next to it comes from the separate
            // likeCount group.
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isLiked
                        viewmodelIsLiked = viewmodel.isLiked;
                    }
                    updateRegistration(10, viewmodelIsLiked);


                    if (viewmodelIsLiked != null) {
                        // read viewmodel.isLiked.get()
                        viewmodelIsLikedGet = viewmodelIsLiked.get();
                    }
            }
            // commentCount is rendered the same way as likeCount, e.g. 12 becomes "12" in
            // tvCommentCount.
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.commentCount
                        viewmodelCommentCount = viewmodel.commentCount;
                    }
                    updateRegistration(11, viewmodelCommentCount);


                    if (viewmodelCommentCount != null) {
                        // read viewmodel.commentCount.get()
                        viewmodelCommentCountGet = viewmodelCommentCount.get();
                    }
                    if ((dirtyFlags & 0x3800L) != 0) {
                        // read String.valueOf(viewmodel.commentCount.get())
                        viewmodelCommentCountString = java.lang.String.valueOf(viewmodelCommentCountGet);
                    }
            }
        }
        // From here views are written, each only when its group mask hits the snapshot, so views
        // of clean groups keep their current state. The masks match the compute blocks above one
        // for one.
        if ((dirtyFlags & 0x3004L) != 0) {

            this.ivSnsUserCrown.setVisibility(viewmodelUserShowVViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            this.ivSns.setVisibility(viewmodelImageUrlJavaLangObjectNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            // The like button's state is pushed on every pass of the isLiked group, including when
            // the view model is replaced.
            this.lbLike.setLiked(viewmodelIsLikedGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            // Both visibilities come from the same contentType read, so they always change
            // together.
            this.mboundView2.setVisibility(viewmodelContentTypeGetThreeViewVISIBLEViewGONE);
            this.tvSnsUser.setVisibility(viewmodelContentTypeGetNotTwoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3000L) != 0) {

            // loadSnsImage gets the whole view model and runs only in the 0x3000 group. An
            // imageUrl change alone therefore updates ivSns visibility (set above) but does not
            // call this loader again.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadSnsImage(this.ivSns, viewmodel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewmodelAccText);
            this.mboundView4.setVisibility(viewmodelMSnsInfoOperaJavaLangObjectNullViewGONEViewVISIBLE);
            // Receives null when the view model is null, which removes any click handler from
            // tvDelete.
            this.tvDelete.setOnClickListener(viewmodelCheckDeleteCurrentSnsAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSnsOperaArtist, playAndArtistName);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommentCount, viewmodelCommentCountString);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            // Visibility and click listener of tvDelete come from different groups and can be
            // refreshed at different times.
            this.tvDelete.setVisibility(viewmodelIsPostedByCurrentUserViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // The avatar string may be null when the view model or its field is null; it is passed
            // on unchanged.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.civSnsOperaAvatar, viewmodelOperaAvatarGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLikeCount, viewmodelLikeCountString);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSnsOperaTitle, viewmodelOperaTitleGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            // Text and visibility of tvSnsText are set in the same group from the same read, so
            // they cannot disagree.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSnsText, viewmodelContentGet);
            this.tvSnsText.setVisibility(viewmodelContentGetIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSnsUser, viewmodelUserNameGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, viewmodelCreateTimeGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model most recently given through setValue; clicks are forwarded to it.
         */
        private com.telnovan.huangmei.mvvm.sns.SnsViewModel value;
        /**
         * Returns null for a null view model, so no listener with a missing target is handed back
         * to be attached.
         */
        public OnClickListenerImpl setValue(com.telnovan.huangmei.mvvm.sns.SnsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view to checkDeleteCurrentSns on the bound view model.
            this.value.checkDeleteCurrentSns(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.operaAvatar
        flag 1 (0x2L): viewmodel.likeCount
        flag 2 (0x4L): viewmodel.userShowV
        flag 3 (0x8L): viewmodel.createTime
        flag 4 (0x10L): viewmodel.isPostedByCurrentUser
        flag 5 (0x20L): viewmodel.userName
        flag 6 (0x40L): viewmodel.imageUrl
        flag 7 (0x80L): viewmodel.contentType
        flag 8 (0x100L): viewmodel.content
        flag 9 (0x200L): viewmodel.operaTitle
        flag 10 (0x400L): viewmodel.isLiked
        flag 11 (0x800L): viewmodel.commentCount
        flag 12 (0x1000L): viewmodel
        flag 13 (0x2000L): invalidate all
        flag 14 (0x4000L): viewmodel.contentType.get() == 2
        flag 15 (0x8000L): viewmodel.contentType.get() != 2
        flag 16 (0x10000L): !viewmodel.isPostedByCurrentUser.get()
        flag 17 (0x20000L): viewmodel.isPostedByCurrentUser.get()
        flag 18 (0x40000L): (viewmodel.imageUrl.get()) == (null)
        flag 19 (0x80000L): (viewmodel.imageUrl.get()) != (null)
        flag 20 (0x100000L): !viewmodel.userShowV.get()
        flag 21 (0x200000L): viewmodel.userShowV.get()
        flag 22 (0x400000L): viewmodel.contentType.get() != 3
        flag 23 (0x800000L): viewmodel.contentType.get() == 3
        flag 24 (0x1000000L): !(viewmodel.content.get()).isEmpty()
        flag 25 (0x2000000L): (viewmodel.content.get()).isEmpty()
        flag 26 (0x4000000L): (viewmodel.mSnsInfo.opera) == (null)
        flag 27 (0x8000000L): (viewmodel.mSnsInfo.opera) != (null)
    flag mapping end*/
}
