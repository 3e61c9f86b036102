package uz.avtoelon.ui.widget;

/**
 * Базовый интерфейс для создания состояния {@link android.view.View} в методе бинда адаптера.
 *
 */
public interface StatableViewHolder {

    /**
     * Создаёт необходимую View-структуру для соответствия текущему набору состояний объекта.
     */
    void createState();

    /**
     * Обновляет View-структуру.
     *
     * @param key   квалификатор состояние.
     * @param value обновлённое состояние.
     */
    void updateState(String key, int value);
}
