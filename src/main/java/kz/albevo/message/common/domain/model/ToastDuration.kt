package kz.albevo.message.common.domain.model

/**
 * How long a toast stays, without depending on Android in the presenters.
 */
enum class ToastDuration {
    Short,
    Long
}
