/*
 * Creates the attach dialog for a given config through AttachDialogFragment.newInstance.
 */
package kz.albevo.message.conversation.attach.dialog.presentatation

import kz.albevo.message.conversation.attach.presentation.model.AttachConfigData

class AttachDialogRouter {

    fun createInstance(attachConfigData: AttachConfigData): AttachDialogFragment =
        AttachDialogFragment.newInstance(attachConfigData)
}
