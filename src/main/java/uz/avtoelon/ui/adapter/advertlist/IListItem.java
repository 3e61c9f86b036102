/*
 * Common contract for adapter entries: an integer type that can be changed, plus typed content.
 */
package uz.avtoelon.ui.adapter.advertlist;

public interface IListItem<T> {
    int getListItemType();
    boolean changeListItemType(int listItemType);
    T getContent();
}
