/*
 * Supplies a two-level category picker for ExpandableSpinner. Each top-level item is a Category;
 * items that are Sections expand into their child categories, while plain categories stand alone
 * as groups that can be selected. Group rows and child rows are both drawn by getView, where a
 * negative childPosition marks a group row and chooses whether its expand arrow shows.
 * findCategoryId and findPositionForCategoryId translate between spinner positions and category
 * ids, and a child index of -1 marks a plain category group.
 */
package uz.torvilio.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.List;

import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.Section;

import uz.torvilio.R;
import uz.torvilio.ui.widget.ExpandableSpinner;

/**
 * Groups and children are both typed as Category; a group is either a Section or a standalone
 * category.
 */
public class CategoryAdapter extends ExpandableSpinner.ExpandableSpinnerAdapter<Category, Category> {

    // group view of a section, the expand arrow is shown
    private static final int EXPANDABLE_GROUP_ARROW_VISIBLE_NUMBER = -1;
    // group view of a plain category, the expand arrow is hidden
    private static final int EXPANDABLE_GROUP_ARROW_GONE_NUMBER = -2;

    /**
     * Top-level items in display order; may be null, which getGroupCount treats as empty.
     */
    private List<Category> mItems;

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public CategoryAdapter(List<Category> sections) {
        mItems = sections;
    }

    /**
     * Returns the id of the child at the given positions; both indexes are checked first, and an
     * out-of-range one raises IllegalArgumentException naming the bound.
     */
    public long findCategoryId(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IllegalArgumentException("Argument groupPosition is out of mAdapter's group bounds. got: "
                    + groupPosition + " max: " + getGroupCount());
        }
        // A plain category group has no children, so any childPosition for it is rejected here.
        if (childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
            throw new IllegalArgumentException("Argument childPosition is out of mAdapter's child bounds. got: "
                    + childPosition + " max: " + getChildrenCount(groupPosition));
        }

