/*
 * Callback that receives a data item together with the RecyclerAdapter holder for that data type.
 */
package tortelin.com.yanghuaji.base;

/**
 * 回调 给RecycleAdapter
 */

public interface AdapterCallback<Data> {
    void update(Data data,RecyclerAdapter.ViewHolder<Data> holder);

}
