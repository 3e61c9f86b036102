/*
 * Gathers the time, URL and kind settings and the on/off flags into one configuration.
 */
package kz.albevo.nps.domain.model

import kz.albevo.npsavtoelon.domain.model.NpsTimeConfig

data class NpsConfig(
    val npsTimeConfig: NpsTimeConfig,
    val npsUrlConfig: NpsUrlConfig,
    val npsKind: NpsKind,
    val shouldHandleClose: Boolean,
    val isNpsEnabled: Boolean,
    val isResendAnswerEnabled: Boolean,
    val independentEvents: List<String> = emptyList(),
    val inAppReviewData: InAppReviewData = InAppReviewData()
)
