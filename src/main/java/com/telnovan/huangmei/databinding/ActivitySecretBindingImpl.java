/*
 * Binds a SecretViewModel to the secret-activity layout: six observable fields of the view model
 * drive the text, image and visibility of the bound views, and edits in two text fields plus
 * checks on a checkbox flow back into the view model. Field changes and view-model swaps only set
 * bits in mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears
 * those bits and touches only the views whose masks intersect them. The constructor must end with
 * invalidateAll so the first pass sets every view and attaches the listeners, which read
 * mViewModel when they fire and so keep working after the view model is replaced.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ActivitySecretBindingImpl extends ActivitySecretBinding implements com.telnovan.huangmei.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions; each id maps to its slot (7 to 12) in the
     * 13-slot bindings array, after the tagged views in slots 0 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.btn_analyse, 8);
        sViewsWithIds.put(R.id.cv_sns, 9);
        sViewsWithIds.put(R.id.rl_desc, 10);
        sViewsWithIds.put(R.id.progressbar, 11);
        sViewsWithIds.put(R.id.webview, 12);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView6;
    /**
     * Forwards checkbox changes to _internalCallbackOnCheckedChanged with source id 1;
     * executeBindings attaches it only when the 0x80 bit is set.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback8;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etUrlandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etUrl's text changes and copies it into viewModel.getArticleUrl(); if the view
        // model or that field is null the edit is dropped. The set fires
        // onChangeViewModelArticleUrl and a rebind, and TextViewBindingAdapter.setText leaves
        // etUrl alone when the text is already equal, which keeps the round trip from looping.
        @Override
        public void onChange() {
            // Inverse of viewModel.ArticleUrl.get()
            //         is viewModel.getArticleUrl().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUrl);
            // viewModel
            com.telnovan.huangmei.mvvm.secret.SecretViewModel viewModel = mViewModel;
            // viewModel.getArticleUrl()
            androidx.databinding.ObservableField<java.lang.String> viewModelArticleUrl = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getArticleUrl() != null
            boolean viewModelArticleUrlJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelArticleUrl = viewModel.getArticleUrl();

                viewModelArticleUrlJavaLangObjectNull = (viewModelArticleUrl) != (null);
                if (viewModelArticleUrlJavaLangObjectNull) {
                    viewModelArticleUrl.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvWikiTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same two-way path as the etUrl listener, copying tvWikiTitle's text into
        // viewModel.getTitle(); nothing is stored while there is no view model or title field.
        @Override
        public void onChange() {
            // Inverse of viewModel.Title.get()
            //         is viewModel.getTitle().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvWikiTitle);
            // viewModel
            com.telnovan.huangmei.mvvm.secret.SecretViewModel viewModel = mViewModel;
            // viewModel.getTitle()
            androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTitle() != null
            boolean viewModelTitleJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTitle = viewModel.getTitle();

                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelTitleJavaLangObjectNull) {
                    viewModelTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // mDirtyFlags
    private long mDirtyFlags = -1L;

    /**
     * Collects the layout's 13 views into one array, tagged views at 0 to 6 and the sViewsWithIds
     * views at 7 to 12, then hands it to the private constructor.
     */
    public ActivitySecretBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySecretBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable fields tracked through updateRegistration and
        // onFieldChange (local ids 0 to 5); the array slots picked here must match the positions
        // mapBindings filled.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.webkit.WebView) bindings[12]
            );
        // These views were located by their tags during mapBindings; the tags are cleared once the
        // views are held in fields.
        this.etUrl.setTag(null);
        this.ivWiki.setTag(null);
        // The checkbox in slot 6 is not passed to the super constructor, so this class keeps its
        // own reference for visibility and the checked listener.
        this.mboundView6 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[6];
        this.mboundView6.setTag(null);
        this.scroll.setTag(null);
        this.tvUser.setTag(null);
        this.tvWikiTag.setTag(null);
        this.tvWikiTitle.setTag(null);
        // Links this binding to the root view so the binding can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback8 = new com.telnovan.huangmei.generated.callback.OnCheckedChangeListener(this, 1);
        // Must come last: the dirty bit it sets makes the first executeBindings fill every view
        // and attach the text watchers and the checkbox listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout of mDirtyFlags: 0x1 title, 0x2 articleUrl, 0x4 wechatAccountName, 0x8
                // userVisible, 0x10 user, 0x20 imageUrl, 0x40 view model replaced, 0x80 full
                // invalidation. Setting only 0x80 is enough because every update mask in
                // executeBindings contains it; for example 0x80 & 0xc1 is non-zero, so the title
                // is reread.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after any field change, view-model swap or invalidation, until executeBindings
            // takes the bits and resets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the same id that setViewModel reports through notifyPropertyChanged. Any other id
        // is rejected with false, so the caller can tell the variable does not belong to this
        // layout.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if the object passed under this id is not a
            // SecretViewModel; null is accepted and empties the bound views on the next pass.
            setViewModel((com.telnovan.huangmei.mvvm.secret.SecretViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.telnovan.huangmei.mvvm.secret.SecretViewModel ViewModel) {
        // Listeners on the old view model's fields are not removed here; the 0x40 bit, present in
        // every mask, makes the next executeBindings reread all six fields and move each
        // registration through updateRegistration.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that its viewModel property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings, 0 for title
        // through 5 for imageUrl; any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelArticleUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelWechatAccountName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUserVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelUser((androidx.databinding.ObservableField<com.telnovan.huangmei.entity.User>) object, fieldId);
            case 5 :
                return onChangeViewModelImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only a whole-object change reported as BR._all marks bit 0x1; returning true makes the
        // base class request a rebind, any other field id is ignored.
        if (fieldId == com.telnovan.huangmei.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArticleUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelArticleUrl, int fieldId) {
        // Bit 0x2 reaches etUrl through mask 0xc2.
        if (fieldId == com.telnovan.huangmei.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWechatAccountName(androidx.databinding.ObservableField<java.lang.String> ViewModelWechatAccountName, int fieldId) {
        // Bit 0x4 reaches tvWikiTag through mask 0xc4.
        if (fieldId == com.telnovan.huangmei.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserVisible(androidx.databinding.ObservableBoolean ViewModelUserVisible, int fieldId) {
        // Bit 0x8 reaches tvUser's visibility through mask 0xc8.
        if (fieldId == com.telnovan.huangmei.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUser(androidx.databinding.ObservableField<com.telnovan.huangmei.entity.User> ViewModelUser, int fieldId) {
        // Bit 0x10 reaches tvUser's text and the checkbox's visibility through mask 0xd0.
        if (fieldId == com.telnovan.huangmei.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelImageUrl, int fieldId) {
        // Bit 0x20 reaches the ivWiki image through mask 0xe0.
        if (fieldId == com.telnovan.huangmei.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelUserGetUsername = null;
        java.lang.String stringTypeUploadViewModelUserGetUsername = null;
        com.telnovan.huangmei.mvvm.secret.SecretViewModel viewModel = mViewModel;
        java.lang.String viewModelArticleUrlGet = null;
        androidx.databinding.ObservableField<com.telnovan.huangmei.entity.User> viewModelUser = null;
        com.telnovan.huangmei.entity.User viewModelUserGet = null;
        int viewModelUserVisibleGetViewVISIBLEViewGONE = 0;
        boolean viewModelUserJavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelImageUrl = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelImageUrlGet = null;
        boolean viewModelUserVisibleGet = false;
        java.lang.String viewModelWechatAccountNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelArticleUrl = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWechatAccountName = null;
        androidx.databinding.ObservableBoolean viewModelUserVisible = null;
        int viewModelUserJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String viewModelUserGetUsernameJavaLangStringUpload0 = null;

        // 0xff covers the eight bits set from outside; the higher bits 0x100 to 0x2000 are added
        // only to this local copy, to record which branch a value took.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each block reads one field from the view model, or null when there is none, and
            // passes it to updateRegistration so this binding listens to the field now held; with
            // a null field the value stays null.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.Title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.Title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ArticleUrl
                        viewModelArticleUrl = viewModel.getArticleUrl();
                    }
                    updateRegistration(1, viewModelArticleUrl);


                    if (viewModelArticleUrl != null) {
                        // read viewModel.ArticleUrl.get()
                        viewModelArticleUrlGet = viewModelArticleUrl.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.WechatAccountName
                        viewModelWechatAccountName = viewModel.getWechatAccountName();
                    }
                    updateRegistration(2, viewModelWechatAccountName);


                    if (viewModelWechatAccountName != null) {
                        // read viewModel.WechatAccountName.get()
                        viewModelWechatAccountNameGet = viewModelWechatAccountName.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.UserVisible
                    viewModelUserVisible = viewModel.getUserVisible();
                }
                updateRegistration(3, viewModelUserVisible);


                if (viewModelUserVisible != null) {
                    // read viewModel.UserVisible.get()
                    viewModelUserVisibleGet = viewModelUserVisible.get();
                }
                if((dirtyFlags & 0xc8L) != 0) {
                    // Records the branch in the local copy, 0x2000 for true and 0x1000 for false;
                    // a missing field counts as false, so tvUser becomes GONE.
                    if(viewModelUserVisibleGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.UserVisible.get() ? View.VISIBLE : View.GONE
                    viewModelUserVisibleGetViewVISIBLEViewGONE = ((viewModelUserVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.User
                        viewModelUser = viewModel.getUser();
                    }
                    updateRegistration(4, viewModelUser);


                    if (viewModelUser != null) {
                        // read viewModel.User.get()
                        viewModelUserGet = viewModelUser.get();
                    }


                    // read viewModel.User.get() != null
                    viewModelUserJavaLangObjectNull = (viewModelUserGet) != (null);
                if((dirtyFlags & 0xd0L) != 0) {
                    // 0x200 and 0x800 mark a present user, 0x100 and 0x400 an absent one; of these
                    // only 0x200 is tested later, to decide whether the username text is built.
                    if(viewModelUserJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.User.get() != null ? View.VISIBLE : View.GONE
                    viewModelUserJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelUserJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ImageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
                    updateRegistration(5, viewModelImageUrl);


                    if (viewModelImageUrl != null) {
                        // read viewModel.ImageUrl.get()
                        viewModelImageUrlGet = viewModelImageUrl.get();
                    }
            }
        }

        // 0x200 is set above only when the user is non-null
        if ((dirtyFlags & 0x200L) != 0) {

                // Builds the fixed prefix followed by the username; a user whose username is "ann"
                // yields the prefix immediately followed by "ann".
                if (viewModelUserGet != null) {
                    // read viewModel.User.get().username
                    viewModelUserGetUsername = viewModelUserGet.getUsername();
                }


                // read ("\u4e0a\u4f20:") + (viewModel.User.get().username)
                viewModelUserGetUsernameJavaLangStringUpload0 = ("\u4e0a\u4f20:") + (viewModelUserGetUsername);
        }

        if ((dirtyFlags & 0xd0L) != 0) {

            // With no user tvUser gets an empty string and the checkbox is set GONE; with a user
            // it gets the prefixed name and the checkbox is VISIBLE.
            stringTypeUploadViewModelUserGetUsername = ((viewModelUserJavaLangObjectNull) ? (viewModelUserGetUsernameJavaLangStringUpload0) : "");
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUrl, viewModelArticleUrlGet);
        }
        // Watchers and the checkbox listener are attached only on full invalidation, not when the
        // view model is replaced, since they look up mViewModel at the moment they fire.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUrl, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUrlandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, mCallback8, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvWikiTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvWikiTitleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Image loading goes through ImageBindingAdapter.loadImage, which receives a null URL
            // when the view model or the field is missing.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.ivWiki, viewModelImageUrlGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Checkbox visibility follows whether a user is present, while tvUser's visibility
            // follows the separate userVisible flag below, so the two can differ.
            this.mboundView6.setVisibility(viewModelUserJavaLangObjectNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUser, stringTypeUploadViewModelUserGetUsername);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.tvUser.setVisibility(viewModelUserVisibleGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWikiTag, viewModelWechatAccountNameGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWikiTitle, viewModelTitleGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewModel
        com.telnovan.huangmei.mvvm.secret.SecretViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId and the CompoundButton are ignored; only the new checked state is forwarded,
        // and checks made while no view model is set have no effect.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onCheckedChanged(callbackArg_1);
        }
    }
}
