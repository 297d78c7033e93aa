package com.dallato.vehicle.ui.vmanager.icard.interf;

import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;

/**
 * 车卡fragment 界面
 */
public interface ICardInfoFragmentInterf {

    //加载车卡详情
    public void loadIcardInfoDetail(ICardInfo detail);


}
