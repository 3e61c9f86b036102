/*
 * Loads a section's categories from two repositories in turn, removes the auto-truck entries and
 * passes each successful list to the attached output port, so one call can report twice. A
 * response that is not a success is skipped with no report. The port must be attached beforehand
 * or results go to EmptyOutputPort.
 */
package uz.avtoelon.category.domain

class LoadCategoryUseCase(
    private val withoutAdvertCountCategoryRepository: CategoryRepository,
    private val withAdvertCountCategoryRepository: CategoryRepository,
    private val movingCategoryDelegate: MovingCategoryDelegate,
) : LoadCategoryContract.UseCase {


    /**
     * Starts as EmptyOutputPort and goes back to it on detach, so loadCategories never needs a
     * null check.
     */
    private var outputPort: LoadCategoryContract.OutputPort = EmptyOutputPort


    override fun attachOutputPort(outputPort: LoadCategoryContract.OutputPort) {
        this.outputPort = outputPort
    }

    override fun detachOutputPort() {
        outputPort = EmptyOutputPort
    }


    override fun loadCategories(sectionId: Long) {
        withoutAdvertCountCategoryRepository
            .getCategories(sectionId, true)
            .takeIf { it.isSuccess }
            ?.run {
                outputPort.categoriesLoaded(
                    (movingCategoryDelegate.getCategoriesWithoutAutoTrack(result!!) ?: return@run)
                )
            }


        // Runs even if the first lookup failed, and its list reaches the port after the first one.
        withAdvertCountCategoryRepository
            .getCategories(sectionId, true)
            .takeIf { it.isSuccess }
            ?.run {
                outputPort.categoriesLoaded(
                    movingCategoryDelegate.getCategoriesWithoutAutoTrack(result!!)!!
                )
            }
    }
}
