/*
 * Binds NavBean tabs into item_main_nav cells and keeps one selected index. The constructor sets
 * it to the welfare tab's position, updata moves it and redraws every cell, and each bind chooses
 * icon and text colour from whether the cell is the selected one. Taps only report the position
 * through the listener; the caller decides whether to call updata.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.NavBean;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.util.SetThemeColorUtil;

import java.util.List;

/**
 * The panel's tabs. The marked tab shows its theme icon and colour; the panel opens on the
 * welfare tab (number 2), so that one starts marked. A tap reports the list position.
 */
public class MLMainNavAdapter extends RecyclerView.Adapter<MLMainNavAdapter.ViewHolder> {
    private static final int WELFARE_NUM = 2;
    private List<NavBean> mList;
    private Context mContext;
    private OnCallBackListener onCallBackListener;
    private int selected;

    /**
     * isLand: the rails of the landscape panel rather than the portrait grid; both use one cell.
     */
    public MLMainNavAdapter(Context context, List<NavBean> list, boolean isLand, OnCallBackListener onCallBackListener) {
        this.mContext = context;
        this.mList = list;
        this.onCallBackListener = onCallBackListener;
        // Example: nums 0,1,2,3,4 give selected 2; with two tabs numbered 2 the later wins, and
        // with none it stays 0, the first tab.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNum() == WELFARE_NUM) {
                selected = i;
            }
        }
    }

    public void updata(int position) {
        selected = position;
        // Every cell is redrawn so the old tab loses its mark as the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtil.getLayoutId(mContext, "item_main_nav"), viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NavBean bean = mList.get(position);
        boolean isSelect = position == selected;
        SetThemeColorUtil.setMainIcon(mContext, holder.img_nav, bean.getNum(), isSelect);
        holder.tv_nav.setText(bean.getName());
        // The selected text takes the theme colour as an int; the others a fixed grey.
        holder.tv_nav.setTextColor(isSelect ? SetThemeColorUtil.getThemeColor16(mContext) : 0xff999999);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the list index captured at bind time, not the tab's num.
                onCallBackListener.callBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_nav;
        TextView tv_nav;

        public ViewHolder(View view) {
            super(view);
            // Ids are looked up by name at run time, so the item layout must define img_nav and
            // tv_nav.
            img_nav = view.findViewById(ResourceUtil.getId(mContext, "img_nav"));
            tv_nav = view.findViewById(ResourceUtil.getId(mContext, "tv_nav"));
        }
    }
}
