/*
 * Base for the app's fragments. onCreateView inflates getLayoutRes() and binds views with
 * ButterKnife. It then builds the presenter and model from the subclass's first and second type
 * arguments, and hands the presenter the host activity as context plus this view and the model.
 * initView runs afterwards from onViewCreated, so subclasses can use bound views and mPresenter
 * there. onDestroy releases the presenter. onBackPressed is not a framework callback, so the host
 * has to call it to close the keyboard.
 */
package com.ralnonia.mcms.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;

/**
 * Fragment base: inflates the layout, binds the views and creates the presenter and model named by
 * the type arguments.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    public T mPresenter;
    public E mModel;
    public Context mBaseContext;
    protected View rootView;

    public abstract int getLayoutRes();

    public abstract void initView();

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBaseContext = getActivity();
        rootView = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, rootView);
        // TUtil returns null when the subclass is not directly parameterized or a type argument
        // cannot be instantiated, so either field may end up null.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        // The presenter is wired only when it exists; mModel may still be null when it is handed
        // over.
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
            mPresenter.setVM(this, mModel);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Back pressed while this fragment is shown: the soft keyboard is closed.
     */
    public void onBackPressed() {
        if (rootView != null) {
            // getActivity() is dereferenced directly, so this relies on the fragment still being
            // attached.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }
}
