/*
 * Shows a bottom sheet listing the suras available for the saved reciter and reports the one the
 * user taps. setupList reads "selected_reciter", asks a new SuraListPresenter for that reciter's
 * suras and builds a SuraRecyclerAdapter with the current suraIndex and a callback that reports
 * the sura and dismisses. The callback and index are static, so Factory.create overwrites them for
 * every SuraSheet. An open sheet keeps the index its adapter was built with, but on a tap it
 * reports to the latest callback.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.SuraRecyclerAdapter;

import app.model.Order;

import app.ui.binding.QueueLayoutBinding;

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

import app.settings.PreferenceStore;

public final class SuraSheet extends BottomSheetDialogFragment {


    public static final Factory factory = new Factory(null);

    private static final String TAG = Reflection.getOrCreateKotlinClass(SuraSheet.class).getSimpleName();
    /**
     * Read at tap time, not when the list is built, so a later create redirects taps in a sheet
     * that is already open.
     */
    private static Function1 onSuraChoose;
    /**
     * Starts at 1 and is read only when setupList builds the adapter.
     */
    private static long suraIndex = 1L;
    private SuraRecyclerAdapter adapter;
    private SuraListPresenter suras;
    private QueueLayoutBinding binding;

    private final void setupClicks() {
        QueueLayoutBinding queueLayoutBinding = this.binding;

        if (queueLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            queueLayoutBinding = null;
        }

        final SuraSheet button = this;
        queueLayoutBinding.button.setOnClickListener(view -> onCloseClick(button, view));
    }

    private static final void onCloseClick(SuraSheet sheet, View view) {
        sheet.dismiss();
    }

    private final void setupList() {
        this.suras = new SuraListPresenter();

        // Falls back to an empty string when no reciter has been saved, and that string is passed
        // to getSurasFor as is.
        final String reciter = PreferenceStore.INSTANCE.getString("selected_reciter", "");
        SuraListPresenter suras = this.suras;

        List result = suras != null ? suras.getSurasFor(reciter) : null;

        final FragmentActivity context = requireActivity();
        Intrinsics.checkNotNullExpressionValue(context, "requireActivity(...)");
        // A null result from getSurasFor throws NullPointerException in this copy.
        ArrayList _list = new ArrayList(result);

        // Reports the chosen sura and closes the sheet.
        final Function1 func = new Function1() {
            @Override
            public final Object invoke(Object item) {
                Order sura = (Order) item;
                Intrinsics.checkNotNullParameter(sura, "sura");
                Function1 callback = SuraSheet.onSuraChoose;
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onSuraChoose");
                    callback = null;
                }
                // The callback runs before dismiss, so it gets the chosen sura while the sheet is still
                // attached.
                callback.invoke(sura);
                SuraSheet.this.dismiss();
                return Unit.INSTANCE;
            }
        };


        // The adapter gets suraIndex as it is now; later setSuraIndex calls do not reach it.
        adapter = new SuraRecyclerAdapter(context, _list, suraIndex, func);
        QueueLayoutBinding queueLayoutBinding = binding;

        if (queueLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            queueLayoutBinding = null;
        }

        queueLayoutBinding.list.setAdapter(adapter);
    }

    @Override
    public int getTheme() {
        return Themes.bottomSheetTheme;
    }

    /**
     * Inflation must precede setupList and setupClicks, since both throw when binding is unset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        LayoutInflater layoutInflater = this.getLayoutInflater();

        binding = QueueLayoutBinding.inflate(layoutInflater);

        this.setupList();
        this.setupClicks();

        QueueLayoutBinding queueLayoutBinding = this.binding;

        if (queueLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            queueLayoutBinding = null;
        }

        return queueLayoutBinding.getRoot();
    }

    public final static void setOnSuraChoose(Function1 callback) {
        onSuraChoose = callback;
    }

    public final static void setSuraIndex(long index) {
        suraIndex = index;
    }

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Sets both statics before returning, so they apply to every SuraSheet, including ones
         * already created.
         */
        public final SuraSheet create(long index, Function1<? super Order, Unit> onSuraChoose) {
            Intrinsics.checkNotNullParameter(onSuraChoose, "onSuraChoose");
            SuraSheet sheet = new SuraSheet();
            SuraSheet.setOnSuraChoose(onSuraChoose);
            SuraSheet.setSuraIndex(index);
            return sheet;
        }
    }
}
