/*
 * Declares the requests for adding a planting diary and the view callback for each: one fetches
 * the equipment to choose from, and the other saves the diary with an optional cover image.
 */
package tortelin.com.yanghuaji.presenter.plantingDiary;

import java.util.List;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.EquipmentRspModel;

/**
 * 添加种植日记：选设备，保存
 */
public interface AddDiaryContract {

    interface Presenter extends BaseContract.Presenter {
        void getEquipments(String token);

        /**
         * @param cover 封面图片的内容，没有选封面时为 null
         */
        void addDiary(String token, String diaryName, String equipmentId, String plantTime, byte[] cover);
    }

    interface View extends BaseContract.View<Presenter> {
        void getEquipmentsSuccess(List<EquipmentRspModel.ListBean> equipments);

        void addDiarySuccess();
    }
}
