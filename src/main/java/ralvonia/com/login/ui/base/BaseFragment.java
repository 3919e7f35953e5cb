/*
 * Fragment counterpart of the activity base class: it meets IBaseView by opening a progress dialog
 * with a default tip when none is given, closing it, and showing toasts, all hosted on the
 * inherited activity field.
 */
package ralvonia.com.login.ui.base;

import android.text.TextUtils;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;
import cn.ralvonia.api.mvp.ui.JkApiBaseFragment;
import cn.ralvonia.api.utils.ShowMessage;

import com.ralvonia.ui.window.ShowProgressDialog;

/**
 * 功能：BaseFragment，方便其他Fragemnt继承
 */
public abstract class BaseFragment<T extends BasePresenter> extends JkApiBaseFragment<T>
        implements IBaseView{

    @Override
    public void showLoading(String tip) {
        // A null or empty tip falls back to the default text.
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
}
