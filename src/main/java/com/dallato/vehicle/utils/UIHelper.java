package com.dallato.vehicle.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.common.SimpleBackActivity;
import com.dallato.vehicle.ui.common.WebActivity;

public class UIHelper {

    /**
     * 跳转设置的一返回的界面的顶层方法
     *
     * @param context 上下文Context
     * @param page    SimpleBackPage枚举
     */
    public static void showSimpleBack(Context context, SimpleBackPage page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // The page travels as page.getValue(), not as the enum itself.
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    /**
     * 跳转到设置的一返回的页面
     *
     * @param context 上下文Context
     * @param page    SimpleBackPage枚举
     * @param args    传递的界面的数据
     */
    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    /**
     * 使用内置浏览器打开指定网址<br>
     *
     * @param context 上下文
     * @param url     目标网址
     * @param title   内置浏览器的标题
     */
    public static void openInternalBrowser(Context context, String url, String title) {
        // If the in-app web page cannot be opened, the same URL is handed to an outside browser
        // instead.
        try {
            WebActivity.show(context, url, title);
        } catch (Exception e) {
            e.printStackTrace();
            openExternalBrowser(context, url);
        }
    }

    /**
     * 打开外置浏览器打开指定网址<br>
     *
     * @param context 上下文
     * @param url     目标网址
     */
    public static void openExternalBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        // A chooser is shown every time, so no app is remembered as the default for these links.
        context.startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_VIEW, uri), "选择打开的应用"));
    }

    /**
     * 打电话
     *
     * @param context 上下文
     * @param phonenumber 电话号码
     */
    public static void callPhone(Context context,String phonenumber) {
        // ACTION_DIAL only fills in the dialer and the user still presses call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phonenumber);
        intent.setData(data);
        context.startActivity(intent);
    }
}
