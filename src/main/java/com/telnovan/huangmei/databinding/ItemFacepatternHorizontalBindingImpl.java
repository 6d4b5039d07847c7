/*
 * Binds a FacePattern to a horizontal list item whose root is a CircularRevealFrameLayout. It
 * shows a cover image from getImage, the character text, and the play name in 《 》, which is made
 * INVISIBLE when the name is empty. setFacePattern, called directly or via setVariable, stores the
 * value, raises a bit in mDirtyFlags and requests a rebind. executeBindings takes and clears the
 * flags, computes the title text and visibility, and writes all values together. Edits to the
 * FacePattern itself are not observed.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.BR;

public class ItemFacepatternHorizontalBindingImpl extends ItemFacepatternHorizontalBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final com.google.android.material.circularreveal.CircularRevealFrameLayout mboundView0;
    public final android.widget.TextView mboundView3;

    public ItemFacepatternHorizontalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Mapped views by index are 0 reveal frame, 1 cover image, 2 character text and 3
        // play-name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemFacepatternHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.coverImage.setTag(null);
        this.mboundView0 = (com.google.android.material.circularreveal.CircularRevealFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.characterText.setTag(null);
        setRootTag(root);
        // A full first rebind is requested, so the title starts INVISIBLE until a pattern with a
        // name is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags, all-ones starting value included; the 0x3 mask later
                // treats it as a full rebind.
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
        // Any other id returns false and changes nothing; a value that is not a FacePattern fails
        // the cast.
        if (BR.facePattern == variableId) {
            setFacePattern((com.telnovan.huangmei.mvvm.fp.FacePattern) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setFacePattern(com.telnovan.huangmei.mvvm.fp.FacePattern facePattern) {
        // The pattern is stored before the flag is raised so the scheduled pass reads it; a null
        // pattern hides the title.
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
            // The copy-and-clear under the lock lets a setter that runs mid-pass schedule another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // localize variables for thread safety
        int facePatternPlayNameJavaLangStringLengthInt0ViewINVISIBLEViewVISIBLE = 0;
        java.lang.String facePatternCharacter = null;
        boolean facePatternPlayNameJavaLangStringLengthInt0 = false;
        java.lang.String facePatternPlayNameJavaLangObjectObjectJavaLangString = null;
        java.lang.String facePatternPlayName = null;
        int facePatternPlayNameJavaLangStringLength = 0;
        java.lang.String facePatternImage = null;
        com.telnovan.huangmei.mvvm.fp.FacePattern facePattern = this.facePattern;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null pattern leaves all three strings null.
                if (facePattern != null) {
                    // read facePattern.character
                    facePatternCharacter = facePattern.getCharacter();
                    // read facePattern.playName
                    facePatternPlayName = facePattern.getPlayName();
                    // read facePattern.image
                    facePatternImage = facePattern.getImage();
                }


                // read ("《") + (facePattern.playName)
                facePatternPlayNameJavaLangObjectObjectJavaLangString = ("《") + (facePatternPlayName);


                // Null counts as length 0, the same as an empty name, so both hide the title.
                if (facePatternPlayName != null) {
                    // read facePattern.playName.length()
                    facePatternPlayNameJavaLangStringLength = facePatternPlayName.length();
                }


                // read facePattern.playName.length() == 0
                facePatternPlayNameJavaLangStringLengthInt0 = (facePatternPlayNameJavaLangStringLength) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(facePatternPlayNameJavaLangStringLengthInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read facePattern.playName.length() == 0 ? View.INVISIBLE : View.VISIBLE
                facePatternPlayNameJavaLangStringLengthInt0ViewINVISIBLEViewVISIBLE = ((facePatternPlayNameJavaLangStringLengthInt0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read ("《") + (facePattern.playName) + ("》")
                facePatternPlayNameJavaLangObjectObjectJavaLangString = (facePatternPlayNameJavaLangObjectObjectJavaLangString) + ("》");
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.coverImage, facePatternImage);
            // Visibility is set before the text, and the text is written even when the view is
            // hidden.
            this.mboundView3.setVisibility(facePatternPlayNameJavaLangStringLengthInt0ViewINVISIBLEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, facePatternPlayNameJavaLangObjectObjectJavaLangString);
            // The character text is written as returned, null included.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.characterText, facePatternCharacter);
        }
    }
    // dirty flag: 0x1 variable changed, 0x2 full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
