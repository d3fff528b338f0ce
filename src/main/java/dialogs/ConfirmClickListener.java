/*
 * Handles a click by one of three actions chosen by kind: 0 dismisses an InfoDialogFragment, 1
 * asks the ImageFragment's activity to go back, and any other value reveals one more page of a
 * PagingAdapter. The target must have the type that matches kind, or the cast throws
 * ClassCastException. The paging branch copies items from the adapter's full list into its shown
 * list, then refreshes the adapter and tells its listener.
 */
package dialogs;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.activity.ComponentActivity;

import no.talvevex.vibbo.feature.image.ImageFragment;

import paging.PagingAdapter;

public final class ConfirmClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ConfirmClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                InfoDialogFragment fragment = (InfoDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
            case 1:
                ImageFragment imageFragment = (ImageFragment) this.target;
                Intrinsics.checkNotNullParameter(imageFragment, "this$0");
                ComponentActivity activity = imageFragment.getActivity();
                // When getActivity() returns null the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            default:
                PagingAdapter adapter = (PagingAdapter) this.target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Show the next page of items, but no more than are available
                int size = adapter.shownItems.size();
                // pageCount is raised before last is computed, so last marks the end of the new
                // page rather than the current one.
                adapter.pageCount++;
                int total = adapter.items.size();
                int last = adapter.pageSize * adapter.pageCount;
                if (total > last) {
                    // The pre-decrement makes last an inclusive index. With pageSize 10, pageCount
                    // going from 1 to 2, 10 items shown and 25 in total, last becomes 19 and
                    // indices 10 to 19 are added. If the shown list already reaches last, nothing
                    // is added.
                    if (size <= --last) {
                        while (true) {
                            int next = size + 1;
                            adapter.shownItems.add(adapter.items.get(size));
                            if (size == last) {
                                break;
                            }
                            size = next;
                        }
                    }
                } else if (adapter.items.size() > 0) {
                    int lastIndex = adapter.items.size() - 1;
                    if (size <= lastIndex) {
                        while (true) {
                            int next = size + 1;
                            adapter.shownItems.add(adapter.items.get(size));
                            if (size == lastIndex) {
                                break;
                            }
                            size = next;
                        }
                    }
                }
                // The adapter is refreshed only after the shown list is complete, and the listener
                // is told after that.
                adapter.refresh();
                PagingAdapter.Listener listener = adapter.listener;
                if (listener != null) {
                    listener.onPageLoaded();
                    return;
                }
                return;
        }
    }
}
