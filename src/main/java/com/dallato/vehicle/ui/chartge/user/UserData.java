/*
 * Holds app-wide mutable static strings, both starting out empty.
 */
package com.dallato.vehicle.ui.chartge.user;

public class UserData {

    public static String areaCode = "";

    // 保存扫码的进来的车牌号
    public static String scanLicensePlate = "";
}
