package uz.torvilio.postv3.data.parameters.screen

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.hardcoded.PostScreen

/**
 * Репозиторий для получения данных о параметрах экрана поста.
 */
internal interface PostScreenParameterRepository {

    /**
     * Возвращает список параметров для заданного экрана поста.
     *
     * @param screen Экран поста, данные о параметрах которого нужно получить
     * @return Список параметров для заданного экрана поста
     */
    fun getScreenParameters(screen: PostScreen = PostScreen.Empty): Response<List<PostParameter>, Exception>
}
