/*
 * Supplies MessageAdvertSetServiceDataSource as a Retrofit-generated implementation of its
 * interface, using the Retrofit instance registered under the "api_retrofit" qualifier, and
 * ignores caller parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.message.prolong.data.MessageAdvertSetServiceDataSource

internal val MessageAdvertSetServiceDataSourceDefinition: Function2<Scope, ParametersHolder, MessageAdvertSetServiceDataSource> = {
        scope: Scope, holder: ParametersHolder ->
    scope.get<Retrofit>(named("api_retrofit"), null)
        .create(MessageAdvertSetServiceDataSource::class.java)
}
