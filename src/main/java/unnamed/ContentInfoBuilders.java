/*
 * Creates a ContentInfo.Builder that starts from the fields of an existing ContentInfo, using its
 * copy constructor.
 */
package unnamed;

import android.view.ContentInfo;

public abstract class ContentInfoBuilders {

    public static ContentInfo.Builder newBuilder(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }
}
