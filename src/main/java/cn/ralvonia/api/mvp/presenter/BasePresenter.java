package cn.ralvonia.api.mvp.presenter;

/**
 * MVP 中 Presenter 的基础接口
 */
public interface BasePresenter {

    /**
     * 取消订阅。页面销毁时由 JkApiBaseActivity / JkApiBaseFragment 调用，取消仍在进行的请求。
     */
    void onUnSubscribe();
}
