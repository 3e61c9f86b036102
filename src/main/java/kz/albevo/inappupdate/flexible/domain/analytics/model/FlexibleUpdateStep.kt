package kz.albevo.inappupdate.flexible.domain.analytics.model

/**
 * Перечисление шагов, происходящих в процессе работы flexible.
 *
 * @property value строковое значение шага.
 * */
internal enum class FlexibleUpdateStep(val value: String) {
    /** Шаг, когда обновление было предложено. */
    UpdateOffered("update offered"),

    /** Шаг, когда пользователь подтвердил обновление. */
    UpdateAccepted("update accepted"),

    /** Шаг, когда snackbar об окончании загрузки был предложен. */
    SnackbarOffered("snackbar offered"),

    /** Шаг, когда snackbar об окончании загрузки был проигнорирован. */
    SnackbarDismissed("snackbar dismissed"),

    /** Шаг, когда snackbar об окончании загрузки был подтвержден. */
    SnackbarAccepted("snackbar accepted"),

    /** Шаг, когда обновление не удалось. */
    Failed("failed"),
}
