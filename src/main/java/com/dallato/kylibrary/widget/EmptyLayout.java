/*
 * Shows a list's placeholder in one of several looks: an image with a message, a spinner with
 * loading text, a blank area, or nothing at all. The constructor inflates an image, a progress bar
 * and a text view into the layout and hides them. setErrorType then sets which of them show, what
 * the text says and whether taps are passed on. The chosen state is kept in mErrorState and
 * mClickEnable. setNoDataContent re-runs setErrorType, so a no-data state on screen picks up its
 * new text.
 */
package com.dallato.kylibrary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallato.vehicle.R;

/**
 * The placeholder a list shows instead of its rows. {@link #setErrorType(int)} picks the state:
 * <ul>
 * <li>0: shown, empty (nothing chosen yet)</li>
 * <li>1: network error; a tap retries</li>
 * <li>2: loading</li>
 * <li>3: no data; a tap retries</li>
 * <li>4: hidden</li>
 * <li>5: no data, with a "tap to retry" hint; a tap retries</li>
 * </ul>
 * Taps reach the listener from {@link #setOnLayoutClickListener(OnClickListener)} only in the
 * states that allow it.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * These values are what callers pass to setErrorType. Any other value takes the default branch
     * and looks like STATE_NONE, but it is stored as given, so getErrorState returns it unchanged.
     */
    private static final int STATE_NONE = 0;
    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 2;
    private static final int NODATA = 3;
    private static final int HIDE_LAYOUT = 4;
    private static final int NODATA_ENABLE_CLICK = 5;

    private ImageView mImage;
    private ProgressBar mProgress;
    private TextView mText;
    private OnClickListener mListener;
    private String mNoDataContent = "";
    /**
     * Each state sets this in setErrorType. It starts false, so taps made before any state is
     * chosen are dropped.
     */
    private boolean mClickEnable;
    private int mErrorState = STATE_NONE;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A background given in the layout XML is kept; the default color is used only when there
        // is none.
        if (getBackground() == null) {
            setBackgroundResource(R.color.kylibrary_empty_bg);
        }
        LayoutInflater.from(context).inflate(R.layout.kylibrary_view_empty_layout, this, true);
        mImage = (ImageView) findViewById(R.id.kylibrary_empty_image);
        mProgress = (ProgressBar) findViewById(R.id.kylibrary_empty_progress);
        mText = (TextView) findViewById(R.id.kylibrary_empty_text);
        // The layout listens to its own clicks so that onClick can filter them. Outside code
        // should use setOnLayoutClickListener, because setOnClickListener would replace this
        // listener and skip the filter.
        setOnClickListener(this);
        // Starts in state 0 but keeps the visibility the layout gave it.
        mImage.setVisibility(GONE);
        mProgress.setVisibility(GONE);
        mText.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (mClickEnable && mListener != null) {
            mListener.onClick(v);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * The text of the no-data states; empty gives the default text.
     */
    public void setNoDataContent(String noDataContent) {
        mNoDataContent = noDataContent == null ? "" : noDataContent;
        // The view is redrawn only while a no-data state is showing; in any other state the text
        // is stored and used the next time one is chosen.
        if (mErrorState == NODATA || mErrorState == NODATA_ENABLE_CLICK) {
            setErrorType(mErrorState);
        }
    }

    public int getErrorState() {
        return mErrorState;
    }

    public void setErrorType(int type) {
        // The state is stored before the switch, so even unknown types are remembered.
        mErrorState = type;
        switch (type) {
            case NETWORK_ERROR:
                show(R.drawable.kylibrary_ic_empty_network, getContext().getString(R.string.kylibrary_empty_network_error));
                mClickEnable = true;
                break;
            case NETWORK_LOADING:
                // Loading does not go through show(), because it hides the image and shows the
                // progress bar instead.
                setVisibility(VISIBLE);
                mImage.setVisibility(GONE);
                mProgress.setVisibility(VISIBLE);
                mText.setVisibility(VISIBLE);
                mText.setText(R.string.kylibrary_empty_loading);
                mClickEnable = false;
                break;
            case NODATA:
                show(R.drawable.kylibrary_ic_empty_nodata, noDataText());
                mClickEnable = true;
                break;
            case HIDE_LAYOUT:
                // Only the layout is hidden; the children keep their visibility, and the next
                // state resets them.
                setVisibility(GONE);
                mClickEnable = false;
                break;
            case NODATA_ENABLE_CLICK:
                show(R.drawable.kylibrary_ic_empty_nodata,
                        noDataText() + "\n" + getContext().getString(R.string.kylibrary_empty_tap_retry));
                mClickEnable = true;
                break;
            default:
                setVisibility(VISIBLE);
                mImage.setVisibility(GONE);
                mProgress.setVisibility(GONE);
                mText.setVisibility(GONE);
                mClickEnable = false;
                break;
        }
    }

    private String noDataText() {
        // mNoDataContent is never null (see setNoDataContent), so this check only catches the
        // empty string.
        return TextUtils.isEmpty(mNoDataContent)
                ? getContext().getString(R.string.kylibrary_empty_nodata) : mNoDataContent;
    }

    private void show(int imageRes, String text) {
        // The layout itself is made visible again because state 4 may have hidden it.
        setVisibility(VISIBLE);
        mImage.setImageResource(imageRes);
        mImage.setVisibility(VISIBLE);
        mProgress.setVisibility(GONE);
        mText.setVisibility(VISIBLE);
        mText.setText(text);
    }
}
