package obderel.minimoviemaker.MyTouch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One finger moves the view; two fingers also scale and rotate it. A tap that does not move
 * reaches the view's click listener.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpan, lastAngle, downX, downY;
    private boolean tap;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Up to two pointers, leaving out one that is being lifted.
        float[] p = new float[4];
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
            // On ACTION_POINTER_UP the lifted finger is dropped, so the stored midpoint is the
            // remaining finger's and the next move does not jump.
            if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                continue;
            }
            p[2 * n] = event.getX(i);
            p[2 * n + 1] = event.getY(i);
            n++;
        }
        // The event is in the view's own coordinates, which the view's transform maps to the
        // parent's, so the gesture is measured the same however the view is turned or scaled.
        view.getMatrix().mapPoints(p);
        float x = n > 1 ? (p[0] + p[2]) / 2 : p[0];
        float y = n > 1 ? (p[1] + p[3]) / 2 : p[1];
        float span = n > 1 ? (float) Math.hypot(p[2] - p[0], p[3] - p[1]) : 0;
        // atan2 wraps at ±180°; crossing it changes rotation by 360°, which looks the same.
        float angle = n > 1 ? (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0])) : 0;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                tap = true;
                // Raw screen coordinates, because the view's own coordinates shift as it moves.
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                tap = false;
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
                // lastSpan is 0 after a one-finger event, which skips scaling rather than dividing
                // by zero. Example: fingers moving from 100 to 120 px apart take scale from 1.0 to
                // 1.2.
                if (n > 1 && lastSpan > 0) {
                    float scale = view.getScaleX() * span / lastSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(view.getRotation() + angle - lastAngle);
                }
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > slop) {
                    tap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tap) {
                    view.performClick();
                }
                break;
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        // Every event is consumed, so a click happens only through performClick above.
        return true;
    }
}
