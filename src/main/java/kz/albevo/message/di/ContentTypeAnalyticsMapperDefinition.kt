/*
 * Builds a ContentTypeAnalyticsMapper for Koin, shaped as a Scope-and-ParametersHolder function so
 * it can serve as a definition.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.domain.model.ContentTypeAnalyticsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object ContentTypeAnalyticsMapperDefinition :
    Function2<Scope, ParametersHolder, ContentTypeAnalyticsMapper> {
    /**
     * Takes no dependencies, and the parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContentTypeAnalyticsMapper =
        ContentTypeAnalyticsMapper()
}
