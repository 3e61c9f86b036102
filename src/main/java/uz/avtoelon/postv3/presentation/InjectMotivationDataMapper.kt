/*
 * Supplies a MotivationDataMapper on demand by asking the component's Koin scope each time the
 * function is invoked.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.motivation.presentation.mapper.MotivationDataMapper

class InjectMotivationDataMapper(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MotivationDataMapper {

    /**
     * A null parameters lambda means no injection parameters are passed to the definition.
     */
    override fun invoke(): MotivationDataMapper {
        return callbacks.getKoinScope().get(MotivationDataMapper::class, qualifier, parameters)
    }
}
