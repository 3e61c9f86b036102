/*
 * An ArrayList that rejects duplicates by keeping a HashSet mirror of its elements, so equality
 * follows equals and hashCode. Each mutating override updates the set and the list together, and
 * contains is answered from the set rather than by scanning the list. The custom iterators read by
 * index and make their changes through the outer list's overridden add, set and remove, so the set
 * stays in step during iteration. Duplicate inserts are dropped without an exception; subList is
 * not supported.
 */
package kz.albevo.sdk.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.Predicate;

public class ArraySetList<T> extends ArrayList<T> {

    private static String TAG = Logger.makeLogTag("ArraySetList");

    /**
     * Mirror of the list contents; each element of the list appears here exactly once, and the
     * list never holds two equal elements.
     */
    private final Set<T> mUniqueElements;

    /**
     * Constructs an empty list with an initial capacity of ten.
     */
    public ArraySetList() {
        mUniqueElements = new HashSet<>();
    }

    /**
     * Constructs an empty list with the specified initial capacity.
     *
     * @param capacity the initial capacity of the list
     */
    public ArraySetList(final int capacity) {
        super(capacity);
        mUniqueElements = new HashSet<>();
    }

    /**
     * Constructs a list containing the unique elements of the specified
     * collection, in the order they are returned by the collection's
     * iterator.
     *
     * @param c the collection whose elements are to be placed into this list
     * @throws NullPointerException if the specified collection is null
     */
    public ArraySetList(final Collection<T> c) {
        super();
        mUniqueElements = new HashSet<>();
        // Goes through the deduplicating addAll, so [a, b, a] builds the list [a, b].
        addAll(c);
    }

    @Override
    public boolean add(final T t) {
        // The set decides first; an element already present returns false and leaves the list
        // untouched.
        final boolean addU = mUniqueElements.add(t);
        if (addU) {
            return super.add(t);
        } else {
            return false;
        }
    }

    @Override
    public void add(final int index, final T element) {
        // A duplicate is ignored here with no return value to signal it.
        final boolean addU = mUniqueElements.add(element);
        if (addU) {
            super.add(index, element);
        }
    }

    @Override
    public boolean addAll(final Collection<? extends T> c) {
        // Only elements new to both the list and earlier items of c survive; with existing [a] and
        // c = [b, a, b], filtered is [b]. An empty filtered list makes super.addAll return false.
        final List<T> filtered = new ArrayList<>();
        for (T t : c) {
            final boolean addU = mUniqueElements.add(t);
            if (addU) {
                filtered.add(t);
            }
        }
        return super.addAll(filtered);
    }

