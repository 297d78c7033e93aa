/*
 * Declares the roles for loading the files of one item by its id. The presenter's
 * requesImageDetailImageById hands the id to the model, whose listener result reaches the view as
 * a VMFileInfo list, or as a code and message through loginError.
 */
package com.dallato.vehicle.ui.vmanager.vmad.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.vmad.model.ImageDetailModelImpl;

import java.util.List;

public interface ImageDetailContract {

    interface ImageDetailModel extends IBaseModel {

        void requestImageDetailImageById(String id,
                                         ImageDetailModelImpl.LoadDetailImageListener listener);

    }

    interface ImageDetailView extends IBaseView {

        void loadImageDetailImage(List<VMFileInfo> body);

        void loginError(String code, String msg);
    }

    abstract class ImageDetailPresenter extends BasePresenter<ImageDetailModel, ImageDetailView> {
        public abstract void requesImageDetailImageById(String id);

    }
}
