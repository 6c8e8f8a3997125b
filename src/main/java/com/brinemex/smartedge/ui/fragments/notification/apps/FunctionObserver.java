package com.brinemex.smartedge.ui.fragments.notification.apps;

import androidx.lifecycle.Observer;

import app.function.l_2;

import da.e_2;

import u9.a_2;

import checks.Preconditions;

/**
 * Adapts an l_2 function into a LiveData Observer by passing each change to the function.
 */
public final class FunctionObserver implements Observer, e_2 {
    public final l_2 function;

    public FunctionObserver(l_2 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any Observer that is also an e_2 whose a() matches this wrapped function.
        // hashCode uses the function too, keeping the two consistent.
        return obj instanceof Observer && obj instanceof e_2
                ? Preconditions.areEqual(this.function,
                        ((e_2) obj).a())
                : false;
    }

    @Override
    public final a_2<?> a() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final void onChanged(Object p0) {
        this.function.h(p0);
    }
}
