/*
 * A small alert dialog built in code with a spinner, a title and one confirm button. The type only
 * decides what shows: PROGRESS_TYPE shows the spinner and hides the button, and any other value
 * does the reverse. The setters return the dialog so calls can be chained.
 */
package obderel.minimoviemaker.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int SUCCESS_TYPE = 2;
    public static final int PROGRESS_TYPE = 5;

    private ProgressBar progressBar;
    private TextView title;
    private Button confirm;
    private OnSweetClickListener confirmListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog d);
    }

    /**
     * This is an inner class, so every helper from getProgressHelper works on this dialog's one
     * progress bar; SRC_IN tints the spinning drawable with the given color.
     */
    public class ProgressHelper {
        public void setBarColor(int color) {
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int type) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        title = new TextView(context);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        confirm.setText("OK");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the button no longer dismisses the dialog; the listener
                // must do that itself if needed.
                if (confirmListener != null) {
                    confirmListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        layout.addView(progressBar);
        layout.addView(title);
        layout.addView(confirm);
        setContentView(layout);
        // Called last because it changes the visibility of the views created above.
        changeAlertType(type);
    }

    public ProgressHelper getProgressHelper() {
        return new ProgressHelper();
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public SweetAlertDialog changeAlertType(int type) {
        // For example, changeAlertType(SUCCESS_TYPE) on a progress dialog hides the spinner and
        // shows the button again.
        progressBar.setVisibility(type == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        confirm.setVisibility(type == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }
}
