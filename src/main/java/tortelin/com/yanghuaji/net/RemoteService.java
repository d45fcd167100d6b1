package tortelin.com.yanghuaji.net;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.SplashModel;
import tortelin.com.yanghuaji.model.db.User;

/**
 * 服务器接口：表单字段，返回 {"ReturnCode","Msg","Data"}
 */
public interface RemoteService {
    // ---- account
    @GET("common/guide_page")
    Observable<BaseRspModel<SplashModel>> loadImage();

    @FormUrlEncoded
    @POST("common/sms_code")
    Observable<BaseRspModel<String>> getSmsCode(@Field("Phone") String phone);

    @FormUrlEncoded
    @POST("account/register")
    Observable<BaseRspModel> register(@Field("Phone") String phone, @Field("Code") String code,
                                      @Field("Password") String password, @Field("PasswordAgain") String passwordAgain);

    @FormUrlEncoded
    @POST("account/login")
    Observable<BaseRspModel<User>> passwordLogin(@Field("Phone") String phone, @Field("Password") String password);

    @FormUrlEncoded
    @POST("account/sms_login")
    Observable<BaseRspModel<User>> smsCodeLogin(@Field("Phone") String phone, @Field("Code") String code);

    @FormUrlEncoded
    @POST("account/wechat_login")
    Observable<BaseRspModel<User>> weChatLogin(@Field("OpenId") String openId, @Field("UnionId") String unionId,
                                               @Field("NickName") String nickname);

    @FormUrlEncoded
    @POST("account/bind_phone")
    Observable<BaseRspModel<User>> bindPhone(@Field("Phone") String phone, @Field("Code") String code,
                                             @Field("NickName") String nickname, @Field("OpenId") String openid,
                                             @Field("HeadImgUrl") String headimgurl);

    // ---- main

    // ---- device

    // ---- add-device

    // ---- sharing

    // ---- diary

    // ---- personal

    // ---- flower
    @GET("communityCommon/index")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.FlowerHouseDataModel>> getFlowerHouseData();

    @FormUrlEncoded
    @POST("communityCommon/lists")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.TrendsModel>> getTrendsList(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    @FormUrlEncoded
    @POST("communityCommon/share_times")
    Observable<BaseRspModel> addShareTimes(@Field("Id") String id, @Field("Type") String type);

    @retrofit2.http.Multipart
    @POST("communityCommon/upload_img")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.ImageUploadRspModel>> uploadImg(@retrofit2.http.PartMap java.util.Map<String, okhttp3.RequestBody> map);

    @FormUrlEncoded
    @POST("communityCommon/publish_trends")
    Observable<BaseRspModel> publishTrends(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    @FormUrlEncoded
    @POST("communityCommon/publish_comments")
    Observable<BaseRspModel> publishComments(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    @FormUrlEncoded
    @POST("communityCommon/publish_reply")
    Observable<BaseRspModel> publishReply(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    @FormUrlEncoded
    @POST("communityCommon/subject_comment")
    Observable<BaseRspModel> specialComment(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    @FormUrlEncoded
    @POST("communityCommon/subject_reply")
    Observable<BaseRspModel> specialReply(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    @GET("communityCommon/subjectCat")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.SubjectModel>> getSubjectCat();

    @FormUrlEncoded
    @POST("communityCommon/subjectList")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.SpecialListModel>> getSpecialList(@retrofit2.http.FieldMap java.util.Map<String, Object> map);

    @FormUrlEncoded
    @POST("communityCommon/subjectList")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.SpecialListModel>> querryKeySubjectList(@Field("Search") String keyword);

    // 个人中心的两个请求：[personal] 的 PersonalCenterPresenter 的（花舍页的通知图标也用），为编译写在这里
    @FormUrlEncoded
    @POST("personal/my_data")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.MyDataModel>> getMyData(@Field("Token") String token);

    @FormUrlEncoded
    @POST("personal/notice_status")
    Observable<BaseRspModel<tortelin.com.yanghuaji.model.NoticeStatusRspModel>> getNoticeStatus(@Field("Token") String token);
}
