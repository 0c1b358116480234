package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * Single-method interface, so a lambda can serve as the query.
 */
public interface UriQuery {
    /**
     * Returns a cursor for the given uri.
     *
     * @param uri Uri to query the content provider.
     * @return the cursor for the given uri.
     */
    public Cursor query(Uri uri);
}
