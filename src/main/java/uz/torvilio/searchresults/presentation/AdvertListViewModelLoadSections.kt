/*
 * Delegates loading all sections to loadSectionsUseCase as a suspend call.
 */
package uz.torvilio.searchresults.presentation

suspend fun AdvertListViewModel.loadSectionsAction() {
    loadSectionsUseCase.loadSections()
}
