/*
 * Shows a list of honor privilege entries in a RecyclerView, one row per element with an icon, a
 * name and a description. The list is held by reference from the constructor, this class never
 * changes it, and its size sets the row count. The layout and view IDs are looked up by name
 * through ResourceUtil using the stored context.
 */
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

public class MLHonorPrivilegeAdapter extends RecyclerView.Adapter<MLHonorPrivilegeAdapter.ViewHolder> {
    /**
     * Held by reference, so any change the caller makes to this list needs a notify call on the
     * adapter before the RecyclerView shows it.
     */
    private List<PopUpInfo.HonorBean.PrivilegeListBeanX> mList;
    private Context mContext;

    public MLHonorPrivilegeAdapter(Context context, List<PopUpInfo.HonorBean.PrivilegeListBeanX> list, ObjectCallBack commCallBack) {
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
        PopUpInfo.HonorBean.PrivilegeListBeanX bean = mList.get(position);
        // Loads the icon URL with rounded corners through ImageLoaderUtils, passing the ml_ic_zhan
        // mipmap ID, resolved by name, as an extra image argument.
        ImageLoaderUtils.displayCorners(mContext, holder.iv_icon, bean.getIcon(), ResourceUtil.getMipapId(mContext, "ml_ic_zhan"));
        holder.tv_desc.setText(bean.getName());
        // Visibility is set on every bind, so a recycled row never keeps a hidden subtitle.
        holder.tv_desc_sub.setVisibility(View.VISIBLE);
        holder.tv_desc_sub.setText(bean.getDesc());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_desc;
        TextView tv_desc_sub;

        public ViewHolder(View view) {
            super(view);
            // As a non-static inner class, the holder reads the adapter's mContext to resolve each
            // view ID by name.
            iv_icon = view.findViewById(ResourceUtil.getId(mContext, "iv_icon"));
            tv_desc = view.findViewById(ResourceUtil.getId(mContext, "tv_desc"));
            tv_desc_sub = view.findViewById(ResourceUtil.getId(mContext, "tv_desc_sub"));
        }
    }
}
