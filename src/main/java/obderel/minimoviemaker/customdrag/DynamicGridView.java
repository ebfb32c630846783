/*
 * A GridView whose cells can be dragged to new places. startEditMode marks the pressed cell. While
 * edit mode is on, onTouchEvent takes every event, swaps the dragged item with the cell under the
 * finger through DynamicAdapter.swap and reports each swap, until lift or cancel calls
 * stopEditMode. The adapter must be a DynamicAdapter for the cast in onTouchEvent to work.
 */
package obderel.minimoviemaker.customdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import obderel.minimoviemaker.adapter.DynamicAdapter;

public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDragListener dragListener;
    private boolean editMode;
    /**
     * Adapter position of the dragged cell; it is INVALID_POSITION when no drag is on.
     */
    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    /**
     * Makes the cell at position the dragged one. Called from a long press, so the finger is still
     * down and the rest of the gesture drags it.
     */
    public void startEditMode(int position) {
        editMode = true;
        dragPosition = position;
        // Keeps a scrolling parent from taking over the gesture while the cell is dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        updateAlpha();
        if (dragListener != null) {
            dragListener.onDragStarted(position);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
        updateAlpha();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // pointToPosition gives INVALID_POSITION over the gaps between cells, which are
                // skipped, so the item moves only when the finger enters another cell.
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION && position != dragPosition) {
                    int oldPosition = dragPosition;
                    ((DynamicAdapter) getAdapter()).swap(oldPosition, position);
                    dragPosition = position;
                    // The listener may stop edit mode here.
                    if (dragListener != null) {
                        dragListener.onDragPositionsChanged(oldPosition, position);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopEditMode();
                break;
        }
        return true;
    }

    @Override
    protected void layoutChildren() {
        // A swap triggers a new layout that may reuse views, so the alpha is set again on every
        // layout.
        super.layoutChildren();
        updateAlpha();
    }

    // The dragged cell is shown half transparent.
    private void updateAlpha() {
        for (int i = 0; i < getChildCount(); i++) {
            // Child index plus the first visible position gives the adapter position, e.g. child 2
            // with first visible 9 is position 11.
            getChildAt(i).setAlpha(getFirstVisiblePosition() + i == dragPosition ? 0.5f : 1f);
        }
    }
}
