/*
 * Edits one profile text field, chosen by the caller through an InputInfo and a request code.
 * startInputActivity packs both into the Intent; initData reads them back, initViews sets up the
 * field and a save action, and save uses the code to pick the matching PersonalInfoPresenter call.
 * Only a successful save's callback ends the screen and returns the trimmed text, so a failed save
 * keeps the user on the page.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.UserEntity;
import com.ralvonia.diabete.ui.base.BaseTitleBarActivity;
import com.ralvonia.diabete.ui.mine.contract.PersonalInfoContract;
import com.ralvonia.diabete.ui.mine.presenter.PersonalInfoPresenter;
import com.ralvonia.ui.widget.IconTextView;

/**
 * 个人信息的文字输入页。保存时按 REQUEST_CODE 把输入写到对应的字段（昵称走帐号接口，其余走个人信息接口），
 * 成功后把输入放在 INPUT_ACTIVITY_RESULT 里返回。
 */
public class InputActivity extends BaseTitleBarActivity {

    /**
     * Key under which finishWithResult puts the saved text for the caller's onActivityResult.
     */
    public static final String INPUT_ACTIVITY_RESULT = "INPUT_ACTIVITY_RESULT";

    private EditText inputET;

    private InputInfo inputInfo;

    /**
     * Holds -1 when the extra is missing; that value matches no case in save, so saving then does
     * nothing.
     */
    private int requestCode;

    /**
     * requestCode 既是 startActivityForResult 的请求码，也放进 REQUEST_CODE 决定保存哪个字段
     */
    public static void startInputActivity(Activity activity, InputInfo inputInfo, int requestCode) {
        // Passing the code twice lets the callee know which field it edits, while the caller gets
        // the same code back in onActivityResult.
        Intent i = new Intent(activity, InputActivity.class);
        i.putExtra(InputInfo.INPUT_INFO, inputInfo);
        i.putExtra(PersonalInfoActivity.REQUEST_CODE, requestCode);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        inputInfo = getIntent().getParcelableExtra(InputInfo.INPUT_INFO);
        requestCode = getIntent().getIntExtra(PersonalInfoActivity.REQUEST_CODE, -1);
        // Missing extras only produce a toast here; setup continues afterwards.
        if (inputInfo == null || requestCode == -1) {
            ToastUtil.showShort(this, R.string.diabetes_invalid_type_information);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        inputET = findViewById(R.id.inputET);
        TextView unitTV = findViewById(R.id.unitTV);
        // An empty title keeps whatever the title bar already shows.
        if (!TextUtils.isEmpty(inputInfo.title)) {
            titleBar.setTitle(inputInfo.title);
        }
        inputET.setInputType(inputInfo.inputType);
        inputET.setText(inputInfo.content);
        // Moves the cursor to the end of the prefilled text: content of length 5 gives a selection
        // of 5, and null content gives 0.
        inputET.setSelection(inputET.getText().length());
        // Without a unit, the label is hidden rather than left empty.
        if (TextUtils.isEmpty(inputInfo.unit)) {
            unitTV.setVisibility(View.GONE);
        } else {
            unitTV.setText(inputInfo.unit);
        }

        titleBar.setRightContent(R.string.diabetes_save, IconTextView.Type.TEXT);
        // The text is trimmed but not checked for emptiness here, so an empty string goes to the
        // presenter as typed.
        titleBar.setOnRightClickListener(v -> save(inputET.getText().toString().trim()));
    }

    private void save(String text) {
        PersonalInfoContract.Presenter infoPresenter = (PersonalInfoContract.Presenter) presenter;
        // Codes other than the five fields fall to default: no request is sent and the screen
        // stays open.
        switch (requestCode) {
            case PersonalInfoActivity.NICKNAME:
                // Unlike the other fields, the nickname goes through pUpdateNick instead of a
                // UserEntity update.
                infoPresenter.pUpdateNick(text, () -> {
                    // 本地帐号同步新昵称，我的页面随之更新
                    UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
                    userInfo.setNickname(text);
                    AccountService.getInstance().updateUserInfo(userInfo);
                    finishWithResult(text);
                });
                break;
            case PersonalInfoActivity.NAME:
                // Each UserEntity carries only the one edited field set through the builder.
                infoPresenter.pUpdatePersonalInfo(UserEntity.UserEntityBuilder.builder()
                        .setName(text).createUserEntity(), () -> finishWithResult(text));
                break;
            case PersonalInfoActivity.HEIGHT:
                infoPresenter.pUpdatePersonalInfo(UserEntity.UserEntityBuilder.builder()
                        .setHeight(text).createUserEntity(), () -> finishWithResult(text));
                break;
            case PersonalInfoActivity.WEIGHT:
                infoPresenter.pUpdatePersonalInfo(UserEntity.UserEntityBuilder.builder()
                        .setWeight(text).createUserEntity(), () -> finishWithResult(text));
                break;
            case PersonalInfoActivity.HOSPITAL:
                infoPresenter.pUpdatePersonalInfo(UserEntity.UserEntityBuilder.builder()
                        .setTreatmentHospital(text).createUserEntity(), () -> finishWithResult(text));
                break;
            default:
                break;
        }
    }

    /**
     * Returns exactly the trimmed text that was saved, so the caller can show it without
     * reloading.
     */
    private void finishWithResult(String text) {
        Intent intent = new Intent();
        intent.putExtra(INPUT_ACTIVITY_RESULT, text);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected int getTitleRes() {
        // No title resource here; the title comes from InputInfo instead.
        return 0;
    }

    /**
     * 输入信息：标题、单位（可为空）、当前内容、输入类型（InputType）
     */
    public static class InputInfo implements Parcelable {

        public static final String INPUT_INFO = "INPUT_INFO";

        /**
         * Package-private so InputActivity can read the fields directly.
         */
        String title;

        String unit;

        String content;

        int inputType;

        public InputInfo(String title, String unit, String content, int inputType) {
            this.title = title;
            this.unit = unit;
            this.content = content;
            this.inputType = inputType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (title, unit, content, inputType) must match the read order in the
            // Parcel constructor, or fields come back swapped.
            dest.writeString(this.title);
            dest.writeString(this.unit);
            dest.writeString(this.content);
            dest.writeInt(this.inputType);
        }

        protected InputInfo(Parcel in) {
            this.title = in.readString();
            this.unit = in.readString();
            this.content = in.readString();
            this.inputType = in.readInt();
        }

        /**
         * Android rebuilds InputInfo from a Parcel through this static CREATOR.
         */
        public static final Parcelable.Creator<InputInfo> CREATOR = new Parcelable.Creator<InputInfo>() {
            @Override
            public InputInfo createFromParcel(Parcel source) {
                return new InputInfo(source);
            }

            @Override
            public InputInfo[] newArray(int size) {
                return new InputInfo[size];
            }
        };
    }
}
