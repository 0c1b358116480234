package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks that the quantity fields are present; the values are not kept.
 */
public final class QuantityInfo {

    public QuantityInfo(JSONObject jsonObject) throws JSONException {
        jsonObject.getInt("maximumQuantity");
        jsonObject.getInt("remainingQuantity");
    }
}
