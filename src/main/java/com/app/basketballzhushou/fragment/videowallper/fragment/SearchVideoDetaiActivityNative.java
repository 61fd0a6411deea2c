package com.app.basketballzhushou.fragment.videowallper.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.basketballzhushou.R;

/**
 * Full-screen host of the video search page (SearchVideoDetaiFragmentNative1).
 */
public class SearchVideoDetaiActivityNative extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video_native);
        // After a restart the fragment manager has already put the fragment back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_search_content, new SearchVideoDetaiFragmentNative1())
                    .commit();
        }
    }
}
