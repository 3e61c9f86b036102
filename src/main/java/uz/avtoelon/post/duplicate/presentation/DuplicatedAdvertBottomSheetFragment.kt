package uz.avtoelon.post.duplicate.presentation

const val DUPLICATED_ADVERT_DIALOG_TAG = "duplicated_advert_dialog_tag"
private const val POST_DUPLICATED_ADVERT_DIALOG_SOURCE = "post_duplicated_advert_dialog"

internal class DuplicatedAdvertBottomSheetFragment :
    BasePostFragment<DuplicatedAdvertBottomSheetFragmentBinding>() {

    /**
     * Scoped to the activity, so the intent reaches the PostViewModel shared with other fragments
     * there.
     */
    override val viewModel: PostViewModel by activityViewModels()

    override fun viewBindingProvider(): BindingInfo<DuplicatedAdvertBottomSheetFragmentBinding> =
        BindingInfo(DuplicatedAdvertBottomSheetFragmentBinding::inflate)

    override fun initEvents() {
        super.initEvents()
        bindings {
            bottomSheetCloseIv.setOneThrottledClick { controller.popBackStack() }
            similarAdvertCtv.setOneThrottledClick {
                // The sheet is popped first, then navigation is requested with this dialog as its
                // source.
                controller.popBackStack()
                viewModel.onIntent(
                    PostDetailIntent.GoToSimilarAdvertScreen(POST_DUPLICATED_ADVERT_DIALOG_SOURCE)
                )
            }
        }
    }
}
