package uz.torvilio.nps.analytics.domain.model

data class NpsView(
    val source: NpsSource,
    val questionId: String?,
)
