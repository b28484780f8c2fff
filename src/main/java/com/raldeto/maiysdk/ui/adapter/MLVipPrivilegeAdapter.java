/*
 * Lets the VIP section reuse MLHonorPrivilegeAdapter for its privilege list.
 */
package com.raldeto.maiysdk.ui.adapter;

import android.content.Context;

import com.raldeto.maiysdk.bean.PopUpInfo;
import com.raldeto.maiysdk.interfaces.ObjectCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP privileges, shown like the honor privileges (layout item_vip_privilege).
 */
public class MLVipPrivilegeAdapter extends MLHonorPrivilegeAdapter {
    public MLVipPrivilegeAdapter(Context context, List<PopUpInfo.VipBean.PrivilegeListBean> list, ObjectCallBack commCallBack) {
        // Copied into a new list of the parent element type, since Java generic lists do not
        // convert; the adapter then holds the copy.
        super(context, new ArrayList<PopUpInfo.HonorBean.PrivilegeListBeanX>(list), commCallBack);
    }
}
