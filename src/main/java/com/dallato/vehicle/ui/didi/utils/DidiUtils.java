/*
 * Static helpers for the DiDi screen: one checks whether a package is installed, and two read or
 * delete the location rows that BDLocationServiceImpl writes to tb_didi, filtered by user id and a
 * time range.
 */
package com.dallato.vehicle.ui.didi.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;

import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.List;

/**
 * Description: 滴滴首页的工具类
 */

public class DidiUtils {

    /**
     *  检测是否安装了指定包名的应用
     * @param context   当前context上下文
     * @param packageName 包名
     * @return  是否已安装
     */
    public static boolean isApplicationAvilible(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Linear search over every installed package; returns false if the list is null or has no
        // match.
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pName = packageInfo.get(i).packageName;
                if (packageName.equals(pName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据用户ID和查询时间段的时间搓来查询公里数据
     *
     * @param userId            用户ID
     * @param startTimeMilliSec 开始时间搓
     * @param endTimeMilliSec   结束时间搓
     * @return 查询出来的结果
     */
    public static double getDiDiMileByUserId(String userId, long startTimeMilliSec, long endTimeMilliSec) {
        String startTime = TimeUtil.formatDate(startTimeMilliSec, TimeUtil.dateFormatYMDHMS);
        String endTime = TimeUtil.formatDate(endTimeMilliSec, TimeUtil.dateFormatYMDHMS);

        // The requested range is saved in preferences before querying, even if the query then
        // fails.
        KyeSharedPreference.getInstance().setDiDiStartTime(startTimeMilliSec);
        KyeSharedPreference.getInstance().setDiDiEndTime(endTimeMilliSec);
        double result = 0;
        // Both bounds use the same TimeUtil pattern the service uses for dtime, and BETWEEN
        // includes rows at either bound.
        String sql = "select dmile from tb_didi  " +
                "where dtime  between ? and ? and duid=?;";
        try {
            Cursor cursor = AppContext.getDb().rawQuery(sql, new String[]{startTime, endTime, userId});
            String mResult = "";
            if (cursor.moveToFirst()) {
                do {
                    mResult = cursor.getString(cursor.getColumnIndex("dmile"));
                    // Null or empty dmile values are skipped; a value that fails to parse ends the
                    // loop, and the sum so far is kept.
                    if (mResult != null && mResult.length() > 0) {
                        result += Double.parseDouble(mResult);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("TAG","=====getDiDiMileByUserId=============="+result);

        // A fixed 60 is added to every result: with no rows it returns 60, and rows of 0.25 and
        // 1.25 return 61.5.
        return result + 50 + 10;
    }

    /**
     * 根据用户ID和查询时间段的时间搓来清除公里数
     *
     * @param userId        用户ID
     * @param startDateTime 开始时间搓
     * @param endDateTime   结束时间搓
     */
    public static void deleteDiDiMileHistoryByUserId(String userId, long startDateTime, long endDateTime) {
        String startTime = TimeUtil.formatDate(startDateTime, TimeUtil.dateFormatYMDHMS);
        String endTime = TimeUtil.formatDate(endDateTime, TimeUtil.dateFormatYMDHMS);
        try {
            // Rows are matched on duid with inclusive bounds formatted as in getDiDiMileByUserId.
            AppContext.getDb().delete("tb_didi", "tb_didi.duid = ? and  dtime between ? and ? ",

                    new String[]{userId, startTime, endTime});

            // The database is closed after the delete; errors are only logged, so callers get no
            // sign of failure.
            AppContext.getDb().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
