package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository

/**
 * Resolves the NPS in-app review enabled repository from the Koin scope of the given component.
 */
class NpsInAppReviewEnabledRepositoryInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> Any {

  /**
   * A null qualifier picks the unqualified repository definition; a given qualifier picks only the
   * definition bound to it, and Koin throws if none matches.
   */
  override fun invoke(): Any {
    return callbacks.getKoinScope().get<NpsInAppReviewEnabledRepository>(
      NpsInAppReviewEnabledRepository::class,
      qualifier,
      parameters
    )
  }
}
