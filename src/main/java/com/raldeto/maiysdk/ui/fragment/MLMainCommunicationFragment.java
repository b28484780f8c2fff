/*
 * Fills the shared ml_fragment_page layout through pageView with a fixed label; initView is left
 * empty, though BasesNoFragment still calls it after the view exists.
 */
package com.raldeto.maiysdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeto.maiysdk.net.BasesNoFragment;

/**
 * The panel's community page: nothing of its content is in this source set, so it shows its tab's name.
 */
public class MLMainCommunicationFragment extends BasesNoFragment {
    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return pageView(inflater, container, "社区");
    }

    @Override
    public void initView() {
    }
}
