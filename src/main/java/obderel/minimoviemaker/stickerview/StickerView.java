/*
 * A 120dp square sticker centred in its parent. The content sits in the inset area, a white 2dp
 * border covers the same area, and a 24dp delete control at the top-right removes the sticker from
 * its parent. Child order is fixed: content at 0, border at 1 and delete at 2; code that reaches
 * the controls by index depends on it. A touch down first notifies the listener and then shows
 * this sticker's controls; moves drag it by changing its translation.
 */
package obderel.minimoviemaker.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import obderel.minimoviemaker.R;

/**
 * A movable item with a border and a delete control at its top-right corner. The content sits
 * inset by half the control's size, so the control overlaps the border's corner.
 */
public abstract class StickerView extends FrameLayout {

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private final OnTouchSticker onTouchSticker;
    private final View border;
    private final ImageView delete;
    private float lastX, lastY;

    public StickerView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        float density = getResources().getDisplayMetrics().density;
        // The control size in pixels; at density 2 it is 48 px, so the content inset is 24 px on
        // each side.
        int control = (int) (24 * density);
        // Setting these params here means a parent that adds the sticker without its own params
        // gets it centred at 120dp square.
        setLayoutParams(new LayoutParams((int) (120 * density), (int) (120 * density), Gravity.CENTER));

        LayoutParams inset = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inset.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(getMainView(), inset);

        border = new View(context);
        GradientDrawable stroke = new GradientDrawable();
        stroke.setStroke((int) (2 * density), Color.WHITE);
        border.setBackgroundDrawable(stroke);
        // Gets a copy of inset, so the border shares the content's margins without sharing one
        // params object.
        addView(border, new LayoutParams(inset));

        delete = new ImageView(context);
        delete.setImageResource(R.drawable.remove);
        // The click detaches this whole sticker from whatever ViewGroup currently holds it.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        // Added last, so it draws above the border and content and receives touches first within
        // its corner.
        addView(delete, new LayoutParams(control, control, Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * Called from the constructor, before the subclass's own fields are set.
     */
    protected abstract View getMainView();

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE, so hiding the controls leaves the layout unchanged.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The listener runs before this sticker's controls are shown, so any controls it
                // hides, this sticker's included, end with only this one visible.
                onTouchSticker.onTouchedSticker();
                setControlItemsHidden(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-based, so they do not shift as the view moves. A down
                // at raw (10, 10) then a move to (30, 50) adds 20 and 40 to the translation.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                break;
        }
        // Recorded after every action, the down included, so the first move measures from the down
        // point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
