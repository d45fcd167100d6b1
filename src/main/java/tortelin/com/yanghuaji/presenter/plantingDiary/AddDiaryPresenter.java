/*
 * Fetches the equipment that a diary can be attached to and saves a new diary as a multipart
 * request. Each text field is wrapped as a plain-text RequestBody in a map. The cover, when
 * present, becomes a separate file part.
 */
package tortelin.com.yanghuaji.presenter.plantingDiary;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.EquipmentRspModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 添加种植日记：表单字段和封面图片一起上传
 */
public class AddDiaryPresenter extends BasePresenter<AddDiaryContract.View> implements AddDiaryContract.Presenter {
    /**
     * A single media type shared by all the text form fields, parsed once for the class.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain");
    private final AddDiaryContract.View view = getView();

    public AddDiaryPresenter(AddDiaryContract.View view) {
        super(view);
    }

    @Override
    public void getEquipments(String token) {
        view.showLoading();
        Network.remote().getDiaryEquipments(token)
                .compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<EquipmentRspModel>(view, data -> {
                    view.getEquipmentsSuccess(data.getList());
                }));
    }

    @Override
    public void addDiary(String token, String diaryName, String equipmentId, String plantTime, byte[] cover) {
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("Token", RequestBody.create(TEXT, token));
        fields.put("DiaryName", RequestBody.create(TEXT, diaryName));
        fields.put("EquipmentId", RequestBody.create(TEXT, equipmentId));
        fields.put("PlantTime", RequestBody.create(TEXT, plantTime));
        MultipartBody.Part part = cover == null ? null : MultipartBody.Part.createFormData("Cover", "cover.png",
                RequestBody.create(MediaType.parse("image/*"), cover));
        // The loading indicator is shown only after the body is built, so an exception while
        // building it leaves no indicator on screen.
        view.showLoading();
        Network.remote().addDiary(fields, part)
                .compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<Object>(view, data -> {
                    view.addDiarySuccess();
                }));
    }
}
