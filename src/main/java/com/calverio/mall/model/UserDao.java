/*
 * Keeps per-device and per-login user state as key-value entries through SharePreUtil, each method
 * being a static getter or setter over one fixed key. Most keys join PREFIX with a suffix, video
 * progress keys join VIDEO with a media id, and guide text joins GUIDE with the current user id,
 * while version, coordinates, device id and check-in time use bare keys. Login state hangs on the
 * stored user id: isUserLogin and checkUserIsLogin read only it, and cleaAllLogininfo blanks it
 * together with the token, profile JSON and user number. The profile and the last address are
 * stored as Gson JSON strings and parsed again on every read, so callers must handle null when the
 * entry is blank.
 */
package com.calverio.mall.model;

import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SharePreUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.TDevice;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.TimeZone;

public class UserDao {

    /**
     * Namespace for most entries; changing it would leave every value written under the old prefix
     * unreachable by these getters.
     */
    public static final String PREFIX = "user_";
    /**
     * Joined with the current user id by saveGuide, getGuide and clearGuide, so each account id
     * gets its own guide entry.
     */
    public static final String GUIDE = "guide_";
    /**
     * Joined with a media id, so each video keeps its own progress entry and equal ids share one.
     */
    public static final String VIDEO = "video_";

    /**
     * Overwrites earlier progress for the same media id; the int is passed through unchanged, so
     * its unit is whatever callers agree on.
     */
    public static void saveVideoProgress(String mediaId,int progress){
        SharePreUtil.put(VIDEO+mediaId,progress);
    }

    public static int getVideoProgress(String mediaId){
        return SharePreUtil.getInt(VIDEO+mediaId);
    }

    /**
     * Returns the cached device id and asks TDevice only when the stored value is blank, then
     * caches that answer so later calls skip TDevice; if TDevice itself yields a blank id, the
     * blank is stored and the next call asks again.
     */
    public static String getDiviceId() {
        String deviceID = SharePreUtil.getString("diviceId");
        if(StringUtils.isNotBlank(deviceID)){
            return deviceID;
        }

        deviceID = TDevice.getDeviceId();
        SharePreUtil.put("diviceId",deviceID);
        return deviceID;

    }

    /**
     * Blanks the id, token, profile JSON and user number and turns the Active flag off; since
     * isUserLogin tests only the id, it reports false right after this call, while entries such as
     * phone, head, merchant and address stay as they are.
     */
    public static void cleaAllLogininfo() {
        SharePreUtil.put(PREFIX + "id", "");
        SharePreUtil.put(PREFIX+"token","");
        SharePreUtil.put(PREFIX+"info",""); //用户信息
        SharePreUtil.put(PREFIX+"userNo","");
        setActive(false);
    }

    public static void setUserToken(String userToken) {
        SharePreUtil.put(PREFIX+"token", userToken);
    }

    /**
     * A token that StringUtils reports as blank comes back as an empty string, so callers always
     * get a non-null value to send or compare.
     */
    public static String getUserToken() {
        String userToken = SharePreUtil.getString(PREFIX+"token");
        if(!StringUtils.isNotBlank(userToken))return "";
        return userToken;
    }

    public static void setVersionCode(int versionCode) {
        SharePreUtil.put("version", versionCode);
    }

    public static int getVersionCode() {
        return SharePreUtil.getInt("version");
    }

    /**
     * The first-time markers from here on pass their int or string values through unchanged, so
     * what each number means is decided by the callers that write and test it.
     */
    public static void setFirstStart(int time) {
        SharePreUtil.put(PREFIX+"firststary", time);
    }

    public static int getFirstStart() {
        return SharePreUtil.getInt(PREFIX+"firststary");
    }

    public static void setFirstReg(int time) {
        SharePreUtil.put(PREFIX+"firstreg", time);
    }

    public static int getFirstReg() {
        return SharePreUtil.getInt(PREFIX+"firstreg");
    }

    public static void setFirstInto(int time) {
        SharePreUtil.put(PREFIX+"firstinto", time);
    }

