/*
 * Creates a Jackson ObjectMapper that maps camelCase property names to snake_case JSON keys, with
 * a new mapper built on each invoke.
 */
package uz.torvilio.di

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObjectMapperProvider : (Scope, ParametersHolder) -> ObjectMapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ObjectMapper {
        return ObjectMapper().apply {
            // For example, a property named installationId is written and read as installation_id.
            propertyNamingStrategy = PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES
        }
    }
}
