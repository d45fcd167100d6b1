/*
 * Shows a grid of subject categories above a paged list of special articles, with keyword search.
 * getSubjectCatSuccess checks the first category, stores its id in type and starts a refresh. The
 * refresh and load-more listeners then call getData, which builds the request from type,
 * searchKeyword and the SmartRefHelper paging fields. A non-empty searchKeyword switches requests
 * to search mode, and picking a category clears it. Tapping a row opens a web page in
 * PlantGuideH5Act.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.special;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.common.SmartRefHelper;
import tortelin.com.yanghuaji.base.presenter.PrensterFragment;
import tortelin.com.yanghuaji.model.SpecialListModel;
import tortelin.com.yanghuaji.model.SubjectModel;
import tortelin.com.yanghuaji.presenter.flowerHouse.SpecialContract;
import tortelin.com.yanghuaji.presenter.flowerHouse.SpecialPresenter;
import tortelin.com.yanghuaji.ui.flowerHouse.h5.PlantGuideH5Act;
import tortelin.com.yanghuaji.ui.flowerHouse.special.adapter.SpecilItemAdapter;
import tortelin.com.yanghuaji.ui.flowerHouse.special.adapter.SubjectAdapter;
import tortelin.com.yanghuaji.util.LogUtil;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.util.widget.EmptyView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialFragment extends PrensterFragment<SpecialContract.Presenter> implements SpecialContract.View {

    private static final String TAG = "SpecialFragment";

    @BindView(R.id.et_enterKeyword)
    EditText et_keyword;
    @BindView(R.id.recycler_subject)
    RecyclerView recyclerViewSubject;
    @BindView(R.id.recycler_special)
    RecyclerView recyclerViewSpecial;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty)
    EmptyView empty;
    private SmartRefHelper smartRefHelper;

    private SubjectAdapter subjectAdapter;
    private SpecilItemAdapter specialItemAdapter;

    /**
     * Id of the checked category; stays empty until getSubjectCatSuccess or a category tap sets
     * it.
     */
    private String type = "";
    /**
     * Non-empty while a keyword search is active; getData then sends it as Search and blanks Type,
     * so load-more pages continue the search.
     */
    private String searchKeyword = "";


    public static SpecialFragment newInstance() {
        return new SpecialFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_special;
    }

    /**
     * 搜索查询
     */
    @OnClick(R.id.tv_search)
    void searchClick() {
        String keyword = et_keyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Application.showToast("请输入搜索关键字");
        } else {
            // The keyword is stored before querying so later load-more requests built by getData
            // keep searching for it rather than for the category.
            searchKeyword = keyword;
            // The helper is put into refresh state, the same step the refresh listener takes
            // before getData; the result arrives in querryKeywordSubject, which replaces the list.
            smartRefHelper.onRefresh();
            mPresenter.querryKeywordSubject(keyword);
        }
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        recyclerViewSubject.setLayoutManager(new GridLayoutManager(getContext(), 4));
        subjectAdapter = new SubjectAdapter(null);
        recyclerViewSubject.setAdapter(subjectAdapter);

        recyclerViewSpecial.setLayoutManager(new LinearLayoutManager(getContext()));
        specialItemAdapter = new SpecilItemAdapter(null);
        recyclerViewSpecial.setAdapter(specialItemAdapter);

        // The helper holds paging state for the special list; getData reads its overPage and
        // perpage, and the success callbacks pass the response total to reqDataSucc.
        smartRefHelper = new SmartRefHelper(smartRefreshLayout, recyclerViewSpecial);

        recyclerViewSubject.setNestedScrollingEnabled(false);
        recyclerViewSpecial.setNestedScrollingEnabled(false);

        empty.setEmptyImg(R.mipmap.img_equipment_empty);
        empty.setEmptyText(R.string.content_empty);
        // The empty view is bound to both lists; each success callback calls triggerOkOrEmpty with
        // whether its list came back non-empty.
        empty.bind(recyclerViewSpecial, recyclerViewSubject);
    }

    @Override
    protected void initData() {
        super.initData();

        // Enter on the keyboard hides the soft keyboard and then runs the same search as the
        // search button.
        et_keyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns true only when a search was started, so Enter with empty input is not
                // consumed and still reaches the default key handling.
                boolean consumed = false;
                // 当按下的是回车键时，隐藏键盘
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String keyword = et_keyword.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        Application.showToast("请输入搜索关键字");
                    } else {
                        searchKeyword = keyword;
                        smartRefHelper.onRefresh();
                        mPresenter.querryKeywordSubject(keyword);
                        consumed = true;
                    }
                }
                return consumed;
            }
        });

        // Loading categories starts the first list request: its success callback sets type and
        // calls autoRefresh.
        mPresenter.getSubjectCat();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The helper is told which kind of request this is before getData reads its paging
                // fields, so the Page value matches refresh or load-more.
                smartRefHelper.onLoadmore();
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smartRefHelper.onRefresh();
                getData();
            }
        });

        subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item is unchecked and only the tapped one checked, so at most one category
                // is highlighted; notifyDataSetChanged redraws all chips through SubjectAdapter.
                List<SubjectModel.ListBean> data = subjectAdapter.getData();
                for (SubjectModel.ListBean bean : data) {
                    bean.setChecked(false);
                }
                data.get(position).setChecked(true);
                subjectAdapter.notifyDataSetChanged();

                type = data.get(position).getId();
                // Choosing a category leaves search mode; autoRefresh then runs onRefresh, whose
                // getData sends the new Type with an empty Search.
                searchKeyword = "";
                smartRefreshLayout.autoRefresh();
            }
        });

        specialItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SpecialListModel.ListBean listBean = (SpecialListModel.ListBean) adapter.getItem(position);
                // The detail page URL carries the item id and the current account token as query
                // parameters.
                String url = "http://203.0.113.10/web/h5/jpf/#/subjectDetail?id=" + listBean.getId() + "&token="
                        + Account.getToken();
                PlantGuideH5Act.show(getContext(), url);
            }
        });
    }

    private void getData() {
        // Example: keyword "rose" sends Search=rose and an empty Type; after a category tap on id
        // 5 with no keyword it sends an empty Search and Type=5.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", Account.getToken());
        map.put("Page", smartRefHelper.overPage);
        map.put("Interval", smartRefHelper.perpage);
        map.put("Search", searchKeyword);
        map.put("Type", searchKeyword.isEmpty() ? type : "");
        mPresenter.getSpecialList(map);
    }

    @Override
    public void getSubjectCatSuccess(SubjectModel subjectModel) {
        List<SubjectModel.ListBean> listBeans = subjectModel.getList();
        // With no categories nothing is checked, type stays unchanged and no list request starts;
        // triggerOkOrEmpty gets false.
        if (listBeans.size() > 0) {
            listBeans.get(0).setChecked(true);
            type = listBeans.get(0).getId();
            smartRefreshLayout.autoRefresh();
        }
        empty.triggerOkOrEmpty(listBeans.size() > 0);
        subjectAdapter.replaceData(subjectModel.getList());
    }

    @Override
    public void getSpecialListSuccess(SpecialListModel specialListModel) {
        // A result that arrives while the layout is refreshing replaces the list; any other result
        // is a load-more page and is appended after the current rows.
        if (smartRefreshLayout.isRefreshing()) {
            List<SpecialListModel.ListBean> listBeans = specialListModel.getList();
            specialItemAdapter.replaceData(listBeans);
        } else {
            specialItemAdapter.addData(specialListModel.getList());
        }
        // The total from the response is passed to the helper after the adapter has been updated.
        smartRefHelper.reqDataSucc(specialListModel.getTotal());
        empty.triggerOkOrEmpty(specialListModel.getList().size() > 0);

    }

    @Override
    public void querryKeywordSubject(SpecialListModel specialListModel) {
        LogUtil.d(TAG, "根据特定关键字搜索成功：" + new Gson().toJson(specialListModel));
        List<SpecialListModel.ListBean> listBeans = specialListModel.getList();
        specialItemAdapter.replaceData(listBeans);
        smartRefHelper.reqDataSucc(specialListModel.getTotal());
        empty.triggerOkOrEmpty(specialListModel.getList().size() > 0);
    }

    @Override
    protected SpecialContract.Presenter initPresenter() {
        return new SpecialPresenter(this);
    }
}
