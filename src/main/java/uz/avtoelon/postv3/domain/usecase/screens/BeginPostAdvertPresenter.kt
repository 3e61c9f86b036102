/*
 * Joins the brand and forward navigation callbacks and adds one for an existing local draft.
 */
package uz.avtoelon.postv3.domain.usecase.screens

interface BeginPostAdvertPresenter : GoBrandPresenter, GoForwardPresenter {

    fun onHasLocalDraft()
}
