/*
 * Adapts a list of Order items to a RecyclerView. onCreateViewHolder inflates an
 * ImageButtonRowBinding and wraps it in a SuraViewHolder. On each bind, the holder sets the title
 * text and the adapter attaches two click listeners. The title shows the item address's zip when
 * the app language equals the Arabic code, ignoring case, and its state otherwise. Taps on either
 * the row layout or the title invoke the same callback with that Order.
 */
package app.adapter;

import app.model.Order;

import app.ui.binding.ImageButtonRowBinding;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import app.ui.AppSettings;
import app.ui.Language;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SuraRecyclerAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Raw list; getChapter casts each element to Order.
     */
    private final ArrayList items;
    private final long suraId;
    private final Function1<? super Order, Unit> onSuraSelected;

    public SuraRecyclerAdapter(Activity mContext, ArrayList list, long number, Function1<? super Order, Unit> onSuraSelected) {
        this.activity = mContext;
        this.items = list;
        this.suraId = number;
        this.onSuraSelected = onSuraSelected;
    }

    private Order getChapter(int position) {
        return (Order) items.get(position);
    }

    private void onRowClick(int index, View v) {
        // Row-layout taps and title taps both pass the same Order to the same callback.
        onSuraSelected.invoke(getChapter(index));
    }

    private void onRowAction(int index, View v) {
        onSuraSelected.invoke(getChapter(index));
    }

    @Override
    public SuraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageButtonRowBinding binding = ImageButtonRowBinding.inflate(activity.getLayoutInflater());
        LinearLayout rootView = binding.getRoot();
        // The holder keeps the activity as its Context so bind can read the language setting.
        return new SuraViewHolder(rootView, binding, suraId, activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SuraViewHolder instances.
        bindItem((SuraViewHolder) holder, position);
    }

    public void bindItem(SuraViewHolder holder, int position) {
        // The holder's own binding is passed in, so bind writes into this row's views.
        holder.bind(getChapter(position), holder.getBinding());
        // Listeners are replaced on every bind, so a recycled row reports the position it was last
        // bound to.
        holder.getBinding().layout.setOnClickListener(v -> {
            onRowClick(position, v);
        });
        holder.getBinding().title.setOnClickListener(v -> {
            onRowAction(position, v);
        });
    }

    public static final class SuraViewHolder extends RecyclerView.ViewHolder {
        private ImageButtonRowBinding binding;
        private long suraId;
        private Context context;

        public SuraViewHolder(View rootView, ImageButtonRowBinding binding, long suraId, Context context) {
            super(rootView);
            this.binding = binding;
            this.suraId = suraId;
            this.context = context;
        }

        public final void bind(Order item, ImageButtonRowBinding binding) {
            // The language setting is read from AppSettings on each bind, so a change shows up on
            // the next rebind.
            boolean isArabic = StringsKt.equals(
                    AppSettings.getInstance(context).getLanguage(),
                    Language.ARABIC.getCode(),
                    true
            );
            String name;
            if (isArabic) {
                name = item.getAddress() != null ? item.getAddress().getZip() : null;
            } else {
                name = item.getAddress() != null ? item.getAddress().getState() : null;
            }
            // String.valueOf turns a missing address into the text "null".
            String downloadState = String.valueOf(name);
            binding.title.setText(downloadState);
        }

        public final ImageButtonRowBinding getBinding() {
            return binding;
        }
    }
}
