package paging;

import java.util.ArrayList;
import java.util.List;

/**
 * A list shown one page at a time: items holds everything, shownItems the pages revealed so far.
 */
public abstract class PagingAdapter {
    public final List<Object> items = new ArrayList<>();
    public final List<Object> shownItems = new ArrayList<>();
    public int pageSize;
    public int pageCount;
    /**
     * Starts null, as pageSize and pageCount start at 0, until a caller sets them.
     */
    public Listener listener;

    public abstract void refresh();

    public interface Listener {
        void onPageLoaded();
    }
}
