/*
 * Builds the CurrentAdvertLocalDataSource for Koin from its default implementation. That
 * implementation combines the Android context registered with Koin and the
 * PostParameterValueMapper resolved from the same scope.
 */
package uz.avtoelon.postv3

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.data.advert.save.CurrentAdvertLocalDataSource
import uz.avtoelon.postv3.data.advert.save.DefaultCurrentAdvertLocalDataSource
import uz.avtoelon.postv3.data.mapper.PostParameterValueMapper

internal object PostNewAdvertModuleKt_postNewAdvertModule_1_93 : Lambda<CurrentAdvertLocalDataSource>(2), Function2<Scope, ParametersHolder, CurrentAdvertLocalDataSource> {
    /**
     * androidContext() fails unless Koin was started with a context. The cast widens the result to
     * the interface that the Function2 type declares.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ) = DefaultCurrentAdvertLocalDataSource(
        context = scope.androidContext(),
        mapper = scope.get<PostParameterValueMapper>()
    ) as CurrentAdvertLocalDataSource
}
