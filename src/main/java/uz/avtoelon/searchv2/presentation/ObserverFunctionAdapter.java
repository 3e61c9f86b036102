/*
 * Wraps a Kotlin one-argument function as an androidx Observer, so each onChanged value goes
 * straight to that function. Equality and hashCode follow the wrapped function. Any object that is
 * both an Observer and a FunctionAdapter counts as equal when its function delegate is equal, so
 * two wrappers around one function compare equal.
 */
package uz.avtoelon.searchv2.presentation;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class ObserverFunctionAdapter implements Observer, FunctionAdapter {
    private final Function1 function;

    ObserverFunctionAdapter(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equals;
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            equals = Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        } else {
            equals = false;
        }
        return equals;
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
