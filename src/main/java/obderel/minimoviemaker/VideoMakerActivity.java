/*
 * Turns the images chosen in ImagePickerActivity into a slideshow video, with editing tools along
 * the way. The images sit in a reorderable grid, and each one can be opened in a full-screen
 * dialog to add stickers, movable text, a frame or a photo filter, then saved back into the list.
 * Tool panels choose one frame and one color effect for every slide, a slide length of 1 to 5
 * seconds, and an audio track that is picked, trimmed in RingEditActivity and picked up again in
 * onResume. A timer thread previews the slides in the activity. CreateVideo then draws every image
 * at 640x640, writes numbered JPEGs through Utils and asks Utils to encode them, with or without
 * the music, into an MP4. The static image_uris and musicuri, the flag loop condition and
 * GllobalItem.CountValue carry state between these steps, and onCreate needs at least one selected
 * image.
 */
package obderel.minimoviemaker;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.imageprocessors.Filter;

import obderel.minimoviemaker.Filter.AppFilters;
import obderel.minimoviemaker.Filter.ThumbnailCallback;
import obderel.minimoviemaker.Filter.ThumbnailItem;
import obderel.minimoviemaker.Filter.ThumbnailsAdapter;
import obderel.minimoviemaker.Filter.ThumbnailsManager;
import obderel.minimoviemaker.MyTouch.MultiTouchListener;
import obderel.minimoviemaker.RingtoneCutter.FileSaveDialog;
import obderel.minimoviemaker.RingtoneCutter.RingEditActivity;
import obderel.minimoviemaker.SweetAlert.SweetAlertDialog;
import obderel.minimoviemaker.adapter.DynamicAdapter;
import obderel.minimoviemaker.adapter.StickerAdapter;
import obderel.minimoviemaker.adapter.ThemeAdapter;
import obderel.minimoviemaker.customdrag.DynamicGridView;
import obderel.minimoviemaker.model.CheckInternet;
import obderel.minimoviemaker.model.FrameModel;
import obderel.minimoviemaker.model.Utility;
import obderel.minimoviemaker.model.Utils;
import obderel.minimoviemaker.multiselect.ImagePickerActivity;
import obderel.minimoviemaker.stickerview.StickerImageView;
import obderel.minimoviemaker.stickerview.StickerView;
import obderel.minimoviemaker.view.AddTextDialog;
import obderel.minimoviemaker.view.HorizontalListView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own listener in four roles: toolbar clicks, filter thumbnail taps,
 * slide-length radio changes and vertical dragging of snap-text fields.
 */