    public static int getFirstInto() {
        return SharePreUtil.getInt(PREFIX+"firstinto");
    }
    public static void setFirstOrder(int order) {
        SharePreUtil.put(PREFIX+"FirstOrder", order);
    }

    public static int getFirstOrder() {
        return SharePreUtil.getInt(PREFIX+"FirstOrder");
    }
    public static void setFirstIntegralGuide(int order) {
        SharePreUtil.put(PREFIX+"FirstIntegral", order);
    }

    public static int getFirstIntegralGuide() {
        return SharePreUtil.getInt(PREFIX+"FirstIntegral");
    }

    public static void setFirstDYInto(int time) {
        SharePreUtil.put(PREFIX+"firstdyinto", time);
    }

    public static int getFirstDYInto() {
        return SharePreUtil.getInt(PREFIX+"firstdyinto");
    }

    public static void setFirstIntoShareType(int time) {
        SharePreUtil.put(PREFIX+"firstintoShareType", time);
    }

    /**
     * Writes the firstintoCircleType key that getFirstIntoComm reads; the key and the method name
     * differ, so trace this flag by its key.
     */
    public static void setFirstIntoComm(int time) {
        SharePreUtil.put(PREFIX+"firstintoCircleType", time);
    }

    public static int getFirstIntoShareType() {
        return SharePreUtil.getInt(PREFIX+"firstintoShareType");
    }

    public static void setFirstLiveGuide(int time) {
        SharePreUtil.put(PREFIX+"firstLiveGuide", time);
    }

    public static int getFirstLiveGuide() {
        return SharePreUtil.getInt(PREFIX+"firstLiveGuide");
    }

    public static int getFirstIntoComm() {
        return SharePreUtil.getInt(PREFIX+"firstintoCircleType");
    }

    public static void setFirstIntoPublish(int time) {
        SharePreUtil.put(PREFIX+"firstintoPublish", time);
    }

    public static void setFirstGoodList(int time) {
        SharePreUtil.put(PREFIX+"firstGoodList", time);
    }

    public static int getFirstGoodList() {
        return SharePreUtil.getInt(PREFIX+"firstGoodList");
    }

    public static int getFirstIntoPublish() {
        return SharePreUtil.getInt(PREFIX+"firstintoPublish");
    }

    /**
     * String-valued, unlike the int markers around it; getFirstZuijin returns exactly the string
     * stored here.
     */
    public static void setFirstZuijin(String time) {
        SharePreUtil.put(PREFIX+"firstintoZuijin", time);
    }

    public static String getFirstZuijin() {
        return SharePreUtil.getString(PREFIX+"firstintoZuijin");
    }

    public static void setTwoZuijin(String time) {
        SharePreUtil.put(PREFIX+"twotintoZuijin", time);
    }

    public static String getTwoZuijin() {
        return SharePreUtil.getString(PREFIX+"twotintoZuijin");
    }

    /**
     * The key is spelled fristReviewDetail; renaming it in code would make earlier stored values
     * unreadable through this getter.
     */
    public static void setFirstReViewDetailGuide(int time){
        SharePreUtil.put(PREFIX + "fristReviewDetail",time);
    }

    public static int getFirstReViewDetailGuide(){
        return SharePreUtil.getInt(PREFIX + "fristReviewDetail");
    }



    /**
     * 是否禁止本地推送
     */
    public static boolean isUserCancelLocalPermissions() {
        return  SharePreUtil.getBoolean(PREFIX + "LocalPermissions");
    }
    public static void setUserCancelLocalPermissions(boolean isCancel) {
        SharePreUtil.put(PREFIX + "LocalPermissions", isCancel);
    }


    /**
     * This id is the single login marker read by isUserLogin, checkUserIsLogin, checkUserHasPhone
     * and the guide key builders.
     */
    public static void setUserId(String userId) {
        SharePreUtil.put(PREFIX + "id", userId);
    }

    public static String getUserId() {
        return SharePreUtil.getString(PREFIX + "id");
    }

