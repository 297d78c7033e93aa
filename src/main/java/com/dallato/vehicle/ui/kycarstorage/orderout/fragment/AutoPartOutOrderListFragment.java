/*
 * Drives the outbound order screen for auto parts: it shows the lines of one sale order, lets the
 * user scan a part, enter an amount and commit the picked batches. Presenter callbacks and
 * activity results become DataHandler runnables posted to uiHandler, so list, header and button
 * changes run one after another on the handler's thread. mData holds the order lines; case 1 of
 * DataHandler adds accepted amounts to those lines and their per-barcode maps, fully picked lines
 * feed wlCodePcSet, and scanKCMap tracks stock left per barcode between dialogs. A commit request
 * is sent only when isHaveNoFinishScanerGoods finds every scanned line complete.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.kycarstorage.orderout.activity.AutoPartDetailActivity;
import com.dallato.vehicle.ui.kycarstorage.orderout.adapter.AutoPartOutAdapter;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartOutInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.WLInfoScanerBarResult;
import com.dallato.vehicle.ui.kycarstorage.orderout.contract.AutoPartOrderInfoContract;
import com.dallato.vehicle.ui.kycarstorage.orderout.interf.IAutoPartOrderInfoInterf;
import com.dallato.vehicle.ui.kycarstorage.orderout.model.AutoPartOrderOutModelImpl;
import com.dallato.vehicle.ui.kycarstorage.orderout.presenter.AutoPartOrderOutPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.widget.StoreInputNumDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AutoPartOutOrderListFragment extends BaseMvpFragment<AutoPartOrderOutPresenterImpl, AutoPartOrderOutModelImpl> implements IAutoPartOrderInfoInterf, AutoPartOrderInfoContract.AutoPartOrderInfoView, StoreInputNumDialog.StoreInputNumListener {

    @BindView(R.id.tv_order_code)
    TextView mTvOrderCode;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.btn_scaner)
    Button mBtnScaner;

    private AutoPartOutAdapter mAutoPartOutAdapter;
    private StoreInputNumDialog storeInputNumDialog = null;
    /**
     * Order lines shown in the list. This same instance is handed to the adapter in initView, and
     * case 2 refills it in place with clear and addAll rather than assigning a new list.
     */
    private List<AutoPartOutInfo> mData = new ArrayList<>();
    /**
     * Copy of mData taken after each scan in case 1; isAllFinish and isHaveNoFinishScanerGoods
     * read this set, so both see an empty set until the first scan has been applied.
     */
    private Set<AutoPartOutInfo> mScanerData = new HashSet<>();
    /**
     * Stock left per scanned barcode, under the keys "wlkc_number" and "pckc_number".
     * showInputDialog seeds an entry on the first scan and storeInputNumClick subtracts each
     * accepted amount, so later dialogs for the same barcode show the reduced numbers.
     */
    private Map<String, Map<String, Object>> scanKCMap = new HashMap<>();

    private AutoPartSaleInfo myAutoPartSaleInfo;
    /**
     * Barcode maps of order lines that reached their applied count; requestCommitAutoPartOrderInfo
     * flattens them into the commit list. Created in initView.
     */
    private HashSet<Map<String, Object>> wlCodePcSet;

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; every DataHandler runs there in posting order.
     */
    private Handler uiHandler = new Handler();

    /**
     * Also called from DataHandler case 0. The scan button, the look button and commit all read
     * this order and refuse to act while it is null.
     */
    public void setMyAutoPartSaleInfo(AutoPartSaleInfo myAutoPartSaleInfo) {
        this.myAutoPartSaleInfo = myAutoPartSaleInfo;
    }

    public static AutoPartOutOrderListFragment newInstance() {
        AutoPartOutOrderListFragment autoPartOutOrderListFragment = new AutoPartOutOrderListFragment();
        return autoPartOutOrderListFragment;
    }

    @NonNull
    @Override
    protected AutoPartOrderOutPresenterImpl BaseMvpPresenter() {
        return AutoPartOrderOutPresenterImpl.newInstance();
    }

    @Override
    protected void initView() {
        super.initView();

        // Recreated on each initView, so picked batches collected before the view was rebuilt are
        // dropped.
        wlCodePcSet = new HashSet<>();

        mRecyclerView.setHasFixedSize(true);
        // Type 4 is the same type case 2 of DataHandler sets when the list has rows.
        mEmptyLayout.setErrorType(4);
        // Spacing is given in pixels, 20 with no density scaling.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mRecyclerView.setLayoutManager(getLayoutManager());

        mAutoPartOutAdapter = new AutoPartOutAdapter(getActivity(), mData);
        mRecyclerView.setAdapter(mAutoPartOutAdapter);

        // Tapping the empty or error layout reloads the lines of the order held.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshData();
            }
        });
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        // Subclasses can return a different layout manager; initView installs whatever this
        // returns.
        return new LinearLayoutManager(mContext);
    }

    //列表项间距：构造方法传入间距值，在 getItemOffsets 中为矩形各方向的偏移赋值
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // 每一项都设置左、右和底部间距，第一项额外设置顶部间距
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;//顶部间隔
        }
    }

    private void onRefreshData() {
        // Posts case 0 with the order held, which asks for its lines again (the error layout is
        // shown only after a load, so the order is set).
        uiHandler.post(new DataHandler(0, myAutoPartSaleInfo));
    }

    /**
     * Entry point for a new order; a null order is ignored, otherwise case 0 stores it, shows its
     * apply number and queries its lines.
     */
    @Override
    public void updateAutoPartOrderInfo(AutoPartSaleInfo autoPartSaleInfo) {
        if (autoPartSaleInfo != null) {
            uiHandler.post(new DataHandler(0, autoPartSaleInfo));
        }
    }

    /**
     * 是否有已经完成的订单
     *
     * @param finishNum
     * @return true:有完成的订单    false:没有完成的订单
     */
    @Override
    public boolean isAllFinish(int finishNum) {
        boolean isAllFinishFlag = false;

        // Returns true as soon as one scanned line has a finished count from 1 up to its applied
        // count; a null or empty set gives false. Example: lines at 0/5 and 2/4 give true because
        // of the second.
        if (mScanerData == null || mScanerData.size() == 0) {
            isAllFinishFlag = false;
        } else {
            for (AutoPartOutInfo apoi : mScanerData) {
                if (apoi.getFinishNum() > 0 && apoi.getFinishNum() <= apoi.getApplyCount()) {
                    isAllFinishFlag = true;
                    break;
                } else {
                    continue;
                }
            }
        }

        return isAllFinishFlag;
    }

    /**
     * 判断是否所有物料都已扫码完成
     *
     * @return
     */
    private boolean isHaveNoFinishScanerGoods() {
        // Starts true and turns false at the first line whose finished count is 0 or below its
        // applied count, so true means the set is non-empty and each line is picked in full.
        // Example: 5/5 and 3/4 give false; 5/5 and 4/4 give true.
        boolean isHaveNoFinish = true;
        if (mScanerData == null || mScanerData.size() == 0) {
            isHaveNoFinish = false;
        } else {
            for (AutoPartOutInfo apoi : mScanerData) {
                if (apoi.getFinishNum() == 0 || apoi.getFinishNum() < apoi.getApplyCount()) {
                    isHaveNoFinish = false;
                    break;
                } else {
                    continue;
                }
            }
        }
        return isHaveNoFinish;
    }

    @Override
    public void requestCommitAutoPartOrderInfo() {
        // Needs both a presenter and an order; otherwise the commit error toast is shown.
        if (mPresenter != null && myAutoPartSaleInfo != null) {
            // All lines must be complete; if they are but wlCodePcSet is null or empty, the method
            // returns without a request.
            if (isHaveNoFinishScanerGoods()) {
                //本地缓存的数据
                if (wlCodePcSet == null || wlCodePcSet.size() <= 0) {

                } else {
                    // Each set entry maps a barcode to that barcode's info map (barcode,
                    // batchCode, applyCount, materialId, positionCode, warehouseId, unitPrice as
                    // built in case 1); the info maps of all entries are gathered into one flat
                    // list.
                    List<Map<String, Object>> wlCodePcList = new ArrayList<>();
                    for (Map<String, Object> map : wlCodePcSet) {
                        for (String item : map.keySet()) {
                            wlCodePcList.add((Map<String, Object>) map.get(item));
                        }
                    }
                    mPresenter.requestCommitStoreOrderOutInfo(1, 10, myAutoPartSaleInfo.getId(), myAutoPartSaleInfo.getGetuId(), myAutoPartSaleInfo.getGetuCode(), myAutoPartSaleInfo.getGetuName(), myAutoPartSaleInfo.getGetuPart(), wlCodePcList, myAutoPartSaleInfo.getGetWaysType(), myAutoPartSaleInfo.getMyInnerNo(), myAutoPartSaleInfo.getApplyNumber(), myAutoPartSaleInfo.getEmployeeArea());
                }
            } else {
                AppContext.showToast(R.string.vaprt_order_commit_error);
            }
        } else {
            AppContext.showToast(R.string.vaprt_order_commit_error);
        }
    }

    @Override
    public void storeInputNumClick(int inputMaterialNum, WLInfoScanerBarResult wlInfoResult) {
        // Callback from the amount dialog. Checks run in order: the material is on the order with
        // a position code, the amount fits the first open line, then the amount fits the stock
        // left for this barcode; each failure shows its own toast and leaves the dialog open.
        if (wlInfoResult != null) {
            if (isWlOrder(mData, wlInfoResult)) {//判断输入的物料编码,库位不为空
                if (dealWithStoreNumIsRight(mData, inputMaterialNum, wlInfoResult)) {//判断输入的数量是否合法
                    Map<String, Object> scanKCTempMap = null;
                    // The barcode keys scanKCMap, so stock is tracked per barcode, not per
                    // material.
                    String pcCode = wlInfoResult.getBarcode();
                    try {
                        if (pcCode != null && pcCode.length() > 0) {
                            scanKCTempMap = scanKCMap.get(pcCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // showInputDialog normally has seeded this barcode already; if not, both
                    // counts start at the scan's applied count.
                    if (scanKCTempMap == null) {
                        scanKCTempMap = new HashMap<>();
                        scanKCTempMap.put("wlkc_number", wlInfoResult.getApplyCount());
                        scanKCTempMap.put("pckc_number", wlInfoResult.getApplyCount());

                        scanKCMap.put(pcCode, scanKCTempMap);
                    }
                    int pckcNum = 0;
                    int wlkcNum = 0;
                    // Values are parsed through toString, so Integer and String values both work;
                    // a parse failure leaves a count at 0 and the amount is then refused by the
                    // checks below.
                    try {
                        pckcNum = Integer.parseInt(scanKCTempMap.get("pckc_number").toString());
                        wlkcNum = Integer.parseInt(scanKCTempMap.get("wlkc_number").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The amount must fit both counts and the batch count must be positive.
                    // Example: pckc 7, wlkc 25, input 5 passes and leaves 2 and 20; input 8 fails
                    // on pckc.
                    if (pckcNum > 0 && pckcNum >= inputMaterialNum && wlkcNum >= inputMaterialNum) {
                        if (wlkcNum > 0) {

                            scanKCTempMap.put("wlkc_number", wlkcNum - inputMaterialNum);
                            scanKCTempMap.put("pckc_number", pckcNum - inputMaterialNum);

                            scanKCMap.put(pcCode, scanKCTempMap);

                            if (storeInputNumDialog != null && storeInputNumDialog.isShowing()) {
                                storeInputNumDialog.dismiss();
                            }
                            // Stock is deducted before case 1 runs; case 1 then adds the same
                            // amount to the order line.
                            uiHandler.post(new DataHandler(1, wlInfoResult, inputMaterialNum));
                        } else {
                            AppContext.showToast(R.string.vehicle_part_input_no_error);
                        }
                    } else {
                        AppContext.showToast(R.string.vehicle_part_input_no_error);
                    }
                } else {
                    AppContext.showToast(R.string.vehicle_part_input_scaner_error);
                }
            } else {
                AppContext.showToast(R.string.vpart_order_wlcode_scaner_error);
            }

        }
    }

    /**
     * 判断输入的物料编码,库位是否合法
     * 合法：true
     * 不合法：false
     *
     * @param orderInfoList
     * @param wlInfo
     * @return
     */
    public boolean isWlOrder(List<AutoPartOutInfo> orderInfoList, WLInfoScanerBarResult wlInfo) {

        // True if any order line has the scanned material and the scan carries a non-empty
        // position code; the position check does not depend on the line, so an empty position code
        // gives false for every list.
        boolean isWlOrderFlag = false;
        for (AutoPartOutInfo orderInfo : orderInfoList) {
            if (orderInfo.getMaterialId().equals(wlInfo.getMaterialId()) && (wlInfo.getPositionCode() != null && wlInfo.getPositionCode().length() > 0)) {
                isWlOrderFlag = true;
                break;
            }
        }
        return isWlOrderFlag;
    }

    /**
     * 处理输入的物料数量是否合法
     *
     * @param orderInfoList
     * @param inputMaterialNum
     * @param wlInfo
     * @return 合法：true   不合法：false
     */
    public boolean dealWithStoreNumIsRight(List<AutoPartOutInfo> orderInfoList, int inputMaterialNum, WLInfoScanerBarResult wlInfo) {
        // Only the first order line with the same material, room left and a non-empty position
        // code is checked. The loop stops there either way.
        boolean isStoreNumRightFlag = false;
        for (AutoPartOutInfo orderInfo : orderInfoList) {
            if (orderInfo.getMaterialId().equals(wlInfo.getMaterialId()) && orderInfo.getFinishNum() < orderInfo.getApplyCount() && (wlInfo.getPositionCode() != null && wlInfo.getPositionCode().length() > 0)) {

                //订单申请的数量
                int orderNumTotal = orderInfo.getApplyCount();
                //完成的出库的数量
                int orderNumFinished = orderInfo.getFinishNum();
                Map<String, Object> barCodeMap = orderInfo.getBarCodeMap();
                if (barCodeMap == null) {
                    barCodeMap = new HashMap<>();
                }
                // The rule is input + finished <= applied, for a new barcode and a stored one
                // alike. Example: applied 10, finished 6, input 4 passes and input 5 fails.
                Map<String, Object> barCodeMapInfo = (Map<String, Object>) barCodeMap.get(wlInfo.getBarcode());

                if (barCodeMapInfo == null) {
                    barCodeMapInfo = new HashMap<>();
                    barCodeMapInfo.put("applyCount", inputMaterialNum);
                }

                int tempApplyCount = 0;
                try {
                    tempApplyCount = (int) barCodeMapInfo.get("applyCount");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With a finished count that is not negative, the sum check already covers input
                // <= applied; a line with applied count 0 never passes.
                if (orderNumTotal > 0 && orderNumFinished < orderNumTotal && inputMaterialNum <= orderNumTotal && (inputMaterialNum + orderNumFinished) <= orderNumTotal) {
                    isStoreNumRightFlag = true;
                } else {
                    isStoreNumRightFlag = false;
                }

                break;
            }
        }

        // False when no line matches, including when every line of that material is already
        // complete.
        return isStoreNumRightFlag;
    }

    @Override
    public void callBackLoadStoreOrderResult(BaseRespose baseResponse) {
        // A successful commit returns result code 10012 with extra "type" = 1 to the hosting
        // activity and finishes it; a null or failed response only shows the failure toast.
        if (baseResponse != null) {
            if (baseResponse.isSuccess()) {
                AppContext.showToast(R.string.oil_upload_data_success);
                Intent intent = new Intent();//用来包含需要返回的数据

                intent.putExtra("type", 1);

                getActivity().setResult(10012, intent);

                getActivity().finish();

            } else {
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        } else {
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override
    public void loginError(String code, String msg) {
        // These two codes show the token timeout toast, open the login screen and then close the
        // activities held by AppManager; any other code shows the given message.
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);

            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(msg);
        }
    }

    @Override
    public void loadQueryStrogeOrderInfoList(List<AutoPartOutInfo> autoPartList) {
        // A null list shows the no-data toast and still posts case 2, so the list is cleared and
        // the empty layout updated.
        if (autoPartList != null) {
            uiHandler.post(new DataHandler(2, autoPartList, 0, 0));
        } else {
            AppContext.showToast(R.string.error_view_no_data);
            uiHandler.post(new DataHandler(2, null, 0, 0));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_autopart_orderlist;
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void stopLoading() {
        hideWaitDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }

    @OnClick({R.id.btn_scaner, R.id.btn_look})
    public void onAutoPartOutClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scaner:
                // Scanning needs an order with a non-empty out-warehouse id, which is passed on to
                // the scanner.
                if (myAutoPartSaleInfo != null) {
                    String outWarehouseId = myAutoPartSaleInfo.getOutWarehouseId();
                    if (outWarehouseId != null && outWarehouseId.length() != 0) {
                        // Request code 10011 is the one onActivityResult checks for.
                        show(getActivity(), outWarehouseId, 10011);
                    } else {
                        AppContext.showToast(R.string.vpart_have_no_ckcode_error);
                    }
                } else {
                    AppContext.showToast(R.string.vpart_have_no_ckcode_error);
                }
                break;
            // Opens the detail screen for the held order with 1 as its first argument; does
            // nothing when no order is set.
            case R.id.btn_look:
                if (myAutoPartSaleInfo != null) {
                    AutoPartDetailActivity.show(getActivity(), 1, myAutoPartSaleInfo);
                }
                break;
        }
    }

    /**
     * 跳转扫码的界面
     *
     * @param activity
     * @param outWarehouseId
     * @param requestCode
     */
    public void show(Activity activity, String outWarehouseId, int requestCode) {
        // Launched through activity.startActivityForResult with type 11 and the warehouse id as
        // extras.
        Intent intent = new Intent(activity, ScanerCodeActivity.class);
        intent.putExtra("type", 11);
        intent.putExtra("outWarehouseId", outWarehouseId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 10011; the scan is read from the
        // serializable extra "wlInfoScanerInfo" and handed to case 3, which opens the amount
        // dialog.
        if (requestCode == 10011 && resultCode == 10011) {
            if (data != null) {
                WLInfoScanerBarResult wlInfoScanerInfo = (WLInfoScanerBarResult) data.getSerializableExtra("wlInfoScanerInfo");
                if (wlInfoScanerInfo != null) {
                    uiHandler.post(new DataHandler(3, wlInfoScanerInfo));
                }
            }
        }
    }


    /**
     * Runnable carrying one UI step chosen by what: 0 loads an order, 1 applies an accepted
     * amount, 2 shows loaded lines, 3 opens the amount dialog. Each constructor fills only the
     * fields its case reads.
     */
    public class DataHandler implements Runnable {
        private int what;
        private AutoPartSaleInfo data;
        private List<AutoPartOutInfo> myData;
        private WLInfoScanerBarResult barResult;
        private int inputNum;

        public DataHandler(int what, AutoPartSaleInfo data) {
            this.what = what;
            this.data = data;
        }

        public DataHandler(int what, WLInfoScanerBarResult barResult) {
            this.what = what;
            this.barResult = barResult;
        }

        public DataHandler(int what, WLInfoScanerBarResult barResult, int inputNum) {
            this.what = what;
            this.inputNum = inputNum;
            this.barResult = barResult;
        }

        public DataHandler(int what, List<AutoPartOutInfo> myData, int pageIndex, int pageSize) {
            this.what = what;
            this.myData = myData;
        }

        public DataHandler(int what) {
            this.what = what;
        }

        @Override
        public void run() {

            switch (what) {
                case 0://更新订单内容

                    if (data != null) {
                        setMyAutoPartSaleInfo(data);
                        mTvOrderCode.setText(data.getApplyNumber());
                    }
                    if (mPresenter != null) {
                        mPresenter.requestQueryStrogeOrderOutByNumber(data.getApplyNumber(), 1, 200);
                    }
                    break;
                case 1://添加物料,要进行判断数据的合理性

                    String scannerWlCode = "";
                    String pcCode = "";
                    int inputNumFlag = 0;

                    boolean operateDataFlag = false;
                    // Applies the amount to the first line with the scanned material that still
                    // has room; with an empty position code no line matches.
                    if (barResult != null) {
                        scannerWlCode = barResult.getMaterialId();
                        pcCode = barResult.getBarcode();
                        for (AutoPartOutInfo orderInfo : mData) {
                            String materialCode = orderInfo.getMaterialId();
                            if (materialCode.equals(scannerWlCode) && (barResult.getPositionCode() != null && barResult.getPositionCode().length() > 0)) {
                                int applyCount = orderInfo.getApplyCount();
                                int finishNum = orderInfo.getFinishNum();
                                // Only finished < applied is checked here; storeInputNumClick has
                                // already kept finished + input within applied. Example: applied
                                // 10, finished 6, input 3 makes finished 9.
                                if (applyCount > 0 && finishNum < applyCount && inputNum <= applyCount) {
                                    int tempInputNum = finishNum + inputNum;//累计

                                    orderInfo.setFinishNum(tempInputNum);
                                    orderInfo.setTanWeiName(barResult.getPositionCode());

                                    Map<String, Object> barCodeMap = orderInfo.getBarCodeMap();
                                    if (barCodeMap == null) {
                                        barCodeMap = new HashMap<>();
                                    }

                                    // Amounts from several entries of the same barcode add up in
                                    // its map. Example: stored applyCount 2 and input 3 give 5; a
                                    // new barcode starts from 0, so its first entry stores just
                                    // the input.
                                    Map<String, Object> barCodeMapInfo = (Map<String, Object>) barCodeMap.get(pcCode);

                                    if (barCodeMapInfo == null) {
                                        barCodeMapInfo = new HashMap<>();
                                    }

                                    int tempApplyCount = 0;
                                    try {
                                        tempApplyCount = (int) barCodeMapInfo.get("applyCount");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    inputNumFlag = tempApplyCount + inputNum;

                                    barCodeMapInfo.put("barcode", pcCode);
                                    barCodeMapInfo.put("batchCode", barResult.getBatchCode());
                                    barCodeMapInfo.put("applyCount", inputNumFlag);
                                    barCodeMapInfo.put("materialId", orderInfo.getMaterialId());
                                    barCodeMapInfo.put("positionCode", barResult.getPositionCode());
                                    barCodeMapInfo.put("warehouseId", barResult.getWarehouseId());
                                    barCodeMapInfo.put("unitPrice", barResult.getUnitPrice());

                                    // The map is written back into the line, so a line that had no
                                    // map now keeps one.
                                    barCodeMap.put(pcCode, barCodeMapInfo);

                                    orderInfo.setBarCodeMap(barCodeMap);

                                    operateDataFlag = true;
                                    break;
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }

                        }
                        // Lines of this material that are now fully picked get status 1 and their
                        // barcode map is added to wlCodePcSet for the commit.
                        if (operateDataFlag) {

                            for (AutoPartOutInfo apoi : mData) {
                                if (apoi.getMaterialId().equals(scannerWlCode)) {
                                    if (apoi.getFinishNum() > 0 && apoi.getFinishNum() == apoi.getApplyCount()) {
                                        Map<String, Object> map = apoi.getBarCodeMap();
                                        apoi.setAllFinishStatus(1);
                                        wlCodePcSet.add(map);
                                    } else {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }

                            }
                        }

                    }
                    // Rebuilt from mData even when nothing was applied, so the finish checks see
                    // the current counts.
                    mScanerData.clear();
                    mScanerData.addAll(mData);
                    boolean isFinish = isHaveNoFinishScanerGoods();
                    if (operateDataFlag) {
                        mAutoPartOutAdapter.notifyDataSetChanged();
                        // Once every line is picked in full, the scan button is disabled.
                        if (isFinish) {
                            mBtnScaner.setEnabled(false);
                        } else {
                            mBtnScaner.setEnabled(true);
                        }
                    } else {
                        // Nothing was applied: with lines still open, an empty position code gets
                        // its own toast and any other mismatch the general scan error; with all
                        // lines done, the limit toast is shown and scanning stays off.
                        if (!isFinish) {

                            if (barResult != null && barResult.getPositionCode().length() == 0) {
                                AppContext.showToast(R.string.vpart_order_wlcode_tanwei_error);
                            } else {
                                AppContext.showToast(R.string.vpart_order_wlcode_scaner_error);
                            }
                            mBtnScaner.setEnabled(true);
                        } else {
                            AppContext.showToast(R.string.vpart_order_wlcode_scaner_limit);
                            mBtnScaner.setEnabled(false);
                        }
                    }
                    break;
                case 2:
                    boolean pageInfoFlag = false;
                    // A null or empty list clears mData; otherwise its contents replace mData.
                    if (myData != null && myData.size() != 0) {
                        pageInfoFlag = false;
                    } else {
                        pageInfoFlag = true;
                    }
                    if (!pageInfoFlag) {
                        mData.clear();
                        mData.addAll(myData);
                    } else {
                        mData.clear();
                    }
                    mAutoPartOutAdapter.notifyDataSetChanged();
                    // Rows give error type 4; with no rows the type is 5 when
                    // TDevice.hasInternet() reports a connection and 1 when it does not.
                    if (mData.size() > 0) {
                        mEmptyLayout.setErrorType(4);
                    } else {
                        if (TDevice.hasInternet()) {
                            mEmptyLayout
                                    .setErrorType(5);
                        } else {
                            mEmptyLayout
                                    .setErrorType(1);
                        }
                    }
                    break;
                case 3://扫码后弹出数量输入框

                    if (barResult != null) {
                        showInputDialog(barResult);
                    }
                    break;
            }
        }
    }

    /**
     * Opens the amount dialog for a scan. The first scan of a barcode seeds scanKCMap with the
     * scan's total count as wlkc_number and its applied count as pckc_number; later scans reuse
     * the reduced counts. Example: total 30, applied 12 shows 30 and 12; after 5 is accepted, the
     * next scan of that barcode shows 25 and 7.
     */
    private void showInputDialog(WLInfoScanerBarResult wlInfoResult) {
        //扫码后开始填写数量
        String pcCode = wlInfoResult.getBarcode();

        Map<String, Object> scanKCTempMap = null;

        try {
            // A null or empty barcode is not looked up, so it is seeded again on every scan.
            if (pcCode != null && pcCode.length() > 0) {
                scanKCTempMap = scanKCMap.get(pcCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (scanKCTempMap == null) {
            scanKCTempMap = new HashMap<>();
            scanKCTempMap.put("wlkc_number", wlInfoResult.getTotalCount());
            scanKCTempMap.put("pckc_number", wlInfoResult.getApplyCount());

            scanKCMap.put(pcCode, scanKCTempMap);
        }
        String wlKCNum = "0";
        String pcKCNum = "0";
        try {
            pcKCNum = String.valueOf(scanKCTempMap.get("pckc_number"));
            wlKCNum = String.valueOf(scanKCTempMap.get("wlkc_number"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new dialog replaces the field on each scan, with this fragment as listener so accepted
        // amounts arrive in storeInputNumClick. It cannot be cancelled, and storeInputNumClick
        // dismisses it once an amount is accepted.
        storeInputNumDialog = new StoreInputNumDialog(getActivity(), wlKCNum, pcKCNum, this);
        storeInputNumDialog.setCancelable(false);
        storeInputNumDialog.setWlInfoResult(wlInfoResult);
        if (!storeInputNumDialog.isShowing()) {
            storeInputNumDialog.show();
        }
    }
}
