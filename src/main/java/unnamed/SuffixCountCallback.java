package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public interface SuffixCountCallback {
    /** How many names end with each suffix (lower case, without the dot). */
    void onSuffixAmount(ConcurrentHashMap<String, Integer> data);
}
