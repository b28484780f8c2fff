/*
 * Gives the panel's pages one lifecycle: onAttach keeps the context in mContext, onCreateView asks
 * the subclass for its view through instantiateView, and onViewCreated then calls initView. Both
 * getView() and mContext are therefore set whenever initView runs.
 */
package com.raldeto.maiysdk.net;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeto.maiysdk.util.ResourceUtil;

/**
 * Base of the panel's pages: the subclass makes its view, then initView runs on it.
 */
public abstract class BasesNoFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Subclasses read mContext in initView, which runs after attach.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return instantiateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected abstract View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    /**
     * A plain page that shows only its tab's name.
     */
    protected View pageView(LayoutInflater inflater, ViewGroup container, String name) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_fragment_page"), container, false);
        ((TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tv_page_name"))).setText(name);
        return view;
    }
}
