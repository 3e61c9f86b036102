/*
 * Keeps the merge-done state as the MERGE_SHOWN boolean in settings. An unset key reads as false,
 * so a merge is due until setConversationsMerged runs.
 */
package kz.albevo.message.data.merge

import kz.albevo.sdk.util.Settings

class MergeMessageLocalDataSource(private val editor: Settings.Editor) {

    fun shouldMergeConversations(): Boolean {
        return editor.getBoolean("MERGE_SHOWN", false).not()
    }

    fun setConversationsMerged() {
        editor.putBoolean("MERGE_SHOWN", true)
    }

    fun clearMessagesMergedFlag() {
        editor.putBoolean("MERGE_SHOWN", false)
    }
}
