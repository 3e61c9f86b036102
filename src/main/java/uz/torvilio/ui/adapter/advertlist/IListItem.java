package uz.torvilio.ui.adapter.advertlist;

/**
 * Обёртка над контентом списка.
 * Позволяет оборачивать объект и изменять его отображение в списке
 *
 * @param <T> конкретный тип контента, хранимого в обёртке
 */
public interface IListItem<T>
{
    /**
     * Type code set by ListItemFabric, for example 0 for list adverts and 7 for a demo package in
     * a list.
     */
    int getListItemType();

    T getContent();

    boolean changeListItemType(int type);
}
