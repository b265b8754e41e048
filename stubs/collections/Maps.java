// Replacement for Kotlin's mapOf: the pairs' keys to their values, in their order.
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.Pair;

public final class Maps {
    public static Map mapOf(Pair... pairs) {
        Map map = new LinkedHashMap();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
