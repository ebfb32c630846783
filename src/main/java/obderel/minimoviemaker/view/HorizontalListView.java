package obderel.minimoviemaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// Only inflated from the edit dialog's layout and hidden; it shows nothing.
public class HorizontalListView extends LinearLayout {

    /**
     * The AttributeSet constructor is what layout inflation calls.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
