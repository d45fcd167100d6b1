/*
 * Binds each diary entry to one row layout, filling in its cover, name, equipment and planting
 * time. The delete button appears only when a delete listener was passed in. Each holder looks up
 * its views once when it is created and fills them on every bind. A tap on delete hands the bound
 * entry back to the listener.
 */
package tortelin.com.yanghuaji.ui.plantingDiary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boc.com.imgselector.GlideApp;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.model.DiaryListModel;

/**
 * 日记列表的一项：封面、名称、设备、种植时间；设了删除监听时显示"删除"
 */
class DiaryAdapter extends RecyclerAdapter<DiaryListModel.ListBean> {
    /**
     * May be null; null hides the delete button on every row.
     */
    private final DeleteListener mDeleteListener;

    DiaryAdapter(DeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    @Override
    protected int getItemViewType(int position, DiaryListModel.ListBean listBean) {
        // Every row uses the same layout, so its id is the only view type.
        return R.layout.item_planting_diary;
    }

    @Override
    protected ViewHolder<DiaryListModel.ListBean> onCreateViewHolder(View root, int viewType) {
        return new DiaryHolder(root);
    }

    interface DeleteListener {
        void onDelete(DiaryListModel.ListBean diary);
    }

    class DiaryHolder extends ViewHolder<DiaryListModel.ListBean> {
        private final ImageView mCover;
        private final TextView mName;
        private final TextView mEquipment;
        private final TextView mPlantTime;
        private final TextView mDelete;

        DiaryHolder(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.img_cover);
            mName = itemView.findViewById(R.id.tv_diary_name);
            mEquipment = itemView.findViewById(R.id.tv_equipment_name);
            mPlantTime = itemView.findViewById(R.id.tv_planting_time);
            mDelete = itemView.findViewById(R.id.tv_delete);
        }

        @Override
        protected void onBind(final DiaryListModel.ListBean diary) {
            mName.setText(diary.getDiaryName());
            mEquipment.setText(diary.getEquipName());
            mPlantTime.setText(diary.getPlantTime());
            // The placeholder image shows until the cover URL has been loaded into the view.
            GlideApp.with(mCover).load(diary.getCover()).placeholder(R.mipmap.img_diary_cover).into(mCover);
            mDelete.setVisibility(mDeleteListener == null ? View.GONE : View.VISIBLE);
            // The listener is set even when the button is hidden; a GONE view gets no touches, so
            // a null listener is never reached.
            mDelete.setOnClickListener(v -> mDeleteListener.onDelete(diary));
        }
    }
}
