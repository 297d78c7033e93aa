/*
 * Declares the MVP contract for acting on one booking: cancelling, deleting, grading and signing
 * it, and uploading signature pictures. BookCancleOrSignPresenter is typed over
 * BookCancleOrSignModel and BookCancleOrSignView through BasePresenter. The presenter methods take
 * plain arguments, while every model method also takes a listener declared in
 * BookCancleOrSignModelImpl, so an implementation must supply that listener itself. Results come
 * back to the view as a BaseRespose, with one callback for each operation.
 */
package com.dallato.vehicle.ui.market.record.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.record.model.BookCancleOrSignModelImpl;

import java.util.List;

public interface BookCancleOrSignContract {

    interface BookCancleOrSignModel extends IBaseModel {
        /**
         * oper is passed through as a plain string next to bookCode; nothing in this contract
         * limits its values.
         */
        void requestCancleOrderByBookCode(String bookCode, String oper, BookCancleOrSignModelImpl.BookCancleOrSignResultListener bookRecordrSignResultListener);
        void deleteBookOrderByBookCode(String bookCode, BookCancleOrSignModelImpl.BookCancleOrSignResultListener bookRecordrSignResultListener);
        /**
         * The first argument is named bookCode here but documentCode in the matching presenter
         * method.
         */
        void requestDispathGradeByDocumentCode(String bookCode,String driverCode, String gradeValue,List<String> picPaths,BookCancleOrSignModelImpl.BookCancleOrSignResultListener bookRecordrSignResultListener);
        void requestDispathSignByDocumentCode(String bookCode,String driverCode,String signer,String signTime,String signRemark,BookCancleOrSignModelImpl.BookCancleOrSignResultListener bookRecordrSignResultListener);
        /**
         * Upload is the only model call that takes LoadSignFileUploadResultListener rather than
         * BookCancleOrSignResultListener.
         */
        void requestUploadSignPicByBookCode(String bookCode,String driverCode,List<String> localImageList,BookCancleOrSignModelImpl.LoadSignFileUploadResultListener loadSignFileUploadResultListener);
    }

    interface BookCancleOrSignView extends IBaseView {
       void callBackCancleBookOrderResult(BaseRespose response);
       void callBackDeleteBookOrderResult(BaseRespose response);
       void callBackGradeBookOrderResult(BaseRespose response);
       void callBackSignBookOrderResult(BaseRespose response);
       /**
        * Unlike the other results, this one also carries an order code, matching the extra
        * orderCode argument of the presenter's upload request, which the model call does not take.
        */
       void callBackUploadFileReuslt(BaseRespose baseRespose,String orderCode);
       /**
        * One error entry serves all five operations; the int flag is the only part of its
        * signature that can tell them apart.
        */
       void loginError(String code, String message,int requestFlag);
    }


    abstract class BookCancleOrSignPresenter extends BasePresenter<BookCancleOrSignModel, BookCancleOrSignView>
    {
        //撤销订单
        public abstract void requestCancleOrderByBookCode(String bookCode, String oper);
        /**
         * Like the other presenter methods, it has no listener argument, although the matching
         * model method needs one.
         */
        public abstract void deleteBookOrderByBookCode(String bookCode);
        //打分
        public abstract void requestDispathGradeByDocumentCode(String documentCode, String driverCode, String gradeValue, List<String> picPaths);
        //签收
        public abstract void requestDispathSignByDocumentCode(String documentCode, String driverCode, String signer, String signTime, String signRemark);
        //上传签收图片
        public abstract void  requestUploadSignPicByBookCode(String bookCode,String driverCode, String orderCode, List<String> localImageList);
    }



}
