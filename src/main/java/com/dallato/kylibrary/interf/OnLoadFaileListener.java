package com.dallato.kylibrary.interf;

/**
 * Base of the models' load listeners: the request started, or it failed with a code and a
 * message.
 */
public interface OnLoadFaileListener {

    void onStart();

    void loginError(String code, String msg);
}
