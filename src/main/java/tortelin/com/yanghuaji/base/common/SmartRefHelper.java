/*
 * Tracks the page to request for pull-to-refresh and load-more on a SmartRefreshLayout. onRefresh
 * resets to page 1, and onLoadmore advances one page. reqDataSucc ends both gestures and uses the
 * adapter's current item count to decide whether more pages remain.
 */
package tortelin.com.yanghuaji.base.common;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 下拉刷新/上拉加载的分页：overPage 为要请求的页（从 1 开始），perpage 为每页条数
 */
public class SmartRefHelper {
    public int overPage = 1;
    public int perpage = 10;
    private final SmartRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;

    public SmartRefHelper(SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        mRefreshLayout = refreshLayout;
        mRecyclerView = recyclerView;
    }

    public void onRefresh() {
        overPage = 1;
    }

    public void onLoadmore() {
        overPage++;
    }

    /** 一页数据到了：结束刷新/加载；列表已有 total 条时不再加载 */
    public void reqDataSucc(long total) {
        mRefreshLayout.finishRefresh();
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Example: with 20 rows shown and total 25, loading stays enabled; with 30 rows and total
        // 25, the footer shows no more data. Without an adapter, the else branch runs and loading
        // stays enabled.
        if (adapter != null && adapter.getItemCount() >= total) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
            // Re-enables load-more after an earlier no-more-data state, for example once a refresh
            // has shrunk the list.
            mRefreshLayout.setNoMoreData(false);
        }
    }
}
