package androidx.databinding;

/**
 * The app's binding component. Its adapters are all static, so it declares no getters.
 */
public interface DataBindingComponent {
}
