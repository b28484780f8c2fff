/*
 * Lists card entries with a title, a round icon and an optional status tip, and reports a tapped
 * row's index through OnCallBackListener. The list and listener come from the constructor and are
 * read by reference. Each row's views are found by name through ResourceUtil, in a static holder
 * that receives the context.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.CardListInfo;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.util.ImageLoaderUtils;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MLMineVipAndSingAdapter extends RecyclerView.Adapter<MLMineVipAndSingAdapter.ViewHolder> {
    /**
     * The initial empty list is overwritten by the constructor, so the caller's list is the one
     * that drives the row count.
     */
    private List<CardListInfo> mList = new ArrayList<>();
    private Context mContext;
    OnCallBackListener onCallBackListener;
    public MLMineVipAndSingAdapter(Context context, List<CardListInfo> list, OnCallBackListener onCallBackListener) {
        this.mList = list;
        this.mContext = context;
        this.onCallBackListener=onCallBackListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtil.getLayoutId(mContext, "ml_item_mime_vip_sing"), viewGroup, false);
        return new ViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CardListInfo bean = mList.get(position);
        // An empty tip, as judged by StringUtil.isEmpty, hides the status label; otherwise the
        // label is shown with the tip text. Both branches set visibility because a reused holder
        // may carry the other state.
        if ( StringUtil.isEmpty(bean.getTips())){
            holder.tv_state.setVisibility(View.GONE);
        }else{
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.tv_state.setText(bean.getTips());
        }

        holder.tv_title.setText(bean.getName());
        // The icon URL goes through ImageLoaderUtils' round display without an extra image ID.
        ImageLoaderUtils.displayRounds(mContext, holder.iv_icon, bean.getIcon());

        // This targets the holder's own itemView field, found by ID inside the row. It hides the
        // base ViewHolder field of the same name, so only that inner RelativeLayout is clickable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the index captured at bind time, which matches mList as it stood when the
                // row was bound.
                onCallBackListener.callBack(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, so it takes the context as a parameter to resolve view IDs by name.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemView;
        ImageView iv_icon;
        TextView tv_title,tv_state;

        public ViewHolder(View view, Context context) {
            super(view);
            itemView = view.findViewById(ResourceUtil.getId(context, "itemView"));
            iv_icon = view.findViewById(ResourceUtil.getId(context, "iv_icon"));
            tv_title = view.findViewById(ResourceUtil.getId(context, "tv_title"));
            tv_state = view.findViewById(ResourceUtil.getId(context, "tv_state"));
        }
    }
}
