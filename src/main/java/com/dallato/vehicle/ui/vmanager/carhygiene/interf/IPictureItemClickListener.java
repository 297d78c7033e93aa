/*
 * Generic listener that reports a tapped picture as a position in the list passed with it.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.interf;

import java.util.List;

public interface IPictureItemClickListener<T> {

    void pictureItemClick(int position, List<T> pictureLists);
}
