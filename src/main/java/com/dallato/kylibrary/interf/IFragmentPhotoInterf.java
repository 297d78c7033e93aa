package com.dallato.kylibrary.interf;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * A photo picking fragment hands its current selection to the screen that hosts it.
 */
public interface IFragmentPhotoInterf {

    List<LocalMedia> getSelectorImageResult();
}
