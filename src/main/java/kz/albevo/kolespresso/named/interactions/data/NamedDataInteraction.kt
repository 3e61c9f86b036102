package kz.albevo.kolespresso.named.interactions.data

import android.view.View
import androidx.test.espresso.DataInteraction
import androidx.test.espresso.Espresso
import androidx.test.espresso.action.ViewActions
import io.qameta.allure.kotlin.Allure
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.instanceOf
import kz.albevo.kolespresso.named.viewaction.NamedViewAction
import org.hamcrest.CoreMatchers.allOf
import org.hamcrest.CoreMatchers.`is`
import org.hamcrest.Matcher

class NamedDataInteraction private constructor(
    private val name: String,
    private val interaction: DataInteraction
) {

    companion object {

        /**
         * Метод для выбора строки из списков.
         *
         * @param view информация для поиска
         * @param position позиция строки
         */
        fun selectParameter(view: NamedViewMatcher, position: Int) {
            // The view is clicked first to open the list. Then the String item at the given
            // position is clicked.
            NamedViewInteraction.onView(view).click()

            onData(allOf(`is`(instanceOf(String::class.java))))
                .atPosition(position)
                .click()
        }

        /**
         * Unlike the overload above, nothing is opened first, so the list must already be on
         * screen.
         */
        fun selectParameter(position: Int): NamedDataInteraction {
            return onData(`is`(instanceOf(String::class.java)))
                .atPosition(position)
                .click()
        }

        fun selectParameter(viewMatcher: Matcher<View>, position: Int): NamedDataInteraction {
            // allOf with no matchers accepts any item, so the row is chosen only by adapter view
            // and position.
            return NamedDataInteraction.onData(allOf<View>())
                .inAdapterView(viewMatcher)
                .atPosition(position)
                .click()
        }

        /**
         * Используется для поиска view на экране
         *
         * @param listView id списка, в котором ищутся элементы на экране
         * @param position позиция данных
         */
        fun findPosition(listView: Int, position: Int): NamedDataInteraction {
            // Only a list with this id that is completely displayed is searched. Nothing is
            // clicked here; the caller performs the action.
            return onData(allOf<View>())
                .inAdapterView(
                    allOf(
                        NamedViewMatcher.withId(listView),
                        NamedViewMatcher.isCompletelyDisplayed()
                    )
                )
                .atPosition(position)
        }

        /**
         * Создает и возвращает [NamedDataInteraction] для View, полученной путем сопоставления определенного
         * дочернего объекта с данными, поддерживаемыми [DataProvider]. Например, чтобы нажать ListView
         * элементы списка (ItemLongClick), мы можем пропустить экземпляр ListView в виде [AdapterView]
         * как указано и находится в списке данных на основе [Matcher],
         * а затем с помощью [DataInteraction.atPosition] получите View для этого элемент,
         * с которым затем можно взаимодействовать.
         *
         * @param matcher данные для выбора данных из [AdapterView].
         * @return a [NamedDataInteraction] не сработает и выбросит [NoMatchingViewException] пока не
         * [DataInteraction.inAdapterView] или [DataInteraction.onChildView] нашли правильный вид
         * на который действует
         */
        fun onData(
            matcher: Matcher<View>
        ): NamedDataInteraction {
            // The matcher's description becomes the name used in click step titles.
            return NamedDataInteraction(matcher.toString(), Espresso.onData(matcher))
        }
    }

    fun click(): NamedDataInteraction {
        // The same name goes into the step title and into the action's data description.
        val action = NamedViewAction(
            actionName = "Клик на",
            viewName = name,
            action = ViewActions.click()
        )
        return perform(action)
    }

    fun perform(action: NamedViewAction): NamedDataInteraction {
        // Each action is recorded as an Allure step titled with the action's text. An exception
        // inside fails that step and is rethrown.
        Allure.step("$action") {
            interaction.perform(action)
        }
        return this
    }

    /**
     *
     * Позволяет ограничить поиск
     *
     * @param viewMatcher просматриваемый матчер.
     * @return this [NamedDataInteraction].
     */
    fun inAdapterView(viewMatcher: Matcher<View>): NamedDataInteraction {
        // Unlike atPosition, this is not recorded as a separate step.
        interaction.inAdapterView(viewMatcher)
        return this
    }

    /**
     *
     * Позволяет ограничить поиск определенным представлением в позиции данных.
     *
     * @param position указанное число
     * @return this [NamedDataInteraction].
     */
    fun atPosition(position: Int): NamedDataInteraction {
        // Only the position is recorded here. The row is looked up when perform runs.
        Allure.step("в позиции $position") {
            interaction.atPosition(position)
        }
        return this
    }
}
