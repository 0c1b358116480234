package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.dalnonia.recovery.R;

/**
 * The older document screen's filter drop-down: document type, time and size, each a radio group
 * opened on the current choice; every change goes straight to the screen's listeners.
 */
public final class FilterPopup {
    private final View anchor;
    private final PopupWindow window;

    public FilterPopup(Context context, View anchor, int typeId, int timeId, int sizeId,
                       RadioGroup.OnCheckedChangeListener typeListener,
                       RadioGroup.OnCheckedChangeListener timeListener,
                       RadioGroup.OnCheckedChangeListener sizeListener) {
        this.anchor = anchor;
        View view = View.inflate(context, R.layout.pop_doc_filter, null);
        bind(view.findViewById(R.id.rg_doc_type_pop), typeId, typeListener);
        bind(view.findViewById(R.id.rg_doc_time), timeId, timeListener);
        bind(view.findViewById(R.id.rg_doc_size), sizeId, sizeListener);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    private static void bind(RadioGroup group, int checkedId, RadioGroup.OnCheckedChangeListener listener) {
        group.check(checkedId);
        group.setOnCheckedChangeListener(listener);
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void show() {
        window.showAsDropDown(anchor);
    }
}
