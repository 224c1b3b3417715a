package android.databinding;

/** Written by hand: the data-binding compiler generated this interface in the original build; no binding adapter of the app needs an instance. */
public interface DataBindingComponent {
}
