package app.download.util;

import K1.c_2;
import K1.d_2;
import K1.h_2;
import K1.l_2;
import K1.m_2;
import K1.n_2;
import K1.o_2;
import K1.r_2;
import U1.e_2;
import U1.i_2;
import U1.k_2;

/**
 * Default values used when setting up downloads and their records.
 **/
public abstract class DownloadDefaults {

    /**
     * Both values are m_2 constants: the default is ALL, while the global one is GLOBAL_OFF.
     * Callers must use the getter that matches their purpose.
     */
    private static final m_2 defaultNotificationType = m_2.ALL;
    private static final m_2 globalNotificationType = m_2.GLOBAL_OFF;
    private static final n_2 defaultPriority = n_2.NORMAL;
    private static final d_2 defaultError = d_2.NONE;
    private static final r_2 defaultExtras = r_2.NONE;
    private static final o_2 defaultSortOrder = o_2.ASC;
    private static final c_2 defaultFileExistsAction = c_2.UPDATE_ACCORDINGLY;
    /**
     * Every non-enum default here is built once when the class loads. Its getter hands the same
     * instance to every caller.
     */
    private static final e_2 defaultFetchConfiguration = new l_2(null, null, 3, null);
    private static final k_2 defaultHttpClient = new h_2(null, 1, null);
    /**
     * Built with false and "fetch2". Like the other defaults, this one instance is shared by all
     * callers.
     */
    private static final U1.r_2 defaultRequestOptions = new i_2(false, "fetch2");

    public static final m_2 getDefaultNotificationType() {
        return defaultNotificationType;
    }

    public static final m_2 getGlobalNotificationType() {
        return globalNotificationType;
    }

    public static final n_2 getDefaultPriority() {
        return defaultPriority;
    }

    public static final d_2 getDefaultError() {
        return defaultError;
    }

    public static final r_2 getDefaultExtras() {
        return defaultExtras;
    }

    public static final o_2 getDefaultSortOrder() {
        return defaultSortOrder;
    }

    public static final c_2 getDefaultFileExistsAction() {
        return defaultFileExistsAction;
    }

    public static final e_2 getDefaultFetchConfiguration() {
        return defaultFetchConfiguration;
    }

    public static final k_2 getDefaultHttpClient() {
        return defaultHttpClient;
    }

    public static final U1.r_2 getDefaultRequestOptions() {
        return defaultRequestOptions;
    }

}
