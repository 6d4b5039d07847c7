// Stand-in for MaterialIntroView (co.mobiwise.materialintro): how much of the target the focus covers (the value the app uses).
package co.mobiwise.materialintro.shape;

public enum Focus {
    MINIMUM
}
