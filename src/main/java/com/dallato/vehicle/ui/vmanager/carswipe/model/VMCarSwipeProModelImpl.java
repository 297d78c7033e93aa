package com.dallato.vehicle.ui.vmanager.carswipe.model;

import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carswipe.contract.VMCarSwipeProContract;

import java.util.List;

/**
 * Inherits both swipe uploads unchanged. The photo methods are empty, so their listeners are never
 * called, not even onStart.
 */
public class VMCarSwipeProModelImpl extends VMCarSwipeModelImpl implements VMCarSwipeProContract.VMCarSwipeProModel {


    public static VMCarSwipeProModelImpl newInstance() {
        return new VMCarSwipeProModelImpl();
    }

    /**
     * 上传图片文件（空实现）
     */
    @Override
    public void requestPhotoUploadFile(String plateNumber, String remark, List<String> pathList, LoadPhotoFileUploadResultListener loadPhotoFileUploadResultListener) {
    }

    /**
     * 获取上传图片需要的id（空实现）
     */
    @Override
    public void requestCreatePhotoSystemGetIdcenter(LoadPhotoSystemIdsResultListener loadPhotoSystemIdsResultListener) {
    }

    /**
     * 成功回调监听
     */
    public interface LoadPhotoSystemIdsResultListener extends OnLoadFaileListener {
        void loadPhotoSystemId(BaseRespose<String> loadPhotoSystemId);
    }

    /**
     * 成功回调监听
     */
    public interface LoadPhotoFileUploadResultListener extends OnLoadFaileListener {
        void loadPhotoUploadFileResult(BaseRespose loadPhotoUploadFileResultInfo);
    }
}
