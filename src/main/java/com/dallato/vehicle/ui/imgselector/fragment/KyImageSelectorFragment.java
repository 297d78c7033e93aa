/*
 * Hosts a three-column image grid where the user adds images by camera or gallery, previews them,
 * and exposes the chosen list through getSelectorImageResult. newInstance stores the max, min and
 * need-select values as arguments, and initView reads them before it builds the adapter, so the
 * adapter's cap matches. mDatas is shared with the adapter; each selector result replaces it and
 * hands the new list to the adapter again. A tile click first requires camera and storage
 * permission, then branches on the clicked view's tag: null opens the add flow, while a LocalMedia
 * opens preview.
 */
package com.dallato.vehicle.ui.imgselector.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.interf.IFragmentPhotoInterf;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.imgselector.adapter.KyImageSelectorAdapter;
import com.dallato.vehicle.utils.SpaceItemDecoration;
import com.dallato.vehicle.widget.BottomPhotoActionDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class KyImageSelectorFragment extends BaseFragment implements IFragmentPhotoInterf {

    public interface KyImageSelectorListener {
        void selectorImageReulst(List<LocalMedia> mDatas);
    }
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;

    public static final String KY_IMAGE_SELECT_MAX = "KY_IMAGE_SELECT_MAX";
    public static final String KY_IMAGE_SELECT_MIN = "KY_IMAGE_SELECT_MIN";
    public static final String KY_IMAGE_IS_NEED_SELECT = "KY_IMAGE_IS_NEED_SELECT";


    private KyImageSelectorAdapter mPhotoGridAdapter;
    /**
     * This is the same list instance the adapter holds, so deletes in the grid show up here and in
     * getSelectorImageResult. It is replaced whenever a selector result arrives.
     */
    private List<LocalMedia> mDatas = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    /**
     * Upper and lower selection counts passed to the picture selector; the max also caps the grid.
     */
    private int selectMaxPage = 9;
    private boolean isNeedSelect = true;
    private int selectMinPage = 1;

    public int getSelectMaxPage() {
        return selectMaxPage;
    }

    public void setSelectMaxPage(int selectMaxPage) {
        this.selectMaxPage = selectMaxPage;
    }

    public int getSelectMinPage() {
        return selectMinPage;
    }

    public void setSelectMinPage(int selectMinPage) {
        this.selectMinPage = selectMinPage;
    }

    /**
     * Leaves the need-select flag out, so initView falls back to true and the add tile opens the
     * choice dialog.
     */
    public static KyImageSelectorFragment newInstance(int selectMax, int selectMin) {
        KyImageSelectorFragment fragment = new KyImageSelectorFragment();
        Bundle args = new Bundle();
        args.putInt(KY_IMAGE_SELECT_MAX, selectMax);
        args.putInt(KY_IMAGE_SELECT_MIN, selectMin);
        fragment.setArguments(args);
        return fragment;
    }

    public static KyImageSelectorFragment newInstance(int selectMax, int selectMin,
                                                      boolean isNeedSelect) {
        KyImageSelectorFragment fragment = new KyImageSelectorFragment();
        Bundle args = new Bundle();
        args.putBoolean(KY_IMAGE_IS_NEED_SELECT, isNeedSelect);
        args.putInt(KY_IMAGE_SELECT_MAX, selectMax);
        args.putInt(KY_IMAGE_SELECT_MIN, selectMin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Missing keys fall back to 9, 1 and true; with no arguments at all, the field defaults
        // stay.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                int selectMax = bundle.getInt(KY_IMAGE_SELECT_MAX, 9);
                int selectMin = bundle.getInt(KY_IMAGE_SELECT_MIN, 1);
                boolean isNeed = bundle.getBoolean(KY_IMAGE_IS_NEED_SELECT, true);
                setNeedSelect(isNeed);
                setSelectMaxPage(selectMax);
                setSelectMinPage(selectMin);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // getLayoutManager is overridable, so subclasses can change the column count before it is
        // attached.
        mLayoutManager = getLayoutManager();
        mPhotoGridAdapter = new KyImageSelectorAdapter(getContext());
        mPhotoGridAdapter.setList(mDatas);
        // Must follow the argument reading above; otherwise the grid would cap at the default 9
        // instead of the requested max.
        mPhotoGridAdapter.setSelectMax(getSelectMaxPage());

        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mPhotoGridAdapter);
        /**
         * item 各类点击事件处理
         */
        mPhotoGridAdapter.setListener(new KyImageSelectorAdapter.MyItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View v, final int position) {
                // Both permissions are needed for every path. If either is missing, nothing opens
                // and a permission request is made instead.
                if (hasCameraPermission() && hasStoragePermission()) {
                    LocalMedia media = (LocalMedia) v.getTag();
                    if (media == null) {
                        // With selection turned off, the add tile goes straight to the camera and
                        // skips the choice dialog.
                        if (!isNeedSelect()) {
                            takePhotoByPictureSelector();
                            return;
                        }
                        BottomPhotoActionDialog dialog = new BottomPhotoActionDialog(getActivity());
                        dialog.initDialog(getActivity());
                        dialog.setPhotoActionListener(new BottomPhotoActionDialog.OnPhotoActionListener() {
                            @Override
                            public void onLookPhotoClick(View v) {
                                lookPhotoPictureSelector();
                            }

                            @Override
                            public void onTakePhotoClick(View
                                                                 v) {
                                takePhotoByPictureSelector();
                            }
                        });
                        dialog.show();
                    } else {
                        // 预览图片
                        PictureSelector.create(getActivity()).themeStyle(R.style.picture_Sina_style).openExternalPreview(position, mDatas);
                    }
                } else {
                    //有一个没有，请求权限
                    requestGetCaramStorePersion();
                }

            }
        });
    }

    protected
    GridLayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);//默认3列，子类可重写继续改变扩展
    }

    public boolean isNeedSelect() {
        return isNeedSelect;
    }

    public void setNeedSelect(boolean needSelect) {
        isNeedSelect = needSelect;
    }

    /**
     * 启动相机拍照
     */
    public void takePhotoByPictureSelector() {
        // Opens the camera through PictureSelector with the current list preselected and the
        // current min and max counts. The result comes back to onActivityResult under request code
        // 188. The only differences from the gallery call are openCamera and synOrAsy(false).
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_Sina_style)
                .maxSelectNum(getSelectMaxPage())
                .minSelectNum(getSelectMinPage())
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .selectionMedia(mDatas)// 传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    /**
     * 打开相册选择图片
     */
    public void lookPhotoPictureSelector() {
        // Uses the same options as the camera call apart from openGallery and synOrAsy(true). Its
        // result also arrives under request code 188.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_Sina_style)
                .maxSelectNum(getSelectMaxPage())
                .minSelectNum(getSelectMinPage())
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .selectionMedia(mDatas)// 传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a result where both the request and result codes are 10002, taking the list from
        // the "imgeList" extra. If data is null, the old list is kept but is still set again and
        // redrawn.
        if (requestCode == 10002
            && resultCode == 10002) {
            try{
                if (data != null) {
                    mDatas = data.getParcelableArrayListExtra("imgeList");
                }
                mPhotoGridAdapter.setList(mDatas);
                mPhotoGridAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(requestCode == 188 && resultCode == Activity.RESULT_OK){
            //图片相册结果回调
            if (data != null) {
                try {
                    // Replaces mDatas with the selector's result and passes it to the adapter
                    // again, so grid deletes keep reaching this field. A failure is only logged
                    // and leaves the old list in place.
                    mDatas = PictureSelector.obtainMultipleResult(data);
                    mPhotoGridAdapter.setList(mDatas);
                    mPhotoGridAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public List<LocalMedia> getSelectorImageResult() {
        // Returns the live list. A caller holding it sees later deletes, but not a replacement
        // list that arrives with a later selector result.
        return mDatas;
    }


    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(mContext, "android.permission.CAMERA");
    }

    /**
     * Both permissions are requested together under request code 60668.
     */
    private static final String[] CAMERA_AND_EXTERNAL_STORAGE =
        new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * 请求获取拍照权限和存储卡写权限
     */
    @AfterPermissionGranted(60668)
    private void requestGetCaramStorePersion() {
        // Asks for both permissions at once whenever either is missing. When EasyPermissions runs
        // this method again after a grant, both checks pass and it returns without opening
        // anything.
        if (!hasStoragePermission() || !hasCameraPermission()) {
            String msg = BaseApplication.context()
                                        .getString(R.string.need_sdcard_store_permission_hint);
            EasyPermissions.requestPermissions(KyImageSelectorFragment.this, msg,
                                               60668, CAMERA_AND_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions route the results to onPermissionsGranted or onPermissionsDenied,
        // and to the method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                                                   KyImageSelectorFragment.this);
    }

    /**
     * Nothing happens on a grant; the user taps a tile again to continue.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The app-settings dialog appears only when a permission is permanently denied, since the
        // system prompt can no longer be shown. An ordinary denial shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(KyImageSelectorFragment.this).setTitle(
                    R.string.dialog_title)
                                                                       .setRationale(
                                                                               BaseApplication.context()
                                                                                              .getString(
                                                                                                      R.string.need_sdcard_store_permission_hint))
                                                                       .setNegativeButton(
                                                                               R.string.need_dialog_cancle)
                                                                       .setPositiveButton(
                                                                               R.string.need_dialog_ok)
                                                                       .build()
                                                                       .show();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the recycleView id that the view binding looks up.
        return R.layout.fragment_vmanager_imgeselector;
    }
}
