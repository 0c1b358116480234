/*
 * Parses the "args" entry of a message map as a JSON object. It stores each top-level pair in the
 * default SharedPreferences of the target's context, all through one editor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StorageWriteHandler implements GmsgHandler {
  @Override
  public final void handle(Object obj, Map map) {
    GmsgTarget target = (GmsgTarget) obj;
    String str = (String) map.get("args");
    try {
      JSONObject jSONObject = new JSONObject(str);
      Iterator<String> itKeys = jSONObject.keys();
      Context context = target.getContext();
      SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
      SharedPreferences.Editor editorEdit = defaultSharedPreferences.edit();
      while (itKeys.hasNext()) {
        String next = itKeys.next();
        Object objGet = jSONObject.get(next);
        // Each value is stored according to its parsed type. Nested objects, arrays and JSON null
        // match no branch and are skipped.
        if (objGet instanceof Integer) {
          editorEdit.putInt(next, ((Integer) objGet).intValue());
        } else if (objGet instanceof Long) {
          editorEdit.putLong(next, ((Long) objGet).longValue());
        } else if (objGet instanceof Double) {
          // Doubles are stored as floats, so 0.1 becomes the nearest float and reads back slightly
          // different; these entries must be read with getFloat.
          editorEdit.putFloat(next, (float) ((Double) objGet).doubleValue());
        } else if (objGet instanceof Float) {
          editorEdit.putFloat(next, ((Float) objGet).floatValue());
        } else if (objGet instanceof Boolean) {
          editorEdit.putBoolean(next, ((Boolean) objGet).booleanValue());
        } else if (objGet instanceof String) {
          editorEdit.putString(next, (String) objGet);
        }
      }
      // apply writes every pair together in the background. It is reached only after the whole
      // object has been parsed.
      editorEdit.apply();
    } catch (JSONException e) {
      // A malformed args string is reported here, and nothing is written.
      ErrorReporting.get().report(e, "GMSG write local storage KV pairs handler");
    }
  }
}
