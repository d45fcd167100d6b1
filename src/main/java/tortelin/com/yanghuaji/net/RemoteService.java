/*
 * Describes every server call for Retrofit to turn into an HTTP request against Network's base
 * URL. Most calls are form-encoded POSTs that carry a Token field. Each reply is wrapped in
 * BaseRspModel with Data typed per method. Each method returns a cold Observable: nothing is sent
 * until subscribe, and each subscription sends the request again. The presenters compose
 * RxSchedulers.io_main and subscribe with ResultObserver or ObserverImpl.
 */
package tortelin.com.yanghuaji.net;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.EquipmentCard;
import tortelin.com.yanghuaji.model.EquipmentPhotoModel;
import tortelin.com.yanghuaji.model.SplashModel;
import tortelin.com.yanghuaji.model.db.User;

/**
 * 服务器接口：表单字段，返回 {"ReturnCode","Msg","Data"}
 */
public interface RemoteService {
    // ---- account
    @GET("common/guide_page")
    Observable<BaseRspModel<SplashModel>> loadImage();

    /**
     * Sends only Phone as a form field; on success Data is a plain string.
     */
    @FormUrlEncoded
    @POST("common/sms_code")
    Observable<BaseRspModel<String>> getSmsCode(@Field("Phone") String phone);

    /**
     * Both passwords go out as typed, and nothing here compares them. Data is Object, so Gson
     * builds generic maps for it.
     */
    @FormUrlEncoded
    @POST("account/register")
    Observable<BaseRspModel<Object>> register(@Field("Phone") String phone, @Field("Code") String code,
                                              @Field("Password") String password, @Field("PasswordAgain") String passwordAgain);

    /**
     * Data parses straight into User, the type that is saved after login.
     */
    @FormUrlEncoded
    @POST("account/login")
    Observable<BaseRspModel<User>> passwordLogin(@Field("Phone") String phone, @Field("Password") String password);

    /**
     * Same reply shape as passwordLogin, but the proof is the SMS code instead of a password.
     */
    @FormUrlEncoded
    @POST("account/sms_login")
    Observable<BaseRspModel<User>> smsCodeLogin(@Field("Phone") String phone, @Field("Code") String code);

    /**
     * LoginPresenter treats ReturnCode "1001" from this call as an unbound account rather than as
     * a failure.
     */
    @FormUrlEncoded
    @POST("account/wechat_login")
    Observable<BaseRspModel<User>> weChatLogin(@Field("OpenId") String openId, @Field("UnionId") String unionId,
                                               @Field("NickName") String nickname);

    /**
     * Sends the phone and SMS code together with the WeChat OpenId, nickname and avatar URL, and
     * returns a User.
     */
    @FormUrlEncoded
    @POST("account/bind_phone")
    Observable<BaseRspModel<User>> bindPhone(@Field("Phone") String phone, @Field("Code") String code,
                                             @Field("NickName") String nickname, @Field("OpenId") String openid,
                                             @Field("HeadImgUrl") String headimgurl);

    // ---- main
    @FormUrlEncoded
    @POST("equipment/equipment_list")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.EquipmentRspModel>> getAllEquipments(@Field("Token") String token, @Field("GetType") String getType,
                                                                 @Field("Latitude") String latitude);

    /**
     * Reports an upgrade result for one device. The raw BaseRspModel gives Data no declared class,
     * so Gson builds generic objects for it.
     */
    @FormUrlEncoded
    @POST("equipment/upgrade_log")
    Observable<BaseRspModel> deviceUpgradeLog(@Field("Token") String token, @Field("EquipmentId") String equipmentId,
                                              @Field("LocalVersion") String localVersion, @Field("Succeed") String succeed);

    /**
     * Takes nothing but the Token.
     */
    @FormUrlEncoded
    @POST("share/invite_total")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.InvitateTotal>> checkInvitate(@Field("Token") String token);

    /**
     * Page and Interval go out as strings, so callers pass numbers as text, e.g. Page "1".
     */
    @FormUrlEncoded
    @POST("share/invite_list")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.ShareModel>> querryShareList(@Field("Token") String token, @Field("Page") String page,
                                                         @Field("Interval") String interval);

    /**
     * This interface defines no values for Type; it is passed through as given.
     */
    @FormUrlEncoded
    @POST("share/invite_handle")
    Observable<BaseRspModel> handleInvite(@Field("Token") String token, @Field("Id") String id, @Field("Type") String type);

