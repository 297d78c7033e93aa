/*
 * Runs delete, grade, sign, cancel and sign-photo-upload requests for booking orders and routes
 * each reply to the view. Each request first checks that both mIModel and mIView are set and that
 * the device is online, then calls the model with an anonymous listener. Every listener follows
 * one sequence: onStart shows loading, the result callback stops loading and routes the reply, and
 * the model's loginError stops loading and forwards status and message. Code "0" goes to the
 * matching view callback, any other code shows the server's code and message, a null reply shows a
 * no-data message under "000000", and an exception while routing shows a parse-error message under
 * the same status.
 */
package com.dallato.vehicle.ui.market.record.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.record.contract.BookCancleOrSignContract;
import com.dallato.vehicle.ui.market.record.model.BookCancleOrSignModelImpl;

import java.util.List;

public class BookCancleOrSignPresenterImpl extends BookCancleOrSignContract.BookCancleOrSignPresenter{

    /**
     * Each call returns a new presenter; its model comes from getModel.
     */
    public static BookCancleOrSignPresenterImpl newInstance() {
        return new BookCancleOrSignPresenterImpl();
    }

    /**
     * Builds a new BookCancleOrSignModelImpl on every call, so no model state carries over between
     * calls.
     */
    @Override
    public BookCancleOrSignContract.BookCancleOrSignModel getModel() {
        return BookCancleOrSignModelImpl.newInstance();
    }

