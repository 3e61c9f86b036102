package uz.avtoelon.postv3.presentation.screen.category

/**
 * Marks results from the draft-advert flow. It must not clash with other request codes the
 * fragment uses.
 */
private const val DRAFT_ADVERT_PROCEED_REQUEST_CODE = 1010
private const val EMPTY_TITLE = ""
