/*
 * Gives MVP screens the IBaseView loading and toast behaviour by calling the static
 * progress-dialog and toast helpers, with the inherited activity field as their host.
 */
package ralvonia.com.login.ui.base;

import android.text.TextUtils;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;
import cn.ralvonia.api.mvp.ui.JkApiBaseActivity;
import cn.ralvonia.api.utils.ShowMessage;

import com.ralvonia.ui.window.ShowProgressDialog;

/**
 * 功能：BaseActivity，方便其他Activity继承
 */
public abstract class BaseActivity<T extends BasePresenter> extends JkApiBaseActivity<T>
        implements IBaseView {

    @Override
    public void showLoading(String tip) {
        // TextUtils.isEmpty is true for null as well as for "", so either one gets the default
        // tip.
        if (TextUtils.isEmpty(tip)) {
            tip = "数据加载中";
        }
        ShowProgressDialog.showProgressOn3s(activity, tip, "");
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.showProgressOff();
    }

    public void showToast(String tip){
        ShowMessage.showToast(activity, tip);
    }

    @Override
    protected void onDestroy() {
        // The dialog helper is released before the superclass tears down the activity.
        ShowProgressDialog.release();
        super.onDestroy();
    }
}