    /**
     * Stores under the phone key, so getUserName returns what was saved here, not the user name
     * inside UserModel that getNackName reads.
     */
    public static void setUserName(String userName) {
        SharePreUtil.put(PREFIX + "phone", userName);
    }

    public static String getUserName() {
        return SharePreUtil.getString(PREFIX + "phone");
    }

    public static void setUserPwd(String txt) {
        SharePreUtil.put(PREFIX + "pwd", txt);
    }

    public static String getUserPwd() {
        return SharePreUtil.getString(PREFIX + "pwd");
    }

    public static void setUserHead(String userHead) {
        SharePreUtil.put(PREFIX + "head", userHead);
    }


    public static String getUserHead() {
        return SharePreUtil.getString(PREFIX + "head");
    }

    /**
     * 保存个人中心所需的个人信息
     */
    public static void setLoginUserInfo(UserModel userModel) {
        // Serializes the whole model with GsonUtil; each call replaces the full JSON, so a partial
        // change must read the model, modify it and write it back.
        SharePreUtil.put(PREFIX + "info", GsonUtil.toJson(userModel));
    }

    /**
     * Parses the JSON afresh on every call; a blank entry, as left by cleaAllLogininfo, gives
     * null, so every caller needs a null check.
     */
    public static UserModel getLoginUserInfo() {
        String userModel = SharePreUtil.getString(PREFIX + "info");
        if (StringUtils.isNotBlank(userModel)) {
            return GsonUtil.fromJson(userModel, UserModel.class);
        }
        return null;
    }

    /**
     * Works on the passed model rather than the store: null yields an empty string, and a model
     * whose user name is blank yields a fixed anonymous-user placeholder.
     */
    public static String getNackName(UserModel userModel) {
        if(userModel!=null){
            if (StringUtils.isNotBlank(userModel.getUserName())) {
                return userModel.getUserName();
            } else {
                return "匿名用户";
            }
        }
        return "";
    }

    public static String getUserNo() {
        // Blank values are returned as an empty string, matching what cleaAllLogininfo writes.
        String userNo = SharePreUtil.getString(PREFIX+"userNo");
        if (StringUtils.isNotBlank(userNo)) {
            return userNo;
        } else {
            return "";
        }
    }

    public static void setUserNo(String userNo) {
        SharePreUtil.put(PREFIX+"userNo",userNo);
    }

    /**
     * Reads the stored profile and returns its mobile number, or an empty string when there is no
     * profile or the number is blank.
     */
    public static String getPhone() {
        String phone = "";
        UserModel userModel = getLoginUserInfo();
        if(userModel != null){
            phone = userModel.getMobile();
            if (StringUtils.isNotBlank(phone)) {
                return phone;
            } else {
                return "";
            }
        }else{
            return  "";
        }

    }

    /**
     * check userstatus
     */
    public static boolean isUserLogin() {
        // Only the id is checked, not the token, so an id stored without a token still counts as
        // logged in.
        return StringUtils.isNotBlank(getUserId());
    }


    /**
     * Takes the city from the last saved address, not from setLocCity; each hit is logged through
     * Logger.e, and a missing address or blank city gives an empty string.
     */
    public static String getUserCity() {
        AddressEntity entity = getLastAddr();
        if(entity !=null && StringUtils.isNotBlank(entity.getCity())){
            Logger.e("当前城市："+entity.getCity());
            return entity.getCity();
        }
        return "";
    }

    public static void setCanReView(boolean isReview) {
        SharePreUtil.put(PREFIX+"canReView", isReview);
    }

    public static boolean getCanReView(){
        return SharePreUtil.getBoolean(PREFIX+"canReView");
    }


    /**
     * Coordinates use bare keys without PREFIX and are kept as floats, so cleaAllLogininfo does
     * not touch them; the longitude key is spelled lontitude.
     */
    public static void setLatitude(float latitude) {
        SharePreUtil.put("latitude", latitude);
    }

