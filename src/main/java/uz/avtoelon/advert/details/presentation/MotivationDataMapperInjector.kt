/*
 * Stores the arguments of a Koin get for the motivation data mapper and replays them on every
 * invoke, returning the resolved object as Any.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.motivation.presentation.mapper.MotivationDataMapper

/**
 * Resolves the motivation data mapper from the Koin scope of the given component.
 */
class MotivationDataMapperInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  override fun invoke(): Any {
    // The explicit class argument fixes the requested type, so the qualifier only chooses among
    // definitions of MotivationDataMapper.
    return callbacks.getKoinScope().get<MotivationDataMapper>(MotivationDataMapper::class, qualifier, parameters)
  }
}
