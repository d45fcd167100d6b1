/*
 * Base RecyclerView adapter over an internal list, where subclasses return a layout resource id as
 * the view type. The base inflates that layout, asks the subclass for a holder, binds the holder's
 * views and wires a click listener that reports the clicked item. replace swaps the whole list and
 * refreshes every row, while update replaces a single item in place through its holder's position.
 */
package tortelin.com.yanghuaji.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import butterknife.ButterKnife;

/**
 * RecyclerView 适配器基类：布局 id 即 viewType
 */
public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Data>>
        implements AdapterCallback<Data> {
    private final List<Data> mDataList = new ArrayList<>();
    private AdapterListener<Data> mListener;

    @Override
    public final int getItemViewType(int position) {
        // Passes the item along so subclasses can choose a layout per item.
        return getItemViewType(position, mDataList.get(position));
    }

    /** 返回布局 id */
    protected abstract int getItemViewType(int position, Data data);

    @NonNull
    @Override
    public ViewHolder<Data> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is used directly as a layout id, so getItemViewType(int, Data) must return a
        // valid layout resource.
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder<Data> holder = onCreateViewHolder(root, viewType);
        ButterKnife.bind(holder, root);
        root.setOnClickListener(v -> {
            // The position is read at click time rather than captured here, because holders are
            // reused for different items; NO_POSITION is ignored.
            int pos = holder.getAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) {
                mListener.onItemClick(holder, mDataList.get(pos));
            }
        });
        return holder;
    }

    protected abstract ViewHolder<Data> onCreateViewHolder(View root, int viewType);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<Data> holder, int position) {
        holder.bind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void replace(Collection<Data> dataList) {
        mDataList.clear();
        // A null collection simply leaves the list empty.
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setListener(AdapterListener<Data> listener) {
        mListener = listener;
    }

    @Override
    public void update(Data data, ViewHolder<Data> holder) {
        int pos = holder.getAdapterPosition();
        // A negative position, meaning the holder is not tied to a current item, skips the update.
        if (pos >= 0) {
            mDataList.set(pos, data);
            notifyItemChanged(pos);
        }
    }

    public interface AdapterListener<Data> {
        void onItemClick(RecyclerAdapter.ViewHolder holder, Data data);
    }

    /**
     * Implements the click callback as a no-op, so subclasses override only what they need.
     */
    public static abstract class AdapterListenerImpl<Data> implements AdapterListener<Data> {
        @Override
        public void onItemClick(ViewHolder holder, Data data) {
        }
    }

    public static abstract class ViewHolder<Data> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Package-private entry point, so only the adapter triggers onBind.
         */
        void bind(Data data) {
            onBind(data);
        }

        protected abstract void onBind(Data data);
    }
}
