package androidx.databinding;

/**
 * The binding component the data-binding compiler writes for an app; the app's layouts use no
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
