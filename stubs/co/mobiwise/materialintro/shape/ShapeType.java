// Stand-in for MaterialIntroView (co.mobiwise.materialintro): the shape of the focus (the value the app uses).
package co.mobiwise.materialintro.shape;

public enum ShapeType {
    CIRCLE
}
