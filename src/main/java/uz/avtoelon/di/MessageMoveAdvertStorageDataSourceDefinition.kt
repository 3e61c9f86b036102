/*
 * Supplies MesssageMoveAdvertStorageDataSource as a Retrofit-generated implementation built from
 * the same "api_retrofit" instance as the set-service source, and ignores caller parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.message.prolong.data.MesssageMoveAdvertStorageDataSource

internal val MessageMoveAdvertStorageDataSourceDefinition: Function2<Scope, ParametersHolder, MesssageMoveAdvertStorageDataSource> = {
        scope: Scope, holder: ParametersHolder ->
    scope.get<Retrofit>(named("api_retrofit"), null)
        .create(MesssageMoveAdvertStorageDataSource::class.java)
}
