/*
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureExternalPreviewActivity: shows the given
 * pictures full screen, one page each, starting at the given position, with "n/total" at the top. A tap
 * closes it. Each page shows the compressed copy when there is one (the cut copy when only cut), else
 * the original; local files and URLs load through Glide.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureExternalPreviewActivity extends Activity {

    static final String EXTRA_PREVIEW_LIST = "previewSelectList";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_THEME = "theme";

    private List<LocalMedia> medias;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        medias = getIntent().getParcelableArrayListExtra(EXTRA_PREVIEW_LIST);
        if (medias == null) {
            medias = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only a count line is drawn over the picture; the library's preview has a title bar with
        // a back button, so here a tap on the picture or the system back key closes the screen.
        title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView with no pinch zoom, unlike the library's preview, whose pages
                // are PhotoView images that can be zoomed.
                ImageView image = new ImageView(PictureExternalPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                String source = sourceOf(medias.get(position));
                if (!TextUtils.isEmpty(source)) {
                    Glide.with(PictureExternalPreviewActivity.this).load(source).into(image);
                }
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        int position = Math.max(0, Math.min(medias.size() - 1, getIntent().getIntExtra(EXTRA_POSITION, 0)));
        pager.setCurrentItem(position, false);
        showTitle(position);
    }

    private void showTitle(int position) {
        title.setText(medias.isEmpty() ? "" : (position + 1) + "/" + medias.size());
    }

    /** The library's choice of file, falling back to the other paths when it is not loadable. */
    private static String sourceOf(LocalMedia media) {
        String chosen;
        if (media.isCut() && !media.isCompressed()) {
            chosen = media.getCutPath();
        } else if (media.isCompressed()) {
            chosen = media.getCompressPath();
        } else {
            chosen = media.getPath();
        }
        // Unlike the library, which loads the chosen path as it is, a chosen path that is neither
        // a URL nor an existing file falls back to the original path and then to the compressed
        // copy.
        for (String candidate : new String[]{chosen, media.getPath(), media.getCompressPath()}) {
            if (loadable(candidate)) {
                return candidate;
            }
        }
        return chosen;
    }

    private static boolean loadable(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        return source.contains("://") || new File(source).isFile();
    }
}
