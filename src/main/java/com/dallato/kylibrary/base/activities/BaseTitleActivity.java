/*
 * An abstract activity base that supplies a fixed title-bar layout and inflates each subclass's
 * own content into a ViewStub below it. initWidget runs the parent setup, gives the stub the
 * layout from getSubViewLayout, inflates it, then calls initSubViewData, so subclass views exist
 * only after that inflation. Clicks on the back and right-action views pass through
 * onBaseActionClick to overridable hooks, and the default back hook finishes the activity. The
 * title and right-text setters take a string or a string resource id and do nothing when the
 * matching view is absent, while changeTopTitleBackGround switches the bar between a white style
 * and a primary-color style.
 */
package com.dallato.kylibrary.base.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;

/**
 * @ClassName:BaseTitleActivity
 * @Description: 基础title界面
 */
public abstract class BaseTitleActivity extends BaseActivity {
    @BindView(R.id.left_back)  TextView mBaseLeftBack;
    @Nullable @BindView(R.id.top_title)  TextView mBaseTopTitle;
    @Nullable @BindView(R.id.right_action)  TextView mBaseRightTitle;
    @BindView(R.id.subview_container) ViewStub mViewSubMainContainer;//主要视图
    @BindView(R.id.rl_topview) RelativeLayout mRelativeTopView;//标题栏layout

    @LayoutRes
    public abstract int getSubViewLayout();
    public abstract void  initSubViewData();

    @Override
    protected void initWidget() {
        super.initWidget();
        // The layout must be set before inflate(); once inflated, a ViewStub replaces itself in
        // its parent and cannot be inflated a second time.
        mViewSubMainContainer.setLayoutResource(getSubViewLayout());
        mViewSubMainContainer.inflate();
        // Called only after inflation so that the subclass can find the views of its own sub
        // layout.
        initSubViewData();
    }
    @Nullable
    @OnClick({R.id.left_back,R.id.right_action})
    public void onBaseActionClick(View view){
        // Any id other than these two falls through and is ignored.
        switch (view.getId()){
            case R.id.left_back://  左侧返回图标或者文字点击
                onBaseLeftClick();
                break;
            case  R.id.right_action:
                onBaseRightClick();
                break;
        }
    }
    //有必要继承可以操作
    public void onBaseRightClick()
    {

    }
    /**
     * By default the back control just closes the activity; override to intercept it.
     */
    public void onBaseLeftClick(){
         finish();
    }

    public void setBaseTopTitle(String topTitle){
        if(mBaseTopTitle!=null){
            mBaseTopTitle.setText(topTitle);
        }
    }

    /**
     * 设置主标题
     * @param topTitle
     */
    public void setBaseTopTitle(int topTitle){
       // The resource id is resolved through the application context and then passed to the String
       // overload.
       if(mBaseTopTitle!=null){
           setBaseTopTitle(BaseApplication.context().getString(topTitle));
       }
    }
    /***
     * 设置次标题
     * @param topTitle
     */
    public void setBaseRightText(String topTitle){
        if(mBaseRightTitle!=null){
            mBaseRightTitle.setText(topTitle);
        }
    }
    public void setBaseRightText(int topTitle){
        if(mBaseRightTitle!=null){
            setBaseRightText(BaseApplication.context().getString(topTitle));
        }
    }

    /**
     * 替换点击title字符 背景
     * @param cureentType
     */
    public void changeTopTitleBackGround(String mTitle,boolean cureentType){
        setBaseTopTitle(mTitle);
        // true gives a white bar with a dark back icon, a #191919 title and #333333 right text;
        // false gives the primary-color bar, the light back selector and white texts.
        if(cureentType){
            mRelativeTopView.setBackgroundColor(Color.WHITE);
            Drawable backColor =BaseApplication.context().getResources().getDrawable(R.mipmap.ic_return_black_v2);
            mBaseLeftBack.setCompoundDrawablesWithIntrinsicBounds(backColor,null,null,null);
            mBaseTopTitle.setTextColor(Color.parseColor("#191919"));
            mBaseRightTitle.setTextColor(Color.parseColor("#333333"));
        }else{
            mRelativeTopView.setBackgroundColor(BaseApplication.context().getResources().getColor(R.color.day_colorPrimary));
            Drawable backColor =BaseApplication.context().getResources().getDrawable(R.drawable.selector_nav_back_light);
            mBaseLeftBack.setCompoundDrawablesWithIntrinsicBounds(backColor,null,null,null);
            mBaseTopTitle.setTextColor(Color.WHITE);
            mBaseRightTitle.setTextColor(Color.parseColor("#FFFFFF"));
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_base_toptitle_view;
    }

    @Override
    protected boolean isCanGoBack() {
        return false;
    }
}
