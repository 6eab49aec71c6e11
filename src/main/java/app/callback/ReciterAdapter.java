/*
 * Shows reciter Documents in a RecyclerView, one row per item. onCreateViewHolder inflates a row
 * binding and gives each holder the adapter's selectedName and activity, and onBindViewHolder
 * casts the holder and hands it to bindItem. bindItem first lets the holder fill the row, then
 * attaches click listeners that pass the item at that position to onItemClick. The holder
 * highlights a row whose oid string equals selectedName and takes the title from one of the item's
 * tags, chosen by the app language.
 */
package app.callback;

import app.R;

import app.model.Document;

import app.model.Label;

import app.ui.AppSettings;

import app.ui.Language;

import app.ui.binding.ImageButtonRowBinding;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmList;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import res.Colors;

public final class ReciterAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Backing list, read by position and never changed here.
     */
    private ArrayList items;
    /**
     * Oid string of the reciter to highlight; may be null, and then no row is highlighted.
     */
    private String selectedName;
    private final Function1 onItemClick;

    /**
     * The listeners capture the position passed in here, not the holder's live position, so a
     * click reports whatever item is at that index in items when it happens.
     */
    public void bindItem(ReciterViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        Document reciter = this.getItem(position);

        holder.bindReciter(reciter, holder.getBinding());
        ImageButtonRowBinding imageButtonRowBinding = holder.getBinding();
        final ReciterAdapter adapter = this;

        // Both the whole row and its title report the same item through onItemClick; neither
        // handler looks at the clicked view.
        imageButtonRowBinding.layout.setOnClickListener(view -> onSelectClick(adapter, position, view));

        holder.getBinding().title.setOnClickListener(view -> onPlayClick(adapter, position, view));
    }

    private static final void onPlayClick(ReciterAdapter adapter, int position, View view) {
        adapter.onItemClick.invoke(adapter.getItem(position));
    }

    private static final void onSelectClick(ReciterAdapter adapter, int position, View view) {
        adapter.onItemClick.invoke(adapter.getItem(position));
    }

    @Override
    public ReciterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // parent is only null-checked; the row is inflated with the activity's inflater and
        // without a parent.
        ImageButtonRowBinding imageButtonRowBinding = ImageButtonRowBinding.inflate(this.activity.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(imageButtonRowBinding, "inflate(...)");
        LinearLayout linearLayout = imageButtonRowBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        // Each holder keeps the selectedName it was given here for its whole life.
        return new ReciterViewHolder(linearLayout, imageButtonRowBinding, this.selectedName, this.activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ReciterViewHolder) holder, position);
    }


    /**
     * An index outside items throws IndexOutOfBoundsException, and a null element fails the
     * not-null check before the cast.
     */
    private Document getItem(int position) {
        Object item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        return (Document) item;
    }


    public static final class ReciterViewHolder extends RecyclerView.ViewHolder {

        private ImageButtonRowBinding binding;
        private String selectedName;
        private Context context;

        public final void bindReciter(Document item, ImageButtonRowBinding binding) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(binding, "binding");
            // A recycled holder may have shown the selected reciter, so the row starts as the
            // layout has it, unselected.
            binding.title.setTextColor(this.context.getColor(R.color.textPrimary));
            binding.button.setImageTintList(null);
            binding.button.setVisibility(View.INVISIBLE);
            // The oid comparison is case-sensitive, so an oid string "abc" does not match a
            // selectedName of "ABC".
            if (this.selectedName != null && StringsKt.equals(item.getOid().toString(), this.selectedName, false)) {
                binding.title.setTextColor(this.context.getColor(Colors.highlight));
                binding.button.setImageTintList(ColorStateList.valueOf(this.context.getColor(Colors.highlight)));
                binding.button.setVisibility(View.VISIBLE);
            }

            String caption = null;
            String text;
            Label label;


            // Arabic UI shows the first caption, other languages the second.
            if (StringsKt.equals(AppSettings.getLanguage(this.context).getCode(), Language.ARABIC.getCode(), true)) {
                RealmList tags = item.getTags();
                label = (Label) tags.get(0);

                if (label != null) {
                    caption = label.getCaption();
                }

                // String.valueOf turns a missing label or caption into the text "null" rather than
                // an empty title.
                text = String.valueOf(caption);
            } else {
                RealmList tags = item.getTags();
                label = (Label) tags.get(1);

                if (label != null) {
                    caption = label.getCaption();
                }

                text = String.valueOf(caption);
            }

            binding.title.setText(text);
        }

        public ReciterViewHolder(View rootView, ImageButtonRowBinding binding, String selectedName, Context context) {
            super(rootView);
            Intrinsics.checkNotNullParameter(rootView, "rootView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(context, "context");
            this.binding = binding;
            this.selectedName = selectedName;
            this.context = context;
        }

        public final ImageButtonRowBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * activity supplies the inflater and context for rows; selectedName may be null, the other
     * three arguments may not.
     */
    public ReciterAdapter(Activity activity, ArrayList items, String selectedName, Function1 onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(activity, "mContext");
        Intrinsics.checkNotNullParameter(items, "list");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.activity = activity;
        this.items = items;
        this.selectedName = selectedName;
        this.onItemClick = onItemClick;
    }
}
