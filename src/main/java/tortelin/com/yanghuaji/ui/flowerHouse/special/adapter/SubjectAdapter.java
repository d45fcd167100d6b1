/*
 * Draws each subject category as a text chip whose look follows the item's checked flag, which
 * SpecialFragment sets on load and on click.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.special.adapter;

import android.graphics.Color;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.model.SubjectModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SubjectAdapter extends BaseQuickAdapter<SubjectModel.ListBean, BaseViewHolder> {

    public SubjectAdapter(@Nullable List<SubjectModel.ListBean> data) {
        super(R.layout.item_subject_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectModel.ListBean item) {
        helper.setText(R.id.tv_subject, item.getTitle());
        TextView textView = helper.getView(R.id.tv_subject);
        // Checked chips get the bg_subject drawable and white text; unchecked ones get a white
        // background and #333333 text. Both branches set both properties, so a recycled view never
        // keeps the other state's style.
        if (item.isChecked()) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_subject));
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            textView.setBackgroundResource(R.color.white);
            textView.setTextColor(Color.parseColor("#333333"));
        }

    }
}
