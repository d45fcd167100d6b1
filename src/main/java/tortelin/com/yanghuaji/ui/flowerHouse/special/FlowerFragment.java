/*
 * Shows the topic tab of the flower house: a banner, a sideways strip of hot posts, and a paged
 * list of posts inside a pull-to-refresh layout. initWidget wires both lists and registers with
 * EventBus, and initData asks the presenter for the first page of posts and the house data, then
 * sets up banner drawing, banner click routing and refresh/load-more. The presenter answers
 * through getFlowerHouseDataSuccess, which fills the banner and hot list, and
 * getTrandsListSuccess, which replaces or appends posts. getTrandsList reads its page values from
 * smartRefHelper, which initWidget creates, so initWidget must have run before initData.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.special;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import boc.com.imgselector.GlideApp;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.base.common.SmartRefHelper;
import tortelin.com.yanghuaji.base.presenter.PrensterFragment;
import tortelin.com.yanghuaji.model.FlowerHouseDataModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.model.TrendsModel;
import tortelin.com.yanghuaji.presenter.flowerHouse.FlowerHouseFragmentContract;
import tortelin.com.yanghuaji.presenter.flowerHouse.FlowerHouseFragmentPresenter;
import tortelin.com.yanghuaji.ui.flowerHouse.ConnersTransform;
import tortelin.com.yanghuaji.ui.flowerHouse.FlowerHouseTrendsAct;
import tortelin.com.yanghuaji.ui.flowerHouse.HotTrendsAct;
import tortelin.com.yanghuaji.ui.flowerHouse.PublishTrendsAct;
import tortelin.com.yanghuaji.ui.flowerHouse.TrendsDetailsAct;
import tortelin.com.yanghuaji.ui.flowerHouse.adapter.HotTrendsAdapter;
import tortelin.com.yanghuaji.ui.flowerHouse.adapter.HouseAdapter;
import tortelin.com.yanghuaji.ui.flowerHouse.h5.PlantGuideH5Act;
import tortelin.com.yanghuaji.util.LogUtil;
import tortelin.com.yanghuaji.util.persistence.Account;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description 花房Fragment（专题）
 */
public class FlowerFragment extends PrensterFragment<FlowerHouseFragmentContract.Presenter> implements FlowerHouseFragmentContract.View {

