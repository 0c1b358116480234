package androidx.databinding;

/**
 * Written by the data-binding processor in a Gradle build; the app has no instance binding
 * adapters, so it is empty.
 */
public interface DataBindingComponent {
}
