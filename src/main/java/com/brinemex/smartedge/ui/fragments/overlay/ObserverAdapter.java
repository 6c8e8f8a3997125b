/*
 * Adapts a Function1 so it can be registered as a LiveData Observer: each onChanged value is
 * passed straight to the wrapped function. Equality and hashing both rest on that function, so two
 * adapters wrapping the same function compare equal.
 */
package com.brinemex.smartedge.ui.fragments.overlay;

import androidx.lifecycle.Observer;

import app.function.Function1;

import kotlin.jvm.internal.FunctionAdapter;

import kotlin.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ObserverAdapter implements Observer, FunctionAdapter {
    public final Function1 function;

    public ObserverAdapter(Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object other) {
        // Any Observer that is also a FunctionAdapter matches when its delegate equals this
        // function, whatever its concrete class.
        return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(function, ((FunctionAdapter) other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }
}
