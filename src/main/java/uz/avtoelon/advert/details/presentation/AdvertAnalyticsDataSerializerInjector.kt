package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advert.details.domain.AdvertAnalyticsDataSerializer

/**
 * Resolves the advert analytics data serializer from the Koin scope of the given component.
 */
class AdvertAnalyticsDataSerializerInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  /**
   * Resolution waits until the call, so this object can be built before the scope is ready; Koin
   * throws if no serializer is defined.
   */
  override fun invoke(): Any {
    return callbacks.getKoinScope().get<AdvertAnalyticsDataSerializer>(AdvertAnalyticsDataSerializer::class, qualifier, parameters)
  }
}
