/*
 * After each change, strips all leading whitespace from editable text by replacing the whole
 * content with its trimStart form.
 */
package kz.albevo.sdk.util

import android.text.Editable

class RemoveLeadingSpacesTextWatcher : AbstractTextWatcher() {

    private var selfChanged = false

    override fun afterTextChanged(editable: Editable) {
        if (selfChanged) {
            return
        }

        if (editable.isNotEmpty() && editable.first().isWhitespace()) {
            val trimmed = editable.toString().trimStart()
            // The guard stops the callback fired by replace from handling this edit again.
            selfChanged = true
            editable.replace(0, editable.length, trimmed)
            selfChanged = false
        }
    }
}
