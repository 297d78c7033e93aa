/*
 * MVP contract for the paged hygiene list search. The presenter takes page, page size, token,
 * latest id and keyword, and the model runs the search and reports through
 * VMCarHygieneModelImpl.LoadCarHygieneListListener. The view receives either the parsed
 * VMCarHygieneJson or an error code with its message.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneJson;
import com.dallato.vehicle.ui.vmanager.carhygiene.model.VMCarHygieneModelImpl;

public interface CarHygieneContract {

    interface VMCarHygieneModel extends IBaseModel{
        void requestVehicleCleanSearch(int page, int pageSize, final String token, final long latestId, String keyWord,
                                       VMCarHygieneModelImpl.LoadCarHygieneListListener listener);
    }

    interface VMCarHygieneView extends IBaseView{
        void loadSwipeInfo(VMCarHygieneJson data);
        void loginError(String resultCode, String resultMsg);
    }

    abstract class VMCarHygienePresenter extends BasePresenter<VMCarHygieneModel, VMCarHygieneView>{
        public  abstract void requestVehicleCleanSearch(int page, int pageSize, String token, long latestId, String keyWord);
    }
}
