/*
 * Declares the MVP contract for a paged repair-order search. The presenter takes page, page size,
 * code, date and plate, and the model repeats them with a RepairQueryModelImpl listener. The view
 * receives the whole RepairQueryInfoJson, or a code and message on error.
 */
package com.dallato.vehicle.ui.vmanager.repair.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairQueryInfoJson;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairQueryModelImpl;

public interface RepairQueryContract {

    abstract class RepairQueryPresenter extends BasePresenter<RepairQueryModel,RepairQueryView>{

        /**
         * 搜索工单
         * @param page
         * @param pageSize
         * @param code
         * @param date
         * @param plate
         */
        public abstract void requestSearchRepairQuery(int page, int pageSize , String code , long date ,String plate);

    }

    interface RepairQueryModel extends IBaseModel{
        /**
         * The date filter is a long, unlike the string filters, and how it is read is left to the
         * model implementation.
         */
        void requestSearchRepairQuery(int page, int pageSize , String code , long date ,String plate,RepairQueryModelImpl.LoadRepairQuerylListListener listener);
    }

    interface RepairQueryView extends IBaseView{
        void loadSearchRepairQuery(RepairQueryInfoJson repairQueryInfoJson);
        void loginError(String code , String msg);
    }
}
