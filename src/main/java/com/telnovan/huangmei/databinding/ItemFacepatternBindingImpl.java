/*
 * Binds a FacePattern to a list item: a cover image loaded from getImage, the character text, and
 * the play name wrapped in 《 》 in a third TextView. setFacePattern, called directly or via
 * setVariable, stores the value, raises a bit in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the flags and writes all three. Edits to the FacePattern itself
 * are not observed and need another set or invalidateAll.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.BR;

public class ItemFacepatternBindingImpl extends ItemFacepatternBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView mboundView3;

    public ItemFacepatternBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The mapped array holds 0 root layout, 1 cover image, 2 character text and 3 play-name
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemFacepatternBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.coverImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.characterText.setTag(null);
        setRootTag(root);
        // A full rebind is requested at once, so the texts and image are written even with no
        // pattern set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id without changing state.
        if (BR.facePattern == variableId) {
            setFacePattern((com.telnovan.huangmei.mvvm.fp.FacePattern) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setFacePattern(com.telnovan.huangmei.mvvm.fp.FacePattern facePattern) {
        // The pattern is stored before the flag is raised so the scheduled pass reads it; null
        // binds empty values.
        this.facePattern = facePattern;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.facePattern);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock keeps a concurrent setter from being
            // lost; that setter triggers a new pass instead.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // localize variables for thread safety
        java.lang.String facePatternPlayName = null;
        java.lang.String facePatternImage = null;
        java.lang.String facePatternPlayNameJava_langObjectObjectJavaLangString = null;
        java.lang.String facePatternCharacter = null;
        com.telnovan.huangmei.mvvm.fp.FacePattern facePattern = this.facePattern;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null pattern, image and character stay null and are passed on to the
                // adapters as null.
                if (facePattern != null) {
                    // read facePattern.playName
                    facePatternPlayName = facePattern.getPlayName();
                    // read facePattern.image
                    facePatternImage = facePattern.getImage();
                    // read facePattern.character
                    facePatternCharacter = facePattern.getCharacter();
                }


                // read ("《") + (facePattern.playName)
                facePatternPlayNameJava_langObjectObjectJavaLangString = ("《") + (facePatternPlayName);


                // read (("《") + (facePattern.playName)) + ("》")
                facePatternPlayNameJava_langObjectObjectJavaLangString = (facePatternPlayNameJava_langObjectObjectJavaLangString) + ("》");
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The cover URL is passed to loadImage exactly as getImage returned it.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.coverImage, facePatternImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, facePatternPlayNameJava_langObjectObjectJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.characterText, facePatternCharacter);
        }
    }
    // dirty flag: 0x1 variable changed, 0x2 full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
