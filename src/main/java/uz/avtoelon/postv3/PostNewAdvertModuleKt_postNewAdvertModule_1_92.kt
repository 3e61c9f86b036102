/*
 * Creates the PostParameterValueMapper for Koin around the Jackson ObjectMapper from the calling
 * scope. Resolution fails if no ObjectMapper definition is reachable from that scope, and the
 * parameters are ignored.
 */
package uz.avtoelon.postv3

import com.fasterxml.jackson.databind.ObjectMapper

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.data.mapper.PostParameterValueMapper

internal object PostNewAdvertModuleKt_postNewAdvertModule_1_92 : Lambda<PostParameterValueMapper>(2), Function2<Scope, ParametersHolder, PostParameterValueMapper> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ) = PostParameterValueMapper(objectMapper = scope.get<ObjectMapper>())
}
