/*
 * Contract for the special listing screen: the presenter loads a list from a parameter map, loads
 * subject categories and runs a keyword query. The view receives a SpecialListModel for both the
 * list and the query, and a SubjectModel for the categories.
 */
package tortelin.com.yanghuaji.presenter.flowerHouse;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.SpecialListModel;
import tortelin.com.yanghuaji.model.SubjectModel;

import java.util.Map;

public interface SpecialContract {
    interface Presenter extends BaseContract.Presenter{
        void getSpecialList(Map<String,Object> map);
        void getSubjectCat();
        void querryKeywordSubject(String keyword);
    }
    interface View extends BaseContract.View<Presenter>{
        void getSpecialListSuccess(SpecialListModel specialListModel);
        void getSubjectCatSuccess(SubjectModel subjectModel);
        void querryKeywordSubject(SpecialListModel specialListModel);
    }
}
