package com.dallato.kylibrary.base.mvp;

/**
 * Marker of the model layer: the part of a screen that fetches and stores data.
 */
public interface IBaseModel {
}
