package linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * The base implementation of linked Map that keeps entries in insertion order and provides iteration over its
 * entries.
 * <p>This implementation keeps each key once and provides linear cost of search by key.</p>
 * <p>The current implementation is not thread-safe. You can use {@link OrderedHashMap} for fast search by key.</p>
 * @param <K> A key type.
 * @param <V> A value type.
 */
public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

    public LinkedEntry<K, V> head;
    public LinkedEntry<K, V> tail;

    /**
     * Weak keys let iterators nobody references be collected and drop out of removal notices.
     */
    public final WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();

    /**
     * Counts linked entries; put and remove keep it in step with the list.
     */
    public int size = 0;

    /**
     * Finds an entry with the pre-defined key.
     * @param key A key to find.
     * @return and entry if the collection contains it or null otherwise.
     */
    public LinkedEntry<K, V> find(K key) {
        LinkedEntry<K, V> currentEntry = head;

        while (currentEntry != null) {
            if (currentEntry.key.equals(key)) {
                return currentEntry;
            }

            currentEntry = currentEntry.next;
        }

        return null;
    }

    /**
     * Adds the pre-defined value under the pre-defined key unless the key is already present.
     * @param key A key.
     * @param value A value.
     * @return The existing value with this key if exists or null otherwise.
     */
    public V put(K key, V value) {
        // put and remove go through find, so a subclass that overrides it changes how both locate
        // keys.
        LinkedEntry<K, V> oldEntry = find(key);

        // An existing key keeps its value, position and the size; only a new key is appended at
        // the tail.
        if (oldEntry != null) {
            return oldEntry.value;
        }

        LinkedEntry<K, V> newEntry = new LinkedEntry<>(key, value);

        size++;

        LinkedEntry<K, V> tail = this.tail;

        // An empty map has head and tail both null, and the first entry becomes both.
        if (tail == null) {
            head = newEntry;
            this.tail = newEntry;
        } else {
            tail.next = newEntry;
            newEntry.prev = tail;
            this.tail = newEntry;
        }

        return null;
    }

    /**
     * Removes an entry by the pre-defined key.
     * @param key A key to find.
     * @return a removed value if exists entry with the the pre-defined key or null otherwise.
     */
    public V remove(K key) {
        LinkedEntry<K, V> oldEntry = find(key);

        if (oldEntry == null) {
            return null;
        }

        size--;

        // Listeners are told before unlinking, so they can still follow the removed entry's prev
        // and next links to step past it.
        if (!iterators.isEmpty()) {
            for (RemovalListener<K, V> iterator : iterators.keySet()) {
                iterator.onRemoved(oldEntry);
            }
        }

        // Example: removing b from a<->b<->c links a.next to c and c.prev to a; removing the only
        // entry leaves head and tail null.
        LinkedEntry<K, V> prev = oldEntry.prev;

        if (prev != null) {
            prev.next = oldEntry.next;
        } else {
            head = oldEntry.next;
        }

        LinkedEntry<K, V> next = oldEntry.next;

        if (next != null) {
            next.prev = prev;
        } else {
            tail = prev;
        }

        // The removed entry keeps no references into the list.
        oldEntry.next = null;
        oldEntry.prev = null;

        return oldEntry.value;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        // The iterator is bounded by the tail at this moment, so entries added later are not
        // visited; removals still reach it through onRemoved.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);

        iterators.put(iterator, false);

        return iterator;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof IterableLinkedMap)) {
            return false;
        }

        IterableLinkedMap<K, V> that = (IterableLinkedMap<K, V>) o;

        // Order matters: maps with the same pairs in a different insertion order are not equal.
        if (this.size != that.size) {
            return false;
        }

        Iterator<Map.Entry<K, V>> thisIterator = this.iterator();
        Iterator<Map.Entry<K, V>> thatIterator = that.iterator();

        while (thisIterator.hasNext() && thatIterator.hasNext()) {
            Map.Entry<K, V> thisEntry = thisIterator.next();
            Map.Entry<K, V> thatEntry = thatIterator.next();

            if (thisEntry == null && thatEntry != null) {
                return false;
            }

            if (thisEntry != null && !thisEntry.equals(thatEntry)) {
                return false;
            }
        }

        return !(thisIterator.hasNext() || thatIterator.hasNext());
    }

    /**
     * Computes hash code using hashCode fields of keys and values.
     * @return Hash code of the collection.
     */
    @Override
    public final int hashCode() {
        // Summing entry hashes ignores order, so maps equal under equals always hash alike.
        // Example: entry hashes 3 and 5 give 8 in either order.
        int hashCode = 0;
        Iterator<Map.Entry<K, V>> iterator = this.iterator();

        while (iterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();

            hashCode += entry.hashCode();
        }

        return hashCode;
    }

    /**
     * Returns string representation of this collection like such: [a=1, b=2, c=3]
     * <p>If the collection is empty then the output contains both square brackets only like such: []</p>
     * @return String representation of this collection.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");

        Iterator<Map.Entry<K, V>> iterator = this.iterator();

        while (iterator.hasNext()) {
            Map.Entry<K, V> item = iterator.next();

            builder.append(item.toString());

            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");

        return builder.toString();
    }

    /**
     * This class is designed to store keys and values in entries. Each entry has a reference to the next and previous
     * entry.
     * @param <K> A key type.
     * @param <V> A value type.
     */
    public static final class LinkedEntry<K, V> implements Map.Entry<K, V> {

        /** A previous elements. */
        public LinkedEntry<K, V> prev;
        /** A next element. */
        public LinkedEntry<K, V> next;
        /** A key of the entry. */
        public final K key;
        /** A value of the entry. */
        public final V value;

        /**
         * Returns this key.
         * @return This key.
         */
        @Override
        public final K getKey() {
            return key;
        }

        /**
         * Returns this value.
         * @return This value.
         */
        @Override
        public final V getValue() {
            return value;
        }

        /**
         * Each entry can not be changed.
         * @param value New value of this entry's value. Not a new value itself!
         * @return Nothing.
         * @throws UnsupportedOperationException in any case.
         */
        @Override
        public final V setValue(V value) {
            // A value can only change by remove followed by put, since put never replaces an
            // existing key.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        /**
         * Compares two entry by their keys and values.
         * @param that An another entry that should have the same type.
         * @return True if keys and values of both the entries equal each other or false otherwise.
         */
        @Override
        public final boolean equals(Object that) {
            if (that == this) {
                return true;
            }

            // Only another LinkedEntry can be equal, not any other Map.Entry with the same key and
            // value.
            if (!(that instanceof LinkedEntry)) {
                return false;
            }

            LinkedEntry<K, V> entry = (LinkedEntry<K, V>) that;

            return this.key.equals(entry.getKey()) && Objects.equals(this.value, entry.getValue());
        }

        /**
         * Computes hash code using key's and value's hash code.
         * @return A hash code of this entry.
         */
        @Override
        public final int hashCode() {
            // Example: key hash 6 and value hash 3 give 6 ^ 3 = 5.
            return key.hashCode() ^ Objects.hashCode(this.value);
        }

        /**
         * Returns a string representation of this entry. Looks like a kay and value separated by the equals symbol. For
         * example: a=1
         * @return A string representation of this entry.
         */
        @Override
        public final String toString() {
            return this.key + "=" + this.value;
        }

        /**
         * Creates an entry with the pre-defined key and value.
         * @param key A key.
         * @param value A value.
         */
        public LinkedEntry(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Notifies iterators that an entry is removed so they can move past it.
     * @param <K> A key type.
     * @param <V> A value type.
     * * See {@link IterableLinkedMap.LinkedIterator}, {@link IterableLinkedMap.ForwardIterator} for real implementation.
     */
    public interface RemovalListener<K, V> {

        void onRemoved(LinkedEntry<K, V> removed);
    }

    /**
     * The base class for iterators.
     * @param <K> A key type.
     * @param <V> A value type.
     */
    public abstract static class LinkedIterator<K, V> implements Iterator, RemovalListener<K, V> {

        /** An end for which the iterator can go. */
        public LinkedEntry<K, V> end;
        /** A current position of the iterator. */
        public LinkedEntry<K, V> cursor;

        /**
         * Checks whether the iterator can continue.
         * <p>This method will return true until {@link LinkedIterator#cursor} becomes null.</p>
         * @return True if the iterator can continue or false otherwise.
         */
        @Override
        public final boolean hasNext() {
            return cursor != null;
        }

        /**
         * Takes a next element and moves the iterator's cursor forward.
         * @return Next element.
         */
        @Override
        public final Object next() {
            LinkedEntry<K, V> next = cursor;

            // Iteration ends after returning end, and a null end ends it after the first call.
            // Example: ascending over a<->b<->c returns a, b, c, then hasNext is false.
            cursor = next == end || end == null ? null : stepCursor(cursor);

            return next;
        }

        /**
         * Continues the iterator and checks of the cursor.
         * @param removed A removed entry.
         */
        @Override
        public final void onRemoved(LinkedEntry<K, V> removed) {
            if (end == removed && removed == cursor) {
                // The only remaining entry is removed, so the iteration stops.
                cursor = end = null;
            }

            // A removed end moves one step back toward the start, so the iterator stops at the new
            // last entry; this relies on the removed entry's links still being intact.
            if (end == removed) {
                end = stepEnd(end);
            }

            // A removed cursor moves to its follower, or stops if it was the end; the end checked
            // here has already been adjusted above.
            if (cursor == removed) {
                cursor = cursor == end || end == null ? null : stepCursor(cursor);
            }
        }

        /**
         * Constructs a base iterator and assert a cursor.
         * @param cursor A cursor as start position.
         * @param end The end for which the iterator can go.
         */
        public LinkedIterator(LinkedEntry<K, V> cursor, LinkedEntry<K, V> end) {
            this.end = end;
            this.cursor = cursor;
        }

        /**
         * Gets the entry that becomes the new end when the current end is removed.
         * @param end The current end for which the iterator can go.
         * @return A new end.
         */
        public abstract LinkedEntry<K, V> stepEnd(LinkedEntry<K, V> end);

        /**
         * Gets the entry following the cursor in this iterator's direction.
         * @param cursor A current position of the iterator.
         * @return A new cursor.
         */
        public abstract LinkedEntry<K, V> stepCursor(LinkedEntry<K, V> cursor);
    }

    /**
     * This class is designed to go from the tail to the head.
     * @param <K> A key type.
     * @param <V> A value type.
     */
    public static final class DescendingIterator<K, V> extends LinkedIterator<K, V> {

        /**
         * Creates an iterator with pre-defined start and end positions.
         * @param tail A start position with which iterator should go.
         * @param head An end position to which iterator should go.
         */
        public DescendingIterator(LinkedEntry<K, V> tail, LinkedEntry<K, V> head) {
            super(tail, head);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final LinkedEntry<K, V> stepEnd(LinkedEntry<K, V> end) {
            // Going tail to head, the step back toward the start is next.
            return end.next;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final LinkedEntry<K, V> stepCursor(LinkedEntry<K, V> cursor) {
            return cursor.prev;
        }
    }

    /**
     * This class is designed to go from the head to the tail.
     * @param <K> A key type.
     * @param <V> A value type.
     */
    public static final class AscendingIterator<K, V> extends LinkedIterator<K, V> {

        /**
         * Creates an iterator with pre-defined start and end positions.
         * @param head A start position with which iterator should go.
         * @param tail An end position to which iterator should go.
         */
        public AscendingIterator(LinkedEntry<K, V> head, LinkedEntry<K, V> tail) {
            super(head, tail);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final LinkedEntry<K, V> stepEnd(LinkedEntry<K, V> end) {
            return end.prev;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final LinkedEntry<K, V> stepCursor(LinkedEntry<K, V> cursor) {
            return cursor.next;
        }
    }

    /**
     * This iterator goes from the head to the tail of this collection and also reaches entries added after its
     * creation.
     */
    public final class ForwardIterator implements Iterator, RemovalListener<K, V> {

        /** A current position of the iterator. */
        public LinkedEntry<K, V> current;
        /**
         * An indicator that determines whether the iterator is in the start position or not.
         */
        public boolean atStart = true;

        /**
         * Continues the iterator and checks of the cursor.
         * @param removed A removed entry.
         */
        @Override
        public final void onRemoved(LinkedEntry<K, V> removed) {
            if (removed == current) {
                // The removed entry's prev is still linked during the notice, so the following
                // call returns the removed entry's follower. If the head was removed, the iterator
                // returns to the start and reads the new head.
                current = current.prev;
                atStart = current == null;
            }
        }

        /**
         * Checks whether the iterator can continue.
         * <p>In the start position this checks the head, otherwise the entry after {@link ForwardIterator#current}.</p>
         * @return True if the iterator can continue or false otherwise.
         */
        @Override
        public final boolean hasNext() {
            // This reads the live list, so entries appended after creation are reached.
            return atStart ? head != null : current != null && current.next != null;
        }

        /**
         * Takes a next element and moves the iterator's cursor forward.
         * @return Next element.
         */
        @Override
        public final Object next() {
            if (atStart) {
                current = head;
                atStart = false;
            } else {
                // Past the end this returns null rather than throwing NoSuchElementException.
                current = current != null ? current.next : null;
            }

            return current;
        }
    }
}
