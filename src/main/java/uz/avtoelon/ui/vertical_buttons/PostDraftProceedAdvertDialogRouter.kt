/*
 * Builds a PostDraftProceedAdvertDialog with its title and button labels packed into the arguments
 * bundle under the keys declared below, which the dialog reads back in onViewCreated.
 */
package uz.avtoelon.ui.vertical_buttons

import android.os.Bundle

class PostDraftProceedAdvertDialogRouter() {
    fun createFragment(title: String, firstButtonText: String, secondButtonText: String): PostDraftProceedAdvertDialog {
        return PostDraftProceedAdvertDialog().apply {
            val bundle = Bundle().apply {
                putString(TITLE_KEY, title)
                putString(FIRST_BUTTON_KEY, firstButtonText)
                putString(SECOND_BUTTON_KEY, secondButtonText)
            }
            arguments = bundle
        }
    }
}

/**
 * The router and the dialog both use these keys, so the writer and the reader stay in step.
 */
internal const val FIRST_BUTTON_KEY = "first_button_key"
internal const val SECOND_BUTTON_KEY = "second_button_key"
internal const val TITLE_KEY = "title_key"
const val EMPTY_STRING = ""
