/*
 * Registers a singleton cookies repository in a Koin module, then a singleton CdnInterceptor built
 * on it. The cdnEnabled lambda chooses between the supplied repository and a
 * DisabledCdnCookiesRepository.
 */
package kz.torvilio.cdnmanager.di

import kz.torvilio.cdnmanager.data.CdnInterceptor
import kz.torvilio.cdnmanager.data.DisabledCdnCookiesRepository
import kz.torvilio.cdnmanager.domain.CdnCookiesRepository
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.bind

internal class CdnCookiesModuleBlock(
    private val cdnEnabled: Scope.() -> Boolean,
    private val cdnCookiesRepository: Scope.() -> CdnCookiesRepository,
    ) : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.run {
            single<CdnCookiesRepository> {
                // Both lambdas run in the Koin scope when the singleton is first resolved, so the
                // enabled check happens once and its result lasts for the module's lifetime.
                if (this.cdnEnabled()) {
                    cdnCookiesRepository()
                } else {
                    DisabledCdnCookiesRepository()
                }
            }.bind<CdnCookiesRepository>()

            single {
                val cdnCookiesRepository = get<CdnCookiesRepository>()
                CdnInterceptor(cdnCookiesRepository = cdnCookiesRepository)
            }
        }
    }
}
