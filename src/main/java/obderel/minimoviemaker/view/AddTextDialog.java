/*
 * Shows a dialog where the user types a caption, picks its font from a spinner and can open a
 * color picker, then reports the result through a VideoMakerActivity.AddText callback. One
 * constructor preloads an existing text, color and font for editing; the other starts from a given
 * name, a default color and the field's default font, and limits the text to two lines. The
 * spinner listener and setFont share the selected_font field and rely on the order of fonatarr,
 * where each font name maps to one spinner position and one Typeface applied to the EditText. Done
 * accepts the text only if it is not blank after trimming; it then dismisses and passes back text,
 * color, font and texture. The color swatch also dismisses, passing back text and font through
 * selectcolor.
 */
package obderel.minimoviemaker.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import obderel.minimoviemaker.R;
import obderel.minimoviemaker.VideoMakerActivity;
import obderel.minimoviemaker.model.Utility;

/**
 * Dialog that is its own click listener for the done, cancel and color views; onClick tells them
 * apart by comparing the clicked view with the stored references.
 */
public class AddTextDialog extends Dialog implements android.view.View.OnClickListener {

    public Context context;
    /**
     * Font name reported on Done; this default matches no entry of fonatarr, so it applies no
     * typeface until a spinner choice or a constructor replaces it.
     */
    String selected_font = "NexaLight";
    /**
     * Spinner entries: position 0 is a placeholder that never becomes selected_font, and positions
     * 1 to 23 must stay in the order setFont hard-codes, e.g. "Font Style1" at index 13.
     */
    String[] fonatarr = new String[]{"Select font", "Black Jar", "BLK CHCRY", "Constanb", "Sans serif", "Monospace", "Serif", "Normal",
            "Themi_head", "hotpizza", "RINGM", "SFSportsNightNS", "ShindlerFont",
            "Font Style1", "Font Style2", "Font Style3", "Font Style4", "Font Style5", "Font Style6", "Font Style7", "Font Style8", "Font Style9", "Font Style10", "Font Style11"};
    String[] texturearry = new String[]{"NONE", "CHEETAH", "GREENCUP", "CONGRUENTOUTLINE", "NEWYEAR", "TREEBARK", "OLDMAP", "CONGRUENTPENTAGON", "FLOWER1", "FLOWER2", "PATTERN1", "PATTERN2", "PATTERN3", "PATTERN4", "PATTERN5", "PATTERN6"};
    public Button positive, negative;
    /**
     * ARGB text color returned on Done; it is also painted into the color swatch background.
     */
    int _color;
    /**
     * Receives the results: setTextview on Done and selectcolor from the swatch.
     */
    VideoMakerActivity.AddText _interface;
    String _text;
    EditText edit_new_text;
    Spinner font;
    TextView color;
    /**
     * Texture name passed to setTextview along with the text, color and font.
     */
    String selected_texture;


