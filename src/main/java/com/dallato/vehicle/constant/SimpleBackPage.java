/*
 * Enumerates the pages that can be opened by number, tying each to an id, a title string resource
 * and a class to show. Callers can pass the int id around and turn it back into a constant with
 * getPageByValue, then read the title and class from that constant. Each enum constant is a single
 * instance shared by the whole process, so the setters change that page's data for every later
 * reader, not just for one screen.
 */
package com.dallato.vehicle.constant;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.main.fragment.MarketDispatchSelectDriverFragment;
import com.dallato.vehicle.ui.market.main.fragment.MarketTastInfoFragment;
import com.dallato.vehicle.ui.market.record.fragment.MarketDriveOutMounthRecordFragment;
import com.dallato.vehicle.ui.user.mine.fragment.AboutFragment;
import com.dallato.vehicle.ui.user.mine.fragment.DownOrcodeFragment;
import com.dallato.vehicle.ui.user.mine.fragment.FeedBackFragment;
import com.dallato.vehicle.ui.user.mine.fragment.MessageSetFragment;
import com.dallato.vehicle.ui.user.mine.fragment.UpdateRecordFragment;
import com.dallato.vehicle.ui.vmanager.accident.fragment.AccidentPhotoFragment;
import com.dallato.vehicle.ui.vmanager.accident.fragment.VehicleAccidentFragment;
import com.dallato.vehicle.ui.vmanager.battery.fragment.BatteryManagerFragment;
import com.dallato.vehicle.ui.vmanager.carhygiene.fragment.CarHygieneFragment;
import com.dallato.vehicle.ui.vmanager.carhygiene.fragment.CarHygieneImproviePhotoFragment;
import com.dallato.vehicle.ui.vmanager.carswipe.fragment.CarSwipeProFragment;
import com.dallato.vehicle.ui.vmanager.icard.fragment.ICardQueryListFragment;
import com.dallato.vehicle.ui.vmanager.oil.fragment.ExternalOilFragent;
import com.dallato.vehicle.ui.vmanager.oil.fragment.ExternalOilImproveFragment;
import com.dallato.vehicle.ui.vmanager.oil.fragment.ExternalOilTicketUploadFragment;
import com.dallato.vehicle.ui.vmanager.oil.fragment.KyOilFragment;
import com.dallato.vehicle.ui.vmanager.oil.fragment.OilDepotFragment;
import com.dallato.vehicle.ui.vmanager.oil.fragment.OilManagerFragment;
import com.dallato.vehicle.ui.vmanager.oil.fragment.OilManagerReUploadFragment;
import com.dallato.vehicle.ui.vmanager.repair.fragment.RepairCarFragment;
import com.dallato.vehicle.ui.vmanager.repair.fragment.RepairImprovePhotoCarFragment;
import com.dallato.vehicle.ui.vmanager.repair.fragment.RepairQueryFragment;
import com.dallato.vehicle.ui.vmanager.tires.fragment.VehicleTiresFragment;
import com.dallato.vehicle.ui.vmanager.vehicle.fragment.ChaoBaoListFragment;
import com.dallato.vehicle.ui.vmanager.vehicle.fragment.VehicleYearCheckFragment;
import com.dallato.vehicle.ui.vmanager.vmad.fragment.AdphotoFragment;
import com.dallato.vehicle.ui.vmanager.vmad.fragment.VehicleAdvertFragment;

