/*
 * Asks for a file name for the cut ringtone and hands it to RingEditActivity.saveRingtone. Blank
 * or whitespace-only input shows an error on the field and keeps the dialog open.
 */
package obderel.minimoviemaker.RingtoneCutter;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FileSaveDialog extends Dialog {

    /**
     * RingEditActivity sets this to the name after a successful save.
     */
    public static String nameAudio;

    public FileSaveDialog(final RingEditActivity activity) {
        super(activity);
        setTitle("Save as");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(activity);
        name.setHint("Name");
        name.setSingleLine(true);
        Button save = new Button(activity);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = name.getText().toString().trim();
                if (text.isEmpty()) {
                    name.setError("Please enter a name");
                    return;
                }
                // The dialog is dismissed first, because saveRingtone may finish the activity that
                // owns it.
                dismiss();
                activity.saveRingtone(text);
            }
        });
        layout.addView(name);
        layout.addView(save);
        setContentView(layout);
    }
}
