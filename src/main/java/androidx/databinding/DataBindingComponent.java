package androidx.databinding;

/**
 * The component that the data binding compiler writes for an app, with a getter for each binding
 * adapter class that has instance methods; the app's layouts use none.
 */
public interface DataBindingComponent {
}
