/*
 * Loads sections from the repository with caching enabled, lets MovingSectionsDelegate insert the
 * truck category, then passes the list to the attached port.
 */
package uz.avtoelon.sections.domain.model

import uz.avtoelon.category.domain.CategoryRepository

class LoadSectionsUseCase(
    private val withoutAdvertCountCategoryRepository: CategoryRepository,
    private val movingSectionsDelegate: MovingSectionsDelegate
) : LoadSectionsContract.UseCase {

    /**
     * Set by onAttach and reset by onDetach, so a detached presenter is no longer called.
     */
    private var outputPort: LoadSectionsContract.OutputPort = EmptyOutputPort

    override fun onAttach(presenter: LoadSectionsContract.OutputPort) {
        outputPort = presenter
    }

    override fun onDetach() {
        outputPort = EmptyOutputPort
    }

    override fun loadSections() {
        loadSectionsWithoutAdvertCount()
    }

    private fun loadSectionsWithoutAdvertCount() {
        val responseFromApi = withoutAdvertCountCategoryRepository.getSections(isCached = true)

        // A failed response reports nothing to the port. On success the result is asserted
        // non-null and copied into a mutable list the delegate can insert into.
        if (responseFromApi.isSuccess) {
            val sections = responseFromApi.result!!.toMutableList()

            movingSectionsDelegate.addAutoTruckCategoryInSections(sections)

            outputPort.sectionsLoaded(sections)
        }
    }
}
