/*
 * Converts address models into ISelectAble lists for the address selector, one for provinces and
 * one for cities. Each entry gets the model's title, its position in the input list as an index,
 * and an id. The most recent converted list is also kept in a public field.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import boc.com.addressselector.ISelectAble;
import boc.com.addressselector.ISelectAbleImpl;

import tortelin.com.yanghuaji.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

public class EditPersonalDataHelper {
    public List<ISelectAble> iSelectAblesProvince = new ArrayList<>();

    public List<ISelectAble> iSelectAblesCity = new ArrayList<>();

    public EditPersonalDataHelper() {
    }

    public List<ISelectAble> switchiSelectAblesProvince(List<AddressModel> data) {
        // clear() empties the previous list object before the field points at a new one, so a
        // caller still holding the list returned earlier sees it become empty.
        iSelectAblesProvince.clear();
        iSelectAblesProvince = switchModels(data);
        return iSelectAblesProvince;
    }

    public List<ISelectAble> switchiSelectAblesCity(List<AddressModel.CityBean> data) {
        iSelectAblesCity.clear();
        iSelectAblesCity = switchCityModels(data);
        return iSelectAblesCity;
    }

    private List<ISelectAble> switchModels(List<AddressModel> data){
        List<ISelectAble> iSelectAbles = new ArrayList<>();
        // Indexes count from zero in input order, so [A, B] gives A index 0 and B index 1; an
        // empty input gives an empty list.
        int index = 0;
        for (AddressModel model : data) {
            ISelectAbleImpl selectAble = new ISelectAbleImpl(model.getTitle(), index++ , model.getId());
            iSelectAbles.add(selectAble);
        }
        return iSelectAbles;
    }

    private List<ISelectAble> switchCityModels(List<AddressModel.CityBean> data){
        List<ISelectAble> iSelectAbles = new ArrayList<>();
        int index = 0;
        for (AddressModel.CityBean model : data) {
            // The id given to a city entry is its getProvinceId() value.
            ISelectAbleImpl selectAble = new ISelectAbleImpl(model.getTitle(), index++ , model.getProvinceId());
            iSelectAbles.add(selectAble);
        }
        return iSelectAbles;
    }
}
