/*
 * Collects shared constants and a listener that implements ViewEventCallback and Coil's
 * EventListener with bodies that do nothing. Some callbacks only run Kotlin non-null checks on
 * their arguments. The constants are styleable attribute arrays, three separate shared listener
 * instances, and coroutine marker symbols. The wrap helper turns any value, including null, into a
 * MutableStateFlow.
 */
package app.navigation;

import android.graphics.Bitmap;
import android.view.View;

import coil.EventListener;
import coil.decode.DecodeResult;
import coil.decode.Decoder;
import coil.decode.Options;
import coil.fetch.FetchResult;
import coil.fetch.Fetcher;
import coil.request.ImageRequest;
import coil.request.ImageResult;
import coil.size.Size;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;
import kotlinx.coroutines.internal.Symbol;

import no.talvevex.vibbo.R;

public class NoOpImageListener implements ViewEventCallback, EventListener {

    /**
     * When one of these arrays is passed to obtainStyledAttributes, values are read back by
     * position in the array, so reordering entries changes their indices.
     */
    public static final int[] NAV_ARGUMENT_ATTRS = {
            android.R.attr.name, R.attr.action, R.attr.data, R.attr.dataPattern, R.attr.targetPackage};
    public static final int[] NAV_GRAPH_ATTRS = {R.attr.navGraph};
    public static final int[] GRAPH_ATTRS = {R.attr.graph};
    /**
     * Behave identically but are distinct objects, so identity checks can tell them apart.
     */
    public static final NoOpImageListener NO_OP_A = new NoOpImageListener();
    public static final NoOpImageListener NO_OP_B = new NoOpImageListener();
    public static final NoOpImageListener NO_OP_C = new NoOpImageListener();
    /**
     * Each Symbol is a separate marker object compared by reference; its string serves only as a
     * readable label.
     */
    public static final Symbol NONE_STATE = new Symbol("NONE");
    public static final Symbol PENDING_STATE = new Symbol("PENDING");
    public static final Symbol CONDITION_FALSE_STATE = new Symbol("CONDITION_FALSE");
    public static final Symbol LIST_EMPTY_STATE = new Symbol("LIST_EMPTY");
    public static final int[] SWIPE_REFRESH_ATTRS = {R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};

    /**
     * A null argument is replaced by NullSurrogateKt.NULL before wrapping, so the result never
     * wraps null.
     */
    public static final MutableStateFlow wrap(Object obj) {
        if (obj == null) {
            obj = NullSurrogateKt.NULL;
        }
        // Each call yields a new flow, so two wraps of the same value do not share state.
        return StateFlowKt.MutableStateFlow(obj);
    }

    @Override
    public void onError(ImageRequest request, Throwable throwable) {

        // Like the other checking callbacks, this only throws when an argument is null and
        // otherwise has no effect.
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
    }

    @Override
    public void onSuccess(ImageRequest request, ImageResult.Metadata metadata) {

        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(metadata, "metadata");
    }

    @Override
    public void onStart(ImageRequest request) {

        Intrinsics.checkNotNullParameter(request, "request");
    }

    @Override
    public void transitionStart(ImageRequest request) {

    }

    @Override
    public void decodeEnd(ImageRequest request, Decoder decoder, Options options, DecodeResult result) {

        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(result, "result");
    }

    @Override
    public String g(String str, String str2) {
        return null;
    }

    @Override
    public void mapEnd(ImageRequest imageRequest, Object output) {
        // Checks only the output; the request may be null.
        Intrinsics.checkNotNullParameter(output, "output");
    }

    @Override
    public void fetchEnd(ImageRequest request, Fetcher fetcher, Options options, FetchResult result) {

        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(fetcher, "fetcher");
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(result, "result");
    }

    @Override
    public void fetchStart(ImageRequest request, Fetcher fetcher, Options options) {

    }

    @Override
    public void decodeStart(ImageRequest request, Decoder decoder, Options options) {

        // The decoder is not checked, unlike in decodeEnd.
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(options, "options");
    }

    @Override
    public void transformStart(ImageRequest request, Bitmap result) {

        Intrinsics.checkNotNullParameter(request, "request");
    }

    @Override
    public void resolveSizeStart(ImageRequest imageRequest) {
        Intrinsics.checkNotNullParameter(imageRequest, "request");
    }

    @Override
    public void transitionEnd(ImageRequest request) {
    }

    @Override
    public void onCancel(ImageRequest request) {

        Intrinsics.checkNotNullParameter(request, "request");
    }

    @Override
    public void mapStart(ImageRequest imageRequest, Object input) {
        // Checks only the input; the request may be null.
        Intrinsics.checkNotNullParameter(input, "input");
    }

    @Override
    public void resolveSizeEnd(ImageRequest request, Size size) {

        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(size, "size");
    }

    @Override
    public void s(View view) {
    }

    @Override
    public void transformEnd(ImageRequest request, Bitmap result) {

    }

    @Override
    public void u() {
    }
}
