/*
 * Creates a CurrentAdvertCacheAnalyticsDataSource with no dependencies and ignores both the scope
 * and the parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.advert.save.CurrentAdvertCacheAnalyticsDataSource

internal object CurrentAdvertCacheAnalyticsDataSourceDefinition :
    Function2<Scope, ParametersHolder, CurrentAdvertCacheAnalyticsDataSource> {
    /**
     * Every invocation constructs a new instance, so sharing across callers comes only from how
     * the definition is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = CurrentAdvertCacheAnalyticsDataSource()
}