    public static void setLontitude(float longitude) {
        SharePreUtil.put("lontitude", longitude);
    }

    public static float getLatitude() {
        return SharePreUtil.getFloat("latitude");
    }

    public static float getLontitude() {
        return SharePreUtil.getFloat("lontitude");
    }

    /**
     * Separate from getUserCity, which derives its city from the last address rather than this
     * key.
     */
    public static void setLocCity(String city) {
        SharePreUtil.put(PREFIX+"city", city);
    }

    public static String getLocCity() {
        return SharePreUtil.getString(PREFIX+"city");
    }

    public static void setLocProvince(String province) {
        SharePreUtil.put(PREFIX+"province", province);
    }

    public static String getLocProvince() {
        return SharePreUtil.getString(PREFIX+"province");
    }

    public static boolean getMerchant() {
        return SharePreUtil.getBoolean(PREFIX+"Merchant");
    }

    public static void setMerchant(boolean merchant) {
        SharePreUtil.put(PREFIX + "Merchant", merchant);
    }

    public static String getMerchantId() {
        return SharePreUtil.getString(PREFIX+"MerchantId");
    }

    public static void setMerchantId(String MerchantId) {
        SharePreUtil.put(PREFIX+"MerchantId", MerchantId);
    }

    public static String getShopCity() {
        return SharePreUtil.getString(PREFIX+"ShopCity");
    }

    public static void setShopCity(String shopCity) {
        SharePreUtil.put(PREFIX+"ShopCity", shopCity);
    }

    public static void setDeliveryAuth(boolean isDeliveryAuth){
        SharePreUtil.put(PREFIX + "isDeliveryAuth", isDeliveryAuth);
    }

    public static boolean getDeliveryAuth(){
        return SharePreUtil.getBoolean(PREFIX + "isDeliveryAuth");
    }