public enum SimpleBackPage {
    /**
     * 用户界面
     */
    MSG_SETTING(1, R.string.mine_message_set, MessageSetFragment.class),
    UPDATE_RECORD(2, R.string.mine_update_record, UpdateRecordFragment.class),
    FEEDBACK(3, R.string.mine_adverise, FeedBackFragment.class),
    ABOUT(4, R.string.mine_about, AboutFragment.class),
    DOWNLOAD(5, R.string.mine_about_appdown, DownOrcodeFragment.class),
    /**
     * 车辆管理界面
     */
    CARSWIPE(6, R.string.vm_carswipe_title, CarSwipeProFragment.class),
    REPAIR(7, R.string.vm_repaircar_title, RepairCarFragment.class),
    REPAIR_PHOTO(8, R.string.repair_upload_title, RepairImprovePhotoCarFragment.class),
    ACCIDENT(9, R.string.vm_accident_photo_title, AccidentPhotoFragment.class),
    OILMANAGER(10, R.string.vm_oilmanager_title, OilManagerFragment.class),
    /**
     * Shares its title resource with VMS_EXTERNAL_OIL_UPLOAD_TICKET, so both pages show the same
     * title text.
     */
    EXTERNOIL(11, R.string.vm_externaloil_title, ExternalOilFragent.class),
    OIlDEPOT(12, R.string.vm_oildepot_title, OilDepotFragment.class),
    CARHYG(13, R.string.vm_carhygiene_title, CarHygieneFragment.class),
    CARTIRES(14, R.string.vm_vehicle_tires_title, VehicleTiresFragment.class),
    CARHYG_PHOTO(15, R.string.vm_vehicle_weisheng_photo, CarHygieneImproviePhotoFragment.class),
    VEHICLE_ACCIDENT(16, R.string.vmanager_car_accident, VehicleAccidentFragment.class),
    ADPHOTO(17, R.string.vmanager_adphoto_title, AdphotoFragment.class),
    KYOIL(18, R.string.vmanager_kyoil_title, KyOilFragment.class),
    REPAIR_QUERY(19, R.string.vmanager_repair_query, RepairQueryFragment.class),
    BATTERY_MANAGER(20, R.string.vmanager_battery_title, BatteryManagerFragment.class),
    CAR_YEAR_CHECK(21, R.string.vmanager_year_title, VehicleYearCheckFragment.class),
    CAO_BAO_MANAGER(22, R.string.vmanager_chaobao_title, ChaoBaoListFragment.class),
    VEHICLE_ADVERISE(23, R.string.vmanager_car_adverise, VehicleAdvertFragment.class),
    OILMANAGER_RELOAD(24, R.string.oil_manager_otherupload, OilManagerReUploadFragment.class),
    MARKET_DRIVEOUT_RECORD_CURRENT(25, R.string.market_driveout_current_mounth,
            MarketDriveOutMounthRecordFragment.class),
    VMS_ICCARD_QUERY_LIST(26, R.string.vmanager_iccard_title, ICardQueryListFragment.class),
    /**
     * Uses the same title resource as EXTERNOIL; only the id and the class tell the two pages
     * apart.
     */
    VMS_EXTERNAL_OIL_UPLOAD_TICKET(27, R.string.vm_externaloil_title, ExternalOilTicketUploadFragment.class),
    VMS_EXTERNAL_OID_ADD(28, R.string.vmanager_external_oil_add, ExternalOilImproveFragment.class),
    MARKET_DRIVEOUT_TASK_INFO(29, R.string.market_driveout_task_detail, MarketTastInfoFragment.class),
    MARKET_SELECT_DRIVER(30, R.string.market_dispatch_select_driver_title, MarketDispatchSelectDriverFragment.class);

    /**
     * Ids run 1 to 30 in declaration order with no gaps or repeats, which lets getPageByValue find
     * at most one match unless a setter changes an id.
     */
    private int value;
    /**
     * Holds a string resource id, not the text itself, so it must be resolved through a Context
     * before it is shown.
     */
    private int title;
    /**
     * Holds the class of the page to show, kept as a wildcard Class so one field covers every page
     * type listed above.
     */
    private Class<?> clz;

    SimpleBackPage(int value, int title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Changes the shared constant, so every later caller of getTitle on this page sees the new
     * resource id.
     */
    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * Replaces the class for this page everywhere in the process, not only for the current caller.
     */
    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changing an id here changes what getPageByValue finds; if two constants end up with the same
     * id, the one declared first wins.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Does a linear scan over values() in declaration order. For example, 7 returns REPAIR, while
     * 0 or 31 matches nothing and returns null, so callers must handle null.
     */
    public static SimpleBackPage getPageByValue(int value) {
        for (SimpleBackPage page : SimpleBackPage.values()) {
            if (page.getValue() == value) {
                return page;
            }
        }
        return null;
    }
}
