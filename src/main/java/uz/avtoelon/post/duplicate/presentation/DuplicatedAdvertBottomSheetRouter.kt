/*
 * Creates a new DuplicatedAdvertBottomSheetFragment; the caller must still set its listener.
 */
package uz.avtoelon.post.duplicate.presentation

internal class DuplicatedAdvertBottomSheetRouter {

    fun newInstance(): DuplicatedAdvertBottomSheetFragment =
        DuplicatedAdvertBottomSheetFragment()
}
