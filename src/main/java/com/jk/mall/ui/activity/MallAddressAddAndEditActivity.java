/*
 * Shows a form that either adds a new receiver address or edits an existing one. The mode comes
 * from the operation extra that startAddActivity or startEditActivity puts in the intent.
 * initViews reads that extra, attaches watchers that show each field's clear icon only while the
 * field has text, and in edit mode fills the form from the passed MallAddress. The province, city
 * and area fields are shared state: they are set from the edited address or from the picker, and
 * refreshAddressText renders them. OK validates the inputs in a fixed order and hands them to the
 * presenter, whose success callbacks set RESULT_OK and close the screen, while failure callbacks
 * only show a toast.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.Utils;

import com.jk.mall.R;
import com.jk.mall.model.MallAddress;
import com.jk.mall.model.MallAddressAdd;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MallAddressAddAndEditContract;
import com.jk.mall.ui.presenter.MallAddressAddAndEditPresenter;
import com.jk.mall.utils.MallDateUtils;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.VertifyUtils;
import com.jk.mall.view.AddressSelectPicker;

/**
 * Implements the contract's view so the presenter can report the outcome of add, update and delete
 * through the SuccessView and FailureView callbacks below.
 */
public class MallAddressAddAndEditActivity extends BaseActivity implements MallAddressAddAndEditContract.IView
{
    @BindView(R.id.mallTitleTV)
    TextView mallTitleTV;
    @BindView(R.id.mallNextTV)
    TextView mallNextTV;    //mallNextTV:“删除”，即当是编辑地址时，下一步看做是删除该地址
    @BindView(R.id.mallReceiverNameET)
    EditText mallReceiverNameET;
    @BindView(R.id.mallLoginNameIV)
    ImageView mallLoginNameIV;
    @BindView(R.id.mallContactPhoneET)
    EditText mallContactPhoneET;
    @BindView(R.id.mallContactPhoneIV)
    ImageView mallContactPhoneIV;
    @BindView(R.id.mallAddressTV)
    TextView mallAddressTV;             //页面的省市区三级地址选择的结果
    @BindView(R.id.mallDetailAddressET)
    EditText mallDetailAddressET;
    @BindView(R.id.mallDetailAddressIV)
    ImageView mallDetailAddressIV;
    @BindView(R.id.defaultAddressCB)
    CheckBox defaultAddressCB;

    /**
     * These three hold null until edit mode copies them from the address or the picker reports a
     * selection; the OK branch and showAddressPicker read them, not the text in mallAddressTV.
     */
    private String province;//省
    private String city;//城市
    private String area;//区域

    /**
     * Stays null if the activity is started without the extra; then neither the initViews branches
     * nor the OK submit branch run.
     */
    private String operation;//区分添加和编辑
    /**
     * The same keys are written by the two start methods and read back in initViews, so they must
     * stay in step.
     */
    private static String extraOperation = "extra_operation";
    private static String operationAdd = "extra_operation_add";
    private static String operationEdit = "extra_operation_edit";
    private static String extraAddress = "extra_operation_edit_address";

    private MallAddress address;//被编辑的地址，这里是编辑, 默认地址可以编辑, 但是不可删除

    /**
     * The onClick branches cast the base presenter field to MallAddressAddAndEditPresenter, so
     * newPresenter must keep returning that type or a subclass of it.
     */
    @Override
    protected BasePresenter createPresenter()
    {
        return newPresenter();
    }

    /**
     * After a successful add, the caller receives RESULT_OK with this requestCode in its
     * onActivityResult.
     */
    public static void startAddActivity(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, MallAddressAddAndEditActivity.class);
        intent.putExtra(extraOperation, operationAdd);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The address is read back in initViews with getSerializableExtra and then cast to
     * MallAddress.
     */
    public static void startEditActivity(Activity activity, MallAddress address, int requestCode)
    {
        Intent intent = new Intent(activity, MallAddressAddAndEditActivity.class);
        intent.putExtra(extraOperation, operationEdit);
        intent.putExtra(extraAddress, address);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_mall_address_add_and_edit;
    }

