// Stand-in for the video wallpaper library (com.dingmouren.videowallpaper), which no registry
// serves: keeps the video's path and opens the system's live-wallpaper chooser for
// VideoWallpaperService, which plays that file.
package com.dingmouren.videowallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class VideoWallpaper {

    static final String PREFS = "video_wallpaper";
    static final String KEY_PATH = "path";

    public void setToWallPaper(Context context, String path) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PATH, path).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, VideoWallpaperService.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
