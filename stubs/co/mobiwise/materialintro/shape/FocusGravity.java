// Stand-in for MaterialIntroView (co.mobiwise.materialintro): which part of the target the focus sits on (the value the app uses).
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    RIGHT
}
