package uz.torvilio.setting.adapter.numeric;

public class NumericSettingContract {

    /**
     * Интерфейс объекта, который используется как Popup для редактирования настройки в текстовом виде.
     */
    public interface Presenter {

        void setView(SettingView view);

        /**
         * Колбэк на нажатие на виджет, который отвечает за текстовый ввод.
         */
        void onClicked();

        /**
         * Инициализирует объект. Отправляет название настройки и ее текущее значение.
         *
         *
         * @param maxLength Максимальное количество цифр, которые можно ввести в виджет.
         */
        void setSettingPosition(int position, int maxLength);

        /**
         * Проверяет и в случае необходимости восстанавливает состояние виджета.
         */
        void restoreState();

        /**
         * Колбэк на скрытие виджета.
         */
        void onEditDismissed();

        /**
         * Возвращает значение из текущего состояния.
         * @return Текущее значение в виджете.
         */
        String getValue();

        /**
         * Text used as the title of the edit dialog.
         */
        String getEditLabel();

        /**
         * Called on every text change so the unsaved input can be kept while the dialog is open.
         */
        void onValueChanged(String inputEditDialogText);

        /**
         * Called once with the final text when the user confirms.
         */
        void onValueEntered(String newValue);
    }

    /**
     * Интерфейс объекта, в котором содержится Popup для ввода текстовой настройки.
     */
    interface SettingView {

        /**
         * Отправляет название в виджет.
         * @param title Текущее название.
         */
        void setTitle(String title);

        /**
         * Отправляет значение в виджет.
         * @param value Текущее значение.
         */
        void setValue(String value);

        /**
         * Открывает Popup с редактированием значения.
         */
        void showEdit();

        /**
         * Shown only for rows that do not continue the previous row's subgroup.
         */
        void showDivider();

        void hideDivider();
    }
}
