/*
 * Displays message entries in a RecyclerView, each with a title, a formatted time, content text
 * and an unread dot, and passes a tapped row's bean to a registered listener. The adapter owns its
 * list, which starts empty. addData appends, addAllData replaces the contents through clearData,
 * and removeItem deletes by index; each ends with notifyDataSetChanged, which redraws every row.
 * setOnItemClickLitener has to be called before the first tap, because the click handler calls the
 * listener without a null check.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.MLMessageInfo;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MLMessageAdapter extends RecyclerView.Adapter<MLMessageAdapter.TypeHolder> {
    private Context mContext;
    private List<MLMessageInfo.ListBean> modelList;
    private setOnItemClickListener mOnItemClickListener = null;

    public MLMessageAdapter(Context context) {
        mContext = context;
        modelList = new ArrayList<>();
    }

    public void setOnItemClickLitener(setOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Later items move down by one index. A position outside 0..size-1 makes the list throw
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        modelList.remove(position);
        notifyDataSetChanged();
    }

    public void clearData() {
        modelList.clear();
        notifyDataSetChanged();
    }


    /**
     * Appends to the end and keeps the existing items.
     */
    public void addData(List<MLMessageInfo.ListBean> items) {
        modelList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clears first, so only the given items remain. For example, three old items plus two new ones
     * leave two.
     */
    public void addAllData(List<MLMessageInfo.ListBean> items) {
        clearData();
        modelList.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        // The index doubles as the ID, so an item's ID changes when an earlier item is removed.
        return position;
    }

    /**
     * Returns the bean typed as Object, so a caller needs a cast to MLMessageInfo.ListBean.
     */
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "ml_item_message"), viewGroup, false);
        return new TypeHolder(v);
    }


    @Override
    public void onBindViewHolder(TypeHolder holder, final int position) {
        final MLMessageInfo.ListBean itemModel = modelList.get(position);
        holder.tv_qufu.setText(itemModel.getTitle());
        // The time is a string of seconds. Long.decode parses it, reading a leading 0x as hex and
        // a leading 0 as octal, and multiplying by 1000 gives milliseconds. For example,
        // "1700000000" becomes 1700000000000 before TimeUtil formats it with dateFormatMDHM.
        holder.tv_time.setText(TimeUtil.formatData(TimeUtil.dateFormatMDHM, Long.decode(itemModel.getMessageTime()) * 1000));
        holder.tv_content.setText(itemModel.getContent());
        // Only a read tag of exactly "0" shows the unread dot; any other value, null included,
        // hides it. Both branches set visibility because holders are reused.
        if ("0".equals(itemModel.getReadTag())) {
            holder.tv_weidu_red.setVisibility(View.VISIBLE);
        } else {
            holder.tv_weidu_red.setVisibility(View.GONE);
        }
        // The listener captures this row's bean, so a tap reports the item bound here rather than
        // an index.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(itemModel);
            }
        });
    }

    /**
     * Called with the bean of the tapped row.
     */
    public interface setOnItemClickListener {

        void onItemClick(MLMessageInfo.ListBean itemModel);
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        private TextView tv_qufu;
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_weidu_red;
        private LinearLayout ll_item;

        public TypeHolder(View v) {
            super(v);
            tv_qufu = v.findViewById(ResourceUtil.getId(mContext, "tv_qufu"));
            tv_time = v.findViewById(ResourceUtil.getId(mContext, "tv_time"));
            tv_content = v.findViewById(ResourceUtil.getId(mContext, "tv_content"));
            tv_weidu_red = v.findViewById(ResourceUtil.getId(mContext, "tv_weidu_red"));
            ll_item = v.findViewById(ResourceUtil.getId(mContext, "ll_item"));
        }
    }
}
