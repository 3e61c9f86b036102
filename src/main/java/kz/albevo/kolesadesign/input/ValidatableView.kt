package kz.albevo.kolesadesign.input

/**
 * A view that can show a validation error or warning under its content.
 */
interface ValidatableView {

    fun setError(errorMessage: String)

    fun setWarning(warningMessage: String)

    fun clearError()
}
