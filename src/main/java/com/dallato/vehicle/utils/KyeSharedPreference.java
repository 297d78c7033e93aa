/*
 * Wraps SharedPreferenceUtil as an app-wide singleton that stores settings, flags and cached
 * records under fixed string keys. init must run before getInstance, which returns null until
 * then; later init calls are ignored. Objects and lists are written as JSON through GsonUtils or
 * fastjson and read back through GsonUtils, fastjson or JsonReadUtil. A read failure is printed
 * and turned into null, an empty list or a default value. Search histories are JSON string lists
 * in which a re-entered key moves to the end, and the per-user history keys take their suffix from
 * the current AppContext user. The values behind getDiDiTime and setDiDiTime live in ACache rather
 * than in the preferences.
 */
package com.dallato.vehicle.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.SharedPreferenceUtil;
import com.dallato.kylibrary.uitls.GsonUtils;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KyeSharedPreference extends SharedPreferenceUtil{

    /**
     * Set only inside init and shared by every caller of getInstance.
     */
    private static KyeSharedPreference mInstance ;

    /**
     * Creates the instance on the first call only; a later call with a different file name keeps
     * the first instance and its file.
     */
    public static void init(Context context, String name) {
        if (mInstance == null) {
            mInstance = new KyeSharedPreference(context, name);
        }
    }

    /**
     * Returns null if init has not yet been called.
     */
    public static KyeSharedPreference getInstance() {
        return mInstance;
    }

    /**
     * Construction method
     *
     * @param context
     * @param name
     */
    private KyeSharedPreference(Context context, String name) {
        super(context, name);
    }

    /***
     * 缓存检测到的升级版本
     */
    void putUpdateVersion(int versionCode){
        put("kye_update_code",versionCode);
    }
    /***
     * 获取检测到的升级版本号
     */
    public int getUpdateVersion(){
        return getInt("kye_update_code",0);
    }
    /**
     * 在主界面检测到新版本不升级：缓存一个标识
     */
    public void putShowUpdate(boolean showUpdate){
        put("kye_update_show",showUpdate);
    }
    /***
     * 在主界面是否检测到新版本
     * @return
     */
      boolean isShowUpdate(){
          // Reads the same flag as hasShowUpdate with the opposite sense; with nothing stored it
          // returns true.
          return getBoolean("kye_update_show",true);
    }
    /***
     * 是否在首页已经检测到升级,并且没有升级
     * @return
     */
    public boolean hasShowUpdate(){
        // Inverse of isShowUpdate: after putShowUpdate(false) this returns true, and with no
        // stored value it returns false.
        return !getBoolean("kye_update_show",true);
    }
    /**
     * 生成的uuid SharedPreference中缓存
     */
    public void putDeviceUUID(String uuid){
        put("kye_device_uuid",uuid);
    }
    public String getDeviceUUID(){
        return getString("kye_device_uuid","");
    }
    /***
     * 置为不是第一次安装
     */
    public void putFirstInstall(){
        // Only ever writes false, so once this is called isFirstInstall keeps returning false.
        put("kye_first_install",false);
    }
    /***
     * 软件第一次安装时缓存一个标识
     * @return
     */
    public boolean isFirstInstall(){
      return getBoolean("kye_first_install",true);
    }
    public String getApiToken(){
        String apiToken = getString("kye_api_token", "");
        // An empty stored value is returned as it is instead of being passed to AESUtil.decrypt.
        if (apiToken.length() == 0) {
            return apiToken;
        }
        return AESUtil.decrypt("dallato",apiToken);
    }

    public void setApiToken(String apiToken) {
        // Stored encrypted; getApiToken reverses this with the same AESUtil key argument.
        put("kye_api_token", AESUtil.encrypt("dallato", apiToken));
    }
    /**
     * 获取默认的地图
     * @return
     */
    public int getMapTypeKey(){
        // Returns 1 when no map type has been stored.
        return getInt("kye_api_map",1);
    }
    /**
     * 设置默认的地图
     * @param mapType
     */
    public void setMapTypeKey(int mapType){
        put("kye_api_map",mapType);
    }
    /**
     * 获取默认的语言
     * @return
     */
    public int getLanguageTypeKey(){
        // Stays 1 when nothing is stored or the stored JSON can't be read.
        int lanType = 1;
        try{
            String valueStr = getString("kye_api_lan", "");
            if(valueStr.length()>0){
                // The value is kept as a one-entry JSON map, e.g. {"kye_api_lan":2}, which yields
                // 2. A missing entry becomes the text "null", and the NumberFormatException it
                // causes falls back to 1.
                Map languageMap = JSON.parseObject(valueStr,new TypeReference<Map<String, Object>>(){});
                lanType =  Integer.parseInt(String.valueOf(languageMap.get("kye_api_lan")));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return lanType;
    }
    /**
     * 设置默认的语言
     * @param language
     */
    public void setLanguageTypeKey(int language){
        Map languageMap = new HashMap<>();
        languageMap.put("kye_api_lan", language);
        // Serialised as a map with fastjson so that getLanguageTypeKey can parse it back the same
        // way.
        put("kye_api_lan",JSON.toJSONString(languageMap));
    }
    /**
     * 设置轨迹播放时的默认停留值
     * @param flag
     */
    public void setSelectStopTIme(String flag){
        // Kept as a string; getSelectStopTime returns "5" until something is stored.
        put("kye_api_stoptime",flag);
    }
	
    public String getSelectStopTime(){
        return  getString("kye_api_stoptime", "5");
    }

    /**
     * 根据设置的Flag判断是否存在该判断标志,且是否为True(针对Boolean的标志)
     * @param Flag
     * @return
     */
    public boolean isExit(String Flag,boolean DefaultModelIfon){
        // Reads any boolean preference by key, returning the caller's default when the key is
        // absent.
        return getBoolean(Flag,DefaultModelIfon);
    }
    /**
     * 系统消息接收
     */
    public boolean isMsgReceiveFlag(){
        // Message receiving, voice and shake flags all default to true until set.
        return getBoolean("kye_api_msg_receive", true);
    }
    /**
     * 系统消息接收
     * @param flag
     */
    public void setMsgReceiveFlag(boolean flag){
        put("kye_api_msg_receive", flag);
    }
    /**
     * 声音设置
     */
    public boolean isVoiceFlag() {
        return getBoolean("kye_api_voice_flag", true);
    }

    public void setVoiceFlag(boolean flag) {
        put("kye_api_voice_flag", flag);
    }
    /**
     * 震动接收
     */
    public boolean isShakeFlag() {
        return getBoolean("kye_api_shake_flag", true);
    }

    public void setShakeFlag(boolean flag) {
        put("kye_api_shake_flag",flag);
    }
    /***
     * 缓存用户信息
     * @param userInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        put("kye_user_info", GsonUtils.getGson(true).toJson(userInfo));
    }

    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        String infoStr = getString("kye_user_info", "");
        // Returns null when nothing is cached, including after clearUserInfo stores an empty
        // string, or when Gson fails to parse the text.
        if (infoStr.length() > 0) {
            try {
                userInfo = GsonUtils.getGson(true).fromJson(infoStr, UserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }
    /***
     * 清除用户信息
     */
    public void clearUserInfo(){
        // Writes an empty string rather than removing the key; getUserInfo treats that as no user.
        put("kye_user_info", "");
    }
    /**
     * 清除缓存站点信息与车牌信息
     */
    public void clearSiteInfoAndPlateJson(){
        // Removes the site list, device list, plate list and current-site entries together, so all
        // four caches read as empty afterwards.
        clear("kye_site_json");
        clear("kye_device_json");
        clear("kye_platnum_list_json");
        clear("kye_current_siteinfo_json");
    }
    /**
     * 缓存站点信息
     * @param infoList
     */
    public void saveSiteInfoJson(List<SiteInfo> infoList){
        try{
            String json = "";
            // A null or empty list leaves json empty, so nothing is written and the previously
            // cached list stays in place.
            if (infoList != null && infoList.size() > 0) {
                json = GsonUtils.getGson(true).toJson(infoList);
            }
            if (json.length() > 0) {
                put("kye_site_json", json);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 获取离线站点缓存信息
     * @return
     */
    public List<SiteInfo> getSiteInfoListFromCache(){
        // Starts as an empty list, which is returned when nothing is cached or parsing throws.
        List<SiteInfo> result = new ArrayList<>();
        try{
            String siteJson = getString("kye_site_json","");
            if(siteJson.length()>0){
                result = JsonReadUtil.fromJsonArray(siteJson, SiteInfo.class);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 离线设备信息获取
     * @return
     */
    public List<DevicesInfo> getDeviceList(){
        // Reads the list that saveDeviceInfoJson writes; an empty or unreadable value gives the
        // empty starting list.
        List<DevicesInfo> result = new ArrayList<>();
        try{
            String siteJson = getString("kye_device_json","");
            if(siteJson.length()>0){
                result = JsonReadUtil.fromJsonArray(siteJson, DevicesInfo.class);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设备信息缓存
     * @param infoList
     */
    public void saveDeviceInfoJson(List<DevicesInfo> infoList){
        try{
            String json = "";
            // As with the site list, a null or empty list writes nothing and keeps the previous
            // value.
            if (infoList != null && infoList.size() > 0) {
                json = GsonUtils.getGson(true).toJson(infoList);
            }
            if (json.length() > 0) {
                put("kye_device_json", json);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 清空设备信息缓存
     */
    public void clearDeviceInfoJson(){
        // Stores an empty string, which getDeviceList reads as an empty list;
        // clearSiteInfoAndPlateJson removes the key instead.
        put("kye_device_json","");
    }
    /**
     * 当前末端信息
     * @param siteInfo
     */
    public void setCurrentSiteInfo(SiteInfo siteInfo){
        try{
            String json = "";
            // A null site writes nothing and keeps the previous value; clearCurrentSiteInfo is the
            // way to reset it.
            if (siteInfo != null) {
                json = GsonUtils.getGson(true).toJson(siteInfo);
            }
            if (json.length() > 0) {
                put("kye_current_siteinfo_json", json);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 清楚当前末端信息数据
     */
    public void clearCurrentSiteInfo(){
        put("kye_current_siteinfo_json", "");
    }
    /**
     * 获取当前末端信息
     * @return
     */
    public SiteInfo getCurrentSiteInfo(){
        // Returns null when nothing is stored, after clearCurrentSiteInfo, or when parsing fails.
        SiteInfo siteInfo = null;
        try{
            String siteJson = getString("kye_current_siteinfo_json","");
            if(siteJson.length()>0){
                siteInfo = GsonUtils.getGson(true).fromJson(siteJson, SiteInfo.class);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return siteInfo;
    }
    /**
     * 获取车牌缓存信息
     * @return
     */
    public List<PlatNumInfo> getPlatNumInfoList(){
        // An empty or unreadable value returns the empty starting list.
        List<PlatNumInfo> result = new ArrayList<>();
        try{
            String platNumJson = getString("kye_platnum_list_json","");
            if(platNumJson.length()>0){
                result = JsonReadUtil.fromJsonArray(platNumJson,PlatNumInfo.class);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 保存车牌缓存
     * @param plateList
     */
    public void savePlatNumInfoList(List<PlatNumInfo> plateList){
        try{
            String json = "";
            // A null or empty plate list writes nothing, so the old cache remains.
            if (plateList != null && plateList.size() > 0) {
                json = GsonUtils.getGson(true).toJson(plateList);
            }
            if (json.length() > 0) {
                put("kye_platnum_list_json", json);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     *
     * @param position
     * @param type(1语言；其他地图)
     */
    public void setUserLanguageOrMapConfig(int position,int type){
        // Language and map positions share one JSON layout, {"languageMap": position}, and differ
        // only by key: type 1 selects the language key, any other type selects the map key.
        String key = "key_user_map_sp_config";
        if(type == 1){
            key="key_user_language_sp_config";
        }
        Map languageMap = new HashMap<>();
        languageMap.put("languageMap", position);
        put(key,JSON.toJSONString(languageMap));
    }
    /**
     * 类型( 1语言；其他地图显示)
     * @param type
     * @return
     */
    public int getUserLanguageOrMapPositionByKey(int type){
        String key = "key_user_map_sp_config";
        // Defaults differ by type: the map position falls back to 1, the language position (type
        // 1) to 0.
        int position = 1;
        if(type==1){
            key = "key_user_language_sp_config";
            position = 0;
        }
        try{
            String valueStr = getString(key, "");
            if(valueStr.length()>0){
                Map languageMap = JSON.parseObject(valueStr,new TypeReference<Map<String, Object>>(){});
                // A stored map without the "languageMap" entry throws on toString; the exception
                // is caught and the default is kept.
                position =  Integer.parseInt(languageMap.get("languageMap").toString());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return position;
    }
    /**
     * 车管健列表滑动选中司机记录--历史清单
     *
     */
    public void saveCarSwipeSelectdDriverHistoryByUserId(String userId, List<VMDriverInfo> driverList){
        try{
            String json = null;
            // A null or empty list writes nothing, so emptying the history needs
            // clearCarSwipeSelectedDriverHistory.
            if(driverList!=null && driverList.size()>0){
                json = GsonUtils.getGson(true).toJson(driverList);
            }
            if(json!=null && json.length()>0){
                // Keyed per user as "ky_" plus userId; a null userId gives the key "ky_null".
                put("ky_"+userId,json);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * 返回车管健列表滑动选中司机记录--历史清单
     */
    public List<VMDriverInfo> getCarSwipeSelectedDriverHistoryByUserId(String userId){
        // Parsed items are copied into this fresh list, so a null parse result still returns an
        // empty list.
        List<VMDriverInfo> result = new ArrayList<>();
        try{
            String valueStr = getString("ky_"+userId,"");
            if(valueStr!=null && valueStr.length()>0){
                List<VMDriverInfo> driverList = JsonReadUtil.fromJsonArray(valueStr,VMDriverInfo.class);
                if(driverList!=null && driverList.size()>0){
                    result.addAll(driverList);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * 清空车管健列表滑动选中司机记录--历史清单
     */
    public void clearCarSwipeSelectedDriverHistory(String userId){
        clear("ky_"+userId);
    }
    /**
     * 获取滴滴平台的时间值
     *
     */
    public String getDiDiTime(String key){
        // Looks the value up in ACache under the caller's key, where setDiDiTime stores it.
        return ACache.get(BaseApplication.context()).getAsString(key);
    }
    /**
     * 设置滴滴平台的时间值，缓存一天
     *
     */
    public void setDiDiTime(String key, long times){
        // Stored as a Long with a lifetime of 86400 seconds, which is one day.
        ACache.get(BaseApplication.context()).put(key, Long.valueOf(times), 86400);
    }
    /**
     * 设置滴滴上传标志
     */
    public void setDiDiLocFlag(boolean isFlag) {
        put("ky_location_flag_didi", isFlag);
    }
    /**
     * true：已开始上传
     * false：未开始上传
     * @return
     */
    public boolean getDidiLocFlag(){
        // Returns false until setDiDiLocFlag(true) has been called.
        return getBoolean("ky_location_flag_didi",false);
    }
    /**
     * 缓存时间切片开始时间
     * @param startTime
     */
    public void setDiDiStartTime(long startTime){
       put("ky_loc_start_time",startTime);
    }
    /**
     * 获取时间切片开始时间
     * @return
     */
    public long getDiDiStartTime(){
        // The start and end times both default to 0 when they have not been stored.
        return getLong("ky_loc_start_time",0L);
    }
    /**
     * 缓存时间切片结束时间
     * @param endTime
     */
    public void setDiDiEndTime(long endTime){
        put("ky_loc_end_time",endTime);
    }
    /**
     * 获取实际切片结束时间
     * @return
     */
    public long getDiDiEndTime(){
        return getLong("ky_loc_end_time",0L);
    }
    /**
     * 缓存我当前的位置信息
     * @param latLngModel
     */
    public void setMyLocationData(PositionInfo latLngModel) {
        try{
            String json = "";
            // A null position writes nothing, leaving the previous location in place.
            if (latLngModel != null) {
                json = GsonUtils.getGson(true).toJson(latLngModel);
            }
            if (json.length() > 0) {
                put("ky_mylocation_json", json);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /***
     * 获取我当前位置信息
     * @return
     */
    public PositionInfo getMyLocationData(){
        // Returns null when no location is stored or the JSON can't be parsed.
        PositionInfo mPositionInfo = null;
        try{
            String positionJson = getString("ky_mylocation_json", "");
            if(positionJson!=null && positionJson.length()>0){
                mPositionInfo = GsonUtils.getGson(true).fromJson(positionJson,PositionInfo.class);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return mPositionInfo;
    }
    public List<String> getSearchKeyList() {
        // Parses the stored JSON string array; an empty or unreadable value gives an empty list.
        String jsonStr = getString("market_search_key_list", "");
        List<String> keyList = new ArrayList<>();
        try {
            if (jsonStr.length() > 0) {
                keyList = JsonReadUtil.fromJsonArray(jsonStr, String.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyList;
    }

    /**
     * Moves inputKey to the end of the history: an equal entry is removed first, so each key
     * appears once with the newest last. For example, adding b to [a, b, c] gives [a, c, b], and
     * adding d gives [a, b, c, d]. The list is not trimmed.
     */
    public void setSearchKeyList(String inputKey) {
        List<String> keyList = getSearchKeyList();
        if(keyList.size()==0){
            keyList.add(inputKey);
        }else{
            int sameIdx = -1;
            for(int i=0 ;i<keyList.size();i++){
                if(inputKey.equals(keyList.get(i))){
                    sameIdx=i;
                    break;
                }
            }
            if(sameIdx>=0){
                keyList.remove(sameIdx);
                keyList.add(inputKey);
            }else{
                keyList.add(inputKey);
            }
        }
        String json = "";
        try {
            json = JsonReadUtil.beanToJson(keyList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If beanToJson throws, json stays empty and the stored list is left unchanged.
        if (json.length() > 0) {
            put("market_search_key_list", json);
        }
    }
    public List<String> getSearchDriverKeyList() {
        String jsonStr = getString("market_search_driver_key_list", "");
        List<String> keyList = new ArrayList<>();
        try {
            if (jsonStr.length() > 0) {
                keyList = JsonReadUtil.fromJsonArray(jsonStr, String.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyList;
    }
    /**
     * Same move-to-end update as setSearchKeyList, kept under its own key for driver searches.
     */
    public void setSearchDriverKeyList(String inputKey) {
        List<String> keyList = getSearchDriverKeyList();
        if(keyList.size()==0){
            keyList.add(inputKey);
        }else{
            int sameIdx = -1;
            for(int i=0 ;i<keyList.size();i++){
                if(inputKey.equals(keyList.get(i))){
                    sameIdx=i;
                    break;
                }
            }
            if(sameIdx>=0){
                keyList.remove(sameIdx);
                keyList.add(inputKey);
            }else{
                keyList.add(inputKey);
            }
        }
        String json = "";
        try {
            json = JsonReadUtil.beanToJson(keyList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json.length() > 0) {
            put("market_search_driver_key_list", json);
        }
    }

    public List<String> getSearchIDCardKeyList() {
        String jsonStr = getString("market_search_idcard_key_list", "");
        List<String> keyList = new ArrayList<>();
        try {
            if (jsonStr.length() > 0) {
                keyList = JsonReadUtil.fromJsonArray(jsonStr, String.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyList;
    }
    /**
     * Same move-to-end update as setSearchKeyList, kept under its own key for ID card searches.
     */
    public void setSearchIDCardKeyList(String inputKey) {
        List<String> keyList = getSearchIDCardKeyList();
        if(keyList.size()==0){
            keyList.add(inputKey);
        }else{
            int sameIdx = -1;
            for(int i=0 ;i<keyList.size();i++){
                if(inputKey.equals(keyList.get(i))){
                    sameIdx=i;
                    break;
                }
            }
            if(sameIdx>=0){
                keyList.remove(sameIdx);
                keyList.add(inputKey);
            }else{
                keyList.add(inputKey);
            }
        }
        String json = "";
        try {
            json = JsonReadUtil.beanToJson(keyList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json.length() > 0) {
            put("market_search_idcard_key_list", json);
        }
    }

    /**
     * Each of these three clears removes one search history, matching the key used by its get and
     * set pair.
     */
    public void clearICardCache(){
        clear("market_search_idcard_key_list");
    }

    public void clearDriverKeyCache(){
        clear("market_search_driver_key_list");
    }
    public void clearCustomKeyCache(){
        clear("market_search_key_list");
    }
    /**
     * 调车客群收车搜索历史清单保存
     * @param valueKey
     * @param type (1000、1001、8888、9999、10002)
     */
    public void saveHistoryByUserId(String valueKey,int type) {
        // Same move-to-end update as setSearchKeyList, applied to the per-user list that type
        // selects.
        List<String> keyList = getHistoryByUserId(type);
        if (keyList.size() == 0) {
            keyList.add(valueKey);
        } else {
            int sameIdx = -1;
            for (int i = 0; i < keyList.size(); i++) {
                if (valueKey.equals(keyList.get(i))) {
                    sameIdx = i;
                    break;
                }
            }
            if (sameIdx >= 0) {
                keyList.remove(sameIdx);
                keyList.add(valueKey);
            } else {
                keyList.add(valueKey);
            }
        }
        String json = "";
        String userId = "";
        try {
            json = JsonReadUtil.beanToJson(keyList);
            // The user suffix comes from getUserCode, with getId as the fallback when the code is
            // null or empty. With no user the suffix is empty, so the key ends with the
            // underscore.
            UserInfo info = AppContext.getInstance().getUserInfo();
			if (info != null) {
                userId = info.getUserCode();
            }
            if ((userId == null || userId.length() == 0) && info != null) {
                userId = info.getId();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (json.length() > 0) {
			// Types 1000 and 1001 share the plate list; any type not listed here writes nothing.
			switch (type){
                case 1000:
                case 1001:
                    put("kycar_search_plate_key_list_" + userId, json);
                    break;
                case 9999:
                    put("kycar_search_vmscar_key_list_" + userId, json);
                    break;
                case 8888:
                    put("kycar_search_vmsoil_key_list_" + userId, json);
                    break;
                case 10002:
                    put("kycar_search_site_key_list_" + userId, json);
                    break;
            }
        }

    }
    /**
     * 调车客群收车搜索历史清单获取
     * @param type (1000、1001、8888、9999、10002)
     */
    public List<String> getHistoryByUserId(int type) {
        // Builds the same user suffix as saveHistoryByUserId, so save, get and clear use one key
        // for a given user and type.
        UserInfo info = AppContext.getInstance().getUserInfo();
        String userId = "";
        if (info != null) {
            userId = info.getUserCode();
        }
        if ((userId == null || userId.length() == 0) && info != null) {
            userId = info.getId();
        }
        String jsonStr = "";
        // A type not listed here leaves jsonStr empty, and an empty list is returned.
        switch (type){
            case 1000:
            case 1001:
                jsonStr = getString("kycar_search_plate_key_list_" + userId, ""); break;
            case 9999:
                jsonStr = getString("kycar_search_vmscar_key_list_" + userId, ""); break;
            case 8888:
                jsonStr = getString("kycar_search_vmsoil_key_list_" + userId, ""); break;
            case 10002:
                jsonStr = getString("kycar_search_site_key_list_" + userId, ""); break;
        }
        List<String> keyList = new ArrayList<>();
        try {
            if (jsonStr.length() > 0) {
                keyList = JsonReadUtil.fromJsonArray(jsonStr, String.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyList;
    }

    /**
     * 清除调车快搜索历史清单
     */
    public void clearHistoryByUserId(int type) {
        UserInfo info = AppContext.getInstance().getUserInfo();
        String userId = "";
        if (info != null) {
            userId = info.getUserCode();
        }
        if ((userId == null || userId.length() == 0) && info != null) {
            userId = info.getId();
        }
        // Types not listed here clear nothing.
        switch (type){
            case 1000:
            case 1001:
                clear("kycar_search_plate_key_list_" + userId);break;
            case 9999:
                clear("kycar_search_vmscar_key_list_" + userId);break;
            case 8888:
                clear("kycar_search_vmsoil_key_list_" + userId);break;
            case 10002:
                clear("kycar_search_site_key_list_" + userId);break;
        }
    }
}
