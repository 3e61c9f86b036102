/*
 * Turns a raw action string from the web page into an AutoCreditWebActionEvent entry.
 */
package uz.avtoelon.advert.autocredit.domain.mapper

import uz.avtoelon.advert.autocredit.domain.model.AutoCreditWebActionEvent

class AutoCreditWebActionEventMapper {

    fun map(actionEvent: String): AutoCreditWebActionEvent {
        // Compares exactly, case-sensitively, with each entry's value; anything unmatched yields
        // Undefined, so map never returns null.
        return AutoCreditWebActionEvent.entries.firstOrNull {
            it.value == actionEvent
        } ?: AutoCreditWebActionEvent.Undefined
    }
}
