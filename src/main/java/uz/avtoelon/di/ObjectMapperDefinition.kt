/*
 * Provides a Jackson ObjectMapper that reads and writes JSON using snake_case names.
 */
package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObjectMapperDefinition : Function2<Scope, ParametersHolder, ObjectMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObjectMapper {
        return ObjectMapper().apply {
            // A property such as firstName maps to the JSON key first_name in both directions.
            // Each invocation creates a separate mapper.
            propertyNamingStrategy = PropertyNamingStrategies.SNAKE_CASE
        }
    }
}
