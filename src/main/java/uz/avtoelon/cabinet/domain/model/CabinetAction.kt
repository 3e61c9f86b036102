/*
 * Names the three actions that a cabinet flow can be asked to perform.
 */
package uz.avtoelon.cabinet.domain.model

enum class CabinetAction {
    Start,
    Update,
    Refresh,
}
