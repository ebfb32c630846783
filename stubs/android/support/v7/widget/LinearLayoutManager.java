// Stand-in for the Android support library's LinearLayoutManager: sets a RecyclerView's orientation.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int mOrientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Accepts any int, unlike the library, which throws IllegalArgumentException for other
     * orientations.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mRecycler != null) {
            mRecycler.rebuild();
        }
    }

    public void scrollToPosition(int position) {
        mPosition = position;
        if (mRecycler != null) {
            mRecycler.scrollToChild(position);
        }
    }
}
