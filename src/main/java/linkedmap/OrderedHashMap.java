package linkedmap;

import java.util.HashMap;

/**
 * An implementation of linked Map that keeps entries in insertion order and provides fast access by key with {@link
 * HashMap#get(Object)} time.
 * @param <K> A key type.
 * @param <V> A value type.
 */
public final class OrderedHashMap<K, V> extends IterableLinkedMap<K, V> {

    /**
     * Must hold exactly the keys in the linked list, because find reads only this map.
     */
    public final HashMap<K, LinkedEntry<K, V>> index = new HashMap<>();

    @Override
    public final LinkedEntry<K, V> find(K key) {
        return index.get(key);
    }

    @Override
    public final V put(K key, V value) {
        // A duplicate key keeps its first value, and neither the list nor the index changes.
        LinkedEntry<K, V> existedEntry = find(key);

        if (existedEntry != null) {
            return existedEntry.value;
        }

        LinkedEntry<K, V> entry = new LinkedEntry<>(key, value);

        size++;

        LinkedEntry<K, V> lastEntry = tail;

        if (lastEntry == null) {
            head = entry;
            tail = entry;
        } else {
            lastEntry.next = entry;
            entry.prev = lastEntry;
            tail = entry;
        }

        index.put(key, entry);

        return null;
    }

    @Override
    public final V remove(K key) {
        // super.remove finds the entry through the overridden find, so the index entry is dropped
        // only after unlinking.
        V value = super.remove(key);

        index.remove(key);

        return value;
    }
}
