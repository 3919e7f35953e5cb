/*
 * Lets the user enter a whole amount and hands it back to the caller. The starting text comes from
 * the MORE_MONEY_RESULT string extra, and a watcher mirrors every edit into tvMoney. The confirm
 * button parses the text and finishes with the value as an int under the same key.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.medicalinterrogation.R;

public class MoreMoneyActivity extends MiBaseActivity{

    /**
     * The key is used both ways: it is read as a String extra on entry and written as an int extra
     * on the result Intent.
     */
    public static final String MORE_MONEY_RESULT = "MORE_MONEY_RESULT";

    @BindView(R.id.etMoney)
    EditText etMoney;

    @BindView(R.id.tvMoney)
    TextView tvMoney;

    @Override
    protected int getLayoutId(){
        return R.layout.mi_activity_more_money;
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_more_money;
    }

    @Override
    protected void initData(){
        super.initData();
        etMoney.setText(getIntent().getStringExtra(MORE_MONEY_RESULT));
    }

    @Override
    protected void initViews(){
        super.initViews();
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvMoney.setText(editable);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter(){
        return null;
    }

    @OnClick(R.id.btnSure)
    public void onViewClicked(){
        try{
            String moneyStr = String.valueOf(etMoney.getText());

            // An empty field closes the screen without setResult, so the caller gets
            // RESULT_CANCELED and no extra.
            if (TextUtils.isEmpty(moneyStr)){
                finish();
                return;
            }

            // Non-digit text, or a value beyond int range such as "3000000000", throws
            // NumberFormatException and ends in the catch block's error toast. Values like "0" or
            // "-5" parse but are rejected just below.
            int money = Integer.valueOf(moneyStr);
            if(money <= 0){
                ToastUtil.showShort(this, "请输入金额");
                return;
            }
            Intent mIntent = new Intent();
            mIntent.putExtra(MORE_MONEY_RESULT, money);
            setResult(RESULT_OK, mIntent);
            finish();

        }catch (Exception e){
            LogUtils.e(e.getMessage());
            ToastUtil.showShort(this, R.string.mi_money_error);
        }
    }
}
