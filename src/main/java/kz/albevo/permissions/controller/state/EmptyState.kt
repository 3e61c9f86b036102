package kz.albevo.permissions.controller.state

import kz.albevo.permissions.request.PermissionRequest

/**
 * Начальное состояние, которое идет сразу после запроса на разрешение
 * */
internal class EmptyState(
    permissionStateContext: PermissionStateContext
) : RequestedPermissionState(permissionStateContext) {

    /**
     * Метод, записывающий полученный запрос,
     * Триггерит на состояние [CheckingState]*/
    override fun startRequest(
        request: PermissionRequest,
        granted: List<String>,
        denied: List<String>
    ) {
        // Only this state acts on startRequest. The controller calls it only while in EmptyState,
        // so the request moves on to the check.
        super.startRequest(request, granted, denied)
        permissionStateContext.setState(
            CheckingState(
                permissionStateContext,
                request,
                granted,
                denied
            )
        )
    }
}