    /**
     * Only the Token is sent; Data holds the group list.
     */
    @FormUrlEncoded
    @POST("group/group_list")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.GroupRspModel>> getGroupList(@Field("Token") String token);

    /**
     * Data is a single GroupRspModel.ListBean, the same type as one item of getGroupList's list.
     */
    @FormUrlEncoded
    @POST("group/add_group")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.GroupRspModel.ListBean>> addGroup(@Field("Token") String token, @Field("GroupName") String groupName);

    /**
     * Returns a group's devices; EditGroupPresenter calls it to fill the edit screen.
     */
    @FormUrlEncoded
    @POST("group/equipments_by_group")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.EquipmentsByGroupModel>> getEquipmentsByGroup(@Field("Token") String token, @Field("GroupId") String groupId);

    /**
     * Sends the new name and the member list in one call. List is a single string of ids, and the
     * reply reuses EquipmentsByGroupModel.
     */
    @FormUrlEncoded
    @POST("group/edit_group")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.EquipmentsByGroupModel>> editGroup(@Field("Token") String token, @Field("UserId") String userId,
                                                               @Field("GroupName") String groupName, @Field("GroupId") String groupId,
                                                               @Field("List") String list);

    // ---- device
    @FormUrlEncoded
    @POST("equipment/info")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.EquipmentInfoModel>> equipmentInfo(@retrofit2.http.FieldMap java.util.Map<String, String> map);

    @FormUrlEncoded
    @POST("equipment/setup")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.EquipmentSetupModel>> setupEquipment(@retrofit2.http.FieldMap java.util.Map<String, String> map);

    /**
     * Four plain string fields; Data is parsed into AutoModel.
     */
    @FormUrlEncoded
    @POST("equipment/auto_para")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.AutoModel>> getAutoPara(@Field("Token") String token, @Field("EquipmentId") String equipmentId,
                                                                     @Field("Pid") String pid, @Field("Lid") String lid);

    /**
     * The device goes in the Id field here, while other calls name that field EquipmentId.
     */
    @FormUrlEncoded
    @POST("equipment/clear_data")
    Observable<BaseRspModel<Object>> clearData(@Field("Token") String token, @Field("Id") String equId);

    /**
     * Posts MoistureMode and PlantId for one device; Data is parsed into CheckboxStatusModel.
     */
    @FormUrlEncoded
    @POST("equipment/push")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.CheckboxStatusModel>> setCheckBox(@Field("Token") String token, @Field("Id") String equId,
                                                                               @Field("MoistureMode") String moistureMode,
                                                                               @Field("PlantId") String plantId);

    /**
     * Same FieldMap rules as setupEquipment. Data parses into PlantSettingModel, which also has a
     * DBFlow table adapter.
     */
    @FormUrlEncoded
    @POST("equipment/setup_plant")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.PlantSettingModel>> setupPlant(@retrofit2.http.FieldMap java.util.Map<String, String> map);

    // ---- add-device
    @GET("equipment/series")
    Observable<BaseRspModel<List<String>>> getEquipmentSeries();

    /**
     * Eight string fields. Retrofit leaves a null one out of the body instead of sending it empty.
     * Data is the new device's card.
     */
    @FormUrlEncoded
    @POST("equipment/add")
    Observable<BaseRspModel<EquipmentCard>> addEquipment(@Field("Token") String token, @Field("GroupId") String groupId,
                                                         @Field("EquCommand") String equCommand, @Field("EquId") String equId,
                                                         @Field("EquType") String equType, @Field("UserId") String userId,
                                                         @Field("EquTypeNo") String equTypeNo, @Field("DeviceId") String deviceId);

    /**
     * Data carries the device photo that the connect-success screen shows.
     */
    @FormUrlEncoded
    @POST("equipment/photo")
    Observable<BaseRspModel<EquipmentPhotoModel>> getEquipmentPhoto(@Field("Token") String token, @Field("Id") String equId);

    // ---- sharing
    @FormUrlEncoded
    @POST("share/phone_search")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.ShareUserPhoneModel>> searchSharePhoneInfo(@Field("Token") String token, @Field("Phone") String phone);

