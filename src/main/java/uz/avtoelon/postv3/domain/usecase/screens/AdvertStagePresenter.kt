/*
 * Presenter contract with one callback, sendAdvertInFirstStage, which takes no arguments.
 */
package uz.avtoelon.postv3.domain.usecase.screens

interface AdvertStagePresenter {
    fun sendAdvertInFirstStage()
}
