package app.download.util;

import K1.b_2;
import K1.p_2;
import L1.d_2;
import k2.E_2;
import x2.l_2;

/**
 * Copies the fields of a download or of a request onto a download record.
 **/
public abstract class DownloadInfoMapper {

    /**
     * Overwrites downloadInfo in place from download and returns that same object, so callers may
     * either chain the result or ignore it.
     */
    public static final d_2 copyToDownloadInfo(b_2 download, d_2 downloadInfo) {
        l_2.e(download, "<this>");
        l_2.e(downloadInfo, "downloadInfo");
        downloadInfo.A(download.e());
        downloadInfo.F(download.B());
        downloadInfo.P(download.K());
        downloadInfo.x(download.c0());
        downloadInfo.y(download.T());
        downloadInfo.I(download.o());
        downloadInfo.z(E_2.o(download.C()));
        downloadInfo.n(download.v());
        downloadInfo.O(download.k());
        downloadInfo.L(download.G());
        downloadInfo.H(download.a0());
        downloadInfo.s(download.e0());
        downloadInfo.l(download.w());
        downloadInfo.N(download.a());
        downloadInfo.r(download.i());
        downloadInfo.E(download.p());
        downloadInfo.m(download.J());
        downloadInfo.u(download.getExtras());
        downloadInfo.j(download.b0());
        downloadInfo.h(download.M());
        return downloadInfo;
    }

    /**
     * Fields a request does not carry get fixed starting values: L gets the default extras, s gets
     * the default error, n gets 0L and h gets 0. F is never set here, so it keeps its previous
     * value. y is read from request.f() rather than T().
     */
    public static final d_2 copyRequestToDownloadInfo(p_2 request, d_2 downloadInfo) {
        l_2.e(request, "<this>");
        l_2.e(downloadInfo, "downloadInfo");
        downloadInfo.A(request.e());
        downloadInfo.P(request.K());
        downloadInfo.x(request.c0());
        downloadInfo.I(request.o());
        downloadInfo.z(E_2.o(request.C()));
        downloadInfo.y(request.f());
        downloadInfo.H(request.a0());
        downloadInfo.L(DownloadDefaults.getDefaultExtras());
        downloadInfo.s(DownloadDefaults.getDefaultError());
        downloadInfo.n(0L);
        downloadInfo.N(request.a());
        downloadInfo.r(request.i());
        downloadInfo.E(request.p());
        downloadInfo.m(request.J());
        downloadInfo.u(request.getExtras());
        downloadInfo.j(request.b0());
        downloadInfo.h(0);
        return downloadInfo;
    }

}
