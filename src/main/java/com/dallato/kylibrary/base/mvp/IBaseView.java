package com.dallato.kylibrary.base.mvp;

/**
 * What every presenter may ask of its view.
 */
public interface IBaseView {

    void showLoading();

    void stopLoading();

    void showErrorTip(String msg);
}
