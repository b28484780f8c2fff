/*
 * Displays service contact entries with an icon, a title, up to two tip lines and a button label,
 * and reports a tapped row's index through OnCallBackListener. The list and listener come from the
 * constructor and are read by reference. The layout and view IDs are resolved by name through
 * ResourceUtil, in a static holder that receives the context.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.ServiceBean;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.util.ImageLoaderUtils;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MLServiceAdapter extends RecyclerView.Adapter<MLServiceAdapter.ViewHolder> {
    private List<ServiceBean.KefuDataDTO> mList = new ArrayList<>();
    private Context mContext;
    OnCallBackListener onCallBackListener;

    public MLServiceAdapter(Context context, List<ServiceBean.KefuDataDTO> list, OnCallBackListener onCallBackListener) {
        this.mList = list;
        this.mContext = context;
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtil.getLayoutId(mContext, "ml_item_service"), viewGroup, false);
        return new ViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceBean.KefuDataDTO bean = mList.get(position);
        // Loads the icon URL with rounded corners through ImageLoaderUtils, passing the ml_ic_zhan
        // mipmap ID as an extra image argument.
        ImageLoaderUtils.displayCorners(mContext, holder.img, bean.getIcon(), ResourceUtil.getMipapId(mContext, "ml_ic_zhan"));

        holder.tv_title.setText(bean.getTitle());
        // Tip text is set before visibility is decided, so an empty tip still has its text set and
        // is then hidden below.
        holder.tv_tips01.setText(bean.getTips1());
        holder.tv_tips02.setText(bean.getTips2());
        holder.tv_jump.setText(bean.getButtonText());
        // Each tip line is hidden on its own when StringUtil.isEmpty reports it empty, so a row
        // can show none, one or both tips. Both branches run on every bind because holders are
        // reused.
        if (StringUtil.isEmpty(bean.getTips1())){
            holder.tv_tips01.setVisibility(View.GONE);
        }else{
            holder.tv_tips01.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(bean.getTips2())){
            holder.tv_tips02.setVisibility(View.GONE);
        }else{
            holder.tv_tips02.setVisibility(View.VISIBLE);
        }

        // itemView here is the holder's ViewGroup field found by ID, which hides the base
        // ViewHolder's itemView, so taps register only on that inner view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bind-time position, which indexes mList as it was when the row was
                // bound.
                onCallBackListener.callBack(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, so the context arrives as a constructor argument for the by-name ID lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup itemView;
        ImageView img;
        TextView tv_title, tv_tips01, tv_tips02, tv_jump;

        public ViewHolder(View view, Context context) {
            super(view);
            itemView = view.findViewById(ResourceUtil.getId(context, "itemView"));
            img = view.findViewById(ResourceUtil.getId(context, "img"));
            tv_title = view.findViewById(ResourceUtil.getId(context, "tv_title"));
            tv_tips01 = view.findViewById(ResourceUtil.getId(context, "tv_tips01"));
            tv_tips02 = view.findViewById(ResourceUtil.getId(context, "tv_tips02"));
            tv_jump = view.findViewById(ResourceUtil.getId(context, "tv_jump"));
        }
    }
}
