/*
 * Presenter for the book-a-car screen that turns view requests into model calls and routes each
 * reply back to the view. Its requests are uploading booking parameters, searching start locations
 * and customers, asking a map service for route mileage and time, and looking up coordinates for a
 * customer name. Every request method first returns silently if the model or view is missing, then
 * reports a "404" error and stops if TDevice finds no network. Each passes an anonymous listener:
 * onStart shows loading; the result method stops loading, treats code "0" as success and maps
 * other codes, a null reply and any thrown exception to loginError on the view; loginError stops
 * loading and forwards the model's error. Values the view needs with a reply, such as the anchor
 * view or list item, are captured as final locals and handed back unchanged.
 */
package com.dallato.vehicle.ui.market.bookcar.presenter;

import android.view.View;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.bookcar.bean.BookCarParamInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomParseLatLngInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomRoutesInfoJson;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.KHListItemInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.LocationOrSiteInfo;
import com.dallato.vehicle.ui.market.bookcar.contract.BookUserCarContract;
import com.dallato.vehicle.ui.market.bookcar.model.BookUserCarModelImpl;

import java.util.List;

/**
 * No fields are declared here; mIModel and mIView come from the contract's presenter base and are
 * read by every request method.
 */
public class BookUserCarPresenterImpl extends
        BookUserCarContract.BookUserCarPresenter {

    /**
     * Returns a new presenter on each call; nothing in this class is shared between instances.
     */
    public static BookUserCarPresenterImpl newInstance() {
        return new BookUserCarPresenterImpl();
    }

    @Override
    public BookUserCarContract.BookUserCarModel getModel() {
        // The model comes from BookUserCarModelImpl.newInstance(), whose listener interfaces are
        // the ones the request methods below implement.
        return BookUserCarModelImpl.newInstance();
    }

    /**
     * Left empty, so starting the presenter does no work; each request begins only when the view
     * calls a request method.
     */
    @Override
    public void onStart() {
    }

    /**
     * Sends the booking parameters for customId to the model. Network, server-code, empty-reply
     * and parse errors go to the view with third argument 1, unlike the other requests, while
     * errors raised through the model's own loginError still use 0.
     */
    @Override
    public void requestUploadOrderUserCarByArrayList(String customId, List<BookCarParamInfo> paramInfos) {
        // With no model or view the call is dropped without a loading indicator or error, so the
        // view gets no reply at all.
        if (mIModel == null || mIView == null)
            return;
        // The network check runs before the model is called, so when offline no loading is shown
        // and the view only sees code "404" with the network error text.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error),
                        1);
            }
            return;
        }
        // A successful upload hands the whole BaseRespose<String> to the view rather than only its
        // data field.
        mIModel.requestUploadOrderUserCarByArrayList(customId,paramInfos,
                new BookUserCarModelImpl.OrderUserCarUploadDataListener() {
            @Override
            public void loadAddOrUploadBookCarInfoResult(
                    BaseRespose<String> data) {
                // Loading is stopped before the reply is examined, so every outcome, including a
                // parse failure, clears it.
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (data != null) {
                        // Comparing with "0".equals keeps a null code from throwing: a reply whose
                        // code is null falls into the else branch and is reported with a null code
                        // and its msg.
                        if ("0".equals(data.code)) {
                            if (mIView != null) {
                                mIView.callBackUploadSaveUserCarDataResult(data);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(data.code, data.msg,
                                        1);
                            }
                        }
                    } else {
                        // A null reply is reported with the fixed code "000000" and the no-data
                        // message.
                        if (mIView != null) {
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(
                                            R.string.error_view_no_data),
                                    1);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply, including one thrown by the view
                    // callback, is reported as "000000" with the parse-error message.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000",
                                BaseApplication.context().getString(
                                        R.string.tips_parse_data_error),
                                1);
                    }
                }
            }

            // This is the only place loading is shown, so the indicator appears only when the
            // model invokes onStart.
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            // Errors from the model itself stop loading and are forwarded with the model's code
            // and message unchanged.
            @Override
            public void loginError(String code, String error) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, error, 0);
                }
            }
        });
    }

    /**
     * Queries start locations matching inputStr for customId; anchorView is not sent to the model
     * but is final so the callback can return it to the view together with the list.
     */
    @Override
    public void requestGetStartLocationBy(final View anchorView, String customId, String inputStr) {
        if (mIModel == null || mIView == null)
            return;
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error),
                        0);
            }
            return;
        }
        mIModel.requestGetStartLocationBy(customId,inputStr,new BookUserCarModelImpl.OrderUserCarQueryLocationOrSiteInfoListListener() {
            @Override
            public void loadQueryLocationOrSitInfoListResult(
                    BaseRespose<List<LocationOrSiteInfo>> data) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (data != null) {
                        if ("0".equals(data.code)) {
                            // The list is passed on as received, so with code "0" the view may
                            // still get a null or empty list.
                            List<LocationOrSiteInfo> initDriverInfoList = data.data;
                            if (mIView != null) {
                                mIView.callBackGetStartLocationInfo(anchorView,initDriverInfoList);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(data.code, data.msg,
                                        0);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(
                                            R.string.error_view_no_data),
                                    0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000",
                                BaseApplication.context().getString(
                                        R.string.tips_parse_data_error),
                                0);
                    }
                }
            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            // Same forwarding as the upload's model error: code and message pass through with
            // third argument 0.
            @Override
            public void loginError(String code, String error) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, error, 0);
                }
            }
        });
    }

    /**
     * Searches customers by customName with the same flow as the location search, capturing
     * anchorView and returning it with the CustomerInfo list.
     */
    @Override
    public void requestGetCustomerListByCustomName(final View anchorView, String customName) {
        if (mIModel == null || mIView == null)
            return;
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error),
                        0);
            }
            return;
        }
        mIModel.requestGetCustomerListByCustomName(customName,new BookUserCarModelImpl.OrderUserCarQueryCustomerInfoListListener() {
            @Override
            public void loadQueryCustomerInfoListResult(
                    BaseRespose<List<CustomerInfo>> data) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (data != null) {
                        if ("0".equals(data.code)) {
                            // As with locations, a null or empty list under code "0" still reaches
                            // callBackGetCustomerListByName.
                            List<CustomerInfo> initDriverInfoList = data.data;
                            if (mIView != null) {
                                mIView.callBackGetCustomerListByName(anchorView,initDriverInfoList);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(data.code, data.msg,
                                        0);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(
                                            R.string.error_view_no_data),
                                    0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000",
                                BaseApplication.context().getString(
                                        R.string.tips_parse_data_error),
                                0);
                    }
                }
            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String error) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, error, 0);
                }
            }
        });
    }

    /**
     * Asks the model's map service for a route from fstartLoc and fstartAddress for customerId;
     * itemInfo is not sent but is handed back with the result so the view knows which item the
     * figures belong to.
     */
    @Override
    public void requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(final KHListItemInfo itemInfo, final String fstartLoc, final String fstartAddress,final String customerId) {
        if (mIModel == null || mIView == null)
            return;
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error),
                        0);
            }
            return;
        }
        mIModel.requestMapServiceForCarDirectionToCountMileAndTime(fstartLoc, fstartAddress,customerId,new BookUserCarModelImpl.OrderUserCarLoadCustomRouterListener() {
            @Override
            public void loadUserCarCustomRouterResult(
                    BaseRespose<CustomRoutesInfoJson> data) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (data != null) {
                        if ("0".equals(data.code)) {
                            CustomRoutesInfoJson info = data.data;
                            // items stays null when data.data is null, which the guard below turns
                            // into zero distance and duration.
                            List<CustomRoutesInfoJson.CustomRoutesInfo> items = null;
                            if (info != null){
                                items = info.getRoutes();
                            }
                            if (mIView != null) {
                                // These defaults are what the view receives when there is no
                                // route: a reply with code "0" and an empty routes list calls back
                                // with (itemInfo, 0, 0.0).
                                long duration = 0L;
                                double distance = 0.0;
                                // distance and duration come from the first route only
                                try {
                                    if(items != null && items.size()>0){
                                        // If getDistance succeeds and getDuration then throws, the
                                        // inner catch only logs, so the view still gets the
                                        // distance with duration 0 instead of an error.
                                        distance = items.get(0).getDistance();
                                        duration = items.get(0).getDuration();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                mIView.callBackForMapServiceForCarDirectionToCountMileAndTime(itemInfo,duration,distance);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(data.code, data.msg,
                                        0);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(
                                            R.string.error_view_no_data),
                                    0);
                        }
                    }
                } catch (Exception e) {
                    // Reached only for failures outside the inner try, such as an exception thrown
                    // by the view callback itself.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000",
                                BaseApplication.context().getString(
                                        R.string.tips_parse_data_error),
                                0);
                    }
                }
            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String error) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, error, 0);
                }
            }
        });
    }

    /**
     * Looks up coordinates for customName using data; itemInfo and inputType are not sent but are
     * returned to the view with the latitude and longitude.
     */
    @Override
    public void requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(final KHListItemInfo itemInfo, final String customName, String data, final int inputType) {
        if (mIModel == null || mIView == null)
            return;
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error),
                        0);
            }
            return;
        }
        // Inside the listener, data names the response parameter, which shadows the String data
        // argument already passed to the model on this line.
        mIModel.requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(customName, data, new BookUserCarModelImpl.OrderUserCarLoadCustomLatLngWhenNoLatLngListener() {
            @Override
            public void loadUserCarCustomInfoWithLatLngResult(BaseRespose<List<CustomParseLatLngInfo>> data) {
                if(mIView != null){
                    mIView.stopLoading();
                }
                try {
                    if (data != null) {
                        if ("0".equals(data.code)) {
                            List<CustomParseLatLngInfo> infoList = data.data;
                            CustomParseLatLngInfo info = null;
                            if(infoList != null && infoList.size()>0){
                                // Only the first match is used; any further entries in the list
                                // are ignored.
                                info = infoList.get(0);
                            }
                            // When the list is null or empty, or its first entry is null, nothing
                            // reaches the view, not even an error; the only visible effect is that
                            // loading has stopped.
                            if (mIView != null && info != null) {
                                mIView.callBackLatLngForCustomNameWhenNoLatLng(itemInfo, info.getLat(),info.getLng(),inputType);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(data.code, data.msg,
                                        0);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(
                                            R.string.error_view_no_data),
                                    0);
                        }
                    }
                } catch (Exception e) {
                    // As in the other requests, an exception here, including one from the view
                    // callback, becomes "000000" with the parse-error message.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000",
                                BaseApplication.context().getString(
                                        R.string.tips_parse_data_error),
                                0);
                    }
                }
            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String error) {
                // Model errors for the coordinate lookup are forwarded like the others, with third
                // argument 0.
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, error, 0);
                }
            }
        });
    }
}
