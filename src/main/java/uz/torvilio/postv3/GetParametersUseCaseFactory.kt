/*
 * Assembles GetParametersUseCase for Koin from five scope-resolved dependencies. Each one is
 * fetched into an explicitly typed local and then passed to the constructor by name.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.analytics.PostAdvertAnalyticsFacade
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostParameterRepository
import uz.torvilio.postv3.domain.repository.PostScreensRepository
import uz.torvilio.postv3.domain.usecase.advert.RestoreColdStartUseCase
import uz.torvilio.postv3.domain.usecase.parameters.GetParametersUseCase

internal object GetParametersUseCaseFactory : Function2<Scope, ParametersHolder, GetParametersUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetParametersUseCase {
        // The declared type on each local is what lets the reified get() know which definition to
        // look up. Without it the call has no type to infer.
        val coldStartDataRestoreUseCase: RestoreColdStartUseCase = p1.get()
        val postParameterRepository: PostParameterRepository = p1.get()
        val postCurrentAdvertRepository: PostCurrentAdvertRepository = p1.get()
        val postScreensRepository: PostScreensRepository = p1.get()
        val analyticsFacade: PostAdvertAnalyticsFacade = p1.get()
        // Named arguments pair each local with its constructor parameter. The local
        // coldStartDataRestoreUseCase feeds coldStartRestoreUseCase, so a rename on either side
        // must keep that pairing.
        return GetParametersUseCase(
            coldStartRestoreUseCase = coldStartDataRestoreUseCase,
            postParameterRepository = postParameterRepository,
            postCurrentAdvertRepository = postCurrentAdvertRepository,
            postScreensRepository = postScreensRepository,
            analyticsFacade = analyticsFacade
        )
    }
}
