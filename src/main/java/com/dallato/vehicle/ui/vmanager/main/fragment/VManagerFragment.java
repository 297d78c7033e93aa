/*
 * Builds and shows a three-column grid menu of vehicle-management entries grouped under four
 * section headers. getVMMenuInfoList assembles a flat list of headers and items from string-array
 * resources with parallel page and icon arrays. initView copies that list into mDatas and installs
 * a span lookup so headers fill a whole row. initData then binds mDatas and the grid manager to
 * the RecyclerView through VManagerAdapter. Clicks come back through onItemAdapterClick, which
 * reads the tapped item from the view tag and opens either a dedicated activity or a generic page
 * chosen by the item's SimpleBackPage.
 */
package com.dallato.vehicle.ui.vmanager.main.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.vmanager.location.activity.VMUploadLocActivity;
import com.dallato.vehicle.ui.vmanager.main.adapter.VManagerAdapter;
import com.dallato.vehicle.ui.vmanager.main.bean.VMMenuInfo;
import com.dallato.vehicle.ui.vmanager.main.bean.VMMenuInfo.Type;
import com.dallato.vehicle.ui.vmanager.vehicle.activity.ChaoBaoManagerActivity;
import com.dallato.vehicle.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class VManagerFragment extends BaseFragment implements
        ItemAdapterClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Backing list for the menu: initView fills it, initData passes it to VManagerAdapter, and
     * getSpanSize indexes it by adapter position, so it must stay in step with what the adapter
     * shows.
     */
    private List<VMMenuInfo> mDatas = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    private VManagerAdapter mAdapter = null;

    public static VManagerFragment newInstance() {
        VManagerFragment fragment = new VManagerFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_recycleview;
    }

    @Override
    protected void initView() {
        super.initView();
        mLayoutManager = getLayoutManager();

        // Span sizes assume the 3-column grid from getLayoutManager: a header returns 3 and fills
        // a row, each item returns 1 so three items share a row, and a type that is neither falls
        // through to 0.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                VMMenuInfo info = mDatas.get(position);
                if(info.getType() == VMMenuInfo.Type.TypeHEADER){
                    return 3;
                }else if(info.getType() == VMMenuInfo.Type.TypeITEM){
                    return 1 ;
                }
            return 0;
            }
        });

        List<VMMenuInfo> l = getVMMenuInfoList();
        // The contents are replaced only when the built list is non-empty; an empty result leaves
        // mDatas unchanged.
        if(l.size() > 0) {
            mDatas.clear();
            mDatas.addAll(l);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = new VManagerAdapter(getContext(), mDatas);
        // Uses the manager created in initView, so initView must have run first; otherwise no grid
        // manager or span lookup is in place.
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);
    }

    /**
     * The column count here must match the header span of 3 in getSpanSize; with any other count a
     * header would no longer fill exactly one row.
     */
    protected GridLayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void onItemAdapterClick(View v) {
        // Relies on the adapter tagging each clickable view with its VMMenuInfo; a missing tag
        // gives null and the click is ignored.
        VMMenuInfo item = (VMMenuInfo) v.getTag();
        if(item!=null){
            // mId is only the item's index within its section, so it is paired with the page to
            // pick one entry. In the first section, index 3 and index 4 both carry
            // VEHICLE_ACCIDENT; only index 4 opens VMUploadLocActivity, while index 3 falls
            // through to the generic page below.
            if(item.getmId() == 4 && item.getPage() == SimpleBackPage.VEHICLE_ACCIDENT) {//事故上报的经纬度
                VMUploadLocActivity.show(getActivity());
                return ;
            }
            // Index 3 with CAO_BAO_MANAGER is the fourth repair entry, which opens
            // ChaoBaoManagerActivity instead of a generic page.
            if(item.getmId() == 3 && item.getPage() == SimpleBackPage.CAO_BAO_MANAGER) {//超豹管理页面
                ChaoBaoManagerActivity.show(getActivity());
                return ;
            }
            // Every other item opens the generic container page named by its SimpleBackPage.
            UIHelper.showSimpleBack(getActivity(), item.getPage());
        }
    }

    /**
     * vmanager的recycleView实体对象list
     */
    public List<VMMenuInfo> getVMMenuInfoList(){

        // Builds four sections in order, each a header with mId -1 followed by items whose mId
        // restarts at 0. The titles array must hold at least four entries.
        List<VMMenuInfo> mList = new ArrayList<>() ;
        String[] titles = BaseApplication.context().getResources().getStringArray(R.array.vmanager_titles) ;
        //每个分类管理的标题
        VMMenuInfo head_chezhu = new VMMenuInfo();
        head_chezhu.setHaveAuth(true) ;
        head_chezhu.setmId(-1);
        head_chezhu.setType(Type.TypeHEADER);
        head_chezhu.setmName(titles[0]);
        mList.add(head_chezhu);
        //车辆管理
        String[] chezhu = BaseApplication.context().getResources().getStringArray(R.array.vmanager_common) ;
        SimpleBackPage[] pages = new SimpleBackPage[]{SimpleBackPage.CARSWIPE,SimpleBackPage.BATTERY_MANAGER,SimpleBackPage.CARHYG,SimpleBackPage.VEHICLE_ACCIDENT,SimpleBackPage.VEHICLE_ACCIDENT,SimpleBackPage.VEHICLE_ADVERISE};
        int[] icon = new int[]{R.mipmap.ic_chuche_v2, R.mipmap.ic_electricity_v2,R.mipmap.ic_clean_v2,R.mipmap.ic_accident_v2, R.mipmap.ic_location_v2,R.mipmap.ic_advertising_v2};
        // The loop length follows the string array while pages and icon are indexed in parallel. A
        // resource array longer than them throws ArrayIndexOutOfBoundsException; a shorter one
        // just leaves the trailing pages unused.
        for (int i = 0; i < chezhu.length; i++) {
            VMMenuInfo info = new VMMenuInfo() ;
            info.setHaveAuth(true) ;
            info.setmId(i) ;
            info.setEnable(true);
            info.setmIcon(icon[i]);
            info.setType(Type.TypeITEM);
            info.setmName(chezhu[i]);
            info.setPage(pages[i]);
            mList.add(info) ;
        }


        //照相管理
        VMMenuInfo head_photo = new VMMenuInfo();
        head_photo.setHaveAuth(true);
        head_photo.setmId(-1);
        head_photo.setType(Type.TypeHEADER);
        head_photo.setmName(titles[1]);
        mList.add(head_photo);

        String[] camara = BaseApplication.context().getResources().getStringArray(R.array.vmanager_camara) ;
        // pages and icon are reassigned for each section and must match that section's string
        // array in length and order.
        pages = new SimpleBackPage[]{SimpleBackPage.CARHYG_PHOTO, SimpleBackPage.CARTIRES, SimpleBackPage.ACCIDENT, SimpleBackPage.REPAIR_PHOTO, SimpleBackPage.ADPHOTO} ;
        icon = new int[]{R.mipmap.ic_clean_photo_v2, R.mipmap.ic_tirephoto_v2, R.mipmap.ic_accidentphoto_v2, R.mipmap.ic_repairphoto_v2, R.mipmap.ic_adphoto_v2} ;
        for(int i = 0; i < camara.length; i++){
            VMMenuInfo info = new VMMenuInfo();
            info.setHaveAuth(true);
            info.setmId(i);
            info.setEnable(true);
            info.setType(Type.TypeITEM);
            info.setmIcon(icon[i]);
            info.setmName(camara[i]);
            info.setPage(pages[i]);
            mList.add(info);
        }

        //油量管理
        VMMenuInfo head_oil = new VMMenuInfo();
        head_oil.setHaveAuth(true);
        head_oil.setmId(-1);
        head_oil.setType(Type.TypeHEADER);
        head_oil.setmName(titles[2]);
        mList.add(head_oil);

        String[] oil = BaseApplication.context().getResources().getStringArray(R.array.vmanager_oil) ;
        pages = new SimpleBackPage[]{SimpleBackPage.OILMANAGER, SimpleBackPage.VMS_EXTERNAL_OIL_UPLOAD_TICKET, SimpleBackPage.OIlDEPOT, SimpleBackPage.KYOIL, SimpleBackPage.VMS_ICCARD_QUERY_LIST};
        icon = new int[]{R.mipmap.ic_oil_v2, R.mipmap.ic_waibu_v2, R.mipmap.ic_neibu_v2, R.mipmap.ic_youku_v2, R.drawable.ic_youku_v2_copy};
        for(int i = 0; i < oil.length; i++){
            VMMenuInfo info = new VMMenuInfo();
            info.setHaveAuth(true);
            info.setmId(i);
            info.setEnable(true);
            info.setType(Type.TypeITEM);
            info.setmName(oil[i]);
            info.setmIcon(icon[i]);
            info.setPage(pages[i]);
            mList.add(info);
        }
        //维修管理
        VMMenuInfo head_repair = new VMMenuInfo();
        head_repair.setHaveAuth(true);
        head_repair.setmId(-1);
        head_repair.setType(Type.TypeHEADER);
        head_repair.setmName(titles[3]);
        mList.add(head_repair);

        String[] repair = BaseApplication.context().getResources().getStringArray(R.array.vmanager_repair) ;
        pages = new SimpleBackPage[]{SimpleBackPage.REPAIR, SimpleBackPage.REPAIR_QUERY, SimpleBackPage.CAR_YEAR_CHECK,SimpleBackPage.CAO_BAO_MANAGER} ;
        icon=new int[]{R.mipmap.ic_maintenance_v2, R.mipmap.ic_query_v2, R.mipmap.ic_audit_v2,R.mipmap.ic_chaobao_v2};
        for(int i = 0; i < repair.length; i++){
            VMMenuInfo info = new VMMenuInfo();
            info.setHaveAuth(true);
            info.setmId(i);
            info.setEnable(true);
            info.setType(Type.TypeITEM);
            info.setmName(repair[i]);
            info.setmIcon(icon[i]);
            info.setPage(pages[i]);
            mList.add(info);
        }
        return mList;
    }
}
