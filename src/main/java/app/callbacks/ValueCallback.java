package app.callbacks;

public interface ValueCallback<V> extends BaseCallback<V> {
}
