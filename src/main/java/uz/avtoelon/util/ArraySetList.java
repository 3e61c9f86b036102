/*
 * An ArrayList that refuses duplicates by mirroring its elements in a HashSet, so equals and
 * hashCode decide membership before anything is inserted. Every overridden mutator updates the set
 * along with the list, keeping the invariant that the set holds exactly the list's elements.
 */
package uz.avtoelon.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class ArraySetList<T> extends ArrayList<T> {

    private Set<T> mUniqueElements = new HashSet<>();

    @Override
    public boolean add(T element) {
        if (mUniqueElements.add(element)) {
            return super.add(element);
        } else {
            return false;
        }
    }

    @Override
    public void add(int index, T element) {
        // A duplicate is dropped silently here, since this overload has no return value to report
        // it.
        if (mUniqueElements.add(element)) {
            super.add(index, element);
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        // Duplicates are filtered both against existing elements and within the incoming
        // collection: adding [a, a, b] to [b] appends only [a] and returns true.
        List<T> elementsToAdd = new ArrayList<>();
        for (T element : collection) {
            if (mUniqueElements.add(element)) {
                elementsToAdd.add(element);
            }
        }
        return super.addAll(elementsToAdd);
    }

    @Override
    public boolean addAll(int i, Collection<? extends T> collection) {
        List<T> elementsToAdd = new ArrayList<>();
        for (T element : collection) {
            if (mUniqueElements.add(element)) {
                elementsToAdd.add(element);
            }
        }
        return super.addAll(i, elementsToAdd);
    }

    @Override
    public boolean remove(Object object) {
        mUniqueElements.remove(object);
        return super.remove(object);
    }

    @Override
    public T remove(int i) {
        T removedElement = super.remove(i);
        mUniqueElements.remove(removedElement);
        return removedElement;
    }

    @Override
    public void clear() {
        mUniqueElements.clear();
        super.clear();
    }

    @Override
    protected void removeRange(int from, int to) {
        int afterLastIndex = size();
        // Indices at or past the current size are skipped, so get is never called on them.
        for (int i = from; i < to; i++) {
            if (i < afterLastIndex) {
                T element = get(i);
                mUniqueElements.remove(element);
            }
        }
        super.removeRange(from, to);
    }

    @Override
    public boolean removeAll(final Collection<?> collection) {
        mUniqueElements.removeAll(collection);
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(final Collection<?> collection) {
        // The list is filtered first and the set is then cut down to what actually remains, so
        // both end up with the same members.
        boolean changed = super.retainAll(collection);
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