    /**
     * Sends the Phone to share with and the EquipmentId; Data is parsed into AddShareModel.
     */
    @FormUrlEncoded
    @POST("share/invite_share")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.AddShareModel>> shareDevice(@Field("Token") String token, @Field("Phone") String phone,
                                                                                    @Field("EquipmentId") String equipmentId);

    /**
     * This list takes Limit where the other paged lists take Interval; both are strings.
     */
    @FormUrlEncoded
    @POST("share/share_list")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.ShareListModel>> shareDeviceList(@Field("Token") String token, @Field("EquipmentId") String equId,
                                                                                         @Field("Page") String page, @Field("Limit") String limit);

    /**
     * Has the same Token, EquipmentId, Page and Interval shape as querryOptLog's paging fields.
     */
    @FormUrlEncoded
    @POST("share/equ_share_list")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.SharedModel>> sharedList(@Field("Token") String token, @Field("EquipmentId") String equipId,
                                                                                 @Field("Page") String page, @Field("Interval") String interval);

    /**
     * The raw reply type gives Data no declared class.
     */
    @FormUrlEncoded
    @POST("share/equ_remove_share")
    Observable<BaseRspModel> deleteShareEquipment(@Field("Token") String token, @Field("Id") String id);

    @FormUrlEncoded
    @POST("share/share_operate")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.ShareOpLogModel>> querryOptLog(@Field("Token") String token, @Field("Page") String page,
                                                                                       @Field("Interval") String interval, @Field("EquipmentId") String equId,
                                                                                       @Field("SharePhone") String sharePhone);

    /**
     * The permission fields go in a FieldMap, so callers must put the Token into the map
     * themselves.
     */
    @FormUrlEncoded
    @POST("share/equ_setting_change")
    Observable<BaseRspModel> changeShareDevicePerm(@retrofit2.http.FieldMap java.util.Map<String, String> params);

    /**
     * Data is parsed into ShareUserModel; Id is the only key besides Token.
     */
    @FormUrlEncoded
    @POST("share/equ_share_setting")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.ShareUserModel>> querryDevPer(@Field("Token") String token, @Field("Id") String id);

    /**
     * Raw reply type; Id is passed through as given.
     */
    @FormUrlEncoded
    @POST("share/equ_cancel_share")
    Observable<BaseRspModel> cancelShareDevice(@Field("Token") String token, @Field("Id") String id);

    // ---- diary
    @FormUrlEncoded
    @POST("diary/diary_list")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.DiaryListModel>> getDiaryList(
            @Field("Token") String token, @Field("Id") String id, @Field("Page") String page,
            @Field("Interval") String interval, @Field("FarmDeviceId") String farmDeviceId);

    /**
     * Card data for one device's diary, keyed by EquipmentId.
     */
    @FormUrlEncoded
    @POST("diary/diary_card")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.DiaryCardModel>> getDiaryData(
            @Field("Token") String token, @Field("EquipmentId") String deviceId);

    /**
     * The Id field carries the caller's addId; Data is Object.
     */
    @FormUrlEncoded
    @POST("diary/delete_diary")
    Observable<BaseRspModel<Object>> deleteDiary(@Field("Token") String token, @Field("Id") String addId);

    /** 添加日记时选设备 */
    @FormUrlEncoded
    @POST("diary/equipment_list")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.EquipmentRspModel>> getDiaryEquipments(@Field("Token") String token);

    /**
     * Multipart: each PartMap entry becomes a part named by its key, and the cover part supplies
     * its own name and file name. A null cover is left out.
     */
    @retrofit2.http.Multipart
    @POST("diary/add_diary")
    Observable<BaseRspModel<Object>> addDiary(@retrofit2.http.PartMap java.util.Map<String, okhttp3.RequestBody> fields,
                                      @retrofit2.http.Part okhttp3.MultipartBody.Part cover);

    // ---- personal
    @FormUrlEncoded
    @POST("personal/my_data")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.MyDataModel>> getMyData(@Field("Token") String token);

    /**
     * Only the Token is sent; Data is parsed into NoticeStatusRspModel.
     */
    @FormUrlEncoded
    @POST("personal/notice_status")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.NoticeStatusRspModel>> getNoticeStatus(@Field("Token") String token);

