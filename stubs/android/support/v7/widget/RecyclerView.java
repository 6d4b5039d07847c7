package android.support.v7.widget;

/**
 * Stands in for the support library's RecyclerView, which the served melnykov FloatingActionButton 1.3.0 names in
 * its attachToRecyclerView methods; the app calls none of them, but loading the button needs these types.
 */
public class RecyclerView {
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
