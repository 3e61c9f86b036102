/*
 * Supplies a two-level category tree to ExpandableSpinner. Each top-level entry is a group, and a
 * group that is a Section exposes its categories as children, while a plain Category group has
 * none. Two lookup methods convert between (group, child) positions and category ids. Group rows
 * and child rows are built by one method, which tells them apart by a negative child position and
 * tints a group icon chosen from the group's name.
 */
package uz.avtoelon.ui.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.List;

import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.Section;

import uz.avtoelon.R;
import uz.avtoelon.ui.widget.ExpandableSpinner;

public class CategoryAdapter extends ExpandableSpinner.ExpandableSpinnerAdapter<Category, Category> {

    /**
     * Top-level groups, kept as the very list passed to the constructor; null reads as zero
     * groups.
     */
    private List<Category> mItems;

    public CategoryAdapter(List<Category> items) {
        mItems = items;
    }

    /**
     * Finds category's id by passed position
     * This method breaks if there are sections nested inside other sections
     *
     * @param groupPosition position of group (section)
     * @param childPosition position of child (category)
     * @return category id
     * @throws IllegalArgumentException if group or child position is invalid
     */
    public long findCategoryId(int groupPosition, int childPosition) {
        // Both positions are range-checked first, so getChild below runs only for a Section group
        // with a valid index. A plain category group has zero children, so any childPosition for
        // it throws here.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IllegalArgumentException("Argument groupPosition is out of mAdapter's group bounds. got: " + groupPosition +
                    " max: " + getGroupCount());
        }

        if (childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
            throw new IllegalArgumentException("Argument childPosition is out of mAdapter's child bounds. got: " +
                    childPosition + " max: " + getChildrenCount(groupPosition));
        }

        // This code will break if there are sections nested inside other sections
        return getChild(groupPosition, childPosition).getId();
    }

    /**
     * Finds position by category's id
     *
     * @param id - category id
     * @return null if no category with given id found, array of [groupPosition, childPositon] otherwise
     */
    public int[] findPositionForCategoryId(long id) {
        int nGroups = getGroupCount();

        // Groups are scanned in order and the first match wins. Example: for groups [Section with
        // child ids 5 and 7, Category 9], id 7 gives [0, 1], id 9 gives [1, -1] and id 3 gives
        // null.
        for (int i = 0; i < nGroups; ++i) {
            int nChildren = getChildrenCount(i);

            Category group = getGroup(i);
            // A plain-category group with the id returns [i, -1] because it has no child to point
            // at. A Section group is never matched itself, only through its children.
            if (isAutoTruckCategoryInSections(group, id)) {
                return new int[]{i, -1};
            }

            for (int j = 0; j < nChildren; ++j) {
                Category category = getChild(i, j);
                if (category.getId() == id) {
                    return new int[]{i, j};
                }
            }
        }

        return null;
    }

    @Override
    public int getGroupCount() {
        return (mItems != null) ? mItems.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Category group = mItems.get(groupPosition);
        // Only a Section has children; any other Category reports zero.
        return (group instanceof Section) ? getCategoriesCount(groupPosition) : 0;
    }

    @Override
    public Category getGroup(int groupPosition) {
        return mItems.get(groupPosition);
    }

    @Override
    public Category getChild(int groupPosition, int childPosition) {
        // The group must be a Section, or this cast fails.
        Section parentCategory = (Section) mItems.get(groupPosition);
        return parentCategory.getCategories().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Category category = getGroup(groupPosition);
        // -1 marks an expandable section group, -2 a plain category group
        int position = isSection(category) ? -1 : -2;
        return getView(groupPosition, position, isExpanded, convertView, parent,
                R.layout.layout_categories_group,
                R.id.layout_categories_group_tv_text);
    }

    @Override
    protected View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        return getView(groupPosition, childPosition, false, convertView, parent,
                R.layout.layout_categories_child,
                R.id.layout_categories_child_tv_text);
    }

    @Override
    protected CharSequence getGroupViewAsText(int groupPosition) {
        Category group = getGroup(groupPosition);
        return group.getLabel();
    }

    @Override
    protected CharSequence getChildViewAsText(int groupPosition, int childPosition) {
        Category child = getChild(groupPosition, childPosition);
        return child.getLabel();
    }

    /**
     * Builds or reuses a row. A childPosition of 0 or more means a child row, -1 a Section group
     * row with a visible arrow, and -2 a plain category group row with the arrow hidden. The
     * holder is stored in the view's tag, so a recycled convertView skips the findViewById
     * lookups.
     */
    View getView(int groupPosition, int childPosition, boolean isExpanded,
                 View convertView, ViewGroup parent, int layoutId, int textViewId) {
        CategoryViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(layoutId, parent, false);

            viewHolder = new CategoryViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(textViewId);

            // Only group rows look up the arrow indicator and give it a colour state list tint, so
            // its colour can follow the selected state set further down.
            if (childPosition < 0) {
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.layout_categories_group_indicator);
                Drawable imageView = DrawableCompat.wrap(viewHolder.imageView.getDrawable());
                DrawableCompat.setTintList(imageView, convertView.getResources().getColorStateList(R.color.categories_group_arrow));
                viewHolder.imageView.setImageDrawable(imageView);
            }
            convertView.setTag(viewHolder);
        } else {
            // A recycled view carries the holder that was tagged onto it when it was first
            // inflated.
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        if (childPosition >= 0) {
            Category category = getChild(groupPosition, childPosition);
            viewHolder.textView.setText(category.getLabel());
        } else {
            if (childPosition == -2) {
                setupParentView(getGroup(groupPosition), isExpanded, viewHolder, convertView);
                viewHolder.imageView.setVisibility(View.GONE);
            } else {
                setupParentView(getGroup(groupPosition), isExpanded, viewHolder, convertView);
                // The arrow's selected state follows the expansion, so the tint list can colour it
                // differently when the group is open.
                viewHolder.imageView.setSelected(isExpanded);
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public boolean isGroupSelectable(int groupPosition, boolean selectedOnly) {
        // Only a plain category group is selectable; a Section group returns false.
        return !isSection(getGroup(groupPosition));
    }

    private static Drawable getDrawableForSectionName(String name, Resources resources) {
        Drawable drawable;
        // Maps a group name to its icon. Any other name, including null, falls through to the
        // generic group icon.
        if ("avto".equals(name)) {
            drawable = resources.getDrawable(R.drawable.ic_category_car);
        } else if ("parts".equals(name)) {
            drawable = resources.getDrawable(R.drawable.ic_category_parts);
        } else if ("services".equals(name)) {
            drawable = resources.getDrawable(R.drawable.ic_category_service);
        } else if ("special-technics".equals(name)) {
            drawable = resources.getDrawable(R.drawable.ic_category_special);
        } else if ("others".equals(name)) {
            drawable = resources.getDrawable(R.drawable.ic_category_other);
        } else if ("auto.truck".equals(name)) {
            drawable = resources.getDrawable(R.drawable.ic_category_auto_truck);
        } else {
            drawable = resources.getDrawable(R.drawable.ic_category_group_temp);
        }

        // The icon is wrapped and given a colour state list tint before it is used as a compound
        // drawable.
        if (drawable != null) {
            Drawable compound = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(compound, resources.getColorStateList(R.color.categories_group_item_compound));
            drawable = compound;
        }

        return drawable;
    }

    private void setupParentView(Category category, boolean isExpanded, CategoryViewHolder viewHolder, View convertView) {
        viewHolder.textView.setText(category.getLabel());

        Drawable drawable = getDrawableForSectionName(category.getName(), convertView.getResources());

        // The icon sits at the start of the label at its intrinsic size.
        viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Both the label and the row take their state from isExpanded, so a collapsed group row is
        // set disabled.
        viewHolder.textView.setSelected(isExpanded);
        convertView.setEnabled(isExpanded);
    }

    private boolean isSection(Category category) {
        return category instanceof Section;
    }

    private boolean isAutoTruckCategoryInSections(Category category, long id) {
        // True only for a group that is not a Section and whose id equals the one sought.
        return !isSection(category) && category.getId() == id;
    }

    private int getCategoriesCount(int groupPosition) {
        // The caller must pass a Section group; getChildrenCount checks this before calling.
        Section parent = (Section) mItems.get(groupPosition);
        return parent.getCategories().size();
    }

    /**
     * imageView stays null for child rows, which only look up the text view.
     */
    private static class CategoryViewHolder {
        private TextView textView;
        private ImageView imageView;
    }
}
