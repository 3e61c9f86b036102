/*
 * Provides the PostAdvertRepository lazily: each invoke fetches it from the Koin scope belonging
 * to the given component.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.post.domain.PostAdvertRepository

class InjectPostAdvertRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PostAdvertRepository {

    /**
     * Whether repeated calls return one instance depends on the Koin definition, not on this
     * class.
     */
    override fun invoke(): PostAdvertRepository {
        return callbacks.getKoinScope().get(PostAdvertRepository::class, qualifier, parameters)
    }
}
