package listener;

/** Listener for selection changes of items of type T. */
public interface SelectStateListener<T> {
}
