/*
 * Groups the three MVP roles for the track history screen. The model fetches trajectory and stop
 * lists for a time range and car code and reports back through listener callbacks declared in
 * HistoryModelImpl. The presenter takes the same query arguments without a listener and drives the
 * model. The view receives the loaded lists, or a state code and message on failure.
 */
package com.dallato.vehicle.ui.track.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.HistoryInfo;
import com.dallato.vehicle.bean.HistoryStopInfo;
import com.dallato.vehicle.ui.track.model.HistoryModelImpl;

import java.util.List;

/**
 * Holds only nested types; a concrete presenter must implement both load methods and is typed to
 * HistoryModel and HistoryView through BasePresenter.
 */
public interface HistoryContract {
    //处理业务逻辑
    interface HistoryModel extends IBaseModel {
        //获取历史轨迹
        void loadHistoryData(String queryStartTime, String queryEndTime, String carCode, HistoryModelImpl.LoadHistoryListResultListener listener);

        //获取停留列表数据
        void loadCarStopInfo(String queryStartTime, String queryEndTime, String carCode,String warnType, HistoryModelImpl.LoadHistoryStopListResultListener listener);
    }
    //描述View界面
    interface HistoryView extends IBaseView {

        //加载轨迹列表数据
        void loadHistoryListInfo(List<HistoryInfo> item);

        //加载停留列表数据
        void loadHistoryStopListInfo(List<HistoryStopInfo> item);

        //请求失败
        void loginError(String stateCode, String msg);
    }
    //触发模型执行数据
    abstract class HistoryPresenter extends BasePresenter<HistoryModel, HistoryView> {

        //获取历史轨迹
        public abstract void loadHistoryData(String queryStartTime, String queryEndTime, String carCode);

        //获取停留列表数据
        public abstract void loadCarStopInfo(String queryStartTime, String queryEndTime, String carCode,String warnType);

    }
}
