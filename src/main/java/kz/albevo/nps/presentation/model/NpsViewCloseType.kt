/*
 * Normal makes NpsViewCloseHandler close at once, while Delay waits and slides first.
 */
package kz.albevo.nps.presentation.model

enum class NpsViewCloseType {
    Normal,
    Delay
}