    private static final String TAG = "FlowerFragment";
    @BindView(R.id.recycler_hot)
    RecyclerView recyclerViewHotTrends;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.recycler)
    RecyclerView recyclerViewHouseTrends;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.linear_empty)
    LinearLayout linearEmpty;
    @BindView(R.id.linear_trends)
    LinearLayout linearTrends;
    /**
     *  banner信息
     */
    private List<FlowerHouseDataModel.BannerNewBean> bannerData;
    private RecyclerAdapter<FlowerHouseDataModel.HotBean> mHotTrendsAdapter;
    private HouseAdapter mHouseTrendsAdapter;
    /**
     * Passed to HouseAdapter as its first data; it starts empty, so no posts show until the first
     * page arrives.
     */
    private List<TrendsModel.ListBean> list = new ArrayList<>();
    /**
     * Message text that, when posted on EventBus inside a MessageEvent, makes fresh() start a
     * refresh of this tab.
     */
    public static final String REFRESH_TRENDS = "REFRESH_TRENDS";
    private SmartRefHelper smartRefHelper;

    public FlowerFragment() {
    }

    public static FlowerFragment newInstance() {
        return new FlowerFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_house;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Registered here and unregistered in onDestroy, so fresh() receives events only between
        // these two points.
        EventBus.getDefault().register(this);
        // The helper supplies the page number (overPage) and page size (perpage) that
        // getTrandsList sends, is told of each refresh and load-more, and is given the total after
        // each page arrives.
        smartRefHelper = new SmartRefHelper(smartRefreshLayout, recyclerViewHouseTrends);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal so the hot posts scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewHotTrends.setLayoutManager(linearLayoutManager);
        recyclerViewHotTrends.setAdapter(mHotTrendsAdapter = new HotTrendsAdapter());
        // Both lists have nested scrolling turned off, so they do not take part in nested
        // scrolling with their parent views.
        recyclerViewHotTrends.setNestedScrollingEnabled(false);

        recyclerViewHouseTrends.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewHouseTrends.setAdapter(mHouseTrendsAdapter=new HouseAdapter(list));
        recyclerViewHouseTrends.setNestedScrollingEnabled(false);

        mHouseTrendsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking a post in either list opens TrendsDetailsAct with that post's id.
                TrendsModel.ListBean listBean= (TrendsModel.ListBean) adapter.getItem(position);
                TrendsDetailsAct.show(getContext(),listBean.getPostId());
            }
        });

        mHotTrendsAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<FlowerHouseDataModel.HotBean>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, FlowerHouseDataModel.HotBean hotBean) {
                super.onItemClick(holder, hotBean);
                TrendsDetailsAct.show(getContext(),hotBean.getPostId());
            }
        });
    }

    @Subscribe
    public void fresh(MessageEvent messageEvent){
        // Only the REFRESH_TRENDS message is handled; autoRefresh shows the refresh header and
        // calls the onRefresh listener set in initData, which reloads posts and house data.
        if(messageEvent.getMessage().equals(REFRESH_TRENDS)){
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // This first request is made before any refresh is running, so its result goes through
        // addData onto the empty list.
        getData();
        mPresenter.getFlowerHouseData();
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                // Each banner item is a URL string loaded by Glide, centered inside the view and
                // given a ConnersTransform of 5.0f.
                GlideApp.with(FlowerFragment.this.getActivity()).load(model).centerInside()
                        .transform(new ConnersTransform(5.0f)).into(itemView);

            }
        });
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {

                if (bannerData != null) {
                    // The clicked position indexes bannerData, which initHouseData stores beside
                    // banner.setData(getBannerStrs()), so this relies on both lists having the
                    // same order and length.
                    FlowerHouseDataModel.BannerNewBean bannerBean = bannerData.get(position);
                    if (bannerBean != null) {
                        // Click codes: 1 opens post details with aid as the post id, 2 and 3 open
                        // H5 pages built from aid and the token, 4 opens the banner's own link
                        // with its title; any other code does nothing.
                        switch (bannerBean.getClick()) {
                            case 1://跳转到动态详情
                                TrendsDetailsAct.show(getContext(),bannerBean.getAid());
                                break;
                            case 2://跳转到养花经
                                // The title is appended to the address as it is, followed by the
                                // account token.
                                String urlStr = "http://203.0.113.10/web/h5/jpf/#/plantGuideDetail?id=" +
                                        bannerBean.getAid()+"&title="+bannerBean.getTitle()+"&token=" + Account.getToken();
                                PlantGuideH5Act.show(getContext(),urlStr);
                                break;
                            case 3://跳转到专题
                                String url = "http://203.0.113.10/web/h5/jpf/#/subjectDetail?id=" + bannerBean.getAid() + "&token=" + Account.getToken();
                                PlantGuideH5Act.show(getContext(),url);
                                break;
                            case 4://跳转到外部链接
                                String urlLink = bannerBean.getLink();
                                PlantGuideH5Act.show(getContext(),urlLink,bannerBean.getTitle(),true);
                                break;
                        }
                    }
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The helper is updated before getTrandsList reads overPage, so the request uses
                // the page the helper has just set.
                smartRefHelper.onLoadmore();
                getTrandsList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh resets the helper, then reloads both the post list and the banner/hot
                // data.
                smartRefHelper.onRefresh();
                getTrandsList();
                mPresenter.getFlowerHouseData();
            }
        });
    }


    private void getData() {
        getTrandsList();
    }

    private void getTrandsList() {
        Map<String, Object> map = new HashMap<>();
        // Type is fixed at 1; the token, page number and page size complete the request.
        map.put("Type",1);
        map.put("Token", Account.getToken());
        map.put("Page",smartRefHelper.overPage);
        map.put("Interval",smartRefHelper.perpage);
        mPresenter.getTrandsList(map);
    }

    private void initHouseData(FlowerHouseDataModel flowerHouseDataModel) {
        // Kept so banner clicks can look up the full bean for the clicked position.
        bannerData = flowerHouseDataModel.getBannerNew();
        LogUtil.d(TAG,"initHouseData:"+new Gson().toJson(flowerHouseDataModel));
        // The banner gets only the image strings; tips are passed as null.
        banner.setData(flowerHouseDataModel.getBannerStrs(), null);
        // The hot list is replaced in full on each load, never appended.
        mHotTrendsAdapter.replace(flowerHouseDataModel.getHot());
    }


    @OnClick({R.id.tv_flower_house_trends, R.id.tv_hot_trends, R.id.frame_publish})
    public void onViewClick(View view) {
        // The three header controls each open their own screen; no data is passed.
        switch (view.getId()) {
            case R.id.tv_flower_house_trends://花房动态
                FlowerHouseTrendsAct.show(getContext());
                break;
            case R.id.tv_hot_trends://热门动态
                HotTrendsAct.show(getContext());
                break;
            case R.id.frame_publish://发表
                PublishTrendsAct.show(getContext());
                break;
        }
    }

    @Override
    public void getFlowerHouseDataSuccess(FlowerHouseDataModel flowerHouseDataModel) {
        initHouseData(flowerHouseDataModel);
    }

    @Override
    public void getTrandsListSuccess(TrendsModel trendsModel) {

        // While a refresh is running the new page replaces the list; otherwise (the first load and
        // each load-more) it is appended. Example: 10 posts load first, load-more adds 10 for 20
        // shown, and a pull refresh brings the list back to the 10 of a fresh first page.
        if (smartRefreshLayout.isRefreshing()) {
            mHouseTrendsAdapter.replaceData(trendsModel.getList());
        } else {
            mHouseTrendsAdapter.addData(trendsModel.getList());
        }
        // The server total is passed to the helper as a Long after the list is updated.
        smartRefHelper.reqDataSucc(Long.valueOf(trendsModel.getTotal()));

        // The empty view is chosen from the adapter's count after the update, so a load-more that
        // adds nothing keeps the earlier posts visible.
        if (mHouseTrendsAdapter.getItemCount() > 0) {
            linearTrends.setVisibility(View.VISIBLE);
            linearEmpty.setVisibility(View.GONE);
        } else {
            linearTrends.setVisibility(View.GONE);
            linearEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected FlowerHouseFragmentContract.Presenter initPresenter() {
        return new FlowerHouseFragmentPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initWidget.
        EventBus.getDefault().unregister(this);
    }

}
