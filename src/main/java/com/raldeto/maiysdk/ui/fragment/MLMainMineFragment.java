/*
 * Builds the Mine page from the saved mine_data. initView finds the two lists, gives the cards a
 * two-column grid and the links a four-column grid, then requestData fills them. Without readable
 * mine_data the lists stay empty. Taps come back from the adapters as list positions and are
 * turned into the card's type or the link's url.
 */
package com.raldeto.maiysdk.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.bean.CardListInfo;
import com.raldeto.maiysdk.bean.MineBean;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.net.BasesNoFragment;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.ui.adapter.MLMineMoreAdapter;
import com.raldeto.maiysdk.ui.adapter.MLMineVipAndSingAdapter;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.widget.DownloadGameBoxTipsDialog;

import java.util.List;

/**
 * The Mine page: the user's VIP, card, sign and honor cards and the more links.
 */
public class MLMainMineFragment extends BasesNoFragment {
    private RecyclerView rv_card, rv_more;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_fragment_mine"), container, false);
    }

    @Override
    public void initView() {
        // getView() is already set because BasesNoFragment calls initView from onViewCreated.
        rv_card = getView().findViewById(ResourceUtil.getId(mContext, "rv_card"));
        rv_more = getView().findViewById(ResourceUtil.getId(mContext, "rv_more"));
        rv_card.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_more.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The layout managers go first, since a RecyclerView lays out nothing without one.
        requestData();
    }

    /**
     * Puts the saved Mine data into the lists: a card tap opens the box tips of the card's kind,
     * a link tap opens the link.
     */
    public void requestData() {
        MineBean mineBean = DataUtil.getMineData(mContext);
        // DataUtil gives null for absent, empty or unreadable JSON; the lists then stay without
        // adapters.
        if (mineBean == null) {
            return;
        }
        final List<CardListInfo> cards = mineBean.getCards();
        rv_card.setAdapter(new MLMineVipAndSingAdapter(mContext, cards, new OnCallBackListener() {
            @Override
            public void callBack(Object data) {
                // data is the boxed Integer position, so the cast gives the index into cards, and
                // the dialog receives that card's type, such as vip or sign.
                new DownloadGameBoxTipsDialog(mContext, cards.get((int) data).getType()).show();
            }
        }));
        final List<MineBean.MoreBean.NavsBean> navs = mineBean.getMore().getNavs();
        rv_more.setAdapter(new MLMineMoreAdapter(mContext, navs, new OnCallBackListener() {
            @Override
            public void callBack(Object data) {
                // The link's url goes to whichever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(navs.get((int) data).getUrl())));
            }
        }));
    }
}
