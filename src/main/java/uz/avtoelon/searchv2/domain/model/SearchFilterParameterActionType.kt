/*
 * Lists the action types a filter parameter can take: expand-collapse or none.
 */
package uz.avtoelon.searchv2.domain.model

enum class SearchFilterParameterActionType {
    ExpandCollapse, None
}
