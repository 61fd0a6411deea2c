// Stand-in for the video wallpaper library's (com.dingmouren.videowallpaper) live wallpaper
// service: loops the video kept by VideoWallpaper.setToWallPaper, muted, on the wallpaper surface.
package com.dingmouren.videowallpaper;

import android.content.Context;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine {

        private MediaPlayer mPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            String path = getSharedPreferences(VideoWallpaper.PREFS, Context.MODE_PRIVATE)
                    .getString(VideoWallpaper.KEY_PATH, null);
            if (path == null) {
                return;
            }
            mPlayer = new MediaPlayer();
            mPlayer.setSurface(holder.getSurface());
            mPlayer.setLooping(true);
            mPlayer.setVolume(0, 0);
            try {
                mPlayer.setDataSource(path);
                mPlayer.prepare();
                if (isVisible()) {
                    mPlayer.start();
                }
            } catch (IOException e) {
                mPlayer.release();
                mPlayer = null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mPlayer == null) {
                return;
            }
            if (visible) {
                mPlayer.start();
            } else {
                mPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            super.onSurfaceDestroyed(holder);
        }
    }
}