    /**
     * Data is a JSON array, parsed into a List of SystemNotificationModel.
     */
    @FormUrlEncoded
    @POST("personal/notifications")
    Observable<BaseRspModel<java.util.List<tortelin.com.yanghuaji.model.SystemNotificationModel>>> getNotifications(@Field("Token") String token);

    /**
     * Sends no fields at all, not even a Token, so Retrofit posts an empty body. Data is a list of
     * addresses.
     */
    @POST("personal/address")
    Observable<BaseRspModel<java.util.List<tortelin.com.yanghuaji.model.AddressModel>>> getAddress();

    /**
     * Multipart with only a PartMap: every image and text field must be a RequestBody keyed by its
     * part name.
     */
    @retrofit2.http.Multipart
    @POST("personal/upload_photos")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.ImageModel>> addPhotos(@retrofit2.http.PartMap java.util.Map<String, okhttp3.RequestBody> params);

    /**
     * Profile edits go in a FieldMap, and the reply carries a User.
     */
    @FormUrlEncoded
    @POST("personal/modify_data")
    Observable<BaseRspModel<User>> modifyPersonalData(@retrofit2.http.FieldMap java.util.Map<String, String> params);

    /**
     * The old, new and confirm passwords are sent as typed; nothing here compares them.
     */
    @FormUrlEncoded
    @POST("personal/modify_password")
    Observable<BaseRspModel<Object>> modifyPassword(@Field("Token") String token, @Field("OldPassword") String oldPassword,
                                                    @Field("NewPassword") String newPassword, @Field("ConfirmPassword") String confirmPassword);

    /**
     * With Map<String, Object>, Retrofit turns each value into a string with toString(), so 3 is
     * sent as "3".
     */
    @FormUrlEncoded
    @POST("personal/feedback")
    Observable<BaseRspModel<Object>> feedback(@retrofit2.http.FieldMap java.util.Map<String, Object> params);

    // ---- flower
    @GET("communityCommon/index")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.FlowerHouseDataModel>> getFlowerHouseData();

    /**
     * Filters and paging for the post list go in the map, with the same toString conversion.
     */
    @FormUrlEncoded
    @POST("communityCommon/lists")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.TrendsModel>> getTrendsList(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    /**
     * No Token is sent; the request carries only Id and Type.
     */
    @FormUrlEncoded
    @POST("communityCommon/share_times")
    Observable<BaseRspModel> addShareTimes(@Field("Id") String id, @Field("Type") String type);

    /**
     * Image upload as multipart; Data is parsed into ImageUploadRspModel.
     */
    @retrofit2.http.Multipart
    @POST("communityCommon/upload_img")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.ImageUploadRspModel>> uploadImg(@retrofit2.http.PartMap java.util.Map<String, okhttp3.RequestBody> map);

    /**
     * Raw reply type; every field of the post comes from the map.
     */
    @FormUrlEncoded
    @POST("communityCommon/publish_trends")
    Observable<BaseRspModel> publishTrends(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    /**
     * Raw reply type; the comment's fields come from the map.
     */
    @FormUrlEncoded
    @POST("communityCommon/publish_comments")
    Observable<BaseRspModel> publishComments(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    /**
     * Raw reply type; the reply's fields come from the map.
     */
    @FormUrlEncoded
    @POST("communityCommon/publish_reply")
    Observable<BaseRspModel> publishReply(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    /**
     * Same map-and-raw-reply shape as publishComments, sent to the subject_comment path.
     */
    @FormUrlEncoded
    @POST("communityCommon/subject_comment")
    Observable<BaseRspModel> specialComment(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    /**
     * Same shape as publishReply, sent to the subject_reply path.
     */
    @FormUrlEncoded
    @POST("communityCommon/subject_reply")
    Observable<BaseRspModel> specialReply(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    /**
     * GET with no parameters; Data is parsed into SubjectModel.
     */
    @GET("communityCommon/subjectCat")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.SubjectModel>> getSubjectCat();

    /**
     * Same endpoint as querryKeySubjectList; this one passes whatever fields the map holds.
     */
    @FormUrlEncoded
    @POST("communityCommon/subjectList")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.SpecialListModel>> getSpecialList(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    /**
     * Same endpoint as getSpecialList, but sends only Search, with no Token or paging fields.
     */
    @FormUrlEncoded
    @POST("communityCommon/subjectList")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.SpecialListModel>> querryKeySubjectList(@Field("Search") String keyword);
}
