/*
 * Renders navigation entries, each a name and a round icon, and reports a tapped row's index
 * through OnCallBackListener. The list and listener come from the constructor and are only read
 * here. Views are resolved by name through ResourceUtil, with the context handed to the static
 * holder.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.MineBean;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.util.ImageLoaderUtils;
import com.raldeto.maiysdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MLMineMoreAdapter extends RecyclerView.Adapter<MLMineMoreAdapter.ViewHolder> {
    private List<MineBean.MoreBean.NavsBean> mList = new ArrayList<>();
    private Context mContext;
    OnCallBackListener onCallBackListener;

    public MLMineMoreAdapter(Context context, List<MineBean.MoreBean.NavsBean> list, OnCallBackListener onCallBackListener) {
        // Replaces the field's initial empty list with the caller's list, held by reference.
        this.mList = list;
        this.mContext = context;
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtil.getLayoutId(mContext, "ml_item_mime_more"), viewGroup, false);
        return new ViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MineBean.MoreBean.NavsBean bean = mList.get(position);
        holder.tv_desc.setText(bean.getName());
        // Loads the icon URL through ImageLoaderUtils' round display, with no extra image ID
        // passed.
        ImageLoaderUtils.displayRounds(mContext, holder.iv_icon, bean.getIcon());
        // This itemView is the holder's own field: the RelativeLayout with ID itemView found
        // inside the row. It hides RecyclerView.ViewHolder's itemView of the same name, so the
        // click covers only that inner view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time, which matches the index in mList as it
                // stood when the row was bound.
                onCallBackListener.callBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A static class cannot see the adapter's mContext, so the context comes in as a constructor
     * argument for the ID lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemView;
        LinearLayout ll_bg;
        ImageView iv_icon;
        TextView tv_desc;

        public ViewHolder(View view, Context context) {
            super(view);
            itemView = view.findViewById(ResourceUtil.getId(context, "itemView"));
            ll_bg = view.findViewById(ResourceUtil.getId(context, "ll_bg"));
            iv_icon = view.findViewById(ResourceUtil.getId(context, "iv_icon"));
            tv_desc = view.findViewById(ResourceUtil.getId(context, "tv_desc"));
        }
    }
}