    @Override
    public boolean addAll(final int index, final Collection<? extends T> c) {
        // index may equal size, which appends at the end, including on an empty list.
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException(TAG + "; Index = " + index + ", size = " + size());
        }
        final List<T> filtered = new ArrayList<>();
        for (T t : c) {
            final boolean addU = mUniqueElements.add(t);
            if (addU) {
                filtered.add(t);
            }
        }
        return super.addAll(index, filtered);
    }

    @Override
    public boolean remove(Object o) {
        // Because the set and list hold the same elements, finding the element in the set means it
        // is in the list.
        return mUniqueElements.remove(o) && super.remove(o);
    }

    @Override
    public T remove(int index) {
        // Rejects indexes outside 0 to size - 1 with a message carrying the TAG prefix.
        checkRange(index);
        final T removed = super.remove(index);
        // The list held at most one copy, so the element is now gone entirely and leaves the set
        // as well.
        mUniqueElements.remove(removed);
        return removed;
    }

    @Override
    public void clear() {
        mUniqueElements.clear();
        super.clear();
    }

    @Override
    protected void removeRange(final int fromIndex, final int toIndex) {
        // fromIndex must be a valid element index below size, while toIndex may equal size.
        checkRange(fromIndex);
        if (toIndex > size()) {
            throw new IndexOutOfBoundsException(TAG + "; Index = " + toIndex + ", size = " + size());
        }
        // Set entries are dropped before super.removeRange because get(i) needs the elements still
        // in place.
        for (int i = fromIndex; i < toIndex; ++i) {
            final T oToDelete = get(i);
            mUniqueElements.remove(oToDelete);
        }
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public boolean removeAll(final Collection<?> c) {
        return super.removeAll(c) && mUniqueElements.removeAll(c);
    }

    @Override
    public boolean retainAll(final Collection<?> c) {
        final boolean changed = super.retainAll(c);
        // After the list shrinks, the set is intersected with a snapshot of what remains, dropping
        // every element the list lost.
        mUniqueElements.retainAll(new HashSet<>(this));
        return changed;
    }

    @Override
    public boolean removeIf(final Predicate<? super T> filter) {
        final boolean changed = super.removeIf(filter);
        // Same resync as retainAll, since the predicate removed items only from the list.
        mUniqueElements.retainAll(new HashSet<>(this));
        return changed;
    }

    @Override
    public boolean contains(Object o) {
        // Answered from the hash set instead of a linear scan.
        return mUniqueElements.contains(o);
    }

    @Override
    public T set(int index, T element) {
        // get throws first for a bad index. With [a, b], set(0, c) gives [c, b] and returns a;
        // set(0, b) or set(0, a) finds the element already present, changes nothing and returns
        // null.
        T oldT = get(index);
        final boolean isAdded = mUniqueElements.add(element);
        if (isAdded) {
            mUniqueElements.remove(oldT);
            super.set(index, element);
        } else {
            oldT = null;
        }
        return oldT;
    }

    @Override
    public Iterator<T> iterator() {
        // The custom iterator routes remove through this class so the set stays in step.
        return new ArraySetListIterator();
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        if (index < 0 || index > size())
            throw new IndexOutOfBoundsException("Index: " + index);
        return new ListItr(index);
    }

    @Override
    public ListIterator<T> listIterator() {
        return new ListItr(0);
    }

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        throw new RuntimeException("This method is not implemented");
    }

    /**
     * Adds backward traversal and add and set to the iterator, all delegating to the outer list's
     * overrides.
     */
    private class ListItr extends ArraySetListIterator implements ListIterator<T> {

        ListItr(final int index) {
            super();
            // The index was already checked by listIterator to lie between 0 and size.
            mCursor = index;
        }

        @Override
        public boolean hasPrevious() {
            return mCursor != 0;
        }

        @Override
        public int nextIndex() {
            return mCursor;
        }

        @Override
        public int previousIndex() {
            return mCursor - 1;
        }

        @Override
        public T previous() {
            checkForComodification();
            final int i = mCursor - 1;
            if (i < 0) {
                throw new NoSuchElementException();
            }
            // The list shrank below the cursor without this iterator's knowledge.
            if (i >= size()) {
                throw new ConcurrentModificationException();
            }
            mCursor = i;
            mLastRet = i;
            return get(mLastRet);
        }

        @Override
        public void set(T t) {
            if (mLastRet < 0) {
                throw new IllegalStateException();
            }
            checkForComodification();
            try {
                // ArrayList.set does not change modCount, so the expected count stays valid
                // without a resync.
                ArraySetList.this.set(mLastRet, t);
            } catch (IndexOutOfBoundsException ex) {
                throw new ConcurrentModificationException();
            }
        }

        @Override
        public void add(T t) {
            checkForComodification();
            try {
                final int i = mCursor;
                final int oldSize = size();
                ArraySetList.this.add(i, t);
                // The cursor moves past the insert only if the size grew; with cursor 2 and a
                // duplicate t, the size stays the same and the cursor stays at 2.
                mCursor = size() > oldSize ? i + 1 : i;
                mLastRet = -1;
                // The insert bumped modCount, so the iterator adopts the new value to avoid
                // failing on its own change.
                mExpectedModCount = modCount;
            } catch (IndexOutOfBoundsException ex) {
                throw new ConcurrentModificationException();
            }
        }
    }

    /**
     * Index-based iterator that reads via get and fails fast when modCount moves without it.
     */
    private class ArraySetListIterator implements Iterator<T> {

        /**
         * Index of element to be returned by subsequent call to next.
         */
        int mCursor;

        /**
         * Index of element returned by most recent call to next or
         * previous.  Reset to -1 if this element is deleted by a call
         * to remove.
         */
        int mLastRet = -1;

        /**
         * The modCount value that the iterator believes that the backing
         * List should have.  If this expectation is violated, the iterator
         * has detected concurrent modification.
         */
        int mExpectedModCount;

        ArraySetListIterator() {
            // Captures modCount at creation; any later structural change made outside this
            // iterator makes next or remove throw.
            mExpectedModCount = modCount;
        }

        @Override
        public boolean hasNext() {
            return mCursor != size();
        }

        @Override
        public T next() {
            checkForComodification();
            final int i = mCursor;
            if (i >= size()) {
                throw new NoSuchElementException();
            }
            mCursor = i + 1;
            mLastRet = i;
            return get(mLastRet);
        }

        @Override
        public void remove() {
            if (mLastRet < 0) {
                throw new IllegalStateException();
            }
            checkForComodification();

            try {
                ArraySetList.this.remove(mLastRet);
                // Later elements shifted left, so the cursor steps back to the removed slot;
                // removing after next returned index 3 leaves the cursor at 3.
                mCursor = mLastRet;
                mLastRet = -1;
                mExpectedModCount = modCount;
            } catch (IndexOutOfBoundsException ex) {
                throw new ConcurrentModificationException();
            }
        }

        final void checkForComodification() {
            if (modCount != mExpectedModCount) {
                throw new ConcurrentModificationException();
            }
        }
    }

    /**
     * Each given index must lie in 0 to size - 1; on an empty list every index throws.
     */
    private void checkRange(final int... indexes) {
        for (int index : indexes) {
            if (index < 0 || index >= size()) {
                throw new IndexOutOfBoundsException(TAG + "; Index = " + index + ", size = " + size());
            }
        }
    }
}