    /**
     * Deletes the booking named by bookCode; success goes to callBackDeleteBookOrderResult. With
     * no model or no view nothing happens and no error is shown.
     */
    @Override
    public void deleteBookOrderByBookCode(String bookCode) {
        if (mIModel != null && mIView != null) {
            // The network check comes before the model call, so an offline attempt never shows a
            // loading indicator and the model is never reached; the view gets the network-error
            // text under "404".
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error), 0);
                }
                return;
            }
            mIModel.deleteBookOrderByBookCode(bookCode, new BookCancleOrSignModelImpl.BookCancleOrSignResultListener() {
                @Override
                public void onStart() {
                    // The view is checked again inside every callback because the callbacks run
                    // later, and a reply that arrives after mIView is cleared is then dropped
                    // without error.
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void callBookCancleOrSignReuslt(BaseRespose<String> respose) {
                    // Loading stops before routing, so the indicator is cleared on every outcome,
                    // including when the routing below throws.
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    // Any runtime error from reading the reply or from the view callback is turned
                    // into the parse-error message instead of escaping the callback.
                    try {
                        if (respose != null) {
                            // Comparing with the literal first keeps a null code from throwing; a
                            // null code counts as failure and is passed on as it is.
                            if ("0".equals(respose.code)) {
                                if (mIView != null) {
                                    mIView.callBackDeleteBookOrderResult(respose);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg, 0);
                                }
                            }
                        } else {
                            // A null reply is reported as no data, not as a server error, using
                            // the fixed "000000" status.
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), 0);
                        }
                    }
                }

                @Override
                public void loginError(String status, String msg) {
                    // Failures from the model check the view once and do both the stop and the
                    // forward inside that check.
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(status, msg, 0);
                    }
                }
            });
        }
    }

    /**
     * Submits a grade for documentCode with a point value, text content and the dispatch codes it
     * covers; success goes to callBackGradeBookOrderResult. mIModel is cast to the contract's
     * model type to reach this method.
     */
    @Override
    public void requestDispathGradeByDocumentCode(String documentCode, String gradePoint, String content, List<String> dispatchCodes) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error), 0);
                }
                return;
            }
            ((BookCancleOrSignContract.BookCancleOrSignModel)mIModel).requestDispathGradeByDocumentCode(
                    documentCode,gradePoint,content,dispatchCodes, new BookCancleOrSignModelImpl.BookCancleOrSignResultListener() {
                @Override
                public void onStart() {
                    // Same loading, routing and failure handling as the delete request.
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void callBookCancleOrSignReuslt(BaseRespose<String> respose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            // Only code "0" counts as success; any other value, including an empty
                            // string, shows the server's message.
                            if ("0".equals(respose.code)) {
                                if (mIView != null) {
                                    mIView.callBackGradeBookOrderResult(respose);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg, 0);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), 0);
                        }
                    }
                }

                // Model-reported failures bypass the code check and go straight to the view with
                // the status the model supplied.
                @Override
                public void loginError(String status, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(status, msg, 0);
                    }
                }
            });
        }
    }

    /**
     * Has no body; loading is shown per request by each listener's onStart, not here.
     */
    @Override
    public void onStart() {

    }

    /**
     * Records a signature for bookingCode with signer, sign code, photo URL and outSignNo; success
     * goes to callBackSignBookOrderResult.
     */
    @Override
    public void requestDispathSignByDocumentCode(String bookingCode, String signerPerson, String signCode, String signPhotoUrl, String outSignNo){
        if (mIModel != null && mIView != null) {
            // Offline, the model is not called and nothing is sent.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error), 0);
                }
                return;
            }
            mIModel.requestDispathSignByDocumentCode(bookingCode,
                    signerPerson,
                    signCode,signPhotoUrl,outSignNo, new BookCancleOrSignModelImpl.BookCancleOrSignResultListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void callBookCancleOrSignReuslt(BaseRespose<String> respose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            // The raw response is handed to the view on success, so the view reads
                            // any payload itself.
                            if ("0".equals(respose.code)) {
                                if (mIView != null) {
                                    mIView.callBackSignBookOrderResult(respose);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg, 0);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), 0);
                        }
                    }
                }

                @Override
                public void loginError(String status, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(status, msg, 0);
                    }
                }
            });
        }
    }

    /**
     * Cancels the booking named by bookCode with cancelReason; success goes to
     * callBackCancleBookOrderResult.
     */
    @Override
    public void requestCancleOrderByBookCode(String bookCode, String cancelReason) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error), 0);
                }
                return;
            }
            // Unlike the grade and upload requests, this call needs no cast on mIModel.
            mIModel.requestCancleOrderByBookCode(bookCode,cancelReason, new BookCancleOrSignModelImpl.BookCancleOrSignResultListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void callBookCancleOrSignReuslt(BaseRespose<String> respose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                if (mIView != null) {
                                    mIView.callBackCancleBookOrderResult(respose);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg, 0);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors and null replies share status "000000" and differ only in
                        // message text.
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), 0);
                        }
                    }
                }

                @Override
                public void loginError(String status, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(status, msg, 0);
                    }
                }
            });
        }
    }

    /**
     * Uploads listPhoto for bookCode with the given fileType. bookingCode is not sent to the
     * model; the listener captures it and returns it, with the reply, to callBackUploadFileReuslt.
     */
    @Override
    public void requestUploadSignPicByBookCode(String bookCode, String bookingCode, String fileType, List<String> listPhoto) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error), 0);
                }
                return;
            }
            ((BookCancleOrSignContract.BookCancleOrSignModel)mIModel).requestUploadSignPicByBookCode(
                    bookCode, fileType, listPhoto, new BookCancleOrSignModelImpl.LoadSignFileUploadResultListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadSignPhotoUploadFileResult(BaseRespose respose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                if (mIView != null) {
                                    // bookingCode is the captured method parameter, so each upload
                                    // reports back the booking code given to that call.
                                    mIView.callBackUploadFileReuslt(respose,bookingCode);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg, 0);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), 0);
                            }
                        }
                    } catch (Exception e) {
                        // The stack trace is printed before the view is told, so the cause
                        // survives in the log even if the view has gone.
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), 0);
                        }
                    }
                }

                @Override
                public void loginError(String status, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        // As in every listener, loading stops before the error is shown, so the
                        // indicator never stays up after a failure.
                        mIView.loginError(status, msg, 0);
                    }
                }
            });
        }
    }
}
