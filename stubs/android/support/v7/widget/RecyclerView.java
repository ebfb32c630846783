// Stand-in for the Android support library's RecyclerView: a scrolling list that makes and binds one view per item.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private FrameLayout mScroll;
    private LinearLayout mList;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecycler = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecycler = this;
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) {
            layout.mRecycler = this;
        }
        rebuild();
    }

    /**
     * Ignored in this stub, unlike the library, which records the flag.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        boolean horizontal = mLayout instanceof LinearLayoutManager
                && ((LinearLayoutManager) mLayout).mOrientation == LinearLayoutManager.HORIZONTAL;
        mScroll = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        mList = new LinearLayout(getContext());
        mList.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mScroll.addView(mList);
        addView(mScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mAdapter != null && mLayout != null) {
            // Every item gets its own created and bound view, and all are kept, unlike the
            // library, which creates views only for what is visible and recycles them on scroll.
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                ViewHolder holder = mAdapter.onCreateViewHolder(mList, mAdapter.getItemViewType(i));
                mAdapter.onBindViewHolder(holder, i);
                mList.addView(holder.itemView);
            }
            scrollToChild(mLayout.mPosition);
        }
    }

    void scrollToChild(final int position) {
        final FrameLayout scroll = mScroll;
        if (scroll == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                View child = mList.getChildAt(position);
                if (scroll == mScroll && child != null) {
                    scroll.scrollTo(child.getLeft(), child.getTop());
                }
            }
        });
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        RecyclerView mRecycler;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecycler != null) {
                mRecycler.rebuild();
            }
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static abstract class LayoutManager {
        RecyclerView mRecycler;
        int mPosition;
    }
}
