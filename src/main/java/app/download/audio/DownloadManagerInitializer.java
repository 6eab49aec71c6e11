package app.download.audio;

import K1.m_2;
import K1.o_2;

import android.content.Context;

import x2.l_2;

public final class DownloadManagerInitializer {

    public static final DownloadManagerInitializer INSTANCE = new DownloadManagerInitializer();

    private DownloadManagerInitializer() {
    }

    public final void initialize(Context context) {
        l_2.e(context, "context");
        // Uses DESC order, unlike the ASC default in DownloadDefaults. The ALL notification type
        // matches the default.
        K1.f_2 fetchConfiguration = new K1.f_2.a_2(context)
                .c(true)
                .d(3)
                .b(true)
                .e(m_2.ALL)
                .f(o_2.DESC)
                .a();
        K1.e_2.a.b(fetchConfiguration);
    }

}
