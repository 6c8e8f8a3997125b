package com.brinemex.smartedge.ui.fragments.notification.apps;

import androidx.lifecycle.Observer;

import app.function.Function1;

import kotlin.jvm.internal.FunctionAdapter;

import kotlin.Function;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts an app.function.Function1 function into a LiveData Observer by passing each change to the function.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any Observer that is also an FunctionAdapter whose getFunctionDelegate() matches this wrapped function.
        // hashCode uses the function too, keeping the two consistent.
        return obj instanceof Observer && obj instanceof FunctionAdapter
                ? Intrinsics.areEqual(this.function,
                        ((FunctionAdapter) obj).getFunctionDelegate())
                : false;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
