/*
 * Binds each trend list item into a row showing the author's avatar and nickname, the view,
 * comment, like and share counts, the post text and at most one photo. The base quick adapter
 * inflates layout_item_house_trends for each row and calls convert with that row's holder and
 * item. Images load asynchronously through GlideApp, with placeholders shown until they arrive.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.adapter;

import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boc.com.imgselector.GlideApp;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.model.TrendsModel;
import tortelin.com.yanghuaji.ui.flowerHouse.face.Face;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.qiujuer.genius.ui.Ui;

public class HouseAdapter extends BaseQuickAdapter<TrendsModel.ListBean, BaseViewHolder> {
    public HouseAdapter(@Nullable List<TrendsModel.ListBean> data) {
        super(R.layout.layout_item_house_trends, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void convert(BaseViewHolder helper, TrendsModel.ListBean item) {
        CircleImageView circleImageView = helper.getView(R.id.img_portrait);
        ImageView image = helper.getView(R.id.image);
        TextView tvContent = helper.getView(R.id.tv_content);
        GlideApp.with(getContext())
                .load(item.getThumb())
                .placeholder(R.mipmap.img_portrait_empty)
                .into(circleImageView);
        helper.setText(R.id.tv_eyes,item.getClickCount());
        helper.setText(R.id.tv_comment,item.getCommentCount());
        helper.setText(R.id.tv_praise,item.getLikeCount());
        helper.setText(R.id.tv_share,item.getShareCount());
        helper.setText(R.id.tv_nick_name, item.getNickName());
        String content = item.getContent();

        // The text is wrapped in a Spannable so Face.decode can work on it before it is set. The
        // size passed is 20dp in pixels, for example 40 pixels on a screen with density 2.0.
        Spannable spText = new SpannableString(content);
        Face.decode(tvContent,spText,(int) Ui.dipToPx(getContext().getResources(),20));
        helper.setText(R.id.tv_content, spText);

        // Rows are recycled, so the else branch must hide an image view that an earlier item may
        // have shown; only the first photo in the list is displayed, center-cropped.
        if (item.getPhoto() != null && item.getPhoto().size() > 0) {
            image.setVisibility(View.VISIBLE);
            String imagePath = item.getPhoto().get(0);
            GlideApp.with(circleImageView.getContext())
                    .load(imagePath)
                    .centerCrop()
                    .placeholder(R.mipmap.img_house_trends_empty)
                    .into(image);
        } else {
            image.setVisibility(View.GONE);
        }

    }
}
