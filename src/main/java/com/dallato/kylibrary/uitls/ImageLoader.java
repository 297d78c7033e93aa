package com.dallato.kylibrary.uitls;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads remote images into views through Glide.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Shows placeholderRes while the url loads and errorRes when it fails; an empty url shows
     * errorRes at once.
     */
    public static void loadImage(RequestManager loader, ImageView view, String url, int placeholderRes, int errorRes) {
        if (view == null) {
            return;
        }
        if (loader == null || TextUtils.isEmpty(url)) {
            view.setImageResource(errorRes);
            return;
        }
        loader.load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(view);
    }
}