    @Override
    protected void initViews()
    {
        Intent intent = getIntent();
        operation = intent.getStringExtra(extraOperation);

        // The watchers are attached before fillEditText runs below, so text filled in edit mode
        // also fires onTextChanged and shows the clear icons.
        mallReceiverNameET.addTextChangedListener(new EditTextWatcher(mallLoginNameIV));
        mallContactPhoneET.addTextChangedListener(new EditTextWatcher(mallContactPhoneIV));
        mallDetailAddressET.addTextChangedListener(new EditTextWatcher(mallDetailAddressIV));

        //添加
        if (operationAdd.equals(operation))
        {
            mallTitleTV.setText("添加新地址");
        }
        //编辑
        else if (operationEdit.equals(operation))
        {
            mallTitleTV.setText("地址编辑");
            mallNextTV.setText("删除");

            address = (MallAddress) intent.getSerializableExtra(extraAddress);

            fillEditText(mallReceiverNameET, address.getRecieverName());
            fillEditText(mallContactPhoneET, address.getContacePhone());

            province = address.getProvince();
            city = address.getCity();
            area = address.getArea();
            // Called once all three parts are set, so the label shows the combined region.
            refreshAddressText();

            fillEditText(mallDetailAddressET, address.getDetailAddress());
            // The checkbox is hidden in edit mode; the update request sends the edited address's
            // own isDefaultAddress value instead of the checkbox state.
            defaultAddressCB.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the field untouched for null or empty text. Otherwise it moves the cursor to the end;
     * for example, a 7-character name puts the cursor at index 7.
     */
    private void fillEditText(EditText editText, String text)
    {
        if (!TextUtils.isEmpty(text))
        {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    @OnCheckedChanged(R.id.defaultAddressCB)
    public void setDefaultAddressCB(boolean isChecked)
    {

    }

    @OnClick({R.id.mallBackIV, R.id.mallAddressTV, R.id.okBT, R.id.mallNextTV})
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.mallBackIV:
                finish();
                break;
            case R.id.mallAddressTV:
                // The keyboard is hidden first so that it does not cover the picker.
                Utils.hideKeyBoard(this);
                // The current selection is handed to the picker, which reports any new choice back
                // through its listener.
                showAddressPicker(province, city, area);
                break;
            case R.id.okBT:
                String reacieverName = mallReceiverNameET.getText().toString();
                String contactPhone = mallContactPhoneET.getText().toString();
                mallAddressTV.getText().toString();
                String detailAddress = mallDetailAddressET.getText().toString();
                // Gives "true" or "false", the string form the add request expects.
                String defaultAddress = defaultAddressCB.isChecked() + "";

                // The checks run in order, and the first failure shows its toast and returns, so
                // no request is sent until every check passes.
                if (TextUtils.isEmpty(reacieverName))
                {
                    ShowMessage.showToast(activity, "收货人不能为空");
                    return;
                }

                if (TextUtils.isEmpty(contactPhone))
                {
                    ShowMessage.showToast(activity, "电话号码不能为空");
                    return;
                }

                if (!VertifyUtils.isMobileNO(contactPhone))
                {
                    ShowMessage.showToast(activity, "手机号不正确");
                    return;
                }

                if (TextUtils.isEmpty(province)
                        && TextUtils.isEmpty(city)
                        && TextUtils.isEmpty(area))
                {
                    ShowMessage.showToast(activity, "所在地区不能为空");
                    return;
                }

                if (TextUtils.isEmpty(detailAddress))
                {
                    ShowMessage.showToast(activity, "详细地址不能为空");
                    return;
                }

                // Counts characters. For example, a 4-character detail address is rejected here
                // and a 5-character one passes.
                if (detailAddress.length() < 5)
                {
                    ShowMessage.showToast(activity, "详细地址不少于5个字");
                    return;
                }

                if (operationAdd.equals(operation))
                {
                    ((MallAddressAddAndEditPresenter) presenter).addRecieverAddress(MallLoginUtils.loginName, defaultAddress, reacieverName, province, city, area, detailAddress, contactPhone, "10", MallLoginUtils.accessToken);
                }
                else if (operationEdit.equals(operation))
                {
                    // Null parts become empty strings before joining, with no separator. For
                    // example, province "P", city null, area "A" and detail "D12" give "PAD12".
                    String street = (province == null ? "" : province) + (city == null ? "" : city) + (area == null ? "" : area) + detailAddress;
                    ((MallAddressAddAndEditPresenter) presenter).updateAddresss(MallLoginUtils.loginName, address.isDefaultAddress() + "", address.getAddressId(), reacieverName, province, city, area, detailAddress, contactPhone, street, MallDateUtils.getTimeStamp() + "", "5", "10", MallLoginUtils.accessToken);
                }
                break;
            case R.id.mallNextTV://在地址编辑中，下一步处为删除地址
                // address is only set in edit mode, so in add mode a tap here does nothing.
                if (this.address != null)
                {
                    if (address.isDefaultAddress())
                    {
                        ShowMessage.showToast(activity, "默认地址不可删除");
                    }
                    else
                    {
                        ((MallAddressAddAndEditPresenter) presenter).deleteRecieverAddress(MallLoginUtils.loginName, address.getAddressId(), "10", MallLoginUtils.accessToken);
                    }
                }
                break;
        }
    }

    /**
     * Setting null empties the field, and its EditTextWatcher then hides the icon that was tapped.
     */
    @OnClick({R.id.mallLoginNameIV, R.id.mallContactPhoneIV, R.id.mallDetailAddressIV})
    public void clearText(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.mallLoginNameIV:
                mallReceiverNameET.setText(null);
                break;
            case R.id.mallContactPhoneIV:
                mallContactPhoneET.setText(null);
                break;
            case R.id.mallDetailAddressIV:
                mallDetailAddressET.setText(null);
                break;
        }
    }

    @Override
    public void addRecieverAddressSuccessView(MallAddressAdd addressAdd)
    {
        ShowMessage.showToast(activity, "地址添加成功");
        // RESULT_OK tells the caller that started this screen for a result that the address list
        // changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void addRecieverAddressFailureView(String message)
    {
        // The screen stays open with its inputs intact, so the user can correct them and retry.
        ShowMessage.showToast(activity, message);
    }

    @Override
    public void updateAddresssSuccessView(String message)
    {
        ShowMessage.showToast(activity, message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateAddresssFailureView(String message)
    {
        ShowMessage.showToast(activity, message);
    }

    @Override
    public void deleteRecieverAddressSuccessView(String message)
    {
        ShowMessage.showToast(activity, message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void deleteRecieverAddressFailureView(String message)
    {
        ShowMessage.showToast(activity, message);
    }

    protected MallAddressAddAndEditPresenter newPresenter()
    {
        return new MallAddressAddAndEditPresenter(this);
    }

    /**
     * Each instance is tied to one clear icon and toggles its visibility on every text change, so
     * the icon is visible exactly while the field is non-empty.
     */
    private class EditTextWatcher implements TextWatcher
    {
        private ImageView imageView;

        public EditTextWatcher(ImageView imageView)
        {
            this.imageView = imageView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if (TextUtils.isEmpty(s))
            {
                imageView.setVisibility(View.GONE);
            }
            else
            {
                imageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    }

    /**
     * A selection overwrites all three fields at once and refreshes the label; cancelling leaves
     * the previous values unchanged.
     */
    private void showAddressPicker(String province, String city, String area)
    {
        AddressSelectPicker picker = new AddressSelectPicker(activity, province, city, area);
        picker.setOnCityItemClickListener(new AddressSelectPicker.SelectePickerValueListener()
        {
            @Override
            public void onSelectedValues(String province, String city, String area)
            {
                MallAddressAddAndEditActivity.this.province = province;
                MallAddressAddAndEditActivity.this.city = city;
                MallAddressAddAndEditActivity.this.area = area;
                refreshAddressText();
            }

            @Override
            public void onCancel()
            {
            }
        }).show();
    }

    /**
     * Joins the non-empty parts with no separator. For example, province "P", empty city and area
     * "A" give "PA"; if all three are empty the label is cleared.
     */
    private void refreshAddressText()
    {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(province))
        {
            stringBuilder.append(province);
        }

        if (!TextUtils.isEmpty(city))
        {
            stringBuilder.append(city);
        }

        if (!TextUtils.isEmpty(area))
        {
            stringBuilder.append(area);
        }
        mallAddressTV.setText(stringBuilder.toString());
    }
}
