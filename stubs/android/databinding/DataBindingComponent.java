/* Stand-in for the data binding runtime (android.databinding): the component interface; this app declares no binding adapters, so it has no members. */
package android.databinding;

/**
 * Hands binding adapters to the bindings. The app passes null (the default component).
 */
public interface DataBindingComponent {
}
