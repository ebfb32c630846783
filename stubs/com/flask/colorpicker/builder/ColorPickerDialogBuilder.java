// Stand-in for the flask colour picker library: a dialog of hue swatches and a hex field.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private int color = Color.WHITE, density = 8, editTextColor = Color.BLACK;
    private boolean showEdit, typing;
    private OnColorSelectedListener listener;
    private GridLayout grid;
    private EditText hex;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        color = initialColor;
        return this;
    }

    /**
     * Ignored here, unlike the library, which draws a flower or circle wheel by this type.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClick) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClick.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClick) {
        builder.setNegativeButton(text, onClick);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean showEdit) {
        this.showEdit = showEdit;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        editTextColor = color;
        return this;
    }

    public AlertDialog build() {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), 0);
        grid = new GridLayout(context);
        grid.setColumnCount(6);
        // Here density sets how many fully saturated hue swatches appear, six per row, unlike the
        // library, which uses it for the density of its colour wheel.
        for (int i = 0; i < density; i++) {
            View swatch = new View(context);
            swatch.setTag(Color.HSVToColor(new float[]{i * 360f / density, 1f, 1f}));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select((Integer) v.getTag(), true);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = params.height = (int) (36 * dp);
            params.setMargins((int) (4 * dp), (int) (4 * dp), (int) (4 * dp), (int) (4 * dp));
            grid.addView(swatch, params);
        }
        root.addView(grid);
        if (showEdit) {
            hex = new EditText(context);
            hex.setSingleLine(true);
            hex.setTextColor(editTextColor);
            hex.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    String t = s.toString().trim().replace("#", "");
                    if (!typing && t.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")) {
                        typing = true;
                        select((int) Long.parseLong(t.length() == 6 ? "ff" + t : t, 16), true);
                        typing = false;
                    }
                }
            });
            root.addView(hex);
        }
        select(color, false);
        builder.setView(root);
        return builder.create();
    }

    private void select(int selected, boolean notify) {
        color = selected;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View swatch = grid.getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor((Integer) swatch.getTag());
            if ((Integer) swatch.getTag() == selected) {
                shape.setStroke((int) (3 * context.getResources().getDisplayMetrics().density), Color.BLACK);
            }
            swatch.setBackgroundDrawable(shape);
            swatch.setSelected((Integer) swatch.getTag() == selected);
        }
        if (hex != null && !typing) {
            typing = true;
            hex.setText(String.format("#%08X", selected));
            typing = false;
        }
        if (listener != null && notify) {
            listener.onColorSelected(selected);
        }
    }
}
