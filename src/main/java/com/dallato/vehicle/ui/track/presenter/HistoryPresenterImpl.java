/*
 * Presenter for track playback. It checks that a model and view are attached and that the device
 * is online, asks the model for track or stop data, and maps each response code to either a data
 * call or a loginError on the view. Loading is shown on the model's onStart callback and stopped
 * before a result or error is handled. Track points are thinned so that consecutive points at the
 * same spot collapse to one. Stop points are filtered by the same minimum stop time that was sent
 * to the server. mIModel and mIView are inherited from HistoryContract.HistoryPresenter.
 */
package com.dallato.vehicle.ui.track.presenter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.HistoryInfo;
import com.dallato.vehicle.bean.HistoryStopInfo;
import com.dallato.vehicle.ui.track.contract.HistoryContract;
import com.dallato.vehicle.ui.track.model.HistoryModelImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryPresenterImpl extends HistoryContract.HistoryPresenter {

    public static HistoryPresenterImpl newInstance() {
        return new HistoryPresenterImpl();
    }

    /**
     * Does nothing; the loading indicator is driven by the model listener's onStart instead.
     */
    @Override
    public void onStart() {

    }

    /**
     * api 车辆轨迹回放
     *
     * @param acc_sn 车辆编号
     * @param start  起始时间
     * @param end    终止时间
     */
    @Override
    public void loadHistoryData(String acc_sn, String start, String end) {
        // Without an attached model and view there is nothing to load from or report to, so the
        // call is dropped silently.
        if (mIModel == null || mIView == null) {
            return;
        }
        // When offline, the request is never sent and no loading indicator is shown; the view gets
        // code 404 with the network-error text.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.loadHistoryData(acc_sn, start, end, new HistoryModelImpl.LoadHistoryListResultListener() {
            @Override
            public void loginHistoryListResult(BaseRespose<List<HistoryInfo>> mHistoryRespose) {
                if (mIView != null) {
                    // Loading is stopped first, so every branch below, including the catch, leaves
                    // the view idle.
                    mIView.stopLoading();
                }
                try {
                    if (mHistoryRespose != null) {
                        if ("0".equals(mHistoryRespose.code)) {//获取数据成功（排除车辆位置重合时显示多个点）
                            // A null data list yields an empty list here rather than an error,
                            // because the dedup method returns early on null.
                            List<HistoryInfo> earssHistoryList = sortHistoryDataByLatLngAndDistanceForZero(mHistoryRespose.data);
                            if (mIView != null) {
                                mIView.loadHistoryListInfo(earssHistoryList);
                            }

                        } else if ("10403".equals(mHistoryRespose.code)) {//token丢失.获取token失败

                            // 10403 and 10404 get fixed local messages instead of the server's
                            // msg; unlisted codes fall through to show msg as sent.
                            if (mIView != null) {
                                mIView.loginError(mHistoryRespose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        } else if ("10404".equals(mHistoryRespose.code)) {
                            if (mIView != null) {
                                mIView.loginError(mHistoryRespose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                            }
                        }else if("-1".equals(mHistoryRespose.code)){
                            // -1 is reported as no data with code 000000, the same as a null
                            // response, so the view cannot tell the two apart.
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(mHistoryRespose.code, mHistoryRespose.msg);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // Any runtime exception while handling the response, not only a parse problem,
                    // is reported with the parse-error text.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }

            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String errorCode, String msg) {
                // Model errors (a failed request or an unparsable body) stop loading and are
                // forwarded with the model's own code and message.
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, msg);
                }
            }
        });
    }

    @Override
    public void loadCarStopInfo(String accSn, String start, String end, String stoppedTimeFilter) {
        if (mIModel == null || mIView == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.loadCarStopInfo(accSn, start, end, stoppedTimeFilter, new HistoryModelImpl.LoadHistoryStopListResultListener() {
            @Override
            public void loginHistoryStopInfoResult(BaseRespose<List<HistoryStopInfo>> stopRespose) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (stopRespose != null) {
                        if ("0".equals(stopRespose.code)) {//获取数据成功
                            List<HistoryStopInfo> tempList = stopRespose.data;
                            List<HistoryStopInfo> stopRequireList = new ArrayList<>();

                            // If data is null, size() throws and the catch below reports a parse
                            // error; an empty list skips filtering, and the view receives an empty
                            // list.
                            if (tempList.size() > 0) {
                                stopRequireList = sortHistoryByStopTime(tempList, stoppedTimeFilter);
                            }

                            if (mIView != null) {
                                mIView.loadHistoryStopListInfo(stopRequireList);
                            }

                        } else if ("10403".equals(stopRespose.code)) {//token丢失
                            if (mIView != null) {
                                mIView.loginError(stopRespose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        } else if ("10404".equals(stopRespose.code)) {
                            if (mIView != null) {
                                mIView.loginError(stopRespose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                            }
                        } else {
                            // Unlike the track request there is no -1 branch here, so a -1
                            // response shows the server's msg.
                            if (mIView != null) {
                                mIView.loginError(stopRespose.code, stopRespose.msg);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }

            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String errorCode, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, msg);
                }
            }
        });
    }

    /**
     * 排除当前时间点不合法的数据
     *
     * @param originList 原始轨迹回放列表数据
     * @return 排序比较时与另一点距离不为0的轨迹点；若没有则返回首尾两点
     */
    public List<HistoryInfo> sortHistoryDataByLatLngAndDistanceForZero(List<HistoryInfo> originList) {
        // Filled by the comparator below; it must be final to be captured by the anonymous class.
        final List<HistoryInfo> tempList = new ArrayList<>();
        if (originList == null || originList.size() == 0) {
            return tempList;
        }

        // compare always returns 0, so the stable sort keeps the original order and is used only
        // to visit neighbouring points. Each pair whose positions differ adds the later point.
        // Example: A, B, B, C yields A, B, C, because the B-to-B pair has distance 0.
        Collections.sort(originList, new Comparator<HistoryInfo>() {
            @Override
            public int compare(HistoryInfo o1, HistoryInfo o2) {
                double aLat = o1.getLatitude();
                double aLon = o1.getLongitude();

                double bLat = o2.getLatitude();
                double bLon = o2.getLongitude();

                LatLng lstStart = new LatLng(aLat, aLon);
                LatLng lstEnd = new LatLng(bLat, bLon);

                // Only an exact 0 distance counts as the same spot, so two points that are very
                // close but not identical are both kept.
                double distance = DistanceUtil.getDistance(lstStart, lstEnd);

                if (distance != 0) {
                    // o2 is the point before o1: the first one kept also keeps the track's start
                    if (tempList.isEmpty()) {
                        tempList.add(o2);
                    }
                    tempList.add(o1);
                }

                return 0;
            }
        });

        //如果没有符合条件的数据则重新列举
        if (tempList.size() == 0 && originList.size() > 0) {
            tempList.add(originList.get(0));
            tempList.add(originList.get(originList.size() - 1));
        }

        return tempList;
    }

    @Override
    public HistoryContract.HistoryModel getModel() {
        // Builds a new model on every call.
        return HistoryModelImpl.newInstance();
    }

    /**
     * Keeps stops whose getStoppedTime() is at least the threshold from TimeUtil.minToMills, in
     * their original order; a stop exactly at the threshold is kept. Example: with a threshold of
     * 300000, stops of 300000 and 450000 stay and one of 299999 is dropped.
     */
    public List<HistoryStopInfo> sortHistoryByStopTime(List<HistoryStopInfo> stopInfoList, String stopTimeRegulation) {
        List<HistoryStopInfo> newList = new ArrayList<>();

        long stopTime = TimeUtil.minToMills(stopTimeRegulation);

        for (int i = 0; i < stopInfoList.size(); i++) {
            HistoryStopInfo info = stopInfoList.get(i);
            if (info.getStoppedTime() >= stopTime) {
                newList.add(info);
            }
        }

        return newList;
    }
}
