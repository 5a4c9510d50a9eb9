package androidx.databinding;

/**
 * The component interface that data binding writes for each app; empty here, as every binding
 * adapter of this app is a static function.
 */
public interface DataBindingComponent {
}
