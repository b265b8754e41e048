// Replacement for Kotlin's listOf.
package lists;

import java.util.Arrays;
import java.util.List;

public final class Lists {
    public static List listOf(Object... elements) {
        return Arrays.asList(elements);
    }
}
