/*
 * Shows money-saving card options as a single-choice list. The row at index num gets the selected
 * background and a triangle marker, and every other row gets the unselected background. A tap sets
 * num, calls ObjectCallBack.getCallBack with the index, and redraws all rows so only one highlight
 * remains. update(int) moves the selection from outside, and update(List) swaps the data while
 * keeping num.
 */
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

public class MLMoneySavingCardAdapter extends RecyclerView.Adapter<MLMoneySavingCardAdapter.ViewHolder> {
    private List<PopUpInfo.CardBean.ItemsBeanXX> mList;
    private Context mContext;
    /**
     * Index of the selected row. The start value of -1 matches no position, so nothing is
     * highlighted. The field is public and is changed by update(int) and by taps.
     */
    public int num = -1;
    private ObjectCallBack commCallBack;

    public MLMoneySavingCardAdapter(Context context, List<PopUpInfo.CardBean.ItemsBeanXX> list, ObjectCallBack commCallBack) {
        this.mContext = context;
        this.mList = list;
        this.commCallBack = commCallBack;
    }

    /**
     * Moves the highlight without calling the callback. For example, update(1) while num is 0
     * redraws row 0 unselected and row 1 selected; update(-1) clears the selection.
     */
    public void update(int i) {
        this.num = i;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list but leaves num unchanged, so the highlight stays on the same index in the
     * new data, or on no row if num is not below the new size.
     */
    public void update(List<PopUpInfo.CardBean.ItemsBeanXX> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtil.getLayoutId(mContext, "item_money_saving_card"), viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PopUpInfo.CardBean.ItemsBeanXX bean = mList.get(position);
        // Both branches set the background and the triangle, because reused holders carry the
        // previous row's selection look.
        if (num == position) {
            holder.itemView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "ml_bg_vip_select"));
            holder.img_triangle.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "ml_bg_vip_unselect"));
            holder.img_triangle.setVisibility(View.GONE);
        }
        // A null or empty hot title hides the label and clears its text. A present one shows the
        // text over the ic_money_card_label mipmap background.
        if (TextUtils.isEmpty(bean.getHotTitle())) {
            holder.tv_label.setText("");
            holder.tv_label.setVisibility(View.GONE);
        } else {
            holder.tv_label.setText(bean.getHotTitle());
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.tv_label.setBackgroundResource(ResourceUtil.getMipapId(mContext, "ic_money_card_label"));
        }
        holder.tv_name.setText(bean.getName());
        holder.tv_nowPrice.setText(bean.getAmount());
        holder.tv_originalPrice.setVisibility(View.VISIBLE);
        // String concatenation places the old amount between fixed prefix and suffix text.
        holder.tv_originalPrice.setText("价值" + bean.getOldAmount() + "元");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num is set before the callback, so the listener already sees the new selection.
                // notifyDataSetChanged then redraws every row to drop the old highlight; for
                // example, tapping row 2 while num is 0 turns row 0 back to unselected.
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

    /**
     * As an inner class, the holder uses the adapter's mContext for ID lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemView;
        ImageView img_triangle;
        TextView tv_label, tv_name, tv_nowPrice, tv_originalPrice;

        public ViewHolder(View view) {
            super(view);
            itemView = view.findViewById(ResourceUtil.getId(mContext, "itemView"));
            tv_name = view.findViewById(ResourceUtil.getId(mContext, "tv_name"));
            tv_label = view.findViewById(ResourceUtil.getId(mContext, "tv_label"));
            tv_nowPrice = view.findViewById(ResourceUtil.getId(mContext, "tv_nowPrice"));
            tv_originalPrice = view.findViewById(ResourceUtil.getId(mContext, "tv_originalPrice"));
            img_triangle = view.findViewById(ResourceUtil.getId(mContext, "img_triangle"));
        }
    }
}
