/*
 * Base fragment that creates its presenter in onCreate. In onCreateView it inflates the subclass
 * layout into a full-size FrameLayout, lets subclasses overlay views on it, binds views with
 * ButterKnife and runs initData then initViews. View bindings are released in onDestroyView, which
 * can happen several times while the fragment lives, while the presenter is told to cancel work
 * only in onDestroy, when the fragment itself ends.
 */
package cn.ralvonia.api.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

/**
 * MVP 基础 Fragment。
 * <p>
 * 根布局是一个 FrameLayout：先放入 getLayout() 的页面布局，再调用 initRootLayout(根布局)
 * 供子类在页面之上叠加控件，然后 ButterKnife 绑定 -> initData -> initViews。
 */
public abstract class JkApiBaseFragment<T extends BasePresenter> extends Fragment {

    protected Activity activity;
    protected Context  context;

    protected T presenter;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set here and onCreateView builds its root with it, so views are not created
        // before onAttach has run.
        this.activity = getActivity();
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout rootContainer = new FrameLayout(activity);
        rootContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                 ViewGroup.LayoutParams.MATCH_PARENT));
        // attachToRoot true adds the inflated layout as the first child, so anything added in
        // initRootLayout draws above it.
        inflater.inflate(getLayout(), rootContainer, true);
        initRootLayout(rootContainer);
        unbinder = ButterKnife.bind(this, rootContainer);
        initData();
        initViews();
        return rootContainer;
    }

    /**
     * 页面布局已放入根布局之后调用，子类可在其上叠加控件
     */
    protected void initRootLayout(FrameLayout rootContainer) {

    }

    /**
     * 初始化数据，在 initViews 之前调用
     */
    protected void initData() {

    }

    protected abstract T createPresenter();

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void initViews();

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a later onCreateView binds afresh rather than reusing a released
            // binder.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        super.onDestroy();
    }
}
