/*
 * Declares a single no-argument callback for a comments click.
 */
package uz.avtoelon.advert.details.presentation

interface CommentsViewController {

    fun onCommentsClicked()
}