public class VideoMakerActivity extends AppCompatActivity implements View.OnClickListener, ThumbnailCallback, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

    /**
     * Used both as the permission request code and as the audio picker's request code. Because
     * LOAD_AUDIO_GALLARY is also 1, the picker's result is handled by the LOAD_AUDIO_GALLARY
     * branch of onActivityResult.
     */
    private static final int MY_REQUEST_CODE = 1;
    /**
     * Set to true just before Main_Tab_Activity is launched after a video has been created. This
     * class never sets it back to false.
     */
    public static boolean set_fragement = false;
    ImageView addimg;
    ImageView forward;
    ArrayList<FrameModel> themeList;
    public ProgressDialog progress;
    ImageView imgEditPrievr;
    /**
     * Loop condition of the slideshow thread. The play buttons set it on the UI thread, and the
     * worker thread clears it when it runs past the last image.
     */
    private boolean flag = true;
    /**
     * The running slideshow thread, if any. startTimerThread checks whether it is alive so that
     * two loops never advance the same preview.
     */
    private Thread t;
    /**
     * Index into SELECTPATH of the image the preview shows next. The music button sets it to 0,
     * and every thread start overwrites it from GllobalItem.CountValue.
     */
    private int count;
    private ImageView imgMusic;
    private DynamicGridView gridView;
    private ImageView imgTheme;
    private ImageView imgFilter;
    private ImageView imgTime;
    private ImageView imgEdit;
    private LinearLayout llMusicPlayer;
    private LinearLayout llImageEdit;
    private LinearLayout llColorFilter;
    LinearLayout llSlideImage;
    private ImageView imgPreview;
    private ImageView imgPlay;
    private ImageView imgPlayAudio;
    private SegmentedGroup radioGroup;
    private ImageView imgAllFrame;
    private ImageView imgAllFrameColor;
    private LinearLayout lltheme;
    private Activity activity;
    private LinearLayout musicbar;
    private TextView audiopathtitle;
    private TextView txtDuration;
    private SeekBar audioplayer;
    SeekBar seekAudio2;
    private Button btnAddAudio;
    /**
     * Both in milliseconds of the loaded track. startTime is refreshed every second by the
     * progress updater while audio plays.
     */
    private int finalTime, startTime;
    LinearLayout seek_music_bar;
    private Runnable notification;
    private GridView app_list;
    private ArrayList<Integer> dFrameList;
    /**
     * True once a frame (checkImage) or a color effect (checkColor) has been tapped in its panel.
     * CreateVideo draws that layer only when the matching flag is set.
     */
    private boolean checkImage, checkColor;
    /**
     * Indexes into dFrameList and ColorEffectList. CreateVideo reads them against those lists, so
     * the lists must keep the order in which they were shown.
     */
    private int positionFrame, positioncolor;
    private ArrayList<Integer> dStickerList;

    static {
        // Loaded once, when the class is first initialized, so the native code behind the photo
        // filter library is present before any Filter is processed.
        System.loadLibrary("NativeImageProcessor");
    }

    private RelativeLayout frameSavedLayout;
    private RecyclerView Filterthumbnails;
    private ThemeAdapter themeAdapter;
    private FrameLayout fl_Sticker;
    SweetAlertDialog pDialog;
    /**
     * Set to 1 by the snap-text button. From then on the edit dialog's key listener no longer
     * dismisses on back.
     */
    private int var;
    private FrameLayout snaptext_layout;
    /**
     * Ids of the stickers placed in edit dialogs. removeBorder walks this list.
     */
    private ArrayList<Integer> stickerviewId = new ArrayList<>();
    /**
     * Ids of stickers together with the remove icons of text overlays. removeBorderForDone walks
     * this list, so both kinds are hidden before the edited image is captured.
     */
    private ArrayList<Integer> AllId = new ArrayList<>();
    private int LOAD_AUDIO_GALLARY = 1;
    /**
     * Seconds each slide is shown, both in the preview thread and in the encoded video. It starts
     * at 2 and onCheckedChanged sets it to a value from 1 to 5.
     */
    int slideSecond = 2;
    /**
     * startMusic replaces this instance for every loaded track, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Created on the main thread with the activity, so the progress runnables posted to it run on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    public int i = 0, j = 0;
    /**
     * Counts taps on the preview play button: odd means playing, even means paused. When the last
     * image is reached the thread decrements it, so the next tap counts as a start again. Example:
     * 0, tap gives 1 (play), end of slides gives 0, tap gives 1 (play).
     */
    int playingv = 0;
    private GridView grid_coloreffect;
    private ArrayList<Integer> ColorEffectList;
    /**
     * Ordered list of the slides. Grid drags, edit saves and CreateVideo all read and write it, so
     * its order is the video's order.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Read once, when the activity is built, from the picker's static list. The preview thread
     * takes its images from here.
     */
    ArrayList<Uri> SELECTPATH = ImagePickerActivity.mSelectedImages;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * File path of the chosen audio, or null for a silent video. It is set from the picker result
     * and cleared by remove, back, the add-image button and the end of CreateVideo.
     */
    public static String musicuri;
    /**
     * Starting color of the text color picker, opaque white.
     */
    private int currentBackgroundColor = 0xffffffff;
    final Context context = this;
    ArrayList<Bitmap> mainFile = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because a window feature must be requested
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_maker);
        activity = this;

        // This takes a reference and makes no copy. Reordering and replacing slides here therefore
        // also changes ImagePickerActivity.mSelectedImages.
        image_uris = ImagePickerActivity.mSelectedImages;
        checkImage = false;
        checkColor = false;
        // initcontent hides every panel, so the image grid is shown explicitly right after it.
        initcontent();
        llImageEdit.setVisibility(View.VISIBLE);
        initEditImage();

        // Needs at least one selected image, because get(0) on an empty list throws.
        imgPreview.setImageURI(image_uris.get(0));

        // Requests an interstitial, which shows as soon as it loads, and a banner, which shows
        // only when a network is available.
        ShowFullAds();
        AdShow();
    }

    private InterstitialAd mInterstitialAd;

    /**
     * Each call builds a new InterstitialAd and shows it as soon as it loads. showDialog calls
     * this again, so every opened edit dialog requests another one.
     */
    public void ShowFullAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interestial_ad_google));
        AdRequest ad1Request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ad1Request);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // show is only called once isLoaded reports that the ad is ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void AdShow() {
        LinearLayout llAds = (LinearLayout) findViewById(R.id.llAds);
        // Without a network the banner container is set to GONE, so no request is made and no
        // empty space is left.
        if (CheckInternet.isNetworkAvailable(this)) {
            llAds.setVisibility(View.VISIBLE);
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequestAds = new AdRequest.Builder().build();
            mAdView.loadAd(adRequestAds);
        } else {
            llAds.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a track saved by the ringtone cutter that was opened from onActivityResult.
        selected_mp3_resume();
        System.gc();
    }

    private void selected_mp3_resume() {
        // The static name is read and then cleared at once, so the same saved file loads only
        // once. String.valueOf makes a null name the text "null".
        String name = String.valueOf(FileSaveDialog.nameAudio);
        FileSaveDialog.nameAudio = "";
        // Example: a saved name "song" gives /sdcard/media/audio/ringtones/song.mp3. If no such
        // file exists, nothing changes.
        String path = "/sdcard/media/audio/ringtones/" + name + ".mp3";
        File i = new File(path);
        System.out.println("DD=" + i);
        if (i.exists()) {
            try {
                System.out.println("DD=" + path);
                // Loads without playing. The seek bar is shown and the slideshow play button
                // hidden, so play is then driven by imgPlayAudio, which starts audio and slides
                // together.
                startMusic(Uri.parse(path), false);
                seek_music_bar.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "try again..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds the main screen's views, hides all tool panels and connects the buttons. onCreate must
     * call it before any other method that uses these fields.
     */
    public void initcontent() {
        forward = (ImageView) findViewById(R.id.forward);
        addimg = (ImageView) findViewById(R.id.addimage);
        imgMusic = (ImageView) findViewById(R.id.imgMusic);
        imgTheme = (ImageView) findViewById(R.id.imgTheme);
        imgFilter = (ImageView) findViewById(R.id.imgFilter);
        imgTime = (ImageView) findViewById(R.id.imgTime);
        imgEdit = (ImageView) findViewById(R.id.imgEdit);
        imgPlay = (ImageView) findViewById(R.id.imgPlay);
        imgAllFrame = (ImageView) findViewById(R.id.imgAllFrame);
        imgAllFrameColor = (ImageView) findViewById(R.id.imgAllFrameColor);
        imgPreview = (ImageView) findViewById(R.id.imgPreview);
        imgPlayAudio = (ImageView) findViewById(R.id.imgPlayAudio);
        radioGroup = (SegmentedGroup) findViewById(R.id.radioGroup);
        llImageEdit = (LinearLayout) findViewById(R.id.llImageEdit);
        llMusicPlayer = (LinearLayout) findViewById(R.id.llMusicPlayer);
        lltheme = (LinearLayout) findViewById(R.id.lltheme);
        llColorFilter = (LinearLayout) findViewById(R.id.llColorFilter);
        llSlideImage = (LinearLayout) findViewById(R.id.llSlideImage);
        musicbar = (LinearLayout) findViewById(R.id.musicbar);
        seek_music_bar = (LinearLayout) findViewById(R.id.music_seek_bar);
        btnAddAudio = (Button) findViewById(R.id.btnAddAudio);
        audioplayer = (SeekBar) findViewById(R.id.seekAudio);
        audiopathtitle = (TextView) findViewById(R.id.audiopathtitle);
        app_list = (GridView) findViewById(R.id.grid_More_Apps);

        // Every tool panel starts hidden, and the caller chooses the one to show. The music bar
        // alone starts visible.
        llImageEdit.setVisibility(View.GONE);
        llMusicPlayer.setVisibility(View.GONE);
        llSlideImage.setVisibility(View.GONE);
        lltheme.setVisibility(View.GONE);
        musicbar.setVisibility(View.VISIBLE);

        //Action
        imgMusic.setOnClickListener(this);
        imgTheme.setOnClickListener(this);
        imgFilter.setOnClickListener(this);
        imgTime.setOnClickListener(this);
        imgEdit.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        imgPreview.setOnClickListener(this);

        btnAddAudio.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        // Closes the editor to go back and add images. musicuri is cleared so that the audio
        // choice does not carry over.
        addimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pause is wrapped in a try because the player may already be released after a
                // track was removed, and MediaPlayer throws IllegalStateException in that state.
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                }
                musicuri = null;
                finish();
            }
        });

        // Toggles the audio and the slideshow together. Pausing clears flag, so the timer loop
        // also stops. Playing sets flag, restarts the timer thread and restarts the one-second
        // progress updates.
        imgPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer.isPlaying()) {
                    flag = false;
                    imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
                    // The bar is synced before the pause, so it shows exactly where playback
                    // stopped.
                    audioplayer.setProgress(mediaPlayer.getCurrentPosition());
                    mediaPlayer.pause();
                } else {
                    flag = true;
                    startTimerThread();
                    mediaPlayer.start();
                    imgPlayAudio.setImageResource(R.drawable.ic_movie_pause);
                    startPlayProgressUpdater();
                }

            }
        });

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Audio is paused first so that nothing keeps playing while the video is built.
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                }

                // Rendering and encoding run off the UI thread in CreateVideo, behind a modal
                // progress dialog.
                new CreateVideo().execute();
            }
        });
    }

    /**
     * Binds a new DynamicAdapter over image_uris each time it is called, so replaced or reordered
     * slides appear. It is called again after each saved edit.
     */
    public void initEditImage() {
        gridView = (DynamicGridView) findViewById(R.id.gridview);
        gridView.setAdapter(new DynamicAdapter(this, image_uris, 3));
        System.out.println("DD-" + image_uris);
        System.out.println("DD-" + image_uris.size());

        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.e("position", "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Edit mode ends at the first position change, so each long press moves one item.
                Log.d("drag position", String.format("drag item position changed from %d to %d", oldPosition, newPosition));
                if (gridView.isEditMode()) {
                    gridView.stopEditMode();
                }
                // Keeps the slide list in the same order as the grid. Example: with [A, B, C], a
                // change from 0 to 1 gives [B, A, C].
                Collections.swap(image_uris, oldPosition, newPosition);
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press starts drag mode on that cell. Returning true keeps the press from
                // also counting as an item click.
                gridView.startEditMode(position);
                return true;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The grid position is passed on, so the edit dialog's Done can replace this exact
                // entry in image_uris.
                showDialog(VideoMakerActivity.this, image_uris.get(position), position);
            }
        });
    }

    /**
     * The tool-panel switchers each show one panel and set the others to GONE. This one also shows
     * or hides the music bar depending on whether a track is set.
     */
    public void getMusicLayout() {
        llMusicPlayer.setVisibility(View.VISIBLE);
        llImageEdit.setVisibility(View.GONE);
        llSlideImage.setVisibility(View.GONE);
        lltheme.setVisibility(View.GONE);
        llColorFilter.setVisibility(View.GONE);
        getMusic();
    }

    /**
     * Calling initEditImage again rebinds the adapter, which is how an edited image shows up in
     * the grid.
     */
    public void getGridImageLayout() {
        llImageEdit.setVisibility(View.VISIBLE);
        llMusicPlayer.setVisibility(View.GONE);
        llSlideImage.setVisibility(View.GONE);
        lltheme.setVisibility(View.GONE);
        llColorFilter.setVisibility(View.GONE);
        initEditImage();
    }

    public void getColorFilterLayout() {
        llColorFilter.setVisibility(View.VISIBLE);
        llImageEdit.setVisibility(View.GONE);
        llMusicPlayer.setVisibility(View.GONE);
        llSlideImage.setVisibility(View.GONE);
        lltheme.setVisibility(View.GONE);
        initColorEffect();
    }

    /**
     * Rebuilds the effect list on each call. A tap shows that effect over the preview and records
     * its index. checkColor = true makes CreateVideo draw the effect over every slide.
     */
    private void initColorEffect() {
        grid_coloreffect = (GridView) findViewById(R.id.grid_coloreffect);
        ColorEffectList = new ArrayList<>();
        ColorEffectList.clear();
        ColorEffectList = setColorEffect();
        StickerAdapter customAdapter = new StickerAdapter(VideoMakerActivity.this, ColorEffectList);
        grid_coloreffect.setAdapter(customAdapter);
        grid_coloreffect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // This sets only the preview overlay. The rendered video gets the effect later
                // from positioncolor.
                imgAllFrameColor.setImageResource(ColorEffectList.get(position));
                positioncolor = position;
                checkColor = true;
            }
        });
    }

    public void getSlideTimeLayout() {
        llSlideImage.setVisibility(View.VISIBLE);
        llMusicPlayer.setVisibility(View.GONE);
        llImageEdit.setVisibility(View.GONE);
        lltheme.setVisibility(View.GONE);
        llColorFilter.setVisibility(View.GONE);
    }

    /**
     * The music bar is visible only while a track path is set.
     */
    public void getMusic() {
        if (musicuri != null) {
            musicbar.setVisibility(View.VISIBLE);
        } else {
            musicbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress dialog is cancelled so it is not left showing for a destroyed activity.
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.cancel();
            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Routes toolbar clicks by view id. Each tool button shows its panel, and play and audio
     * buttons toggle playback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgMusic:
                count = 0;
                getMusicLayout();
                break;
            case R.id.imgTheme:
                gettheme();
                // The frame list is rebuilt each time the theme panel opens. A tap shows the frame
                // over the preview and sets checkImage so that CreateVideo draws it on every
                // slide.
                dFrameList = new ArrayList<>();
                dFrameList.clear();
                dFrameList = setFrameArray();
                StickerAdapter customAdapter = new StickerAdapter(VideoMakerActivity.this, dFrameList);
                app_list.setAdapter(customAdapter);
                app_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        imgAllFrame.setImageResource(dFrameList.get(position));
                        positionFrame = position;
                        checkImage = true;
                    }
                });
                break;
            case R.id.imgFilter:
                getColorFilterLayout();
                break;
            case R.id.imgTime:
                getSlideTimeLayout();
                break;
            case R.id.imgEdit:
                getGridImageLayout();
                break;
            case R.id.imgPlay:
                // Odd tap counts start the slideshow thread and even counts stop it through flag.
                // See playingv for how the last slide keeps the count in step.
                playingv++;
                if (playingv % 2 == 0) {
                    flag = false;
                    imgPlay.setImageResource(R.drawable.ic_movie_play);
                } else {
                    flag = true;
                    startTimerThread();
                    imgPlay.setImageResource(R.drawable.ic_movie_pause);
                }
                break;

            case R.id.btnAddAudio:
                // While a track is loaded this button acts as Remove. It pauses, forgets the path,
                // releases the player and resets the music UI to the empty state.
                if (musicuri != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            flag = false;
                            imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
                            audioplayer.setProgress(mediaPlayer.getCurrentPosition());
                            mediaPlayer.pause();
                        }
                    } catch (Exception e) {
                    }

                    musicuri = null;
                    try {
                        // After this release the old player is unusable until startMusic creates a
                        // new one. The try blocks around its later calls allow for that.
                        mediaPlayer.release();
                    } catch (Exception e) {
                    }
                    musicbar.setVisibility(View.VISIBLE);
                    seek_music_bar.setVisibility(View.INVISIBLE);
                    imgPlay.setVisibility(View.VISIBLE);
                    btnAddAudio.setText("Add Audio");
                    audiopathtitle.setText("");
                } else {
                    // From API 23 storage access is a runtime permission. The picker opens here
                    // only when it is already granted; otherwise the permission is requested with
                    // MY_REQUEST_CODE.
                    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                    if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            intentMP3();
                        } else {
                            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                            }
                        }
                    } else {
                        intentMP3();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for an active network that is connected or connecting. With no active
     * network getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Shows the frame (theme) panel and hides the music, grid and slide-length panels.
     */
    private void gettheme() {
        llMusicPlayer.setVisibility(View.GONE);
        llImageEdit.setVisibility(View.GONE);
        llSlideImage.setVisibility(View.GONE);
        lltheme.setVisibility(View.VISIBLE);

    }

    public void intentMP3() {
        // Opens the media-store audio picker. Its result comes back with request code 1 and is
        // handled in the LOAD_AUDIO_GALLARY branch.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, MY_REQUEST_CODE);
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases any previous player and creates one for the given URI. If create returns null, the
     * next call throws and the catch block resets the music state. The seek bar's max is the
     * duration in milliseconds, so progress values are milliseconds too: a 3-minute track gives a
     * max of 180000.
     */
    public void startMusic(Uri audioUri, boolean AutoPlay) {

        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, audioUri);
            audioplayer = (SeekBar) findViewById(R.id.seekAudio);
            seekAudio2 = (SeekBar) findViewById(R.id.seekAudio2);
            audiopathtitle = (TextView) findViewById(R.id.audiopathtitle);
            txtDuration = (TextView) findViewById(R.id.txtDuration);
            audioplayer.setMax(mediaPlayer.getDuration());
            finalTime = mediaPlayer.getDuration();
            startTime = mediaPlayer.getCurrentPosition();
            // The button becomes Remove, so the next tap on it unloads this track.
            btnAddAudio.setText("Remove");
            // With AutoPlay the track starts at once and progress updates begin.
            if (AutoPlay) {
                mediaPlayer.start();
                startPlayProgressUpdater();
                btnAddAudio.setText("Add Audio");
                audiopathtitle.setText("");
            }
            // Seek-bar touches go through seekChange, which lets the bar move only while audio is
            // playing.
            audioplayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return seekChange(v);
                }
            });
            // The title is the last path segment of the URI string. Example:
            // .../ringtones/song.mp3 shows song.mp3.
            audiopathtitle.setText(new File(audioUri.toString()).getName());
            musicbar.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
            mediaPlayer.release();
            Toast.makeText(getApplicationContext(), "Music load failed...Try Agian !!", Toast.LENGTH_SHORT).show();
            musicuri = null;
            audiopathtitle.setText("");
            mediaPlayer.stop();
        }
    }

    // The seek bar only reacts to touches while the audio is playing
    private boolean seekChange(View v) {
        // Progress is in milliseconds, because startMusic set the bar's max to the duration, so it
        // can be passed straight to seekTo. Returning false leaves the touch to the SeekBar, and
        // returning true while paused consumes it.
        if (mediaPlayer.isPlaying()) {
            SeekBar sb = (SeekBar) v;
            mediaPlayer.seekTo(sb.getProgress());
            return false;
        }
        return true;
    }

    /**
     * Syncs the seek bar with the player and, while audio plays, posts a runnable one second later
     * that calls this method again and updates txtDuration. The chain stops on the first tick that
     * finds the player not playing.
     */
    public void startPlayProgressUpdater() {
        try {
            audioplayer.setProgress(mediaPlayer.getCurrentPosition());
        } catch (Exception e) {
        }
        try {
            if (mediaPlayer.isPlaying()) {
                notification = new Runnable() {
                    public void run() {
                        // The next tick is scheduled before the text is updated, so the chain
                        // carries on even if the update throws.
                        startPlayProgressUpdater();
                        try {
                            startTime = mediaPlayer.getCurrentPosition();
                            // Seconds within the current minute. Example: 75000 ms is 1 minute,
                            // and 75 − 60 gives 15 seconds.
                            long SecondsValue = TimeUnit.MILLISECONDS.toSeconds(startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(startTime));
                            // Values under ten get a leading zero. Example: 65000 ms shows 01:05
                            // and 75000 ms shows 01:15. The minutes always get a literal 0 in
                            // front.
                            if (SecondsValue < 10) {
                                txtDuration.setText("" + String.format("0%d:0%d",
                                        TimeUnit.MILLISECONDS.toMinutes(startTime),
                                        SecondsValue));
                            } else {
                                txtDuration.setText("" + String.format("0%d:%d",
                                        TimeUnit.MILLISECONDS.toMinutes(startTime),
                                        TimeUnit.MILLISECONDS.toSeconds(startTime) -
                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(startTime))));
                            }
                        } catch (Exception e) {
                        }
                    }
                };
                // A one-second delay on the main-thread handler. The runnable calls back into this
                // method, which posts the next tick.
                handler.postDelayed(notification, 1000);
            } else {
                // When nothing is playing the runnable is not posted again, which ends the update
                // chain.
                mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results are handled. A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_REQUEST_GET_IMAGES) {
                // image_uris now refers to the returned list and no longer to the picker's shared
                // list.
                image_uris = intent.getParcelableArrayListExtra("image_uris");
                if (image_uris != null) {
                    System.out.println("DD-" + image_uris);
                }

            } else if (requestCode == LOAD_AUDIO_GALLARY) {

                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
                    }
                } catch (Exception e) {
                }

                Log.d("Switch Audio Case", "Start");
                // Turns the content URI into a file path through the media store. RingEditActivity
                // is started next, and the trimmed track is loaded by onResume from
                // FileSaveDialog.nameAudio.
                musicuri = getRealPathFromURI(intent.getData());
                Log.d("File Audio--" + musicuri, "Select File" + musicuri);
                Log.d("Activity Audio select", "Start");
                startActivity(new Intent(this, RingEditActivity.class));

                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
                    }
                } catch (Exception e) {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.button1:
                slideSecond = 1;
                break;
            case R.id.button2:
                slideSecond = 2;
                break;
            case R.id.button3:
                slideSecond = 3;
                break;
            case R.id.button4:
                slideSecond = 4;
                break;
            case R.id.button5:
                slideSecond = 5;
                break;
            default:
                break;
        }
    }

    /**
     * Queries only the DATA column and reads the first row. loadInBackground runs the query on the
     * calling thread. If the query returns no rows, moveToFirst leaves the cursor off any row and
     * getString throws.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Audio.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Builds the video in three steps: the UI thread captures settings, the background thread
     * renders frames and encodes, and the UI thread reports success and cleans up.
     */
    private class CreateVideo extends AsyncTask<String, String, String> {

        /**
         * Start offset in the track, in whole seconds, taken from the seek bar before work begins.
         */
        private int secondAudio;
        /**
         * Running sequence number of the frame files written by Utils.SaveImage.
         */
        int v;
        /**
         * True only for the first image, which is written under two sequence numbers.
         */
        boolean check;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new SweetAlertDialog(VideoMakerActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
            pDialog.setTitleText("Creating Video...");
            pDialog.setCancelable(false);
            pDialog.show();

            if (musicuri != null) {
                int audioProgress = audioplayer.getProgress();
                // The bar holds milliseconds, so this floors to seconds. Example: 42500 gives 42.
                secondAudio = audioProgress / 1000;
            }
            check = true;
        }

        /**
         * For each slide: decode, scale to 640x640 without keeping the aspect ratio, draw the
         * color effect and then the frame over it, and save under the next sequence number. All
         * frames then go to the encoder.
         */
        protected String doInBackground(String... params) {

            for (int i = 0; i < image_uris.size(); i++) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // The URI's string form is used as a file path, which works for the plain paths
                // this list holds.
                Bitmap bitmap1 = BitmapFactory.decodeFile(String.valueOf(image_uris.get(i)), options);
                Bitmap bitmap = Bitmap.createScaledBitmap(bitmap1, 640, 640, false);
                Bitmap result = null;

                // The effect goes on first, so the frame, drawn last, stays on top of it.
                if (checkColor) {
                    Bitmap Color1 = BitmapFactory.decodeResource(context.getResources(), ColorEffectList.get(positioncolor));
                    Bitmap Color = Bitmap.createScaledBitmap(Color1, 640, 640, false);
                    result = overlay(bitmap, Color);
                }

                if (checkImage) {
                    Bitmap frame2 = BitmapFactory.decodeResource(context.getResources(), dFrameList.get(positionFrame));
                    Bitmap frame = Bitmap.createScaledBitmap(frame2, 640, 640, false);

                    // The frame goes over the effect result when there is one, and over the plain
                    // image otherwise.
                    if (result != null) {
                        result = overlay(result, frame);
                    } else {
                        result = overlay(bitmap, frame);
                    }
                } else {
                    // With neither layer chosen, the scaled image is saved unchanged.
                    if (result == null) {
                        result = bitmap;
                    }
                }


                // The first image is written twice
                if (check) {
                    // Example with 3 images: the first is saved as 0 and 1, the second as 2, the
                    // third as 3, giving four numbered frames with no gaps.
                    v = i;
                }
                Utils.SaveImage(result, v);
                v++;
                if (check) {
                    Utils.SaveImage(result, v);
                    v++;
                }
                check = false;
            }
            // A 24-hour timestamp with the date, so two videos made in different seconds get
            // different names.
            String timeStamp = new SimpleDateFormat("HH_mm_ss_yyyy_MM_dd").format(new Date());

            // A %d pattern that stands for the numbered frame files written above. The encoder
            // receives the pattern rather than a file list.
            String img = Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.ImageFolder + "/image_%d.jpg";
            String desVideo = Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.VideoFolder + "/Video_" + timeStamp + ".mp4";


            System.out.println("DD-" + img);
            Log.e("img", img);
            System.out.println("DD-" + desVideo);

            if (musicuri != null) {
                // With music, the encoder also gets the track path and the start offset in
                // seconds.
                Utils.CreateVideoImageWithMusic(img, slideSecond, secondAudio, musicuri, desVideo);
            } else {
                Utils.CreateVideoImage(img, slideSecond, desVideo);
            }

            return null;
        }


        protected void onPostExecute(String b) {
            super.onPostExecute(b);
            // The progress dialog is dismissed before the success dialog appears in its place.
            pDialog.dismiss();

            final SweetAlertDialog pDialognew = new SweetAlertDialog(VideoMakerActivity.this);
            pDialognew.setTitleText("Successfully created.!")
                    .setConfirmText("OK")
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            pDialognew.show();

            pDialognew.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    // Deletes the frame folder and recreates it empty, so the next video does not
                    // pick up old numbered frames. The app then returns to Main_Tab_Activity and
                    // this activity finishes.
                    Utils.deleteDirectory(new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.ImageFolder));
                    Utils.createDir(Utils.AppFolder + "/" + Utils.ImageFolder);
                    Intent intent = new Intent(VideoMakerActivity.this, Main_Tab_Activity.class);
                    set_fragement = true;
                    startActivity(intent);
                    finish();
                    pDialognew.dismiss();
                }
            });
            // The audio choice is cleared as soon as the video is made, before the user confirms.
            musicuri = null;
        }
    }

    /**
     * Advances the preview every slideSecond seconds. It resumes from GllobalItem.CountValue, so a
     * paused slideshow continues where it stopped. The loop ends when flag turns false, either
     * because the user paused it or because the last image has been reached. While a timer thread
     * is still running, it carries on and no second one starts.
     */
    public void startTimerThread() {
        Log.i("TIMER", "START");
        // Returning here keeps the running loop, which keeps its own index.
        if (t != null && t.isAlive()) {
            return;
        }

        // Continues from the index saved by the last tick, so pause and play resume on the same
        // image.
        count = GllobalItem.CountValue;

        t = new Thread() {
            @Override
            public void run() {
                while (flag) {
                    // Views may only be touched on the main thread, so each tick posts the image
                    // change instead of setting it here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // UpdateGUI Here
                            Log.v("Image Set", "Start");

                            imgPreview.setImageURI(SELECTPATH.get(count));
                            GllobalItem.CountValue = count;

                            // On the last image the play icon comes back and playingv is
                            // decremented, so the next tap counts as a start.
                            if (count + 1 == ImagePickerActivity.mSelectedImages.size()) {
                                Log.e("in run imageset", "in run imageset");
                                imgPlay.setImageResource(R.drawable.ic_movie_play);
                                playingv--;
                            }

                        }
                    });

                    try {
                        Log.w("In TRY METHOD", "TRY");
                        // Example with 4 images at 2 seconds: images 0 to 3 show at about 0, 2, 4
                        // and 6 seconds. After about 8 seconds count reaches 4 and the loop ends.
                        Thread.sleep(slideSecond * 1000);
                        count++;
                        if (count == ImagePickerActivity.mSelectedImages.size()) {
                            flag = false;
                            // The saved index goes back to 0, so the next start begins with the
                            // first image.
                            GllobalItem.CountValue = 0;
                        }
                        Log.d("Image Change", "value" + count);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged. The loop continues as long as flag is true.
                        Log.w("In CATCH METHOD", "CATCH");
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Opens the full-screen, non-cancelable edit dialog for one slide. Its views are stored in
     * fields, so the helper methods and filter callbacks work on the dialog opened most recently.
     * On Done, everything drawn inside frameSavedLayout becomes a new JPEG that replaces this
     * slide.
     */
    public void showDialog(Activity activity, final Uri imageUri, final int position) {
        final Dialog dialog = new Dialog(activity, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_editimage);
        AdShow();
        ShowFullAds();

        imgEditPrievr = (ImageView) dialog.findViewById(R.id.imgEditPrievr);
        final ImageView imgSetFrame = (ImageView) dialog.findViewById(R.id.imgSetFrame);
        final ImageView iconTheme = (ImageView) dialog.findViewById(R.id.iv_Theme);
        ImageView btnDone = (ImageView) dialog.findViewById(R.id.btnDone);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnCancle);
        ImageView btnSticker = (ImageView) dialog.findViewById(R.id.btnSticker);
        ImageView btnText = (ImageView) dialog.findViewById(R.id.btnText);
        ImageView btnFrame = (ImageView) dialog.findViewById(R.id.btnFrame);
        ImageView btnSnapText = (ImageView) dialog.findViewById(R.id.btnSnapText);
        ImageView btnEffect = (ImageView) dialog.findViewById(R.id.btnEffect);
        ImageView btnFDone = (ImageView) dialog.findViewById(R.id.btnFDone);
        frameSavedLayout = (RelativeLayout) dialog.findViewById(R.id.frameSavedLayout);
        Filterthumbnails = (RecyclerView) dialog.findViewById(R.id.Filterthumbnails);
        snaptext_layout = (FrameLayout) dialog.findViewById(R.id.snaptext_layout);
        fl_Sticker = (FrameLayout) dialog.findViewById(R.id.fl_Sticker);
        final LinearLayout llFilter = (LinearLayout) dialog.findViewById(R.id.llFilter);
        final HorizontalListView grid_Theme = (HorizontalListView) dialog.findViewById(R.id.grid_Theme);
        // The original image, decoded at full size. Filter thumbnails and onThumbnailClick each
        // start from this bitmap.
        bitmap = BitmapFactory.decodeFile(imageUri.toString());
        final SeekBar seekThemeOpacity = (SeekBar) dialog.findViewById(R.id.sb_Theme_Opacity);
        imgEditPrievr.setImageBitmap(bitmap);

        // A tap on empty canvas hides every sticker's controls.
        frameSavedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBorder();
            }
        });
        // Adds a full-width snap-text field that can be dragged vertically. var becomes 1 here,
        // which changes how the back key behaves.
        btnSnapText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilter.setVisibility(View.INVISIBLE);
                var = 1;
                removeBorder();
                grid_Theme.setVisibility(View.INVISIBLE);
                if (seekThemeOpacity.getVisibility() == View.VISIBLE) {
                    seekThemeOpacity.setVisibility(View.INVISIBLE);
                }
                addText();
            }
        });
        // Shows the filter strip, rebuilds its thumbnails and gives the list its horizontal
        // layout.
        btnEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBorder();
                llFilter.setVisibility(View.VISIBLE);
                bindDataToAdapter();
                initHorizontalList();
            }
        });
        btnFDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilter.setVisibility(View.INVISIBLE);
            }
        });

        // Opens a second dialog listing the frames. A pick sets the frame inside this edit dialog
        // only and leaves the whole-video frame, checkImage, unchanged.
        btnFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grid_Theme.setVisibility(View.INVISIBLE);
                llFilter.setVisibility(View.INVISIBLE);
                removeBorder();
                if (seekThemeOpacity.getVisibility() == View.VISIBLE) {
                    seekThemeOpacity.setVisibility(View.INVISIBLE);
                }
                final Dialog dialogwd = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialogwd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogwd.setContentView(R.layout.dialog_addframe);
                dFrameList = new ArrayList<>();
                dFrameList.clear();
                dFrameList = setFrameArray();
                GridView app_list = (GridView) dialogwd.findViewById(R.id.gridFrame);
                StickerAdapter customAdapter = new StickerAdapter(activity, dFrameList);
                app_list.setAdapter(customAdapter);
                app_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        imgSetFrame.setImageResource(dFrameList.get(position));
                        dialogwd.dismiss();
                    }
                });
                dialogwd.show();
            }
        });

        // Hides sticker controls and text remove icons, captures the canvas and saves it. Hiding
        // comes first so the controls are not part of the saved image.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBorderForDone();
                Bitmap b = getBitmapFromView(frameSavedLayout);
                String imagePath = SaveImage(b);
                // The edited image replaces the original only if it was saved and the original URI
                // is still in the list. The grid is then rebuilt so it shows the new file.
                if (imagePath != null && image_uris.contains(imageUri)) {
                    image_uris.set(position, Uri.parse(imagePath));
                    // Rebuilds the grid so it shows the saved file in place of the old image.
                    getGridImageLayout();
                }
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes every key. Back closes the dialog only while no snap
                // text has been added.
                if (keyCode == KeyEvent.KEYCODE_BACK && var != 1) {
                    dialog.dismiss();
                }
                return true;
            }
        });


        // Hides other panels and the sticker controls before opening the sticker picker.
        btnSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grid_Theme.setVisibility(View.INVISIBLE);
                removeBorder();
                if (seekThemeOpacity.getVisibility() == View.VISIBLE) {
                    seekThemeOpacity.setVisibility(View.INVISIBLE);
                }
                SetStickerDialog(VideoMakerActivity.this);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without saving, so image_uris keeps the original.
                dialog.dismiss();
            }
        });
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grid_Theme.setVisibility(View.INVISIBLE);
                removeBorder();
                if (seekThemeOpacity.getVisibility() == View.VISIBLE) {
                    seekThemeOpacity.setVisibility(View.INVISIBLE);
                }
                removeBorder();
                // The text dialog reports back through _addtext, which places the styled text on
                // the sticker layer.
                new AddTextDialog(VideoMakerActivity.this, "", _addtext).show();
            }
        });
        dialog.show();
    }

    /**
     * Posts to a main-thread handler, so the work runs after the current click returns. It builds
     * seven thumbnails that share one 640x640 copy: the original and six filters.
     */
    private void bindDataToAdapter() {
        final Context context = this.getApplication();
        Handler handler = new Handler();
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            Bitmap thumbImage = Bitmap.createScaledBitmap(bitmap, 640, 640, false);
                            ThumbnailItem t1 = new ThumbnailItem();
                            ThumbnailItem t2 = new ThumbnailItem();
                            ThumbnailItem t3 = new ThumbnailItem();
                            ThumbnailItem t4 = new ThumbnailItem();
                            ThumbnailItem t5 = new ThumbnailItem();
                            ThumbnailItem t6 = new ThumbnailItem();
                            ThumbnailItem t7 = new ThumbnailItem();

                            t1.image = thumbImage;
                            t2.image = thumbImage;
                            t3.image = thumbImage;
                            t4.image = thumbImage;
                            t5.image = thumbImage;
                            t6.image = thumbImage;
                            t7.image = thumbImage;

                            // The shared manager is cleared first, so repeated taps on Effect do
                            // not add duplicates.
                            ThumbnailsManager.clearThumbs();
                            ThumbnailsManager.addThumb(t1); // Original Image

                            t2.filter = AppFilters.getStarLitFilter();
                            ThumbnailsManager.addThumb(t2);

                            t3.filter = AppFilters.getBlueMessFilter();
                            ThumbnailsManager.addThumb(t3);

                            t4.filter = AppFilters.getAweStruckVibeFilter();
                            ThumbnailsManager.addThumb(t4);

                            t5.filter = AppFilters.getLimeStutterFilter();
                            ThumbnailsManager.addThumb(t5);

                            t6.filter = AppFilters.getNightWhisperFilter();
                            ThumbnailsManager.addThumb(t6);

                            t7.filter = AppFilters.getDesaturatedFilter();
                            ThumbnailsManager.addThumb(t7);

                            List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);

                            // activity is this activity, so thumbnail taps arrive at
                            // onThumbnailClick.
                            ThumbnailsAdapter adapter = new ThumbnailsAdapter(thumbs, (ThumbnailCallback) activity);
                            Filterthumbnails.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                        } else {
                            // Shown when the image could not be decoded, leaving nothing to
                            // filter.
                            Toast.makeText(getApplicationContext(), "Please add style", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public void onThumbnailClick(Filter filter) {
        imgEditPrievr.setImageBitmap(filter.processFilter(Bitmap.createScaledBitmap(bitmap, 640, 640, false)));

    }


    /**
     * The thumbnail list scrolls sideways, starting at the first thumbnail, the unfiltered
     * original.
     */
    private void initHorizontalList() {
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(VideoMakerActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        Filterthumbnails.setLayoutManager(layoutManager);
        Filterthumbnails.setHasFixedSize(true);
    }

    /**
     * Walks AllId, which also holds text remove icons. Each sticker hides its controls, and each
     * view that is an ImageView is set to GONE. An id from an earlier dialog finds no view here;
     * null fails both instanceof tests, so it is skipped.
     */
    private void removeBorderForDone() {
        for (int i = 0; i < AllId.size(); i++) {
            View stickerView = frameSavedLayout.findViewById(AllId.get(i));
            if (stickerView instanceof StickerImageView) {
                ((StickerImageView) stickerView).setControlItemsHidden(true);
            }
            if (stickerView instanceof ImageView) {
                stickerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same walk over sticker ids only. Text remove icons stay as they are, so a text stays
     * removable while the user keeps editing.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            View stickerView = frameSavedLayout.findViewById(stickerviewId.get(i));
            if (stickerView instanceof StickerImageView) {
                ((StickerImageView) stickerView).setControlItemsHidden(true);
            }
            if (stickerView instanceof ImageView) {
                stickerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The view must already be laid out. A width or height of 0 makes createBitmap throw
     * IllegalArgumentException.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then fill the canvas with transparency
            canvas.drawColor(Color.TRANSPARENT);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Saves as full-quality JPEG under the app folder and returns the path, or null if the file
     * cannot be written. The name combines a 12-hour timestamp with a random number from 0 to
     * 9999, which makes collisions within the same second unlikely.
     */
    private String SaveImage(Bitmap finalBitmap) {
        // Saves in the app folder at the external storage root and creates the folder on first
        // use.
        String storePath = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(storePath + "/" + Utils.AppFolder);

        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        // The hour is on a 12-hour clock, so 01:00 and 13:00 on the same day give the same stamp.
        // The random suffix keeps such names apart.
        String timeStamp = new SimpleDateFormat("hh_mm_ss_dd_MM_yyyy").format(new Date());
        String fname = "Image-" + timeStamp + "_" + new Random().nextInt(10000) + ".jpg";
        File file = new File(myDir, fname);

        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The scan is requested once the file is written.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);

        // The path is returned as plain text and later turned into a Uri whose string form is
        // decoded as a file path.
        return file.toString();
    }

    /**
     * Scales by density relative to 160 dpi and truncates. Example: 30 dp is 90 px at 480 dpi and
     * 45 px at 240 dpi.
     */
    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * Opens a sticker picker sized to 93% of the screen. Example: 1080x1920 gives 1004x1785 after
     * truncation. A pick adds a new sticker to the edit dialog's sticker layer and records its id
     * in both lists.
     */
    public void SetStickerDialog(Activity activity) {

        final Dialog dialogS = new Dialog(activity);
        dialogS.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogS.setContentView(R.layout.dialog_sticker);

        Display mDevice = getWindowManager().getDefaultDisplay();
        int width = mDevice.getWidth();
        int height = mDevice.getHeight();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialogS.getWindow().getAttributes());
        int width2 = (int) (width - (width * 0.07));
        params.width = width2;
        int height2 = (int) (height - (height * 0.07));
        params.height = height2;
        dialogS.getWindow().setAttributes(params);

        GridView app_list = (GridView) dialogS.findViewById(R.id.grid_sticker);

        dStickerList = new ArrayList<>();
        dStickerList.clear();
        dStickerList = setArraylist();
        StickerAdapter customAdapter = new StickerAdapter(activity, dStickerList);
        app_list.setAdapter(customAdapter);
        app_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                dialogS.dismiss();
                // Other stickers lose their controls before the new one is added.
                removeBorder();
                StickerImageView imageView = new StickerImageView(VideoMakerActivity.this, onTouchSticker);
                imageView.setImageResource(dStickerList.get(position));
                int ids = new Random().nextInt();
                // Flips the sign. Example: −7 − (−14) = 7. For Integer.MIN_VALUE the doubling
                // overflows to 0, so the value stays negative.
                if (ids < 0) {
                    ids -= ids * 2;
                }
                imageView.setId(ids);
                // Recording the id in both lists lets removeBorder and removeBorderForDone find
                // this sticker later.
                stickerviewId.add(ids);
                AllId.add(ids);
                fl_Sticker.addView(imageView);
            }
        });
        dialogS.show();
    }

    /**
     * When a sticker reports a touch, the controls of every tracked sticker are hidden.
     */
    StickerView.OnTouchSticker onTouchSticker = new StickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };

    /**
     * 37 sticker drawables. A grid position indexes this list directly.
     */
    private ArrayList<Integer> setArraylist() {
        ArrayList<Integer> dStickerList = new ArrayList<>();
        dStickerList.clear();
        dStickerList.add(R.drawable.s1);
        dStickerList.add(R.drawable.s2);
        dStickerList.add(R.drawable.s3);
        dStickerList.add(R.drawable.s4);
        dStickerList.add(R.drawable.s5);
        dStickerList.add(R.drawable.s6);
        dStickerList.add(R.drawable.s7);
        dStickerList.add(R.drawable.s8);
        dStickerList.add(R.drawable.s9);
        dStickerList.add(R.drawable.s10);
        dStickerList.add(R.drawable.s11);
        dStickerList.add(R.drawable.s12);
        dStickerList.add(R.drawable.s13);
        dStickerList.add(R.drawable.s14);
        dStickerList.add(R.drawable.s15);
        dStickerList.add(R.drawable.s16);
        dStickerList.add(R.drawable.s17);
        dStickerList.add(R.drawable.s18);
        dStickerList.add(R.drawable.s19);
        dStickerList.add(R.drawable.s20);
        dStickerList.add(R.drawable.s21);
        dStickerList.add(R.drawable.s22);
        dStickerList.add(R.drawable.s23);
        dStickerList.add(R.drawable.s24);
        dStickerList.add(R.drawable.s25);
        dStickerList.add(R.drawable.s26);
        dStickerList.add(R.drawable.s27);
        dStickerList.add(R.drawable.s28);
        dStickerList.add(R.drawable.s29);
        dStickerList.add(R.drawable.s30);
        dStickerList.add(R.drawable.s31);
        dStickerList.add(R.drawable.s32);
        dStickerList.add(R.drawable.s33);
        dStickerList.add(R.drawable.s34);
        dStickerList.add(R.drawable.s35);
        dStickerList.add(R.drawable.s36);
        dStickerList.add(R.drawable.s37);

        return dStickerList;
    }

    /**
     * 20 frames. positionFrame indexes a list rebuilt by this method, so the order here decides
     * which frame is rendered.
     */
    private ArrayList<Integer> setFrameArray() {
        ArrayList<Integer> dFrameList = new ArrayList<>();
        dFrameList.clear();
        dFrameList.add(R.drawable.frame1);
        dFrameList.add(R.drawable.frame2);
        dFrameList.add(R.drawable.frame3);
        dFrameList.add(R.drawable.frame4);
        dFrameList.add(R.drawable.frame5);
        dFrameList.add(R.drawable.frame6);
        dFrameList.add(R.drawable.frame7);
        dFrameList.add(R.drawable.frame8);
        dFrameList.add(R.drawable.frame9);
        dFrameList.add(R.drawable.frame10);
        dFrameList.add(R.drawable.frame11);
        dFrameList.add(R.drawable.frame12);
        dFrameList.add(R.drawable.frame13);
        dFrameList.add(R.drawable.frame14);
        dFrameList.add(R.drawable.frame15);
        dFrameList.add(R.drawable.frame16);
        dFrameList.add(R.drawable.frame17);
        dFrameList.add(R.drawable.frame18);
        dFrameList.add(R.drawable.frame19);
        dFrameList.add(R.drawable.frame20);
        return dFrameList;
    }

    /**
     * 20 color effects, indexed by positioncolor in the same way as the frames.
     */
    private ArrayList<Integer> setColorEffect() {
        ArrayList<Integer> ColorEffectList = new ArrayList<>();
        ColorEffectList.clear();
        ColorEffectList.add(R.drawable.e1);
        ColorEffectList.add(R.drawable.e2);
        ColorEffectList.add(R.drawable.e3);
        ColorEffectList.add(R.drawable.e4);
        ColorEffectList.add(R.drawable.e5);
        ColorEffectList.add(R.drawable.e6);
        ColorEffectList.add(R.drawable.e7);
        ColorEffectList.add(R.drawable.e8);
        ColorEffectList.add(R.drawable.e9);
        ColorEffectList.add(R.drawable.e10);
        ColorEffectList.add(R.drawable.e11);
        ColorEffectList.add(R.drawable.e12);
        ColorEffectList.add(R.drawable.e13);
        ColorEffectList.add(R.drawable.e14);
        ColorEffectList.add(R.drawable.e15);
        ColorEffectList.add(R.drawable.e16);
        ColorEffectList.add(R.drawable.e17);
        ColorEffectList.add(R.drawable.e18);
        ColorEffectList.add(R.drawable.e19);
        ColorEffectList.add(R.drawable.e20);
        return ColorEffectList;
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the audio choice is then cleared and playback paused.
        super.onBackPressed();
        musicuri = null;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
            }
        } catch (Exception e) {
        }
    }

    Bitmap bitmap;

    /**
     * Draws bmp2 over bmp1 at the origin onto a new bitmap with bmp1's size and config, so bmp2's
     * transparent pixels show bmp1. Both inputs here are 640x640, so the layers line up.
     */
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        return bmOverlay;
    }

    /**
     * Adds a full-width, centered EditText on a translucent black band and forces the soft
     * keyboard open. generateViewId needs API 17, which is why the method is marked for that
     * level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void addText() {
        EditText et = new EditText(this);
        et.setId(View.generateViewId());

        et.setIncludeFontPadding(false);
        et.setPadding(10, 10, 10, 10);
        et.setTextSize(20f);
        et.setBackgroundColor(getResources().getColor(R.color.black_trans));
        et.requestFocus();
        et.setTextColor(getResources().getColor(R.color.white));
        et.setImeOptions(EditorInfo.IME_ACTION_DONE);

        if (et.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity=Gravity.CENTER;
        et.setLayoutParams(lp);
        et.setGravity(Gravity.CENTER);
        // The activity's onTouch handles this field, which limits dragging to the vertical axis.
        et.setOnTouchListener(this);
        snaptext_layout.addView(et);
    }

    /**
     * The finger-to-margin offsets recorded on ACTION_DOWN and kept for the following moves.
     */
    private int _xDelta;
    private int _yDelta;

    // Drags the snap text vertically
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Example: a touch at raw Y 900 with top margin 300 stores 600. A move to 1000 sets the
        // margin to 400, so the text keeps the same offset under the finger. Returning true
        // consumes every event, so the EditText's own touch handling does not run.
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.topMargin = Y - _yDelta;
                layoutParams.bottomMargin = -50;
                view.setLayoutParams(layoutParams);
                break;
        }
        snaptext_layout.invalidate();
        return true;
    }

    /**
     * Builds 21 FrameModel entries. Each pairs an et drawable with the e drawable of the same
     * number, after a first entry that uses the none icon twice.
     */
    private void setArraylistForTheme() {
        themeList = new ArrayList<>();
        themeList.clear();
        themeList.add(new FrameModel(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        themeList.add(new FrameModel(R.drawable.et1, R.drawable.e1));
        themeList.add(new FrameModel(R.drawable.et2, R.drawable.e2));
        themeList.add(new FrameModel(R.drawable.et3, R.drawable.e3));
        themeList.add(new FrameModel(R.drawable.et4, R.drawable.e4));
        themeList.add(new FrameModel(R.drawable.et5, R.drawable.e5));
        themeList.add(new FrameModel(R.drawable.et6, R.drawable.e6));
        themeList.add(new FrameModel(R.drawable.et7, R.drawable.e7));
        themeList.add(new FrameModel(R.drawable.et8, R.drawable.e8));
        themeList.add(new FrameModel(R.drawable.et9, R.drawable.e9));
        themeList.add(new FrameModel(R.drawable.et10, R.drawable.e10));
        themeList.add(new FrameModel(R.drawable.et11, R.drawable.e11));
        themeList.add(new FrameModel(R.drawable.et12, R.drawable.e12));
        themeList.add(new FrameModel(R.drawable.et13, R.drawable.e13));
        themeList.add(new FrameModel(R.drawable.et14, R.drawable.e14));
        themeList.add(new FrameModel(R.drawable.et15, R.drawable.e15));
        themeList.add(new FrameModel(R.drawable.et16, R.drawable.e16));
        themeList.add(new FrameModel(R.drawable.et17, R.drawable.e17));
        themeList.add(new FrameModel(R.drawable.et18, R.drawable.e18));
        themeList.add(new FrameModel(R.drawable.et19, R.drawable.e19));
        themeList.add(new FrameModel(R.drawable.et20, R.drawable.e20));
    }

    /**
     * The first pass only reads the image bounds. The second decodes the whole image, because no
     * sample size is set.
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferQualityOverSpeed = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Callback from AddTextDialog: one method delivers the finished text and style, the other asks
     * for a color.
     */
    public interface AddText {
        void setTextview(String text, int color, String font, String style);

        void selectcolor(String text, String f_check);
    }

    /**
     * Places finished text on the sticker layer as three views with related ids: container
     * text_id, remove icon text_id−1 and TextView text_id−2. Example: text_id 500 gives 498, 499
     * and 500. The click handlers depend on these offsets.
     */
    AddText _addtext = new AddText() {
        public int text_id;

        @Override
        public void setTextview(String text1, int textcolor, String font, String style) {

            TextView textview = new TextView(VideoMakerActivity.this);
            textview.setText(text1);
            textview.setTextColor(textcolor);
            textview.setTextSize(30);
            // Fonts are chosen by case-insensitive name. A name with no match keeps the default
            // typeface. BLACKJAR gives the bold style and Black Jar the regular one.
            if (font.equalsIgnoreCase("BLACKJAR")) {
                textview.setTypeface(Utility.GetBLACKJAR(VideoMakerActivity.this), Typeface.BOLD);
            }
            if (font.equalsIgnoreCase("Black Jar")) {
                textview.setTypeface(Utility.GetBLACKJAR(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("BLK CHCRY")) {
                textview.setTypeface(Utility.GetBLKCHCRY(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Constanb")) {
                textview.setTypeface(Utility.Getconstanb(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Sans serif")) {
                textview.setTypeface(Typeface.SANS_SERIF);
            }
            if (font.equalsIgnoreCase("Monospace")) {
                textview.setTypeface(Typeface.MONOSPACE);
            }
            if (font.equalsIgnoreCase("Serif")) {
                textview.setTypeface(Typeface.SERIF);
            }
            if (font.equalsIgnoreCase("Normal")) {
                textview.setTypeface(Typeface.DEFAULT);
            }
            if (font.equalsIgnoreCase("Themi_head")) {
                textview.setTypeface(Utility.Gethemi_head(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("hotpizza")) {
                textview.setTypeface(Utility.Gethotpizza(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("RINGM")) {
                textview.setTypeface(Utility.GetRINGM(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("SFSportsNightNS")) {
                textview.setTypeface(Utility.GetSFSportsNightNS(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("ShindlerFont")) {
                textview.setTypeface(Utility.GetShindlerFont(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Font Style1")) {
                textview.setTypeface(Utility.GetFont3(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Font Style2")) {
                textview.setTypeface(Utility.GetFont5(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Font Style3")) {
                textview.setTypeface(Utility.GetFont6(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Font Style4")) {
                textview.setTypeface(Utility.GetFont8(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Font Style5")) {
                textview.setTypeface(Utility.GetFont16(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Font Style6")) {
                textview.setTypeface(Utility.GetFont17(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Font Style7")) {
                textview.setTypeface(Utility.GetFont20(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Font Style8")) {
                textview.setTypeface(Utility.GetFont29(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Font Style9")) {
                textview.setTypeface(Utility.GetFont30(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Font Style10")) {
                textview.setTypeface(Utility.GetFont32(VideoMakerActivity.this));
            }
            if (font.equalsIgnoreCase("Font Style11")) {
                textview.setTypeface(Utility.GetFont34(VideoMakerActivity.this));
            }
            text_id = new Random().nextInt();
            if (text_id < 0) {
                // Same sign flip as for sticker ids: text_id − 2·text_id equals −text_id.
                text_id = text_id - 2 * text_id;
            }
            final RelativeLayout textviewlayout = new RelativeLayout(VideoMakerActivity.this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams relparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relparam.addRule(RelativeLayout.CENTER_IN_PARENT);
            textview.setLayoutParams(relparam);
            textview.setId(text_id - 2);
            textviewlayout.addView(textview);

            final ImageView image = new ImageView(VideoMakerActivity.this);
            // setting image resource
            image.setImageResource(R.drawable.remove);
            image.setId(text_id - 1);

            // Only the remove icon's id is recorded, so removeBorderForDone hides it before
            // capture while the text itself stays.
            AllId.add(text_id - 1);

            // Tapping the text shows its remove icon again
            textviewlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The container's id minus one is its remove icon, so a tap on the text shows
                    // the icon again.
                    frameSavedLayout.findViewById(v.getId() - 1).setVisibility(View.VISIBLE);
                }
            });

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon's id plus one is its container, so a tap on the icon hides the
                    // whole text. A hidden text is also left out of the saved capture.
                    frameSavedLayout.findViewById(v.getId() + 1).setVisibility(View.GONE);
                }
            });
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    convertDpToPixel(30, VideoMakerActivity.this),
                    convertDpToPixel(30, getApplicationContext()));
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textviewlayout.addView(image, relativeParams);

            final MultiTouchListener multiTouchListener = new MultiTouchListener();
            // The container can be moved by touch.
            textviewlayout.setOnTouchListener(multiTouchListener);
            textviewlayout.setId(text_id);
            fl_Sticker.addView(textviewlayout, params);
        }

        @Override
        public void selectcolor(final String text, final String font) {
            // context is the activity itself. The picker starts from currentBackgroundColor.
            ColorPickerDialogBuilder.with(context)
                    .setTitle("Choose color")
                    .initialColor(currentBackgroundColor)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {
                        }
                    })
                    .setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            // On OK the text dialog reopens with the chosen color and the text and
                            // font it held, so the user continues where they left off.
                            new AddTextDialog(VideoMakerActivity.this, _addtext, selectedColor, text, font).show();
                            StringBuilder stringBuilder = null;
                            if (allColors != null) {
                                for (Integer color : allColors) {
                                    if (color != null) {
                                        if (stringBuilder == null)
                                            stringBuilder = new StringBuilder("Color List:");

                                        stringBuilder.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                    }
                                }
                            }
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .showColorEdit(true)
                    .setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright))
                    .build()
                    .show();
        }
    };
}
