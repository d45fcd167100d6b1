/*
 * Binds each special list item into the item_special_content row: title, description and a
 * centre-cropped thumbnail loaded with Glide.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.special.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import boc.com.imgselector.GlideApp;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.model.SpecialListModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SpecilItemAdapter extends BaseQuickAdapter<SpecialListModel.ListBean, BaseViewHolder> {

    /**
     * The row layout is fixed here; SpecialFragment passes null and fills the adapter later with
     * replaceData and addData.
     */
    public SpecilItemAdapter(@Nullable List<SpecialListModel.ListBean> data) {
        super(R.layout.item_special_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialListModel.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getDesc());
        ImageView imageView = helper.getView(R.id.image);
        // Only a non-empty thumb path starts a load; the img_content_empty placeholder is shown
        // while it is pending.
        if (!TextUtils.isEmpty(item.getThumb())) {
            String imgPath = item.getThumb();
            GlideApp
                    .with(getContext())
                    .load(imgPath)
                    .placeholder(R.mipmap.img_content_empty)
                    .centerCrop()
                    .into(imageView);
        }


    }
}
