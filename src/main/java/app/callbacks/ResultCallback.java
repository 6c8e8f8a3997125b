package app.callbacks;

import functions.Callback;

public interface ResultCallback<R> extends BaseCallback<R>, Callback<R> {
}
