package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;

/**
 * The mapper DataBindingUtil loads (written by the data-binding processor in a Gradle build): the
 * layout {@code R.layout.some_name} maps to {@code com.dalnonia.recovery.databinding.SomeNameBindingImpl},
 * or to its {@code ...BindingLdrtlImpl} when the root carries the layout-ldrtl tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String PACKAGE = "com.dalnonia.recovery.databinding.";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        String name = view.getResources().getResourceEntryName(layoutId);
        StringBuilder cls = new StringBuilder(PACKAGE);
        for (String part : name.split("_")) {
            if (!part.isEmpty()) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        cls.append(tag.toString().startsWith("layout-ldrtl/") ? "BindingLdrtlImpl" : "BindingImpl");
        try {
            Constructor<?> c = Class.forName(cls.toString()).getConstructor(DataBindingComponent.class, View.class);
            return (ViewDataBinding) c.newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
