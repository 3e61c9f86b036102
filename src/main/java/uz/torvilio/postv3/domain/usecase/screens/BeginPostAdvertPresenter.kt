/*
 * Starting-a-post callbacks: brand, category and forward navigation plus a local-draft notice.
 */
package uz.torvilio.postv3.domain.usecase.screens

interface BeginPostAdvertPresenter : GoBrandPresenter, GoCategoryPresenter, GoForwardPresenter {
    fun onHasLocalDraft()
}
