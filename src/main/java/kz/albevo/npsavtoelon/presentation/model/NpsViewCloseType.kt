/*
 * Two ways an NPS view can close: Normal or Delay.
 */
package kz.albevo.npsavtoelon.presentation.model

enum class NpsViewCloseType {
    Normal,
    Delay
}
