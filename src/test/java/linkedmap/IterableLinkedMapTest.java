package linkedmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class IterableLinkedMapTest {

    @Test
    public void mapsWithANullValueHashAndCompare() {
        IterableLinkedMap<String, String> map = new IterableLinkedMap<>();
        map.put("a", null);
        // The two maps are of different types but hold the same entry, so they must be equal and
        // hash alike.
        IterableLinkedMap<String, String> same = new OrderedHashMap<>();
        same.put("a", null);
        IterableLinkedMap<String, String> other = new IterableLinkedMap<>();
        other.put("a", "1");

        assertEquals(map, same);
        assertEquals(map.hashCode(), same.hashCode());
        assertNotEquals(map, other);
        // This checks both directions, since equality must hold either way, including when one
        // value is null.
        assertNotEquals(other, map);
    }
}
