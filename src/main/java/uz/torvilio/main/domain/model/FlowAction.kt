/*
 * Base type for actions passed through FlowActionsRepository to observers.
 */
package uz.torvilio.main.domain.model

abstract class FlowAction