    /**
     * The setBackground call below needs API 16, hence the JELLY_BEAN target. fontName must be
     * non-null, since setFont calls equalsIgnoreCase on it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public AddTextDialog(final Context context, final VideoMakerActivity.AddText addtext, int textColor, String text, String fontName) {
        super(context);

        this._interface = addtext;

        // Window features must be requested before setContentView, and setContentView must come
        // before every findViewById below, or those lookups return null.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(obderel.minimoviemaker.R.layout.newtextdialog);
        this._color = textColor;
        this._text = text;
        // Stored before the spinner is wired, so the listener's placeholder branch keeps this name
        // rather than the field default.
        this.selected_font = fontName;

        edit_new_text = (EditText) findViewById(obderel.minimoviemaker.R.id.edit_new_text_dialog);
        positive = (Button) findViewById(obderel.minimoviemaker.R.id.done_text);
        positive.setOnClickListener(this);
        negative = (Button) findViewById(obderel.minimoviemaker.R.id.cancle_text);
        negative.setOnClickListener(this);
        font = (Spinner) findViewById(obderel.minimoviemaker.R.id.font);
        // Each row renders its font name in that font; see SpinnerAdapter.getCustomView.
        SpinnerAdapter arrayAdapter = new SpinnerAdapter(context,
                R.layout.dropdown_item, fonatarr, "Sample Text");
        font.setAdapter(arrayAdapter);

        font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // Picking the placeholder at position 0 keeps the previous font, so the spinner's
                // initial selection does not erase a preloaded name.
                if (!fonatarr[arg2].equalsIgnoreCase("Select font"))
                    selected_font = fonatarr[arg2];

                // At most one branch can match because the names are distinct; an unmatched name
                // leaves the current typeface unchanged. For example, position 14 gives "Font
                // Style2", which loads Utility.GetFont5.
                if (selected_font.equalsIgnoreCase("Black Jar"))
                    edit_new_text.setTypeface(Utility.GetBLACKJAR(getContext()));
                if (selected_font.equalsIgnoreCase("BLK CHCRY"))
                    edit_new_text.setTypeface(Utility.GetBLKCHCRY(getContext()));
                if (selected_font.equalsIgnoreCase("Constanb"))
                    edit_new_text.setTypeface(Utility.Getconstanb(getContext()));
                if (selected_font.equalsIgnoreCase("Sans serif"))
                    edit_new_text.setTypeface(Typeface.SANS_SERIF);
                if (selected_font.equalsIgnoreCase("Monospace"))
                    edit_new_text.setTypeface(Typeface.MONOSPACE);
                if (selected_font.equalsIgnoreCase("Serif"))
                    edit_new_text.setTypeface(Typeface.SERIF);
                if (selected_font.equalsIgnoreCase("Normal"))
                    edit_new_text.setTypeface(Typeface.DEFAULT);
                if (selected_font.equalsIgnoreCase("Themi_head"))
                    edit_new_text.setTypeface(Utility.Gethemi_head(getContext()));
                if (selected_font.equalsIgnoreCase("hotpizza"))
                    edit_new_text.setTypeface(Utility.Gethotpizza(getContext()));
                if (selected_font.equalsIgnoreCase("RINGM"))
                    edit_new_text.setTypeface(Utility.GetRINGM(getContext()));
                if (selected_font.equalsIgnoreCase("SFSportsNightNS"))
                    edit_new_text.setTypeface(Utility.GetSFSportsNightNS(getContext()));
                if (selected_font.equalsIgnoreCase("ShindlerFont"))
                    edit_new_text.setTypeface(Utility.GetShindlerFont(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style1"))
                    edit_new_text.setTypeface(Utility.GetFont3(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style2"))
                    edit_new_text.setTypeface(Utility.GetFont5(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style3"))
                    edit_new_text.setTypeface(Utility.GetFont6(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style4"))
                    edit_new_text.setTypeface(Utility.GetFont8(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style5"))
                    edit_new_text.setTypeface(Utility.GetFont16(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style6"))
                    edit_new_text.setTypeface(Utility.GetFont17(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style7"))
                    edit_new_text.setTypeface(Utility.GetFont20(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style8"))
                    edit_new_text.setTypeface(Utility.GetFont29(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style9"))
                    edit_new_text.setTypeface(Utility.GetFont30(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style10"))
                    edit_new_text.setTypeface(Utility.GetFont32(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style11"))
                    edit_new_text.setTypeface(Utility.GetFont34(getContext()));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        color = (TextView) findViewById(obderel.minimoviemaker.R.id.color);
        color.setOnClickListener(this);
        // The swatch shows the color by tinting its existing background: a ShapeDrawable through
        // its paint, a GradientDrawable directly. Any other drawable type is left as it is.
        Drawable mDrawable = color.getBackground();
        if (mDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) mDrawable).getPaint().setColor(textColor);
        } else if (mDrawable instanceof GradientDrawable) {
            ((GradientDrawable) mDrawable).setColor(textColor);
        }
        // Sets the same, now tinted drawable back; this is the call that needs API 16.
        color.setBackground(mDrawable);
        edit_new_text.setText(text);
        // Applies the preloaded color to the typed text as well as to the swatch.
        edit_new_text.setTextColor(_color);

        // Runs after the adapter is set, so setSelection has entries to select; it moves the
        // spinner to the font's position and applies its typeface. A name that matches no entry
        // leaves the spinner on the placeholder.
        setFont(this.selected_font);

    }

    /**
     * Starts a new caption prefilled with name, using a default color and the field default font.
     * This constructor also stores the context and caps the text at two lines.
     */
    public AddTextDialog(final Context context, String name, VideoMakerActivity.AddText addtext) {
        super(context);
        this.context = context;
        this._interface = addtext;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(obderel.minimoviemaker.R.layout.newtextdialog);
        positive = (Button) findViewById(obderel.minimoviemaker.R.id.done_text);
        positive.setOnClickListener(this);
        negative = (Button) findViewById(obderel.minimoviemaker.R.id.cancle_text);
        negative.setOnClickListener(this);
        font = (Spinner) findViewById(obderel.minimoviemaker.R.id.font);
        edit_new_text = (EditText) findViewById(obderel.minimoviemaker.R.id.edit_new_text_dialog);
        edit_new_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keep the text to at most two lines by dropping the last character
                if (edit_new_text.getLayout() != null && edit_new_text.getLayout().getLineCount() > 2) {
                    // Removes one character from the end, e.g. for length 40 it deletes the range
                    // 39 to 40. The check above is skipped while getLayout is null, before the
                    // first layout pass.
                    edit_new_text.getText().delete(
                            edit_new_text.getText().length() - 1,
                            edit_new_text.getText().length());
                }
            }
        });

        SpinnerAdapter arrayAdapter = new SpinnerAdapter(context,
                R.layout.dropdown_item, fonatarr, "Sample Text");
        font.setAdapter(arrayAdapter);

        font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // Same placeholder rule as the editing constructor. Here selected_font starts at
                // the field default, which no branch below matches, so the text keeps its default
                // typeface until a real font is picked.
                if (!fonatarr[arg2].equalsIgnoreCase("Select font"))
                    selected_font = fonatarr[arg2];

                if (selected_font.equalsIgnoreCase("Black Jar"))
                    edit_new_text.setTypeface(Utility.GetBLACKJAR(getContext()));
                if (selected_font.equalsIgnoreCase("BLK CHCRY"))
                    edit_new_text.setTypeface(Utility.GetBLKCHCRY(getContext()));
                if (selected_font.equalsIgnoreCase("Constanb"))
                    edit_new_text.setTypeface(Utility.Getconstanb(getContext()));
                if (selected_font.equalsIgnoreCase("Sans serif"))
                    edit_new_text.setTypeface(Typeface.SANS_SERIF);
                if (selected_font.equalsIgnoreCase("Monospace"))
                    edit_new_text.setTypeface(Typeface.MONOSPACE);
                if (selected_font.equalsIgnoreCase("Serif"))
                    edit_new_text.setTypeface(Typeface.SERIF);
                if (selected_font.equalsIgnoreCase("Normal"))
                    edit_new_text.setTypeface(Typeface.DEFAULT);
                if (selected_font.equalsIgnoreCase("Themi_head"))
                    edit_new_text.setTypeface(Utility.Gethemi_head(getContext()));
                if (selected_font.equalsIgnoreCase("hotpizza"))
                    edit_new_text.setTypeface(Utility.Gethotpizza(getContext()));
                if (selected_font.equalsIgnoreCase("RINGM"))
                    edit_new_text.setTypeface(Utility.GetRINGM(getContext()));
                if (selected_font.equalsIgnoreCase("SFSportsNightNS"))
                    edit_new_text.setTypeface(Utility.GetSFSportsNightNS(getContext()));
                if (selected_font.equalsIgnoreCase("ShindlerFont"))
                    edit_new_text.setTypeface(Utility.GetShindlerFont(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style1"))
                    edit_new_text.setTypeface(Utility.GetFont3(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style2"))
                    edit_new_text.setTypeface(Utility.GetFont5(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style3"))
                    edit_new_text.setTypeface(Utility.GetFont6(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style4"))
                    edit_new_text.setTypeface(Utility.GetFont8(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style5"))
                    edit_new_text.setTypeface(Utility.GetFont16(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style6"))
                    edit_new_text.setTypeface(Utility.GetFont17(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style7"))
                    edit_new_text.setTypeface(Utility.GetFont20(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style8"))
                    edit_new_text.setTypeface(Utility.GetFont29(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style9"))
                    edit_new_text.setTypeface(Utility.GetFont30(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style10"))
                    edit_new_text.setTypeface(Utility.GetFont32(getContext()));
                if (selected_font.equalsIgnoreCase("Font Style11"))
                    edit_new_text.setTypeface(Utility.GetFont34(getContext()));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        color = (TextView) findViewById(obderel.minimoviemaker.R.id.color);
        color.setOnClickListener(this);
        // Default text color, fully opaque (alpha byte 0xff); here it only tints the swatch.
        _color = 0xff4488cc;
        Drawable mDrawable1 = color.getBackground();
        if (mDrawable1 instanceof ShapeDrawable) {
            ((ShapeDrawable) mDrawable1).getPaint().setColor(_color);
        } else if (mDrawable1 instanceof GradientDrawable) {
            ((GradientDrawable) mDrawable1).setColor(_color);
        }
        // Prefilling also fires the two-line watcher, since it was registered above.
        edit_new_text.setText(name);

    }

    /**
     * Maps a font name to its spinner position and Typeface. The positions mirror fonatarr, so
     * editing that array means editing these indices too. Matching ignores case, e.g. "serif"
     * selects position 6 and Typeface.SERIF; a name with no match changes nothing.
     */
    private void setFont(String selected_font) {
        if (selected_font.equalsIgnoreCase("Black Jar")) {
            font.setSelection(1);
            edit_new_text.setTypeface(Utility.GetBLACKJAR(getContext()));
        }
        if (selected_font.equalsIgnoreCase("BLK CHCRY")) {
            font.setSelection(2);
            edit_new_text.setTypeface(Utility.GetBLKCHCRY(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Constanb")) {
            font.setSelection(3);
            edit_new_text.setTypeface(Utility.Getconstanb(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Sans serif")) {
            font.setSelection(4);
            edit_new_text.setTypeface(Typeface.SANS_SERIF);
        }
        if (selected_font.equalsIgnoreCase("Monospace")) {
            font.setSelection(5);
            edit_new_text.setTypeface(Typeface.MONOSPACE);
        }
        if (selected_font.equalsIgnoreCase("Serif")) {
            font.setSelection(6);
            edit_new_text.setTypeface(Typeface.SERIF);
        }
        if (selected_font.equalsIgnoreCase("Normal")) {
            font.setSelection(7);
            edit_new_text.setTypeface(Typeface.DEFAULT);
        }
        if (selected_font.equalsIgnoreCase("Themi_head")) {
            font.setSelection(8);
            edit_new_text.setTypeface(Utility.Gethemi_head(getContext()));
        }
        if (selected_font.equalsIgnoreCase("hotpizza")) {
            font.setSelection(9);
            edit_new_text.setTypeface(Utility.Gethotpizza(getContext()));
        }
        if (selected_font.equalsIgnoreCase("RINGM")) {
            font.setSelection(10);
            edit_new_text.setTypeface(Utility.GetRINGM(getContext()));
        }
        if (selected_font.equalsIgnoreCase("SFSportsNightNS")) {
            font.setSelection(11);
            edit_new_text.setTypeface(Utility.GetSFSportsNightNS(getContext()));
        }
        if (selected_font.equalsIgnoreCase("ShindlerFont")) {
            font.setSelection(12);
            edit_new_text.setTypeface(Utility.GetShindlerFont(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Font Style1")) {
            font.setSelection(13);
            edit_new_text.setTypeface(Utility.GetFont3(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Font Style2")) {
            font.setSelection(14);
            edit_new_text.setTypeface(Utility.GetFont5(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Font Style3")) {
            font.setSelection(15);
            edit_new_text.setTypeface(Utility.GetFont6(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Font Style4")) {
            font.setSelection(16);
            edit_new_text.setTypeface(Utility.GetFont8(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Font Style5")) {
            font.setSelection(17);
            edit_new_text.setTypeface(Utility.GetFont16(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Font Style6")) {
            font.setSelection(18);
            edit_new_text.setTypeface(Utility.GetFont17(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Font Style7")) {
            font.setSelection(19);
            edit_new_text.setTypeface(Utility.GetFont20(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Font Style8")) {
            font.setSelection(20);
            edit_new_text.setTypeface(Utility.GetFont29(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Font Style9")) {
            font.setSelection(21);
            edit_new_text.setTypeface(Utility.GetFont30(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Font Style10")) {
            font.setSelection(22);
            edit_new_text.setTypeface(Utility.GetFont32(getContext()));
        }
        if (selected_font.equalsIgnoreCase("Font Style11")) {
            font.setSelection(23);
            edit_new_text.setTypeface(Utility.GetFont34(getContext()));
        }


    }

    /**
     * Text counts as valid only if something remains after trimming whitespace, so "  " fails and
     * " Hi " passes.
     */
    private boolean isValid() {
        return edit_new_text.getText().toString()!=null && edit_new_text.getText().toString().trim().length()>0;
    }

    /**
     * Views are told apart by identity, so a click on any other view does nothing.
     */
    @Override
    public void onClick(View arg0) {
        if (arg0 == positive) {
            if(isValid()){
            String name = edit_new_text.getText().toString();
            // The text is read before dismiss; the callback then receives text, color, font and
            // texture.
            dismiss();
            this._interface.setTextview(name, _color, selected_font, selected_texture);
            } else {
                // Blank text keeps the dialog open and shows an inline error on the field.
                edit_new_text.setError("Please enter text.");
            }
        }

        if(arg0 == negative){
            dismiss();
        }
        // The dialog closes for color picking, so the typed text and font go out through
        // selectcolor; the current color is not part of that call.
        if (arg0 == color) {
            dismiss();
            String name = edit_new_text.getText().toString();
            _interface.selectcolor(name, selected_font);
        }
    }

    /**
     * Fills the TextView's glyphs with the resource bitmap, tiled in both directions, by setting a
     * repeating BitmapShader on its text paint.
     */
    public static void setTextureArr(Context context, TextView tv, int resID) {
        Bitmap mFillBit = BitmapFactory.decodeResource(context.getResources(), resID);
        BitmapShader shader = new BitmapShader(mFillBit, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        tv.getPaint().setShader(shader);

    }

    /**
     * Inner, non-static adapter that relies on the enclosing Dialog's getLayoutInflater, so it can
     * only be built from an AddTextDialog instance. It keeps its own reference to the array it was
     * given.
     */
    public class SpinnerAdapter extends ArrayAdapter<String> {
        String text;
        String[] fonatarr;

        public SpinnerAdapter(Context context, int textViewResourceId,
                              String[] objects, String text) {
            super(context, textViewResourceId, objects);
            this.text =text;
            this.fonatarr=objects;
        }

        // Affects opened state of the spinner
        @Override
        public View getDropDownView(int position, View convertView,ViewGroup parent) {
            View view = getCustomView(position, convertView, parent);
            return view;
        }

        // Affects default (closed) state of the spinner
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getCustomView(position, convertView, parent);
            return view;
        }

        /**
         * Both the closed view and the dropdown rows come from here, so the selected name also
         * shows in its own font. A fresh row is inflated for every call. The placeholder and any
         * unmatched name keep the layout's default typeface.
         */
        public View getCustomView(int position, View convertView,ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.dropdown_item, parent, false);
            TextView tv = (TextView) row
                    .findViewById(R.id.ab_drop_menu_item_title);

            tv.setText(fonatarr[position]);
            if (fonatarr[position].equalsIgnoreCase("Black Jar"))
                tv.setTypeface(Utility.GetBLACKJAR(getContext()));
            if (fonatarr[position].equalsIgnoreCase("BLK CHCRY"))
                tv.setTypeface(Utility.GetBLKCHCRY(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Constanb"))
                tv.setTypeface(Utility.Getconstanb(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Sans serif"))
                tv.setTypeface(Typeface.SANS_SERIF);
            if (fonatarr[position].equalsIgnoreCase("Monospace"))
                tv.setTypeface(Typeface.MONOSPACE);
            if (fonatarr[position].equalsIgnoreCase("Serif"))
                tv.setTypeface(Typeface.SERIF);
            if (fonatarr[position].equalsIgnoreCase("Normal"))
                tv.setTypeface(Typeface.DEFAULT);
            if (fonatarr[position].equalsIgnoreCase("Themi_head"))
                tv.setTypeface(Utility.Gethemi_head(getContext()));
            if (fonatarr[position].equalsIgnoreCase("hotpizza"))
                tv.setTypeface(Utility.Gethotpizza(getContext()));
            if (fonatarr[position].equalsIgnoreCase("RINGM"))
                tv.setTypeface(Utility.GetRINGM(getContext()));
            if (fonatarr[position].equalsIgnoreCase("SFSportsNightNS"))
                tv.setTypeface(Utility.GetSFSportsNightNS(getContext()));
            if (fonatarr[position].equalsIgnoreCase("ShindlerFont"))
                tv.setTypeface(Utility.GetShindlerFont(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Font Style1"))
                tv.setTypeface(Utility.GetFont3(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Font Style2"))
                tv.setTypeface(Utility.GetFont5(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Font Style3"))
                tv.setTypeface(Utility.GetFont6(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Font Style4"))
                tv.setTypeface(Utility.GetFont8(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Font Style5"))
                tv.setTypeface(Utility.GetFont16(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Font Style6"))
                tv.setTypeface(Utility.GetFont17(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Font Style7"))
                tv.setTypeface(Utility.GetFont20(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Font Style8"))
                tv.setTypeface(Utility.GetFont29(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Font Style9"))
                tv.setTypeface(Utility.GetFont30(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Font Style10"))
                tv.setTypeface(Utility.GetFont32(getContext()));
            if (fonatarr[position].equalsIgnoreCase("Font Style11"))
                tv.setTypeface(Utility.GetFont34(getContext()));

            return row;
        }
    }
    /**
     * Builds rows the same way as SpinnerAdapter, but each texture name is shown as plain text in
     * the layout's default typeface.
     */
    public class SpinnerTextureAdapter extends ArrayAdapter<String> {
        String text;
        String[] textureArr;

        public SpinnerTextureAdapter(Context context, int textViewResourceId,
                                 String[] objects, String text) {
            super(context, textViewResourceId, objects);
            this.text =text;
            this.textureArr=objects;
        }

        // Affects opened state of the spinner
        @Override
        public View getDropDownView(int position, View convertView,ViewGroup parent) {
            View view = getCustomView(position, convertView, parent);
            return view;
        }

        // Affects default (closed) state of the spinner
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getCustomView(position, convertView, parent);
            return view;
        }

        /**
         * Inflates a fresh row per call and sets only its label, from textureArr at the given
         * position.
         */
        public View getCustomView(int position, View convertView,ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.dropdown_item, parent, false);
            TextView tv = (TextView) row
                    .findViewById(R.id.ab_drop_menu_item_title);

            tv.setText(textureArr[position]);

            return row;
        }
    }
}
