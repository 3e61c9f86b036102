/*
 * Koin factory function that creates a new PostAdvertMapper with no dependencies; scope and
 * parameters are ignored.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.mapper.PostAdvertMapper

object PostAdvertMapperDefinition : Function2<Scope, ParametersHolder, PostAdvertMapper> {

    override fun invoke(scope: Scope, params: ParametersHolder): PostAdvertMapper {
        return PostAdvertMapper()
    }
}
