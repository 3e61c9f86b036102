/*
 * Open base type for the actions passed through FlowActionsRepository to
 * FlowActionObserver.notify.
 */
package uz.avtoelon.main.domain.model

abstract class FlowAction
