/*
 * Lets the VIP section reuse MLMoneySavingCardAdapter by widening its VIP item list to the card
 * item type.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;

import com.raldeto.maiysdk.bean.PopUpInfo;
import com.raldeto.maiysdk.interfaces.ObjectCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP options, shown and chosen like the money-saving card's: num is the marked position.
 */
public class MLVipAdapter extends MLMoneySavingCardAdapter {
    public MLVipAdapter(Context context, List<PopUpInfo.VipBean.ItemsBean> list, ObjectCallBack commCallBack) {
        // A List<ItemsBean> is not a List<ItemsBeanXX> in Java generics, so the items are copied
        // into a new list.
        super(context, new ArrayList<PopUpInfo.CardBean.ItemsBeanXX>(list), commCallBack);
    }
}
