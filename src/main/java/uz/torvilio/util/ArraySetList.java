/*
 * Keeps list order while rejecting duplicates by mirroring the contents in a HashSet, so
 * uniqueness follows equals and hashCode. Every add path asks the set first and only then touches
 * the list, and every overridden removal path updates the set as well, so the two hold the same
 * elements.
 */
package uz.torvilio.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

// ArrayList, хранящий только уникальные элементы

public class ArraySetList<T> extends ArrayList<T> {
    private Set<T> mUniqueElements = new HashSet<>();

    @Override
    public boolean add(T object) {
        // HashSet.add returns false for a duplicate, and then the list is left unchanged and false
        // is returned.
        if (mUniqueElements.add(object)) {
            return super.add(object);
        }
        return false;
    }

    @Override
    public void add(int index, T object) {
        // A duplicate is dropped silently, and the index goes unused.
        if (mUniqueElements.add(object)) {
            super.add(index, object);
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        List<T> unique = new ArrayList<>();
        for (T object : collection) {
            // Duplicates inside the argument are dropped too, so adding [a, a, b] to an empty list
            // stores [a, b]; the call returns false when nothing was new.
            if (mUniqueElements.add(object)) {
                unique.add(object);
            }
        }

        return super.addAll(unique);
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        List<T> unique = new ArrayList<>();
        for (T object : collection) {
            if (mUniqueElements.add(object)) {
                unique.add(object);
            }
        }

        return super.addAll(index, unique);
    }

    @Override
    public boolean remove(Object object) {
        // Each element is held only once, so removing it from the set matches the single list
        // removal.
        mUniqueElements.remove(object);
        return super.remove(object);
    }

    @Override
    public T remove(int index) {
        T object = super.remove(index);
        mUniqueElements.remove(object);
        return object;
    }

    @Override
    public void clear() {
        mUniqueElements.clear();
        super.clear();
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        int size = this.size();
        for (int i = fromIndex; i < toIndex; i++) {
            // Indexes at or past size are skipped so get cannot throw here; range checks are left
            // to the super call.
            if (i < size) {
                T object = this.get(i);
                mUniqueElements.remove(object);
            }
        }
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        mUniqueElements.removeAll(collection);
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(final Collection<?> collection) {
        boolean changed = super.retainAll(collection);
        // The list decides what stays, then the set is cut down to what is left in it.
        mUniqueElements.retainAll(new HashSet<>(this));
        return changed;
    }

    @Override
    public boolean removeIf(final Predicate<? super T> filter) {
        boolean changed = super.removeIf(filter);
        mUniqueElements.retainAll(new HashSet<>(this));
        return changed;
    }
}
