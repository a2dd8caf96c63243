/*
 * Describes content to share, either a web page or an image, built through static factories and
 * validated by check.
 */
package com.kwai.opensdk.kwaigame.client.model;

public class ShareModel {

    public static final int SHARE_TYPE_DEFAULT = 0;
    public static final int SHARE_TYPE_WEB = 1;
    public static final int SHARE_TYPE_IMAGE = 3;

    public int shareType = SHARE_TYPE_DEFAULT;
    public String url = "";
    public String des = "";
    public String title = "";
    public String thumb = "";
    public String image = "";
    public int thumbRes = -1;

    @Deprecated
    public static ShareModel create(String title, String des, String url, String thumb, int thumbRes, int shareType) {
        ShareModel model = new ShareModel();
        model.title = title;
        model.des = des;
        model.url = url;
        model.thumb = thumb;
        model.image = thumb;
        model.shareType = shareType;
        model.thumbRes = thumbRes;
        return model;
    }

    /**
     * Only image and type are set here; title, des, url and thumb stay empty strings and thumbRes
     * stays -1.
     */
    public static ShareModel createImage(String image) {
        ShareModel model = new ShareModel();
        model.shareType = SHARE_TYPE_IMAGE;
        model.image = image;
        return model;
    }


    public static ShareModel createWeb(String title, String des, String url, String thumb) {
        ShareModel model = new ShareModel();
        model.title = title;
        model.des = des;
        model.url = url;
        model.thumb = thumb;
        model.shareType = SHARE_TYPE_WEB;
        return model;
    }


    /**
     * True only for type 1 or 3; the default 0 or any other value fails, for example create(...,
     * 2) gives false.
     */
    public boolean check() {
        return SHARE_TYPE_IMAGE == shareType || SHARE_TYPE_WEB == shareType;
    }

    @Override
    public String toString() {
        return "ShareModel{" +
                "shareType=" + shareType +
                ", url='" + url + '\'' +
                ", des='" + des + '\'' +
                ", title='" + title + '\'' +
                ", thumb='" + thumb + '\'' +
                ", image='" + image + '\'' +
                ", thumbRes=" + thumbRes +
                '}';
    }

    /**
     * Returns 0 for every model; no field affects it.
     */
    public int getSharePlatform() {
        return 0;
    }
}
