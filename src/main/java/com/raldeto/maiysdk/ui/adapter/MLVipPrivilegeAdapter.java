package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.PopUpInfo;
import com.raldeto.maiysdk.interfaces.ObjectCallBack;
import com.raldeto.maiysdk.util.ImageLoaderUtils;
import com.raldeto.maiysdk.util.ResourceUtil;

import java.util.List;

/**
 * The VIP privileges, one cell each with icon and name.
 */
public class MLVipPrivilegeAdapter extends RecyclerView.Adapter<MLVipPrivilegeAdapter.ViewHolder> {
    private List<PopUpInfo.VipBean.PrivilegeListBean> mList;
    private Context mContext;

    public MLVipPrivilegeAdapter(Context context, List<PopUpInfo.VipBean.PrivilegeListBean> list, ObjectCallBack commCallBack) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtil.getLayoutId(mContext, "item_vip_privilege"), viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PopUpInfo.VipBean.PrivilegeListBean bean = mList.get(position);
        ImageLoaderUtils.displayCorners(mContext, holder.iv_icon, bean.getIcon(), ResourceUtil.getMipapId(mContext, "ml_ic_zhan"));
        holder.tv_desc.setText(bean.getName());
        holder.tv_desc_sub.setText(bean.getDesc());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_desc, tv_desc_sub;

        public ViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "iv_icon"));
            tv_desc = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_desc"));
            tv_desc_sub = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_desc_sub"));
        }
    }
}
