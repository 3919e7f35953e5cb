/*
 * Shows the usage agreement screen. After the views are bound, initViews sets the title and
 * renders the HTML string resource into tvContent, and the back arrow closes the screen.
 */
package ralvonia.com.login.ui.activity;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import ralvonia.com.login.R;
import ralvonia.com.login.R2;
import ralvonia.com.login.ui.base.BaseActivity;
import ralvonia.com.login.ui.contract.UserAgreementContract;
import ralvonia.com.login.ui.presenter.UserAgreementPresenter;

public class UserAgreementActivity extends BaseActivity implements UserAgreementContract.IView {

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @BindView(R2.id.mallBackIV)
    ImageView mallBackIV;

    @BindView(R2.id.mallTitleTV)
    TextView mallTitleTV;

    @BindView(R2.id.tvContent)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_agreement;
    }

    @OnClick(R2.id.mallBackIV)
    public void back() {
        finish();
    }

    @Override
    protected void initViews() {
        mallTitleTV.setText("使用协议");
        // Html.fromHtml turns the markup in the string resource into styled text, so the agreement
        // resource can carry tags instead of only plain text.
        tvContent.setText(Html.fromHtml(getResources().getString(R.string.user_agreement_content)));
    }

    protected UserAgreementPresenter newPresenter() {
        return null;
    }
}
