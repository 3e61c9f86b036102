/*
 * Adapts a lambda to a LiveData Observer that passes each value straight to it. Equality and
 * hashing follow the wrapped function, so two such observers around one function count as the same
 * observer.
 */
package uz.avtoelon.advertlist

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class AdvertListObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
