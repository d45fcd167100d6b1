/*
 * Drives a paged diary list on an XRecyclerView. Pull-to-refresh asks for page 1, and scrolling to
 * the end asks for the page after the last one received. Page 1 replaces the items, later pages
 * are appended, and the list is shown through this class's own adapter. Subclasses supply only
 * request(). The owner must pass each result to onPage and call stop when the request ends; both
 * read mLoadingPage to tell which kind of load they answer.
 */
package tortelin.com.yanghuaji.ui.plantingDiary;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.model.DiaryListModel;
import tortelin.com.yanghuaji.util.widget.EmptyView;

/**
 * 日记列表分页：下拉刷新取第 1 页，滑到最后一项取下一页，取完最后一页后不再加载
 */
abstract class DiaryPaging implements XRecyclerView.LoadingListener {
    /**
     * Page size, sent with every request.
     */
    static final int INTERVAL = 10;
    private final XRecyclerView mRecyclerView;
    private final EmptyView mEmptyView;
    /**
     * Null listener, so rows here have no delete button.
     */
    private final DiaryAdapter mAdapter = new DiaryAdapter(null);
    private final List<DiaryListModel.ListBean> mItems = new ArrayList<>();
    /**
     * Last page actually applied by onPage; mLoadingPage is the page most recently asked for.
     */
    private int mPage;
    private int mLoadingPage;

    DiaryPaging(XRecyclerView recyclerView, EmptyView emptyView) {
        mRecyclerView = recyclerView;
        mEmptyView = emptyView;
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(this);
        mEmptyView.bind(mRecyclerView);
        mEmptyView.setEmptyImg(R.mipmap.img_diary_empty);
        mEmptyView.setEmptyText(R.string.diary_empty);
    }

    /** 取第 page 页（从 1 开始），每页 INTERVAL 条 */
    protected abstract void request(String page, String interval);

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        load(mPage + 1);
    }

    private void load(int page) {
        mLoadingPage = page;
        request(String.valueOf(page), String.valueOf(INTERVAL));
    }

    /** 请求结束（成功或失败）时收起刷新/加载状态 */
    void stop() {
        // Page 1 came from pull-to-refresh, so that animation ends; any other page ends the
        // load-more footer.
        if (mLoadingPage == 1) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }

    void onPage(DiaryListModel model) {
        if (mLoadingPage == 1) {
            // A refresh replaces everything gathered so far instead of appending.
            mItems.clear();
        }
        // Advances only when a result arrives, so a failed load-more asks for the same page again
        // next time.
        mPage = mLoadingPage;
        if (model.getList() != null) {
            mItems.addAll(model.getList());
        }
        mAdapter.replace(mItems);
        mEmptyView.triggerOkOrEmpty(!mItems.isEmpty());
        // Example: total "23" with 10 per page; after page 3 there are 23 items, 23 >= 23, so
        // loading stops. A non-numeric total makes parseInt throw.
        int total = Integer.parseInt(model.getTotal());
        if (mItems.size() >= total) {
            mRecyclerView.setNoMore(true);
        }
    }
}