    /**
     * True only when the profile has a non-blank mobile that differs from the stored user id; for
     * example a profile whose mobile equals the user id gives false, as does a missing profile.
     */
    public static boolean checkUserHasPhone(){
        UserModel userModel = getLoginUserInfo();
        if(userModel != null){
            String phone = userModel.getMobile();
            if(StringUtils.isNotBlank(phone) && !phone.equals(getUserId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isUserLogin; both read only the id, so they always agree.
     */
    public static boolean checkUserIsLogin(){
        return StringUtils.isNotBlank(getUserId());
    }


    public static boolean getSecondGoodUse() {
        return SharePreUtil.getBoolean(PREFIX+"SecondUse");
    }

    public static void setSecondGoodUse(boolean secondGoodUse) {
        SharePreUtil.put(PREFIX + "SecondUse", secondGoodUse);
    }

    public static boolean getAgreedUse() {
        return SharePreUtil.getBoolean(PREFIX+"AgreedUse");
    }

    public static void setAgreedUse(boolean agreedUse) {
        SharePreUtil.put(PREFIX + "AgreedUse", agreedUse);
    }

    public static boolean getRequireCreditVerified() {
        return SharePreUtil.getBoolean(PREFIX+"requireCreditVerified");
    }

    public static void setRequireCreditVerified(boolean requireCreditVerified) {
        SharePreUtil.put(PREFIX + "requireCreditVerified", requireCreditVerified);
    }

    public static boolean getAccountBindStatus() {
        return SharePreUtil.getBoolean(PREFIX+"accountBindStatus");
    }

    public static void setAccountBindStatus(boolean accountBindStatus) {
        SharePreUtil.put(PREFIX + "accountBindStatus", accountBindStatus);
    }


    public static String getPushDialogTime() {
        return SharePreUtil.getString(PREFIX + "PushDialogTime");
    }

    public static void setPushDialogTime(String pushDialogTime) {
        SharePreUtil.put(PREFIX + "PushDialogTime", pushDialogTime);
    }

    public static void setRegistrationID(String registrationID) {
        SharePreUtil.put(PREFIX + "registrationId", registrationID);
    }
    public static String getRegistrationID(){
        return SharePreUtil.getString(PREFIX + "registrationId");
    }

    public static void setPublishIdleBefore(boolean isClick){
        SharePreUtil.put(PREFIX + "publishIdleBefore", isClick);
    }
    public static boolean isPublishIdleBefore(){
        return SharePreUtil.getBoolean(PREFIX + "publishIdleBefore");
    }


    public static boolean getIsHasDefAddr() {
        return SharePreUtil.getBoolean(PREFIX + "IsHasDefAddr");
    }

    public static void setIsHasDefAddr(boolean isHasDef) {
        SharePreUtil.put(PREFIX + "IsHasDefAddr", isHasDef);
    }


    /**
     * A null address is stored as an empty string, which getLastAddr turns back into null, so
     * passing null clears the last address.
     */
    public static void setLastAddr(AddressEntity addr){
        SharePreUtil.put(PREFIX + "LastAddr", addr!=null?GsonUtil.toJson(addr):"");
    }

    /**
     * Parses through GsonUtil with an anonymous TypeToken subclass each time; a blank entry gives
     * null, which getUserCity checks before use.
     */
    public static AddressEntity getLastAddr(){
        String lastAddr = SharePreUtil.getString(PREFIX + "LastAddr");
        if(StringUtils.isNotBlank(lastAddr)){

            return GsonUtil.fromJson(lastAddr,new TypeToken<AddressEntity>(){});
        }else{
            return null;
        }
    }
    /**
     * Uses the index key despite the method name, and getAddr returns the raw stored string with
     * no blank normalization.
     */
    public static void setAddr(String addr){
        SharePreUtil.put(PREFIX+"index",addr);
    }

    public static String getAddr(){
        String index = SharePreUtil.getString(PREFIX+"index");
        return index;
    }


    /**
     * Not blanked by cleaAllLogininfo or clearUserInfo, so it outlives a logout.
     */
    public static String getHistoryUserId(){
        return SharePreUtil.getString(PREFIX+"HISTORYID");
    }

    public static void setHistoryUserId(String id){
        SharePreUtil.put(PREFIX+"HISTORYID",id);
    }


    /**
     * cleaAllLogininfo also sets this to false as its last step.
     */
    public static void setActive(boolean isActive) {
        SharePreUtil.put(PREFIX + "Active", isActive);
    }

    public static boolean getActive() {
        return SharePreUtil.getBoolean(PREFIX+"Active");
    }

    /**活动的介绍
     */
    public static String getActiveIntroduce() {
        return SharePreUtil.getString(PREFIX+"activeIntroduce");
    }

    /**
     * Stored as plain text under the activeIntroduce key and returned exactly as written.
     */
    public static void setActiveIntroduce(String introduce) {
        SharePreUtil.put(PREFIX+"activeIntroduce",introduce);
    }

    //储存获取消息数量
    public static int getMessageCount() {
        return SharePreUtil.getInt(PREFIX+"MessageCount");
    }
    public static void setMessageCount(int time) {
        SharePreUtil.put(PREFIX + "MessageCount", time);
    }

    //个人信用分
    public static void setCreditScore(int score){
        SharePreUtil.put(PREFIX + "creditScore", score);
    }

    public static int getCreditScore() {
        return SharePreUtil.getInt(PREFIX+"creditScore");
    }

    public static void setLastGroupId(String grooupId){
        SharePreUtil.put(PREFIX+"liveGroudId",grooupId);
    }

    public static String getLastGroupId() {
        return SharePreUtil.getString(PREFIX+"liveGroudId");
    }

    public static String getQdTime(){return SharePreUtil.getString("qdtime");}

    public static void setQdTime(){
        // Date fields are read in GMT, so the boundary between stored days is GMT midnight, not
        // the device's local midnight; the value goes under a bare key and is also printed to
        // standard output.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        String time = ""+(instance.get(Calendar.YEAR) + instance.get(Calendar.MONTH) + instance.get(Calendar.DAY_OF_MONTH));
        SharePreUtil.put("qdtime",time);
        System.out.println("签到日期："+time);
    }
    //美颜功能后置摄像头美白
    public static int getWhiteValue(){
        // A stored -1 is read as 1; for example stored -1 gives 1, while any other stored value,
        // including 0, is returned unchanged.
        int whiteValue = SharePreUtil.getInt(PREFIX+"TxWhiteValue");
        return whiteValue==-1?1:whiteValue;
    }
    public static void setWhiteValue(int whiteValue){SharePreUtil.put(PREFIX+"TxWhiteValue",whiteValue);}


    //美颜功能后置摄像头红润
    public static int getRedFaceValue(){
        // Same rule as the white value: a stored -1 becomes 1 and anything else passes through.
        int redFaceValue = SharePreUtil.getInt(PREFIX+"TxRedFaceValue");
        return redFaceValue==-1?1:redFaceValue;
    }
    public static void setRedFaceValue(int redFaceValue){
        SharePreUtil.put(PREFIX+"TxRedFaceValue",redFaceValue);
    }
    //美颜功能后置摄像头磨皮
    public static int getBuffingValue(){
        // A stored -1 becomes 1; setBuffingValue further down writes the same TxBuffingValue key.
        int buffingValue = SharePreUtil.getInt(PREFIX+"TxBuffingValue");
        return buffingValue==-1?1:buffingValue;
    }

    //美颜功能后置摄像头 大眼
    public static int getBigEyeValue(){
        // The face-shape values use 10 instead of 1 when -1 is stored, e.g. stored -1 gives 10 and
        // stored 3 gives 3.
        int value = SharePreUtil.getInt(PREFIX+"BigEyeValue");
        return value==-1?10:value;
    }

    public static void setBigEyeValue(int value){
        SharePreUtil.put(PREFIX+"BigEyeValue",value);
    }
    //美颜功能后置摄像头瘦脸
    public static int getSlimFaceValue(){

        // Stored -1 gives 10, as with the big-eye value.
        int value = SharePreUtil.getInt(PREFIX+"SlimFaceValue");
        return value==-1?10:value;
    }
    public static void setSlimFaceValue(int value){
        SharePreUtil.put(PREFIX+"SlimFaceValue",value);
    }
    //美颜功能后置摄像头小脸
    public static int getShortenFaceValue(){
        // Stored -1 gives 10, as with the other face-shape values.
        int value = SharePreUtil.getInt(PREFIX+"ShortenFaceValue");
        return value==-1?10:value;
    }
    public static void setShortenFaceValue(int value){
        SharePreUtil.put(PREFIX+"ShortenFaceValue",value);
    }
    //美颜功能后置摄像头磨皮
    public static void setBuffingValue(int buffingValue){
        // Writes the TxBuffingValue key read by getBuffingValue, so storing -1 here makes that
        // getter return 1.
        SharePreUtil.put(PREFIX+"TxBuffingValue",buffingValue);
    }


    /**
     * The guide markers from here on store plain ints under PREFIX keys and return them unchanged,
     * with no -1 substitution.
     */
    public static int getPersonalFirstGuide(){
        return SharePreUtil.getInt(PREFIX+"personalfirstguide");
    }
    public static void setPersonalFirstGuide(int value){
        SharePreUtil.put(PREFIX+"personalfirstguide",value);
    }

    public static int getMainFirstGuide(){
        return SharePreUtil.getInt(PREFIX+"mainfirstguide");
    }
    public static void setMainFirstGuide(int value){
        SharePreUtil.put(PREFIX+"mainfirstguide",value);
    }

    public static int getMainSearchGuide(){
        return SharePreUtil.getInt(PREFIX+"mainsearchguide");
    }
    public static void setMainSearchGuide(int value){
        SharePreUtil.put(PREFIX+"mainsearchguide",value);
    }

    public static int getMainWiriteGuide(){
        return SharePreUtil.getInt(PREFIX+"mainwriteguide");
    }
    public static void setMainWiriteGuide(int value){
        SharePreUtil.put(PREFIX+"mainwriteguide",value);
    }

    //添加首页推荐page分享遮罩
    public static int getRadioButton2FirstGuide(){
        return SharePreUtil.getInt(PREFIX+"RadioButton2FirstGuide");
    }
    public static void setRadioButton2FirstGuide(int value){
        SharePreUtil.put(PREFIX+"RadioButton2FirstGuide",value);
    }

    //动态page遮罩
    public static int getDynamicMessageCount(){
        return SharePreUtil.getInt(PREFIX+"DynamicMessageCount");
    }
    public static void setDynamicMessageCount(int value){
        SharePreUtil.put(PREFIX+"DynamicMessageCount",value);
    }


    public static int getPublishFirstGuide(){
        return SharePreUtil.getInt(PREFIX+"publishfirstguide");
    }

    public static int getPurchaseMemberFirstGuide(){
        return SharePreUtil.getInt(PREFIX+"purchasememberfirstguide");
    }
    public static void setPurchaseMemberFirstGuide(int value){
        SharePreUtil.put(PREFIX+"purchasememberfirstguide",value);
    }

    /**
     * Reads the setinvitefirstguide key that setInviteFirstGuide writes; the getter and setter
     * names differ but share this key.
     */
    public static int getInviteMemberFirstGuide(){
        return SharePreUtil.getInt(PREFIX+"setinvitefirstguide");
    }
    public static void setInviteFirstGuide(int value){
        SharePreUtil.put(PREFIX+"setinvitefirstguide",value);
    }

    public static int getSuccessFirstGuide(){
        return SharePreUtil.getInt(PREFIX+"setsuccessfirstguide");
    }
    public static void setSuccessFirstGuide(int value){
        SharePreUtil.put(PREFIX+"setsuccessfirstguide",value);
    }

    public static int getCustomStudyPlanFirstGuide(){
        return SharePreUtil.getInt(PREFIX+"customstudyplanfirstguide");
    }
    public static int getSearchClubFirstGuide(){
        return SharePreUtil.getInt(PREFIX+"searchclubfirstguide");
    }
    public static int getSearchInviteFirstGuide(){
        return SharePreUtil.getInt(PREFIX+"searchinvitefirstguide");
    }
    public static int getSearchMyFirstGuide(){
        return SharePreUtil.getInt(PREFIX+"searchMyFirstGuide");
    }
    public static void setSearchMyFirstGuide(int value){
        SharePreUtil.put(PREFIX+"searchMyFirstGuide",value);
    }
    public static void setSearchInviteFirstGuide(int value){
        SharePreUtil.put(PREFIX+"searchinvitefirstguide",value);
    }
    public static void setSearchClubFirstGuide(int value){
        SharePreUtil.put(PREFIX+"searchclubfirstguide",value);
    }

    /**
     * The key depends on getUserId at call time, so save, get and clear reach the same entry only
     * while the same id is stored; after the id is blanked or changed they address a different
     * key.
     */
    public static void saveGuide(String result) {
        SharePreUtil.put(GUIDE+getUserId(),result);
    }

    /**
     * Returns the raw stored string for the current id's key; clearGuide writes an empty string to
     * that same key.
     */
    public static String getGuide(){
        return SharePreUtil.getString(GUIDE+getUserId());
    }
    public static void clearGuide(){
        SharePreUtil.put(GUIDE+getUserId(),"");
    }

    /**
     * The key is spelled ShopCaeFirstGuide; renaming it would lose the stored value.
     */
    public static int getShopCarFirstGuide(){
        return SharePreUtil.getInt(PREFIX+"ShopCaeFirstGuide");
    }
    public static void setShopCarFirstGuide(int value){
        SharePreUtil.put(PREFIX+"ShopCaeFirstGuide",value);
    }
    /**
     * Blanks only the id, which is enough for isUserLogin to report false; unlike cleaAllLogininfo
     * it leaves the token, profile, user number and Active flag stored.
     */
    public static void clearUserInfo(){
        SharePreUtil.put(PREFIX+"id","");
    }

}
