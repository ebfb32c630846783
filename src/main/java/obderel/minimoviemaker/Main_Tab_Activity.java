/*
 * Home screen with two tabs, one to start a new project and one to list saved videos. Both tab
 * buttons call showTab, which swaps which button is enabled, shows either the create button or the
 * video list, and reloads the list each time the videos tab opens. The static set_fragement flag
 * on VideoMakerActivity picks the first tab and is cleared right after, so only that launch opens
 * on videos.
 */
package obderel.minimoviemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import obderel.minimoviemaker.model.Utils;
import obderel.minimoviemaker.multiselect.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Main_Tab_Activity extends Activity {

    private Button tabCreate, tabVideos, btnCreate;
    private ListView videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        tabCreate = (Button) findViewById(R.id.tab_create);
        tabVideos = (Button) findViewById(R.id.tab_videos);
        btnCreate = (Button) findViewById(R.id.btn_create);
        videoList = (ListView) findViewById(R.id.video_list);
        videoList.setEmptyView(findViewById(R.id.video_empty));

        tabCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        tabVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_Tab_Activity.this, ImagePickerActivity.class));
            }
        });

        showTab(VideoMakerActivity.set_fragement);
        VideoMakerActivity.set_fragement = false;
    }

    /**
     * The current tab's button is disabled, so only the other one can be pressed.
     */
    private void showTab(boolean videos) {
        tabCreate.setEnabled(videos);
        tabVideos.setEnabled(!videos);
        btnCreate.setVisibility(videos ? View.GONE : View.VISIBLE);
        if (videos) {
            loadVideos();
        } else {
            // Both list and empty view are hidden by hand here. On the videos tab, setting a new
            // adapter makes the ListView show one of them again.
            videoList.setVisibility(View.GONE);
            findViewById(R.id.video_empty).setVisibility(View.GONE);
        }
    }

    // The .mp4 files of the video folder, newest first.
    private void loadVideos() {
        File[] files = new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.VideoFolder).listFiles();
        ArrayList<File> videos = new ArrayList<>();
        // listFiles gives null when the folder does not exist or cannot be read, which leaves the
        // list empty.
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".mp4")) {
                    videos.add(f);
                }
            }
        }
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed for a descending sort: a file modified later compares
                // as smaller and comes first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<String> names = new ArrayList<>();
        for (File f : videos) {
            names.add(f.getName());
        }
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
