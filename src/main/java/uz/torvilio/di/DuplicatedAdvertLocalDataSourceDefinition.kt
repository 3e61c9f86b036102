/*
 * Builds DuplicatedAdvertLocalDataSource around the Jackson ObjectMapper resolved from Koin. The
 * module registers it as a single, so one instance is shared.
 */
package uz.torvilio.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.post.duplicate.data.DuplicatedAdvertLocalDataSource

internal val DuplicatedAdvertLocalDataSourceDefinition: Scope.(ParametersHolder) -> DuplicatedAdvertLocalDataSource = {
    DuplicatedAdvertLocalDataSource(objectMapper = get<ObjectMapper>())
}
