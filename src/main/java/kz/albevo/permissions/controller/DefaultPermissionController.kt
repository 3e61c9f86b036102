package kz.albevo.permissions.controller

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

import kz.albevo.permissions.PermissionRequester
import kz.albevo.permissions.controller.checker.PermissionChecker
import kz.albevo.permissions.controller.state.EmptyState
import kz.albevo.permissions.controller.state.PermissionState
import kz.albevo.permissions.controller.state.PermissionStateContext
import kz.albevo.permissions.dialog.PermissionDialogFactory
import kz.albevo.permissions.request.PermissionRequest
import kz.albevo.permissions.request.PermissionResponse
import kz.albevo.permissions.worker.PermissionWorker
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Settings

private val TAG: String = Logger.makeLogTag("DefaultPermissionController")

class DefaultPermissionController(
    override val editor: Settings.Editor,
    override val requestRetryPeriod: Long,
    private val workerManager: WorkerManager,
    private val permissionChecker: PermissionChecker
) : PermissionController, PermissionRequester, PermissionStateContext {

    /**
     * Any state other than EmptyState counts as busy, so a queued request is taken only while the
     * controller is in EmptyState.
     */
    private var permissionState: PermissionState = EmptyState(this)
    private val permissionRequestQueue: Queue<PermissionRequest> = LinkedList()
    /**
     * A weak reference, so the controller does not keep the worker alive. An empty reference means
     * no worker is attached.
     */
    private var workerInstance: WeakReference<PermissionWorker> = WeakReference(null)

    /**
     * Метод, запускающий процесс запроса прав
     * Добавляет запрос в очередь, запускает состояние [EmptyState], которое обрабатывает запрос [PermissionRequest]
     */
    override fun requestPermissions(request: PermissionRequest) {
        permissionRequestQueue.add(request)
        // With no worker attached, this only starts one. The request waits in the queue until
        // attachWorker is called.
        checkPermissionQueue()
    }

    /**
     * Метод присоединяющий [PermissionWorker] к контроллеру,
     * после чего проверяется очередь запросов и продолжается обработка
     */
    override fun attachWorker(worker: PermissionWorker) {
        workerInstance = WeakReference(worker)
        // Processing of queued requests waits for this call when the worker had to be started
        // first.
        checkPermissionQueue()
    }

    /**
     * Отсоединяет экземпляр [PermissionWorker] от контроллера
     * Пересоздаем [workerInstance] на [WeakReference] со значением [null].
     * */
    override fun detachWorker() {
        // The current state is kept. Later steps that need the worker only log an error until a
        // worker is attached again.
        workerInstance = WeakReference(null)
    }

    /**
     * Метод, описывающий поведение контроллера на диалог
     * Передает в [permissionState] результат*/
    override fun onPermissionDialogResult(accepted: Boolean) {
        permissionState.onDialogResult(accepted)
    }

    /**
     * Метод, описывающий поведение контроллера после ответа системы
     * Передает в [permissionState] список разрешений, на которые дали согласие
     * Метод проходит по массиву отправленных разрешений и кодам результата [grantResults]
     * В список grantedPermissions попадают разрешения, на которые дали согласие */
    override fun onPermissionSystemResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // код системного запроса разрешений
        if (requestCode != 1) {
            // Results with another request code are ignored, and the current state keeps waiting.
            return
        }
        // grantResults is read by the same index as permissions, so it must be at least as long.
        // Permissions that were not granted are left out here; the state computes the denied list
        // by subtracting this list.
        val grantedPermissions = permissions
            .mapIndexedNotNull { i: Int, permission: String ->
                val status = PermissionStatus(permission, grantResults[i])
                return@mapIndexedNotNull if (permissionChecker.isPermissionGranted(status)) {
                    permission
                } else {
                    null
                }
            }
        permissionState.onSystemResult(grantedPermissions)
    }

    /**
     * Устанавливает состояние для контроллера
     * Запускает установленное состояние*/
    override fun setState(state: PermissionState) {
        // The new state is stored before startProcess runs. startProcess may call setState again
        // at once, and the innermost state must be the one that remains.
        permissionState = state
        permissionState.startProcess()
    }

    /**
     * функция
     * показывает диалог с информацией о запрашиваемых разрешениях*/
    override fun showPermissionDialog(factory: PermissionDialogFactory) {
        workerInstance.get()?.showPermissionDialog(factory)
            ?: Logger.e(TAG, "Can not call showPermissionDialog, Worker instance is destroyed")
    }

    /**
     * функция
     * открывает настройки приложения*/
    override fun openSettings() {
        workerInstance.get()?.openSettings()
            ?: Logger.e(TAG, "Can not call openSettings, Worker instance is destroyed")
    }

    /**
     * функция
     * отправляет системный запрос на разрешения через [PermissionWorker]*/
    override fun sendSystemRequest(denied: List<String>) {
        // Request code 1 must match the check in onPermissionSystemResult, or the result is
        // dropped.
        workerInstance.get()?.sendRequest(1, denied.toTypedArray())
            ?: Logger.e(TAG, "Can not call sendSystemRequest, Worker instance is destroyed")
    }

    /**
     * Окончание обработки Request, триггер [PermissionRequest.listener]
     * Удаляем из очереди такие же запросы, проверяем есть ли в очереди другие запросы, берем следующий запрос */
    override fun finishRequest(
        request: PermissionRequest,
        granted: List<String>,
        denied: List<String>
    ) {
        val response = PermissionResponse(request.code, granted, denied)
        // The finished request was already polled off the queue. Queued requests equal to it get
        // the same response and are removed, so they are not processed again.
        permissionRequestQueue.iterator().apply {
            while (hasNext()) {
                val currentRequest: PermissionRequest = next()
                if (currentRequest == request) {
                    currentRequest.listener?.onPermissionRequestResult(response)
                    remove()
                }
            }
        }
        request.listener?.onPermissionRequestResult(response)
        // FinishedState switched back to EmptyState before calling this, so the next queued
        // request can start here.
        checkPermissionQueue()
    }

    /**
     * функция
     * проверяем, не находится ли процесс в обработке
     * Если [PermissionWorker] отсутствует и в очереди есть запросы, запускаем его
     * Если очередь пуста, уничтожаем [PermissionWorker], иначе берем первый запрос из очереди  */
    private fun checkPermissionQueue() {
        val worker = workerInstance.get()
        if (isProcessed()) return
        if (worker == null) {
            // The worker is started only when there is work. The queue resumes from attachWorker.
            if (permissionRequestQueue.isNotEmpty()) workerManager.startWorker()
            return
        }
        if (permissionRequestQueue.isEmpty()) {
            // When the controller is idle and the queue is empty, the worker is destroyed.
            worker.destroy()
            return
        }
        // poll cannot return null here because the queue was checked as non-empty.
        processRequest(worker, permissionRequestQueue.poll())
    }

    /**
     * Разделяет запрашиваемые разрешения на выданные и отклоненные
     * и передает их в [PermissionState.startRequest]*/
    private fun processRequest(worker: PermissionWorker, request: PermissionRequest) {
        val requestedPermissionsList = request.permissions.toList()
        // Only codes the checker calls denied end up in the denied list. Every other requested
        // permission counts as granted. Example: requesting [A, B] with B denied gives granted [A]
        // and denied [B].
        val deniedPermissions = worker.getPermissionsStatus(request.permissions)
            .filter { permissionChecker.isPermissionDenied(it) }
            .map { it.permission }
        val grantedPermissions = requestedPermissionsList - deniedPermissions
        permissionState.startRequest(request, grantedPermissions, deniedPermissions)
    }

    /**
     * функция
     * определяет, был ли начат новый процесс или все еще стоит в EmptyState*/
    private fun isProcessed(): Boolean {
        return permissionState !is EmptyState
    }

}
