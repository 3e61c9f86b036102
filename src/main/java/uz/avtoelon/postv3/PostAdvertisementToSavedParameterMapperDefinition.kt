/*
 * Creates a PostAdvertisementToSavedParameterMapper that needs nothing from the scope or from call
 * parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.mapper.PostAdvertisementToSavedParameterMapper

internal object PostAdvertisementToSavedParameterMapperDefinition :
    Function2<Scope, ParametersHolder, PostAdvertisementToSavedParameterMapper> {
    /**
     * A new mapper instance is produced each time this function runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PostAdvertisementToSavedParameterMapper()
}
