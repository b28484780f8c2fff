/*
 * Shows sign privilege images, one icon per row, with no text and no click handling. The list
 * comes from the constructor, is held by reference and is only read, and its size sets the row
 * count.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.PopUpInfo;
import com.raldeto.maiysdk.interfaces.ObjectCallBack;
import com.raldeto.maiysdk.util.ImageLoaderUtils;
import com.raldeto.maiysdk.util.ResourceUtil;

import java.util.List;

public class MLSignPrivilegeAdapter extends RecyclerView.Adapter<MLSignPrivilegeAdapter.ViewHolder> {
    private List<PopUpInfo.SignBean.ItemsBeanX> mList;
    private Context mContext;

    public MLSignPrivilegeAdapter(Context context, List<PopUpInfo.SignBean.ItemsBeanX> list, ObjectCallBack commCallBack) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtil.getLayoutId(mContext, "item_sign_privilege"), viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PopUpInfo.SignBean.ItemsBeanX bean = mList.get(position);
        // Loads the image URL from getImg with rounded corners, passing the ml_ic_zhan mipmap ID,
        // resolved by name, as an extra image argument.
        ImageLoaderUtils.displayCorners(mContext, holder.iv_icon,bean.getImg(), ResourceUtil.getMipapId(mContext, "ml_ic_zhan"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * As an inner class, the holder reads the adapter's mContext to resolve the icon view's ID by
     * name.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;

        public ViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(ResourceUtil.getId(mContext, "iv_icon"));

        }
    }
}
