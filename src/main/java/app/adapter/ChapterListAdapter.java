/*
 * Shows Invoice items as plain rows without margins or a selected-item highlight. Each label joins
 * the shipping address zip, the verse string and the quantity. Tapping a row passes that Invoice
 * to the callback.
 */
package app.adapter;

import app.model.Address;
import app.model.Invoice;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

import app.R;

import app.ui.binding.LabelRowBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChapterListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Raw list; getItem casts each element to Invoice.
     */
    private List items;
    private Function1<? super Invoice, Unit> onClickListener;

    public ChapterListAdapter(Activity mActivity, List list, Function1<? super Invoice, Unit> onClick) {
        this.activity = mActivity;
        this.items = list;
        this.onClickListener = onClick;
    }

    @Override
    public Invoice getItem(int position) {
        return (Invoice) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not read.
        LabelRowBinding binding = LabelRowBinding.inflate(activity.getLayoutInflater());
        View rootView = binding.getRoot();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
        Address shipping = getItem(position).getShipping();
        // For example, zip "Z" and quantity 3 give "Z," plus the verse string, a space, "3" and a
        // trailing space. With no shipping address, string concatenation writes the text "null" in
        // place of the zip.
        String text = (shipping != null ? shipping.getZip() : null) + "," + activity.getString(R.string.verse) + " " + getItem(position).getQuantity() + " ";
        binding.label.setText(text);
        // The click handler captures this row's position and looks the Invoice up again when
        // tapped.
        binding.container.setOnClickListener(v -> {
            onItemClick(position, v);
        });
        return rootView;
    }

    private void onItemClick(int position, View view) {
        onClickListener.invoke(getItem(position));
    }
}
