package kz.albevo.message.common.presentation.base.mvp.memento

/**
 * State of a presenter that the screen saves and gives back after it is re-created.
 */
interface Memento
