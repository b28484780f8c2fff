package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.PopUpInfo;
import com.raldeto.maiysdk.interfaces.ObjectCallBack;
import com.raldeto.maiysdk.util.ResourceUtil;

import java.util.List;

/**
 * Selectable VIP options, like MLMoneySavingCardAdapter: num is the marked position, -1 none.
 */
public class MLVipAdapter extends RecyclerView.Adapter<MLVipAdapter.ViewHolder> {
    private List<PopUpInfo.VipBean.ItemsBean> mList;
    private Context mContext;
    public int num = -1;
    private ObjectCallBack commCallBack;

    public MLVipAdapter(Context context, List<PopUpInfo.VipBean.ItemsBean> list, ObjectCallBack commCallBack) {
        this.mContext = context;
        this.mList = list;
        this.commCallBack = commCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtil.getLayoutId(mContext, "item_vip"), viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PopUpInfo.VipBean.ItemsBean bean = mList.get(position);
        boolean isSelect = num == position;
        holder.itemView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, isSelect ? "ml_bg_vip_select" : "ml_bg_vip_unselect"));
        holder.img_triangle.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        holder.tv_label.setText(bean.getHotTitle());
        holder.tv_label.setVisibility(TextUtils.isEmpty(bean.getHotTitle()) ? View.GONE : View.VISIBLE);
        holder.tv_name.setText(bean.getName());
        holder.tv_nowPrice.setText(bean.getAmount());
        holder.tv_originalPrice.setText("价值" + bean.getOldAmount() + "元");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = position;
                commCallBack.getCallBack(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemView;
        ImageView img_triangle;
        TextView tv_label, tv_name, tv_nowPrice, tv_originalPrice;

        public ViewHolder(View view) {
            super(view);
            itemView = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "itemView"));
            tv_name = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_name"));
            tv_label = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_label"));
            tv_nowPrice = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_nowPrice"));
            tv_originalPrice = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_originalPrice"));
            img_triangle = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "img_triangle"));
        }
    }
}
