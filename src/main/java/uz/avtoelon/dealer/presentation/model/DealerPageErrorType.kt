/*
 * Separates network failures from every other dealer page error.
 */
package uz.avtoelon.dealer.presentation.model

enum class DealerPageErrorType {
    UnknownError,
    NetworkError
}
