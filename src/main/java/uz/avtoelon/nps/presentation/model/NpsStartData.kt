/*
 * Common base for survey start variants: page name plus review settings.
 */
package uz.avtoelon.nps.presentation.model

import kz.albevo.npsavtoelon.domain.model.InAppReviewData

abstract class NpsStartData(
    open val npsPage: String,
    open val inAppReviewData: InAppReviewData = InAppReviewData(),
)
