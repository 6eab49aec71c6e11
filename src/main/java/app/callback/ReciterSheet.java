/*
 * Shows a bottom sheet that lists reciters and records the one the user taps. onCreateView
 * inflates the binding first, then setupList and setupClicks, because both read binding and throw
 * if it is unset. setupList reads the saved "selected_reciter" oid to mark the current row and
 * gives the adapter a callback that saves the tapped reciter's oid, calls onReciterChoose and
 * dismisses. The close button dismisses without saving or reporting anything.
 */
package app.callback;

import app.model.Document;

import app.settings.PreferenceStore;

import app.ui.binding.RecyclerToolbarBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.List;

import my.gardatra.thereciter.main_view.SuraListPresenter;

import res.Themes;

/**
 * The reciter name is static, so all instances share it and the latest create call overwrites it.
 * The choice callback belongs to each sheet; one the system restores gets it from its host.
 */
public final class ReciterSheet extends BottomSheetDialogFragment {

    public static final Factory factory = new Factory(null);

    private static final String TAG = Reflection.getOrCreateKotlinClass(ReciterSheet.class).getSimpleName();
    private static String reciterName;
    /**
     * Null until setOnReciterChoose runs; a tap in a sheet where it was never set throws
     * UninitializedPropertyAccessException instead of reporting.
     */
    private Function1 onReciterChoose;
    private ReciterAdapter adapter;
    private SuraListPresenter reciters;
    private RecyclerToolbarBinding binding;

    private final void setupClicks() {
        RecyclerToolbarBinding recyclerToolbarBinding = this.binding;

        // throwUninitializedPropertyAccessException always throws, so the assignment after it
        // never runs; the same pattern recurs wherever binding or a callback is read.
        if (recyclerToolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerToolbarBinding = null;
        }

        final ReciterSheet button = this;
        recyclerToolbarBinding.actionButton.setOnClickListener(view -> onCloseClick(button, view));
    }

    private static final void onCloseClick(ReciterSheet sheet, View view) {
        sheet.dismiss();
    }

    private final void setupList() {
        // A new presenter is made on every call, so the list reflects what getReciters returns
        // each time the view is created.
        this.reciters = new SuraListPresenter();

        List reciters = this.reciters.getReciters();
        final FragmentActivity context = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(context, "requireActivity(...)");
        // The copy separates the adapter's list from the presenter's; a null result from
        // getReciters throws NullPointerException here.
        ArrayList items = new ArrayList(reciters);
        // Falls back to an empty string when no reciter has been saved; the adapter compares this
        // string to each row's oid.
        final String reciter = PreferenceStore.INSTANCE.getString("selected_reciter", "");

        // Stores the chosen reciter, reports it and closes the sheet.
        final Function1 func = new Function1() {
            @Override
            public final Object invoke(Object item) {
                Document reciter = (Document) item;
                Intrinsics.checkNotNullParameter(reciter, "reciter");
                // Saving before the callback means a callback that reads "selected_reciter"
                // already sees the new oid.
                PreferenceStore.INSTANCE.putString("selected_reciter", reciter.getOid().toString());
                Function1 callback = ReciterSheet.this.onReciterChoose;
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onReciterChoose");
                    callback = null;
                }
                callback.invoke(reciter);
                // Dismiss comes last, so the callback runs while the sheet is still shown.
                ReciterSheet.this.dismiss();
                return Unit.INSTANCE;
            }
        };

        this.adapter = new ReciterAdapter(context, items, reciter, func);
        RecyclerToolbarBinding recyclerToolbarBinding = binding;

        if (recyclerToolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerToolbarBinding = null;
        }

        recyclerToolbarBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getTheme() {
        return Themes.bottomSheetTheme;
    }

    /**
     * The passed inflater is only null-checked; the binding is built from the fragment's own
     * getLayoutInflater.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        LayoutInflater layoutInflater = this.getLayoutInflater();

        binding = RecyclerToolbarBinding.inflate(layoutInflater);

        this.setupList();
        this.setupClicks();

        RecyclerToolbarBinding recyclerToolbarBinding = this.binding;

        if (recyclerToolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerToolbarBinding = null;
        }

        LinearLayout linearLayout = recyclerToolbarBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        return linearLayout;
    }


    /**
     * Static, so it changes the name for every ReciterSheet, not just one instance.
     */
    public static final void setReciterName(String name) {
        reciterName = name;
    }

    public final void setOnReciterChoose(Function1 callback) {
        onReciterChoose = callback;
    }

    /**
     * Creates sheets and hands them their arguments through setters rather than a Bundle.
     */
    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * onReciterChoose must be non-null. reciterName may be null. The name goes into a static
         * field and the callback into the sheet,
         * rather than fragment arguments.
         */
        public final ReciterSheet create(String reciterName, Function1<? super Document, Unit> onReciterChoose) {
            Intrinsics.checkNotNullParameter(onReciterChoose, "onReciterChoose");
            ReciterSheet sheet = new ReciterSheet();
            ReciterSheet.setReciterName(reciterName);
            sheet.setOnReciterChoose(onReciterChoose);
            return sheet;
        }
    }
}
