/*
 * Creates a new DuplicatedAdvertBottomSheetFragment, without arguments, on each newInstance call.
 */
package uz.torvilio.post.duplicate.presentation

class DuplicatedAdvertBottomSheetRouter {

    fun newInstance(): DuplicatedAdvertBottomSheetFragment {
        return DuplicatedAdvertBottomSheetFragment()
    }
}
