/*
 * Shows a list of equal-sized function tiles in a RecyclerView. Each ItemModel supplies an id, a
 * label and an icon resource, and tapping a tile sends the model and its position to the onClick
 * callback given at construction. onCreateViewHolder inflates one tile, forces it to itemWidth by
 * itemHeight with an end margin, and wraps it in VH. onBindViewHolder looks up the item at the
 * position and has VH set the label, icon and click listener. The items list is kept as passed, so
 * getItemCount and binding always read its current contents.
 */
package com.dalnonia.recovery.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.databinding.ItemMainFunctionBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.FormatUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MainFunctionAdapter extends RecyclerView.Adapter<MainFunctionAdapter.VH> {
    public final int itemHeight;
    public final int itemWidth;

    public final Function2<ItemModel, Integer, Unit> onClick;

    public final List<ItemModel> items;

    /**
     * A value holder compared on all three fields. equals and hashCode agree, so models with the
     * same id, label and icon count as equal in sets and maps.
     */
    public static final class ItemModel {
        public final int iconRes;

        public final int id;

        public final String label;

        public ItemModel(int id, String label, int iconRes) {
            // Throws at once on a null label, which also keeps hashCode and equals from meeting a
            // null label.
            Intrinsics.checkNotNullParameter(label, "label");
            this.id = id;
            this.label = label;
            this.iconRes = iconRes;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final int getId() {
            return this.id;
        }

        public final String getLabel() {
            return this.label;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ItemModel)) {
                return false;
            }
            ItemModel itemModel = (ItemModel) obj;
            if (this.id != itemModel.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.label, itemModel.label)) {
                return false;
            }
            return this.iconRes == itemModel.iconRes;
        }

        @Override
        public int hashCode() {
            // Combines the fields with multiplier 31. For example, id 1, a label hash of 2 and
            // iconRes 5 give ((1*31)+2)*31+5 = 1028.
            return (((this.id * 31) + this.label.hashCode()) * 31) + this.iconRes;
        }

        @Override
        public String toString() {
            return "ItemModel(id=" + this.id + ", label=" + this.label + ", iconRes=" + this.iconRes + ')';
        }
    }

    /**
     * itemWidth and itemHeight go straight into layout params. items is stored without copying, so
     * later changes to that list only show after a notify call.
     */
    public MainFunctionAdapter(int itemHeight, int itemWidth, List<ItemModel> items, Function2<ItemModel, Integer, Unit> onClick) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.items = items;
        this.onClick = onClick;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the view itself. parent is passed so
        // that inflation uses its context.
        ItemMainFunctionBinding inflate = ItemMainFunctionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        // The fixed width and height replace any size the layout declared, so every tile gets the
        // same dimensions whatever its label.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(this.itemWidth, this.itemHeight);
        FormatUtils displayUtils = FormatUtils.sINSTANCE;
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The end margin is whatever FormatUtils.dpToPx returns for 6.0f with the parent's
        // context.
        lp.setMarginEnd(displayUtils.dpToPx(context, 6.0f));
        inflate.getRoot().setLayoutParams(lp);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The click later reports this bind-time position, not one looked up when the tap happens.
        holder.bind(this.items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final class VH extends RecyclerView.ViewHolder {

        public final ItemMainFunctionBinding binding;

        public VH(ItemMainFunctionBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(ItemModel item, int pos) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.binding.labelTv.setText(item.getLabel());
            this.binding.iconIv.setImageResource(item.getIconRes());
            View itemView = this.binding.getRoot();
            // Each bind replaces the previous listener, so a recycled view reports only the item
            // and position it was last bound to.
            itemView.setOnClickListener(view -> onItemClick(item, pos));
        }

        private void onItemClick(ItemModel item, int pos) {
            // The int is boxed because Function2 takes objects, and the callback's Unit result is
            // discarded.
            onClick.invoke(item, Integer.valueOf(pos));
        }
    }
}
