/*
 * Holds the title, description and button texts for an error stub view.
 */
package uz.avtoelon.ui.model

data class ErrorStubViewData(
    val titleText: String,
    val descriptionText: String,
    val buttonText: String
)
