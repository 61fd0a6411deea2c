// Stand-in for the picture viewer library's (com.SuperKotlin.pictureviewer) PictureConfig: what
// ImagePagerActivity shows (image URLs, start position, "n/total", download folder, placeholder).
package com.SuperKotlin.pictureviewer;

import java.util.ArrayList;

public class PictureConfig {

    ArrayList<String> listData;
    int position;
    String downloadPath;
    boolean isShowNumber;
    boolean needDownload;
    int placeHolder;

    public static class Builder {

        private final PictureConfig config = new PictureConfig();

        public Builder setListData(ArrayList<String> listData) {
            config.listData = listData;
            return this;
        }

        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        /** Folder to save into: an absolute path, or a folder name inside the Downloads folder. */
        public Builder setDownloadPath(String downloadPath) {
            config.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            config.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            config.needDownload = needDownload;
            return this;
        }

        public Builder setPlacrHolder(int placeHolder) {
            config.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}
