package uz.avtoelon.ui.adapter.advertlist;

/**
 * List item types. An item's type is also its RecyclerView view type, so a view type id maps back
 * to the same type number.
 */
public final class ListItem {

    private ListItem() {
    }

    public static int getTypeById(int id) {
        return id;
    }
}
