/*
 * Koin definition that binds AdvertAnalyticsDataSerializer to its default implementation and
 * ignores the parameters holder.
 */
package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.data.DefaultAdvertAnalyticsDataSerializer
import uz.avtoelon.advert.details.domain.AdvertAnalyticsDataSerializer

object AdvertAnalyticsDataSerializerDefinition : (Scope, ParametersHolder) -> AdvertAnalyticsDataSerializer {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertAnalyticsDataSerializer {
        // A new ObjectMapper is built on every call rather than taken from the scope, so no mapper
        // has to be registered in Koin.
        return DefaultAdvertAnalyticsDataSerializer(objectMapper = ObjectMapper())
    }
}