        return getChild(groupPosition, childPosition).getId();
    }

    /**
     * Returns {group, child} for a child category, {group, -1} for a plain category group, or null
     * when no item has the id; groups are scanned in order and the first match wins.
     */
    public int[] findPositionForCategoryId(long categoryId) {
        for (int i = 0, parentsCount = getGroupCount(); i < parentsCount; i++) {
            final int categoriesCount = getChildrenCount(i);
            // Checked before the children; for a Section this test is false, so only its children
            // can match.
            if (isAutoTruckCategoryInSections(getGroup(i), categoryId)) {
                return new int[]{i, -1};
            }
            for (int j = 0; j < categoriesCount; j++) {
                if (getChild(i, j).getId() == categoryId) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only Sections have children; a plain category reports none.
        return mItems.get(groupPosition) instanceof Section ? getCategoriesCount(groupPosition) : 0;
    }

    @Override
    public Category getGroup(int groupPosition) {
        return mItems.get(groupPosition);
    }

    @Override
    public Category getChild(int groupPosition, int childPosition) {
        // Casts the group to Section, so this must only be called for Section groups.
        return ((Section) mItems.get(groupPosition)).getCategories().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Section groups get the arrow-visible marker and plain categories the arrow-gone marker;
        // both are negative, so getView treats the row as a group.
        return getView(
                groupPosition, isSection(
                getGroup(groupPosition)) ? EXPANDABLE_GROUP_ARROW_VISIBLE_NUMBER : EXPANDABLE_GROUP_ARROW_GONE_NUMBER,
                isExpanded, convertView, parent, R.layout.layout_categories_group,
                R.id.layout_categories_group_tv_text
        );
    }

    @Override
    protected View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        // childPosition is zero or more here, which getView reads as a child row; isExpanded does
        // not matter for children.
        return getView(
                groupPosition, childPosition, false, convertView, parent, R.layout.layout_categories_child,
                R.id.layout_categories_child_tv_text
        );
    }

    @Override
    protected CharSequence getGroupViewAsText(int groupPosition) {
        return getGroup(groupPosition).getLabel();
    }

    @Override
    protected CharSequence getChildViewAsText(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getLabel();
    }

    /**
     * Shared row builder: childPosition of 0 or more draws a child, -1 a group with an arrow, and
     * -2 a group without one. The caller supplies the layout and text view id, and a new row
     * caches its views in a CategoryViewHolder stored as the view's tag.
     */
    View getView(
            int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent,
            final @LayoutRes int layoutRes, final @IdRes int textViewId) {

        View rootView;
        CategoryViewHolder viewHolder;
        // A row is inflated only when there is no view to reuse.
        if (convertView == null) {
            final Context context = parent.getContext();
            rootView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            viewHolder = new CategoryViewHolder();
            viewHolder.textView = (TextView) rootView.findViewById(textViewId);
            // for child layout indicator isn't necessary at all
            if (childPosition < 0) {
                // Only group rows look up the indicator; in child rows imageView stays null.
                viewHolder.imageView = (ImageView) rootView.findViewById(R.id.layout_categories_group_indicator);
                final Drawable srcDrawable = viewHolder.imageView.getDrawable();
                final Drawable wrappedDrawable = DrawableCompat.wrap(srcDrawable);
                // The arrow drawable is wrapped and tinted with a color state list, so its color
                // follows the view's selected state.
                DrawableCompat.setTintList(
                        wrappedDrawable,
                        rootView.getResources().getColorStateList(R.color.categories_group_arrow));
                viewHolder.imageView.setImageDrawable(wrappedDrawable);
            }
            rootView.setTag(viewHolder);
        } else {
            rootView = convertView;
            // A reused view already carries its holder in the tag.
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        if (childPosition >= 0) {
            viewHolder.textView.setText(getChild(groupPosition, childPosition).getLabel());
        } else if (childPosition == EXPANDABLE_GROUP_ARROW_GONE_NUMBER) {
            // A plain category group has nothing to expand, so its arrow is hidden.
            setupParentView(getGroup(groupPosition), isExpanded, viewHolder, rootView);
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            setupParentView(getGroup(groupPosition), isExpanded, viewHolder, rootView);
            // The arrow's selected state mirrors expansion, and the tint list uses that state to
            // color it.
            viewHolder.imageView.setSelected(isExpanded);
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public boolean isGroupSelectable(int groupPosition, boolean isExpanded) {
        // A Section only opens its children, while a plain category group can be picked itself.
        return !isSection(getGroup(groupPosition));
    }

    /**
     * Cached views of one row; imageView is set only for group rows.
     */
    private static class CategoryViewHolder {

        TextView textView;
        ImageView imageView;
    }

    /**
     * Maps a known section name to its icon, uses a general group icon for any other name, and
     * tints the result with the group compound color state list.
     */
    private static Drawable getDrawableForSectionName(final String sectionName, Resources resources) {
        final Drawable drawableCompound;
        if ("avto".equals(sectionName)) {
            drawableCompound = resources.getDrawable(R.drawable.ic_category_car);
        } else if ("parts".equals(sectionName)) {
            drawableCompound = resources.getDrawable(R.drawable.ic_category_parts);
        } else if ("services".equals(sectionName)) {
            drawableCompound = resources.getDrawable(R.drawable.ic_category_service);
        } else if ("special-technics".equals(sectionName)) {
            drawableCompound = resources.getDrawable(R.drawable.ic_category_special);
        } else if ("others".equals(sectionName)) {
            drawableCompound = resources.getDrawable(R.drawable.ic_category_other);
        } else if ("auto.truck".equals(sectionName)) {
            drawableCompound = resources.getDrawable(R.drawable.ic_category_auto_truck);
        } else {
            drawableCompound = resources.getDrawable(R.drawable.ic_category_group_temp);
        }
        if (drawableCompound != null) {
            final Drawable wrappedDrawable = DrawableCompat.wrap(drawableCompound);
            DrawableCompat.setTintList(
                    wrappedDrawable,
                    resources.getColorStateList(R.color.categories_group_item_compound));
            return wrappedDrawable;
        }
        return drawableCompound;
    }

    /**
     * Fills a group row with its label and its section icon to the left of the text; the selected
     * and enabled states follow isExpanded.
     */
    private void setupParentView(
            final Category section, boolean isExpanded, CategoryViewHolder viewHolder,
            View convertView) {
        viewHolder.textView.setText(section.getLabel());
        viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(
                getDrawableForSectionName(section.getName(), convertView.getResources()), null, null,
                null);
        viewHolder.textView.setSelected(isExpanded);
        // The row is enabled only while its group is expanded.
        convertView.setEnabled(isExpanded);
    }

    private int getCategoriesCount(int groupPosition) {
        return ((Section) mItems.get(groupPosition)).getCategories().size();
    }

    /**
     * Tells whether the given category is a {@link Section} instance or a plain
     * {@link Category}.
     *
     * @return true, if the param is the section.
     */
    private boolean isSection(Category category) {
        return category instanceof Section;
    }

    /**
     * True only for a plain category group with that id; Sections never match.
     */
    private boolean isAutoTruckCategoryInSections(Category category, long id) {
        return !isSection(category) && category.getId() == id;
    }
}
