/*
 * Obtains a PostSourceMapper from the component's Koin scope each time the function runs, so the
 * mapper is not resolved at construction.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.postv3.presentation.mapper.PostSourceMapper

class InjectPostSourceMapper(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PostSourceMapper {

    /**
     * No caching happens here; repeated calls repeat the lookup.
     */
    override fun invoke(): PostSourceMapper {
        return callbacks.getKoinScope().get(PostSourceMapper::class, qualifier, parameters)
    }
}
