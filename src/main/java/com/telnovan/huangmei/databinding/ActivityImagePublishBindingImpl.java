/*
 * Binds the image publish layout to its view model in both directions. Title, content, user,
 * location, type and desc are ObservableFields registered under local ids 0 to 5; a change marks a
 * bit in mDirtyFlags, and executeBindings, run later, copies the new values into the views, while
 * four inverse listeners copy typed text back into the fields. Bit 0x40 marks a replaced view
 * model and 0x80 a full refresh, and each view is rewritten only when its own bit or one of those
 * two is set. Reads and writes of mDirtyFlags go through a lock on the binding.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ActivityImagePublishBindingImpl extends ActivityImagePublishBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bindings get slots 9 to 17 in the array from mapBindings;
        // slots 0 to 8 hold the views found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.iv_publish, 10);
        sViewsWithIds.put(R.id.rg_type, 11);
        sViewsWithIds.put(R.id.rb_type_fan, 12);
        sViewsWithIds.put(R.id.rb_type_no, 13);
        sViewsWithIds.put(R.id.tv_types_desc, 14);
        sViewsWithIds.put(R.id.rb_anonymous_yes, 15);
        sViewsWithIds.put(R.id.btn_image_upload, 16);
        sViewsWithIds.put(R.id.cb_cp, 17);
    }
    // views
    public final android.widget.TextView mboundView6;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener titleListener = new androidx.databinding.InverseBindingListener() {
        // Copies etTitle's text into viewModel.title; the text is dropped when the view model or
        // its title field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.title.get()
            //         is viewModel.title.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTitle);
            // localize variables for thread safety
            // viewModel
            com.telnovan.huangmei.mvvm.image.ImagePublishViewModel viewModel = mViewModel;
            // viewModel.title != null
            boolean viewModelTitleJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTitleJavaLangObjectNull = (viewModel.title) != (null);
                if (viewModelTitleJavaLangObjectNull) {




                    // set notifies the binding through the registration at local id 0, so flag 0x1
                    // is marked and the next pass writes the same text back into etTitle.
                    viewModel.title.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener descListener = new androidx.databinding.InverseBindingListener() {
        // Copies etDesc's text into viewModel.desc. It is skipped when the view model or its desc
        // field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.desc.get()
            //         is viewModel.desc.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDesc);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.telnovan.huangmei.mvvm.image.ImagePublishViewModel viewModel = mViewModel;
            // viewModel.desc != null
            boolean viewModelDescJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDescJavaLangObjectNull = (viewModel.desc) != (null);
                if (viewModelDescJavaLangObjectNull) {




                    // Through local id 5 this marks flag 0x20, so etDesc is refreshed on the next
                    // pass.
                    viewModel.desc.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Two-way path for etType: its text goes into viewModel.type, and nothing is stored when the
     * view model or its type field is null.
     */
    public androidx.databinding.InverseBindingListener typeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.type.get()
            //         is viewModel.type.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etType);
            // localize variables for thread safety
            // viewModel
            com.telnovan.huangmei.mvvm.image.ImagePublishViewModel viewModel = mViewModel;
            // viewModel.type != null
            boolean viewModelTypeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTypeJavaLangObjectNull = (viewModel.type) != (null);
                if (viewModelTypeJavaLangObjectNull) {




                    // Through local id 4 this marks flag 0x10, and the next pass writes the text
                    // back into etType.
                    viewModel.type.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Two-way path for etContent: its text goes into viewModel.content, and a null view model or
     * content field drops the text.
     */
    public androidx.databinding.InverseBindingListener contentListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.content.get()
            //         is viewModel.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContent);
            // localize variables for thread safety
            // viewModel.content != null
            boolean viewModelContentJavaLangObjectNull = false;
            // viewModel
            com.telnovan.huangmei.mvvm.image.ImagePublishViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelContentJavaLangObjectNull = (viewModel.content) != (null);
                if (viewModelContentJavaLangObjectNull) {




                    // Through local id 1 this marks flag 0x2, refreshing etContent on the next
                    // pass.
                    viewModel.content.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityImagePublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 slots: the root layout and the other tagged views at 0 to 8, the id-only views at 9
        // to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public ActivityImagePublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable fields this binding can watch, matching local ids 0 to 5
        // in updateRegistration and onFieldChange; the views follow the base constructor's
        // parameter order, not slot order.
        super(bindingComponent, root, 6
            , (com.flipboard.bottomsheet.BottomSheetLayout) bindings[0]
            , (android.widget.Button) bindings[16]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RadioGroup) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            );
        // Views located through binding tags get their tags reset to null once mapped.
        this.bottomSheetLayout.setTag(null);
        this.etTitle.setTag(null);
        this.etDesc.setTag(null);
        this.etType.setTag(null);
        this.etContent.setTag(null);
        // Slot 6 is a tagged view without an id, so it is kept only in this class and not in the
        // base class.
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rbType.setTag(null);
        this.rgAnonymous.setTag(null);
        this.tvLocation.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass reads every field and attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags; 0x80 is part of every mask in
                // executeBindings, so the pass that follows refreshes all views and reattaches the
                // watchers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setViewModel, field change or invalidateAll until the next
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id of the view model
        if (BR.viewModel == variableId) {
            // A value of another type throws ClassCastException; any id other than viewModel
            // returns false.
            setViewModel((com.telnovan.huangmei.mvvm.image.ImagePublishViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.telnovan.huangmei.mvvm.image.ImagePublishViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 belongs to every field mask in executeBindings, so the next pass re-reads and
            // re-registers all six fields of the new view model, replacing the registrations of
            // the old ones.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that its viewModel variable changed, using the same
        // id 2 as setVariable.
        notifyPropertyChanged(BR.viewModel);
        // Schedules the pass that applies the new view model to the views.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases follow the updateRegistration ids in executeBindings: 0 title, 1 content, 2
        // user, 3 location, 4 type, 5 desc. Returning true tells the base class to schedule a
        // rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onTitleFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onContentFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onUserFieldChanged((androidx.databinding.ObservableField<com.telnovan.huangmei.entity.User>) object, fieldId);
            case 3 :
                return onLocationFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onTypeFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onDescFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole field changed
    public final boolean onTitleFieldChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // ObservableField.set notifies with BR._all, so each new title marks flag 0x1 and returns
        // true; other field ids leave the flags unchanged and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 0x2 reaches the content block (mask 0xc2), which re-reads content and rewrites
     * etContent.
     */
    public final boolean onContentFieldChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 0x4 makes the next pass re-read the user and recompute whether rgAnonymous is shown.
     */
    public final boolean onUserFieldChanged(androidx.databinding.ObservableField<com.telnovan.huangmei.entity.User> ViewModelUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 0x8 leads to tvLocation being rewritten with the new location.
     */
    public final boolean onLocationFieldChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelLocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 0x10 leads to etType being rewritten through mask 0xd0.
     */
    public final boolean onTypeFieldChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 0x20 leads to etDesc being rewritten through mask 0xe0.
     */
    public final boolean onDescFieldChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change that arrives while views are
        // being written sets fresh bits and is applied by another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelSubtitle = null;
        com.telnovan.huangmei.entity.User viewModelUserGet = null;
        java.lang.String viewModelTypeGet = null;
        java.lang.String viewModelDescGet = null;
        boolean viewModelUserGetJavaLangObjectNull = false;
        int viewModelUserGetRgAnonymousAndroidVisibilityGone = 0;
        java.lang.String viewModelContentGet = null;
        // Read once; all later reads in this pass use this local.
        com.telnovan.huangmei.mvvm.image.ImagePublishViewModel viewModel = mViewModel;
        java.lang.String viewModelLocationGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelType = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContent = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLocation = null;
        androidx.databinding.ObservableField<com.telnovan.huangmei.entity.User> viewModelUser = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDesc = null;

        // 0xff covers flags 0 to 7; if none of them is set, nothing is read and every view block
        // below is skipped as well.
        if ((dirtyFlags & 0xffL) != 0) {


            // Subtitle comes from a plain getter and is never registered, so only a new view model
            // (0x40) or a full refresh (0x80) updates it.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
            }
            // Example: after title.set the flags are 0x1; 0x1 & 0xc1 is nonzero so title is
            // re-read, while 0x1 & 0xc2 is zero so content is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Binds local id 0 to the current title field, replacing any field held under
                    // that id, or clears it when null; without it a new view model's title changes
                    // would never reach onFieldChange.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.content;
                    }
                    updateRegistration(1, viewModelContent);


                    if (viewModelContent != null) {
                        // read viewModel.content.get()
                        viewModelContentGet = viewModelContent.get();
                    }
            }
            // With no view model or no user field, viewModelUserGet stays null and rgAnonymous
            // ends up GONE.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.user
                        viewModelUser = viewModel.user;
                    }
                    // Registers the user field under local id 2, the id onFieldChange routes to
                    // onUserFieldChanged.
                    updateRegistration(2, viewModelUser);


                    if (viewModelUser != null) {
                        // read viewModel.user.get()
                        viewModelUserGet = viewModelUser.get();
                    }


                // read viewModel.user.get() != null
                viewModelUserGetJavaLangObjectNull = (viewModelUserGet) != (null);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelUserGetJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.user.get() != null ? View.VISIBLE : View.GONE
                    viewModelUserGetRgAnonymousAndroidVisibilityGone = ((viewModelUserGetJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.location
                        viewModelLocation = viewModel.location;
                    }
                    // Location is only shown in tvLocation; no inverse listener exists for it, so
                    // the binding never writes location back.
                    updateRegistration(3, viewModelLocation);


                    if (viewModelLocation != null) {
                        // read viewModel.location.get()
                        viewModelLocationGet = viewModelLocation.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.type
                        viewModelType = viewModel.type;
                    }
                    updateRegistration(4, viewModelType);


                    if (viewModelType != null) {
                        // read viewModel.type.get()
                        viewModelTypeGet = viewModelType.get();
                    }
            }
            // 0xe0 is desc (0x20), new view model (0x40) or full refresh (0x80); the other masks
            // are built the same way.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.desc
                        viewModelDesc = viewModel.desc;
                    }
                    updateRegistration(5, viewModelDesc);


                    if (viewModelDesc != null) {
                        // read viewModel.desc.get()
                        viewModelDescGet = viewModelDesc.get();
                    }
            }
        }
        // Each view is written only under its own mask; for example, when only desc changed
        // (0x20), just etDesc under 0xe0 is rewritten and the other views keep their text.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTitle, viewModelTitleGet);
        }
        // 0x80 comes only from a full refresh, so the watchers are attached then and not on every
        // field change.
        if ((dirtyFlags & 0x80L) != 0) {

            // Each edit text gets the listener that writes its own field: etDesc uses
            // descListener, which sets desc, and etContent uses contentListener, which sets
            // content.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDesc, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, descListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etType, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, typeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDesc, viewModelDescGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etType, viewModelTypeGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, viewModelContentGet);
        }
        // mboundView6 and rbType both show the subtitle, so they always change together.
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rbType, viewModelSubtitle);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.rgAnonymous.setVisibility(viewModelUserGetRgAnonymousAndroidVisibilityGone);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, viewModelLocationGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.content
        flag 2 (0x4L): viewModel.user
        flag 3 (0x8L): viewModel.location
        flag 4 (0x10L): viewModel.type
        flag 5 (0x20L): viewModel.desc
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.user.get() != null ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.user.get() != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
