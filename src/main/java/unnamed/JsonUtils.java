package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson in one place: objects to JSON text and back. */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** Null for text that is not JSON of that type. */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
