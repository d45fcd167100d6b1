/*
 * Adapts a list of hot trend items into rows that all share one layout, each shown by a holder
 * that loads a rounded image and fills in the text and three counts.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boc.com.imgselector.GlideApp;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.model.FlowerHouseDataModel;
import tortelin.com.yanghuaji.ui.flowerHouse.ConnersTransform;

/**
 * 花舍首页横向的热门动态
 */
public class HotTrendsAdapter extends RecyclerAdapter<FlowerHouseDataModel.HotBean> {

    @Override
    protected int getItemViewType(int position, FlowerHouseDataModel.HotBean hotBean) {
        // Every item, whatever its position, uses the same layout.
        return R.layout.item_hot_trends;
    }

    @Override
    protected ViewHolder<FlowerHouseDataModel.HotBean> onCreateViewHolder(View root, int viewType) {
        return new HotViewHolder(root);
    }

    static class HotViewHolder extends RecyclerAdapter.ViewHolder<FlowerHouseDataModel.HotBean> {
        private final ImageView mImage;
        private final TextView mContent;
        private final TextView mCounts;

        HotViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.img_hot);
            mContent = itemView.findViewById(R.id.tv_hot_content);
            mCounts = itemView.findViewById(R.id.tv_hot_counts);
        }

        @Override
        protected void onBind(FlowerHouseDataModel.HotBean hotBean) {
            // Prefers the photo URL and falls back to the thumbnail only when the photo URL is
            // null or empty, since TextUtils.isEmpty is true for both.
            String photo = TextUtils.isEmpty(hotBean.getPhotoUrl()) ? hotBean.getThumb() : hotBean.getPhotoUrl();
            // The placeholder shows until the image loads, and ConnersTransform is given 5.0f for
            // the corners.
            GlideApp.with(mImage.getContext())
                    .load(photo)
                    .placeholder(R.mipmap.img_house_trends_empty)
                    .transform(new ConnersTransform(5.0f))
                    .into(mImage);
            mContent.setText(hotBean.getContent());
            // The three counts fill the format string in the order comment, like, share, so the
            // string resource must take its arguments in that order.
            mCounts.setText(mImage.getContext().getString(R.string.hot_trends_counts,
                    hotBean.getCommentCount(), hotBean.getLikeCount(), hotBean.getShareCount()));
        }
    }
}
