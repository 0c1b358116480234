package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** A list of strings kept as one preference value (a JSON array). */
object StringLists {
    @JvmStatic
    fun strList2Str(list: List<String>): String = Gson().toJson(list)

    /** An empty or unreadable value gives an empty list. */
    @JvmStatic
    fun str2StrList(text: String?): MutableList<String> {
        if (text.isNullOrEmpty()) return ArrayList()
        return try {
            Gson().fromJson(text, object : TypeToken<ArrayList<String>>() {}.type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
