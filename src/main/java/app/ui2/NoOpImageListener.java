package app.ui2;

import app.metrics.x7_2;
import app.metrics.y7_2;

import android.graphics.Bitmap;
import android.view.View;

import b4.x2_2;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.List;

import no.talvevex.vibbo.R;

/**
 * One object type serves several callback interfaces. The image-request callbacks only make calls
 * on their arguments and keep no state, so any of the shared instances can be passed wherever a
 * listener is needed.
 */
public class NoOpImageListener implements b4.b_2, x2_2, m5.e_2, i0.g0_2, n1.c_2 {

    /**
     * Each array is read by position, so element order fixes which attribute each index returns.
     * Reordering or inserting entries shifts every later index.
     */
    public static final int[] NAV_ARGUMENT_ATTRS = {
            android.R.attr.name, R.attr.action, R.attr.data, R.attr.dataPattern, R.attr.targetPackage};
    public static final int[] NAV_GRAPH_ATTRS = {R.attr.navGraph};
    public static final int[] GRAPH_ATTRS = {R.attr.graph};
    /**
     * These are three separate instances, so identity comparisons between them are false even
     * though they behave the same.
     */
    public static final NoOpImageListener NO_OP_A = new NoOpImageListener();
    public static final NoOpImageListener NO_OP_B = new NoOpImageListener();
    public static final NoOpImageListener NO_OP_C = new NoOpImageListener();
    /**
     * Each state is its own object carrying only a label. Two states built from the same label are
     * still separate instances.
     */
    public static final f7.u_2 NONE_STATE = new f7.u_2("NONE");
    public static final f7.u_2 PENDING_STATE = new f7.u_2("PENDING");
    public static final f7.u_2 CONDITION_FALSE_STATE = new f7.u_2("CONDITION_FALSE");
    public static final f7.u_2 LIST_EMPTY_STATE = new f7.u_2("LIST_EMPTY");
    public static final int[] SWIPE_REFRESH_ATTRS = {R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};

    @Override
    public Object zza() {
        // the list is read but not used
        List unusedList = b4.o_2.a;
        return ((x7_2) y7_2.k.zza()).f();
    }

    /**
     * A null argument is replaced by b4.q_2.k before wrapping, so the result never wraps null.
     */
    public static final d7.s_2 wrap(Object obj) {
        if (obj == null) {
            obj = b4.q_2.k;
        }
        return new d7.a0_2<>(obj);
    }

    @Override
    public void a(x1.h_2 request, Throwable throwable) {

        a7.b0_2.i(request, "request");
        a7.b0_2.i(throwable, "throwable");
    }

    @Override
    public void b(x1.h_2 request, x1.i_2.a_2 metadata) {

        a7.b0_2.i(request, "request");
        a7.b0_2.i(metadata, "metadata");
    }

    @Override
    public void c(x1.h_2 request) {

        a7.b0_2.i(request, "request");
    }

    @Override
    public void d(x1.h_2 request) {

    }

    @Override
    public void e(x1.h_2 request, q1.f_2 decoder, q1.j_2 options, q1.c_2 result) {

        a7.b0_2.i(request, "request");
        a7.b0_2.i(decoder, "decoder");
        a7.b0_2.i(options, "options");
        a7.b0_2.i(result, "result");
    }

    /**
     * This always returns null, whatever the arguments.
     */
    @Override
    public String g(String str, String str2) {
        return null;
    }

    @Override
    public void h(x1.h_2 imageRequest, Object output) {
        a7.b0_2.i(output, "output");
    }

    @Override
    public void i(x1.h_2 request, s1.g_2 fetcher, q1.j_2 options, s1.f_2 result) {

        a7.b0_2.i(request, "request");
        a7.b0_2.i(fetcher, "fetcher");
        a7.b0_2.i(options, "options");
        a7.b0_2.i(result, "result");
    }

    @Override
    public void j(x1.h_2 request, s1.g_2 fetcher, q1.j_2 options) {

    }

    @Override
    public Object k(m5.c_2 container) {
        // The container is passed straight through, and whatever that lambda returns becomes this
        // component.
        return FirebaseMessagingRegistrar._lambda$getComponents$0(container);
    }

    @Override
    public void l(x1.h_2 request, q1.f_2 decoder, q1.j_2 options) {

        a7.b0_2.i(request, "request");
        a7.b0_2.i(options, "options");
    }

    @Override
    public void m(x1.h_2 request, Bitmap result) {

        a7.b0_2.i(request, "request");
    }

    @Override
    public void n(x1.h_2 imageRequest) {
        a7.b0_2.i(imageRequest, "request");
    }

    @Override
    public void o(x1.h_2 request) {
    }

    @Override
    public void p(x1.h_2 request) {

        a7.b0_2.i(request, "request");
    }

    @Override
    public void q(x1.h_2 imageRequest, Object input) {
        a7.b0_2.i(input, "input");
    }

    @Override
    public void r(x1.h_2 request, y1.g_2 size) {

        a7.b0_2.i(request, "request");
        a7.b0_2.i(size, "size");
    }

    @Override
    public void s(View view) {
    }

    @Override
    public void t(x1.h_2 request, Bitmap result) {

    }

    @Override
    public void u() {
    }
}
