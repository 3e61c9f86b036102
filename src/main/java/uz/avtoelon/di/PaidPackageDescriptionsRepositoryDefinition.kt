/*
 * Supplies the paid package descriptions repository as a Koin definition, exposing the default
 * implementation only through its interface type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.aps.apsservicepack.DefaultPaidPackageDescriptionsRepository
import uz.avtoelon.aps.apsservicepack.PaidPackageDescriptionsRepository

internal object PaidPackageDescriptionsRepositoryDefinition :
    (Scope, ParametersHolder) -> PaidPackageDescriptionsRepository {
    /**
     * The single constructor argument is resolved by type from the scope, and the parameter holder
     * is ignored.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): PaidPackageDescriptionsRepository =
        DefaultPaidPackageDescriptionsRepository(scope.get())
}
