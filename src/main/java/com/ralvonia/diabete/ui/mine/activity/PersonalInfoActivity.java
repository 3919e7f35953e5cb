/*
 * Shows and edits the signed-in user's profile and diabetes health record on one screen of
 * ItemView rows. When the screen is created the presenter fetches the profile and calls vDisplay,
 * which turns stored ids and epoch-millisecond strings into display text. Single-choice rows open
 * an options picker and send a one-field UserEntity through pUpdatePersonalInfo. The row text and
 * a remembered index in the row tag change only inside the callback handed to the presenter. Text
 * and tag rows launch InputActivity or SelectTagActivity, and onActivityResult copies the returned
 * string into the row; the avatar goes from image picker to crop, then to a saved file, then to
 * upload.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.FileUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.glide.CircleTransformation;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.BloodType;
import com.ralvonia.diabete.model.City;
import com.ralvonia.diabete.model.Comlication;
import com.ralvonia.diabete.model.DiabetesType;
import com.ralvonia.diabete.model.Drink;
import com.ralvonia.diabete.model.FamilyHistory;
import com.ralvonia.diabete.model.Identity;
import com.ralvonia.diabete.model.MedicalPayWay;
import com.ralvonia.diabete.model.OtherDiseases;
import com.ralvonia.diabete.model.PhysicalActivity;
import com.ralvonia.diabete.model.Smoke;
import com.ralvonia.diabete.model.Symptom;
import com.ralvonia.diabete.model.Treatment;
import com.ralvonia.diabete.model.UserEntity;
import com.ralvonia.diabete.ui.base.BaseTitleBarActivity;
import com.ralvonia.diabete.ui.mine.contract.PersonalInfoContract;
import com.ralvonia.diabete.ui.mine.presenter.PersonalInfoPresenter;
import com.ralvonia.diabete.ui.widget.ItemView;
import com.ralvonia.imagepicker.ImagePickerInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends BaseTitleBarActivity implements PersonalInfoContract.IView{

    /**
     * Arrow hint on the avatar row; initViews hides it for third-party accounts, matching the
     * early return in editAvatar that refuses avatar changes for them.
     */
    @BindView(R.id.icon_avatar_arrow)
    View icAvatarArrow;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.item_nickname)
    ItemView itemNickname;
    @BindView(R.id.item_name)
    ItemView itemName;
    @BindView(R.id.item_sex)
    ItemView itemSex;
    @BindView(R.id.item_region)
    ItemView itemRegion;
    @BindView(R.id.item_clinic_hospital)
    ItemView itemClinicHospital;
    @BindView(R.id.item_height)
    ItemView itemHeight;
    @BindView(R.id.item_weight)
    ItemView itemWeight;
    @BindView(R.id.item_birthday)
    ItemView itemBirthday;
    @BindView(R.id.item_sport)
    ItemView itemSport;
    @BindView(R.id.item_smoke)
    ItemView itemSmoke;
    @BindView(R.id.item_drink)
    ItemView itemDrink;
    @BindView(R.id.item_blood_type)
    ItemView itemBloodType;
    @BindView(R.id.item_identity)
    ItemView itemIdentity;
    @BindView(R.id.item_diabetes_type)
    ItemView itemDiabetesType;
    @BindView(R.id.item_confirm_date)
    ItemView itemConfirmDate;
    @BindView(R.id.item_symptom)
    ItemView itemSymptom;
    @BindView(R.id.item_treatment_method)
    ItemView itemTreatmentMethod;
    @BindView(R.id.item_complication)
    ItemView itemComplication;
    @BindView(R.id.item_other_diseases)
    ItemView itemOtherDiseases;
    @BindView(R.id.item_family_history_of_diabetes)
    ItemView itemFamilyHistoryOfDiabetes;
    @BindView(R.id.item_mode_of_payment)
    ItemView itemModeOfPayment;

    public static final String                  REQUEST_CODE        = "REQUEST_CODE";
    /**
     * Request codes passed to startActivityForResult and matched in the onActivityResult switch,
     * so each value must stay distinct. PHOTO_REQUEST_CUT belongs to the crop step that follows
     * AVATAR, not to a row of its own.
     */
    public static final int                     AVATAR              = 100;
    public static final int                     NICKNAME            = 101;
    public static final int                     HEIGHT              = 102;
    public static final int                     WEIGHT              = 103;
    public static final int                     SYMPTOM             = 104;
    public static final int                     COMPLICATION        = 105;
    public static final int                     OTHER_DISEASES      = 106;
    public static final int                     PHOTO_REQUEST_CUT   = 107;
    public static final int                     HOSPITAL            = 108;
    public static final int                     NAME                = 109;

    /**
     * Account snapshot read in initData. initViews, editAvatar and editNickname check isThirdLogin
     * on it, and vUploadAvatarSuccess writes the new face URL into it before saving it back to
     * AccountService.
     */
    private UserInfo                            userInfo;
    /**
     * City tree used by the region picker. It stays null until vGetCitySuccess fills it, and that
     * null is what makes selectRegion fetch before showing anything.
     */
    private List<City>                          cities;
    private WeakReference<TimePickerView>       timePickerRef;
    /**
     * Listener from the latest showTimePicker call. The cached picker's own listener forwards to
     * this field, so the birthday and confirmation-date rows can share one picker while each
     * selection still reaches the row that opened it.
     */
    private TimePickerView.OnTimeSelectListener currentTimeSelectListener;

    /**
     * Delegates to the protected newPresenter factory, so a subclass can supply a different
     * presenter by overriding that one method.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        // Without a logged-in account the screen closes, and the return skips reading userInfo.
        if (!AccountService.getInstance().isLogin()) {
            finish();
            return;
        }

        // Takes the user info AccountService can give at once, without waiting for a fetch; the
        // fuller profile arrives later through vDisplay.
        userInfo = AccountService.getInstance().getUserInfoImmediately();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Third-party accounts get a disabled nickname row and a hidden avatar arrow, matching the
        // early returns in editNickname and editAvatar.
        if(userInfo.isThirdLogin()){
            itemNickname.setEnabled(false);
            icAvatarArrow.setVisibility(View.GONE);
        }

        // Glide loads the face URL without a fade, falls back to the default avatar image when
        // loading fails, and crops the result to a circle before showing it.
        Glide.with(this).load(userInfo.getFace())
                .dontAnimate()
                .error(R.mipmap.avatar_default)
                .transform(new CircleTransformation(this)).into(ivAvatar);

        // The nickname comes from the account info rather than from UserEntity, because vDisplay
        // never sets this row.
        itemNickname.setContent(userInfo.getNickname());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The profile is requested only after super.onCreate returns, and the answer arrives
        // asynchronously through vDisplay.
        super.onCreate(savedInstanceState);
        ((PersonalInfoPresenter) presenter).pGetPersonalInfo();
    }

    /**
     * Called by the presenter with the fetched profile. Most fields are skipped when empty, so the
     * row keeps whatever it showed. Name, hospital, height, weight and the three multi-select rows
     * are set even when empty. Coded fields are turned into labels through each model's
     * setId(...).toString(). No row tag is set here, so a later picker finds its start position by
     * looking up the row text in its value array.
     */
    @Override
    public void vDisplay(UserEntity userEntity) {
        //性别
        if(!TextUtils.isEmpty(userEntity.getSex())){
            // The sex value is stored as a number string; Integer.valueOf throws
            // NumberFormatException on non-numeric text, and Sex.setBjValue maps the number to the
            // label shown.
            int sex = Integer.valueOf(userEntity.getSex());
            itemSex.setContent(Sex.setBjValue(sex).getStringValue());
        }
        //生日
        if(!TextUtils.isEmpty(userEntity.getBirthday())){
            // Birthday is stored as an epoch-millisecond string that Long.valueOf parses;
            // non-numeric text throws, and formatDate renders the result as the date text that
            // selectBirthday later parses back.
            itemBirthday.setContent(DateUtils.formatDate(Long.valueOf(userEntity.getBirthday())));
        }
        //确诊日期
        if(!TextUtils.isEmpty(userEntity.getConfirmedTime())){
            itemConfirmDate.setContent(DateUtils.formatDate(Long.valueOf(userEntity.getConfirmedTime())));
        }
        //姓名
        itemName.setContent(userEntity.getName());
        //省份-城市
        if(!TextUtils.isEmpty(userEntity.getProvinceName()) && !TextUtils.isEmpty(userEntity.getCityName())){
            // Shown as province and city joined by a hyphen, and only when both names are present.
            // After a change in selectRegion the row shows the city name alone.
            itemRegion.setContent(userEntity.getProvinceName() + "-" + userEntity.getCityName());
        }
        //就诊医院
        itemClinicHospital.setContent(userEntity.getTreatmentHospital());
        //身高
        itemHeight.setContent(userEntity.getHeight());
        //体重
        itemWeight.setContent(userEntity.getWeight());
        //血型
        if(!TextUtils.isEmpty(userEntity.getBloodType())){
            // Blood type, identity, diabetes type and the other coded fields below store an id;
            // setId resolves it to the model value whose toString is the label, the same label the
            // matching picker's value array contains.
            itemBloodType.setContent(BloodType.setId(userEntity.getBloodType()).toString());
        }
        //身份
        if(!TextUtils.isEmpty(userEntity.getIdentity())){
            itemIdentity.setContent(Identity.setId(userEntity.getIdentity()).toString());
        }
        //糖尿病类型
        if(!TextUtils.isEmpty(userEntity.getDiabetesType())){
            itemDiabetesType.setContent(DiabetesType.setId(userEntity.getDiabetesType()).toString());
        }
        //发病症状
        itemSymptom.setContent(Symptom.getContent(userEntity.getOnsetSymptoms()));
        //糖尿病治疗
        if(!TextUtils.isEmpty(userEntity.getTreatment())){
            itemTreatmentMethod.setContent(Treatment.setId(userEntity.getTreatment()).toString());
        }
        //血糖并发症
        itemComplication.setContent(Comlication.getContent(userEntity.getComplication()));
        //其他疾病
        itemOtherDiseases.setContent(OtherDiseases.getContent(userEntity.getOtherDiseases()));
        //糖尿病家族史
        if(!TextUtils.isEmpty(userEntity.getFamilyHistory())){
            itemFamilyHistoryOfDiabetes.setContent(FamilyHistory.setId(userEntity.getFamilyHistory()).toString());
        }
        //就医方式
        if(!TextUtils.isEmpty(userEntity.getMedicalPayWay())){
            itemModeOfPayment.setContent(MedicalPayWay.setId(userEntity.getMedicalPayWay()).toString());
        }
        //运动
        if(!TextUtils.isEmpty(userEntity.getPhysicalActivity())){
            itemSport.setContent(PhysicalActivity.setId(userEntity.getPhysicalActivity()).toString());
        }
        //吸烟
        if(!TextUtils.isEmpty(userEntity.getSmok())){
            itemSmoke.setContent(Smoke.setId(userEntity.getSmok()).toString());
        }
        //饮酒
        if(!TextUtils.isEmpty(userEntity.getDrink())){
            itemDrink.setContent(Drink.setId(userEntity.getDrink()).toString());
        }
    }

    @Override
    public void vGetCitySuccess(List<City> cities) {
        this.cities = cities;
        selectRegion();
    }

    @Override
    public void vUploadAvatarSuccess(String imgUrl) {
        userInfo.setFace(imgUrl);
        AccountService.getInstance().updateUserInfo(userInfo);

        Glide.with(this).load(imgUrl)
                .dontAnimate()
                .error(R.mipmap.avatar_default)
                .transform(new CircleTransformation(this)).into(ivAvatar);
    }

    /**
     * Factory used by createPresenter; every handler casts the presenter field back to
     * PersonalInfoPresenter, so an override must return that type or a subclass of it.
     */
    protected PersonalInfoPresenter newPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected int getTitleRes() {
        return R.string.diabetes_personal_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so rows keep their values. The input and tag
        // results handled below are only shown; nothing in this method sends them to the
        // presenter.
        if(resultCode != RESULT_OK){
            return;
        }

        switch (requestCode){
            case AVATAR:
                // The picker returns its ImagePickerInfo under the same key editAvatar used to
                // launch it. A missing object or an empty path list means no image was chosen, so
                // nothing happens.
                ImagePickerInfo imagePickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");

                if(imagePickerInfo == null || imagePickerInfo.getPath() == null || imagePickerInfo.getPath().size() == 0){
                    return;
                }
                // Only the first path is used, since editAvatar asked for a single image. It
                // becomes a file Uri for the crop request.
                Uri uri = Uri.fromFile(new File(imagePickerInfo.getPath().get(0)));
                // Requests a 250 by 250 square crop; the result comes back under
                // PHOTO_REQUEST_CUT.
                cropImage(uri, 250);
                break;
            case NAME:
                itemName.setContent(data.getStringExtra("INPUT_ACTIVITY_RESULT"));
                break;
            case NICKNAME:
                itemNickname.setContent(data.getStringExtra("INPUT_ACTIVITY_RESULT"));
                break;
            case HEIGHT:
                itemHeight.setContent(data.getStringExtra("INPUT_ACTIVITY_RESULT"));
                break;
            case WEIGHT:
                itemWeight.setContent(data.getStringExtra("INPUT_ACTIVITY_RESULT"));
                break;
            case SYMPTOM:
                itemSymptom.setContent(data.getStringExtra("SELECT_TAG"));
                break;
            case COMPLICATION:
                itemComplication.setContent(data.getStringExtra("SELECT_TAG"));
                break;
            case OTHER_DISEASES:
                itemOtherDiseases.setContent(data.getStringExtra("SELECT_TAG"));
                break;
            case PHOTO_REQUEST_CUT:
                // The crop returns a bitmap inline under "data" because cropImage asked for
                // return-data. It is written to a file named from the current time in
                // milliseconds, and that file is what gets uploaded.
                Bitmap bmp = data.getParcelableExtra("data");
                try {
                    bmp = data.getParcelableExtra("data");
                    final File bmpFile = FileUtils.saveBitmapByName(bmp, String.valueOf(System.currentTimeMillis()));
                    // A null file means saving failed: a toast is shown and the method returns
                    // without uploading, and the finally block still runs.
                    if (bmpFile == null) {
                        ToastUtil.showShort(this, getString(R.string.diabetes_save_pic_failure));
                        return;
                    }

                    ((PersonalInfoPresenter) presenter).uploadAvatar(bmpFile);
                } finally {
                    // The finally block recycles the bitmap on every way out of this case,
                    // including the early return after a failed save.
                    if (bmp != null) {
                        bmp.recycle();
                    }
                }
                break;
            case HOSPITAL:
                itemClinicHospital.setContent(data.getStringExtra("INPUT_ACTIVITY_RESULT"));
                break;
        }
    }

    /******************** 点击事件 ********************/

    @OnClick(R.id.item_avatar)
    public void editAvatar(){
        if(userInfo.isThirdLogin()){
            //三方登录 禁止修改头像
            return;
        }

        // Requests exactly one image in the window channel mode and routes the result back to
        // onActivityResult under AVATAR.
        ImagePickerInfo singleImage = new ImagePickerInfo(1, null, ImagePickerInfo.Channel.SHOW_WINDOW);
        ARouter.getInstance()
                .build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO", singleImage)
                .navigation(this, AVATAR);
    }

    @OnClick(R.id.item_nickname)
    public void editNickname(){
        if(userInfo.isThirdLogin()){
            //三方帐号 昵称不可编辑
            return;
        }

        // Opens InputActivity prefilled with the current nickname as plain text with no unit. The
        // edited value comes back under NICKNAME and is only shown in the row.
        InputActivity.InputInfo inputInfo = new InputActivity.InputInfo(
                getString(R.string.diabetes_nickname),
                null,
                itemNickname.getContent().toString(),
                InputType.TYPE_CLASS_TEXT);
        InputActivity.startInputActivity(this, inputInfo, NICKNAME);
    }

    @OnClick(R.id.item_name)
    public void editName(){
        // Same input flow as the nickname, but open to every account type; the result returns
        // under NAME.
        InputActivity.InputInfo inputInfo = new InputActivity.InputInfo(
                getString(R.string.diabetes_name),
                null,
                itemName.getContent().toString(),
                InputType.TYPE_CLASS_TEXT);
        InputActivity.startInputActivity(this, inputInfo, NAME);
    }

    @OnClick(R.id.item_sex)
    public void selectSex(){
        final String[] sexArray = getResources().getStringArray(R.array.diabetes_sex);
        int chooseItem;
        // The picker's start position comes from the tag stored by an earlier change on this
        // screen, then from the row text's index in the array, and otherwise 0. For example, with
        // no tag and text equal to sexArray[1], the picker opens at 1; text not found in the array
        // gives indexOf's -1.
        if(itemSex.getTag() != null){
            chooseItem = (int) itemSex.getTag();
        }else if(!TextUtils.isEmpty(itemSex.getContent())){
            chooseItem = Arrays.asList(sexArray).indexOf(itemSex.getContent());
        }else{
            chooseItem = 0;
        }

        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = (options1, option2, options3, v) -> {
            // The chosen label is mapped to a Sex value and its getBjSex number is sent as a
            // string. The row text and tag change only in the callback handed to the presenter.
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setSex(String.valueOf(Sex.setStringValue(sexArray[options1]).getBjSex()))
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> {
                itemSex.setContent(sexArray[options1]);
                itemSex.setTag(options1);
            });
        };

        showOptionsPicker(optionsSelectListener, chooseItem, sexArray);
    }

    @OnClick(R.id.item_birthday)
    public void selectBirthday(){
        Calendar now = Calendar.getInstance();
        // The picker opens at the date parsed from the row text. That text must therefore be in
        // the format that DateUtils.formatDate writes, as vDisplay and the update callback both
        // use it.
        now.setTime(DateUtils.parseDate(itemBirthday.getContent().toString()));

        // The chosen date is sent as an epoch-millisecond string, the same form vDisplay reads
        // back, and the callback reformats it for the row.
        TimePickerView.OnTimeSelectListener onTimeSelectListener = (date, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setBirthday(String.valueOf(date.getTime()))
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> itemBirthday.setContent(DateUtils.formatDate(date)));
        };

        showTimePicker(now, onTimeSelectListener);
    }

    @OnClick(R.id.item_region)
    public void selectRegion(){
        // A first click with no cities asks the presenter for them and returns. vGetCitySuccess
        // then calls this method again, and the picker opens on that second pass.
        if(cities == null){
            //先获取region数据
            ((PersonalInfoPresenter) presenter).pGetCitys();
            return;
        }

        int provincePosition;
        int cityPosition;
        // The tag holds the indices written by the update callback below as "province,city"; for
        // example "3,5" opens at province 3, city 5. Without a tag the picker starts at 0,0,
        // whether or not the row shows text.
        if(itemRegion.getTag() != null){
            String tag = (String) itemRegion.getTag();
            String[] arr = tag.split(",");
            provincePosition = Integer.valueOf(arr[0]);
            cityPosition = Integer.valueOf(arr[1]);
        }else if(!TextUtils.isEmpty(itemRegion.getContent())){
            provincePosition = 0;
            cityPosition = 0;
        }else{
            provincePosition = 0;
            cityPosition = 0;
        }

        // options1 indexes the province in cities and option2 the city among that province's
        // children. The code and name of both are sent in one update.
        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = (options1, option2, options3, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setProvinceCode(cities.get(options1).getCode())
                    .setProvinceName(cities.get(options1).getName())
                    .setCityCode(cities.get(options1).getChildren().get(option2).getCode())
                    .setCityName(cities.get(options1).getChildren().get(option2).getName())
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> {
                itemRegion.setContent(cities.get(options1).getChildren().get(option2).getName());
                itemRegion.setTag(options1 + "," + option2);
            });
        };

        // Both positions travel as varargs; showRegionPicker reads elements 0 and 1, so exactly
        // two must be passed.
        showRegionPicker(optionsSelectListener, provincePosition, cityPosition);
    }

    @OnClick(R.id.item_height)
    public void editHeight(){
        // Numeric input labelled with a centimetre unit, prefilled with the current text; the
        // result returns under HEIGHT.
        InputActivity.InputInfo inputInfo = new InputActivity.InputInfo(
                getString(R.string.diabetes_height),
                "cm",
                itemHeight.getContent().toString(),
                InputType.TYPE_CLASS_NUMBER);
        InputActivity.startInputActivity(this, inputInfo, HEIGHT);
    }

    @OnClick(R.id.item_weight)
    public void editWeight(){
        // Numeric input labelled with a kilogram unit; the result returns under WEIGHT.
        InputActivity.InputInfo inputInfo = new InputActivity.InputInfo(
                getString(R.string.diabetes_weight),
                "kg",
                itemWeight.getContent().toString(),
                InputType.TYPE_CLASS_NUMBER);
        InputActivity.startInputActivity(this, inputInfo, WEIGHT);
    }

    @OnClick(R.id.item_blood_type)
    public void selectBloodType(){
        // Same start-position rule as selectSex. The chosen label goes through BloodType.setValue
        // to an id, which is sent, and the row updates in the presenter callback.
        final String[] bloodTypeArray = BloodType.getValueArray();
        int chooseItem;
        if(itemBloodType.getTag() != null){
            chooseItem = (int) itemBloodType.getTag();
        }else if(!TextUtils.isEmpty(itemBloodType.getContent())){
            chooseItem = Arrays.asList(bloodTypeArray).indexOf(itemBloodType.getContent());
        }else{
            chooseItem = 0;
        }

        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = (options1, option2, options3, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setBloodType(BloodType.setValue(bloodTypeArray[options1]).getId())
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> {
                itemBloodType.setContent(bloodTypeArray[options1]);
                itemBloodType.setTag(options1);
            });
        };

        showOptionsPicker(optionsSelectListener, chooseItem, bloodTypeArray);
    }

    @OnClick(R.id.item_identity)
    public void selectIdentity(){
        // Identity labels follow the same pattern; Identity.setValue(label).getId() gives the
        // value sent.
        final String[] identityArray = Identity.getValueArray();
        int chooseItem;
        if(itemIdentity.getTag() != null){
            chooseItem = (int) itemIdentity.getTag();
        }else if(!TextUtils.isEmpty(itemIdentity.getContent())){
            chooseItem = Arrays.asList(identityArray).indexOf(itemIdentity.getContent());
        }else{
            chooseItem = 0;
        }

        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = (options1, option2, options3, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setIdentity(Identity.setValue(identityArray[options1]).getId())
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> {
                itemIdentity.setContent(identityArray[options1]);
                itemIdentity.setTag(options1);
            });
        };

        showOptionsPicker(optionsSelectListener, chooseItem, identityArray);
    }

    @OnClick(R.id.item_diabetes_type)
    public void selectDiabetesType(){
        // Diabetes type labels are mapped to ids through DiabetesType.setValue before the update.
        final String[] diabetesTypeArray = DiabetesType.getValueArray();
        int chooseItem;
        if(itemDiabetesType.getTag() != null){
            chooseItem = (int) itemDiabetesType.getTag();
        }else if(!TextUtils.isEmpty(itemDiabetesType.getContent())){
            chooseItem = Arrays.asList(diabetesTypeArray).indexOf(itemDiabetesType.getContent());
        }else{
            chooseItem = 0;
        }

        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = (options1, option2, options3, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setDiabetesType(DiabetesType.setValue(diabetesTypeArray[options1]).getId())
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> {
                itemDiabetesType.setContent(diabetesTypeArray[options1]);
                itemDiabetesType.setTag(options1);
            });
        };

        showOptionsPicker(optionsSelectListener, chooseItem, diabetesTypeArray);
    }

    @OnClick(R.id.item_confirm_date)
    public void onItemConfirmDateClicked() {
        Calendar now = Calendar.getInstance();
        // Works like selectBirthday but writes the confirmation time. It shares the cached time
        // picker, and the listener swap in showTimePicker routes the choice here.
        now.setTime(DateUtils.parseDate(itemConfirmDate.getContent().toString()));

        TimePickerView.OnTimeSelectListener onTimeSelectListener = (date, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setConfirmedTime(String.valueOf(date.getTime()))
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> itemConfirmDate.setContent(DateUtils.formatDate(date)));
        };

        showTimePicker(now, onTimeSelectListener);
    }

    @OnClick(R.id.item_symptom)
    public void selectSymptom() {
        // The current row text is split on commas into preselected tags; for example "A,B" gives
        // {"A","B"}, and an empty row passes null. SelectTagActivity sends its result back under
        // SYMPTOM as the SELECT_TAG string.
        final String[] symptomArray = Symptom.getValueArray();
        String symptom = itemSymptom.getContent().toString();
        String[] selectedTags = null;

        if(!TextUtils.isEmpty(symptom)){
            selectedTags = symptom.split(",");
        }

        SelectTagActivity.TagInfo tagInfo = new SelectTagActivity.TagInfo(symptomArray
                , selectedTags
                , getString(R.string.diabetes_symptom));
        SelectTagActivity.startSelectTagActivity(this, tagInfo, SYMPTOM);
    }

    @OnClick(R.id.item_treatment_method)
    public void selectTreatmentMethod() {
        // Treatment labels are mapped to ids through Treatment.setValue; the start position
        // follows the tag, then text, then 0 rule.
        final String[] treatmentArray = Treatment.getValueArray();
        int chooseItem;
        if(itemTreatmentMethod.getTag() != null){
            chooseItem = (int) itemTreatmentMethod.getTag();
        }else if(!TextUtils.isEmpty(itemTreatmentMethod.getContent())){
            chooseItem = Arrays.asList(treatmentArray).indexOf(itemTreatmentMethod.getContent());
        }else{
            chooseItem = 0;
        }

        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = (options1, option2, options3, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setTreatment(Treatment.setValue(treatmentArray[options1]).getId())
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> {
                itemTreatmentMethod.setContent(treatmentArray[options1]);
                itemTreatmentMethod.setTag(options1);
            });
        };

        showOptionsPicker(optionsSelectListener, chooseItem, treatmentArray);
    }

    @OnClick(R.id.item_complication)
    public void selectComplication() {
        // Same tag flow as selectSymptom, with the complication values; the result returns under
        // COMPLICATION.
        final String[] complicationArray = Comlication.getValueArray();
        String complication = itemComplication.getContent().toString();
        String[] selectedTags = null;

        if(!TextUtils.isEmpty(complication)){
            selectedTags = complication.split(",");
        }

        SelectTagActivity.TagInfo tagInfo = new SelectTagActivity.TagInfo(complicationArray
                , selectedTags
                , getString(R.string.diabetes_complication));
        SelectTagActivity.startSelectTagActivity(this, tagInfo, COMPLICATION);
    }

    @OnClick(R.id.item_other_diseases)
    public void selectOtherDiseases() {
        // Same tag flow with the other-disease values; the result returns under OTHER_DISEASES.
        final String[] otherDiseasesArray = OtherDiseases.getValueArray();
        String otherDiseases = itemOtherDiseases.getContent().toString();
        String[] selectedTags = null;

        if(!TextUtils.isEmpty(otherDiseases)){
            selectedTags = otherDiseases.split(",");
        }

        SelectTagActivity.TagInfo tagInfo = new SelectTagActivity.TagInfo(otherDiseasesArray
                , selectedTags
                , getString(R.string.diabetes_other_diseases));
        SelectTagActivity.startSelectTagActivity(this, tagInfo, OTHER_DISEASES);
    }

    @OnClick(R.id.item_family_history_of_diabetes)
    public void selectFamilyHistoryOfDiabetes() {
        // Family history labels are mapped to ids through FamilyHistory.setValue and sent as one
        // field.
        final String[] familyHistoryArray = FamilyHistory.getValueArray();
        int chooseItem;
        if(itemFamilyHistoryOfDiabetes.getTag() != null){
            chooseItem = (int) itemFamilyHistoryOfDiabetes.getTag();
        }else if(!TextUtils.isEmpty(itemFamilyHistoryOfDiabetes.getContent())){
            chooseItem = Arrays.asList(familyHistoryArray).indexOf(itemFamilyHistoryOfDiabetes.getContent());
        }else{
            chooseItem = 0;
        }

        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = (options1, option2, options3, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setFamilyHistory(FamilyHistory.setValue(familyHistoryArray[options1]).getId())
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> {
                itemFamilyHistoryOfDiabetes.setContent(familyHistoryArray[options1]);
                itemFamilyHistoryOfDiabetes.setTag(options1);
            });
        };

        showOptionsPicker(optionsSelectListener, chooseItem, familyHistoryArray);
    }

    @OnClick(R.id.item_clinic_hospital)
    public void selectClinicHospital() {
        // Free-text hospital input prefilled with the current text; the result returns under
        // HOSPITAL and is only shown.
        InputActivity.InputInfo inputInfo = new InputActivity.InputInfo(
                getString(R.string.diabetes_clinic_hospital),
                null,
                itemClinicHospital.getContent().toString(),
                InputType.TYPE_CLASS_TEXT);
        InputActivity.startInputActivity(this, inputInfo, HOSPITAL);
    }

    @OnClick(R.id.item_mode_of_payment)
    public void selectModeOfPayment() {
        // Payment mode labels are mapped to ids through MedicalPayWay.setValue before the update.
        final String[] modeOfPaymentArray = MedicalPayWay.getValueArray();
        int chooseItem;
        if(itemModeOfPayment.getTag() != null){
            chooseItem = (int) itemModeOfPayment.getTag();
        }else if(!TextUtils.isEmpty(itemModeOfPayment.getContent())){
            chooseItem = Arrays.asList(modeOfPaymentArray).indexOf(itemModeOfPayment.getContent());
        }else{
            chooseItem = 0;
        }

        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = (options1, option2, options3, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setMedicalPayWay(MedicalPayWay.setValue(modeOfPaymentArray[options1]).getId())
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> {
                itemModeOfPayment.setContent(modeOfPaymentArray[options1]);
                itemModeOfPayment.setTag(options1);
            });
        };

        showOptionsPicker(optionsSelectListener, chooseItem, modeOfPaymentArray);
    }

    @OnClick(R.id.item_sport)
    public void selectSport() {
        // Activity-level labels are mapped to ids through PhysicalActivity.setValue, and the row
        // updates in the presenter callback.
        final String[] physicalActivityArray = PhysicalActivity.getValueArray();
        int chooseItem;
        if(itemSport.getTag() != null){
            chooseItem = (int) itemSport.getTag();
        }else if(!TextUtils.isEmpty(itemSport.getContent())){
            chooseItem = Arrays.asList(physicalActivityArray).indexOf(itemSport.getContent());
        }else{
            chooseItem = 0;
        }

        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = (options1, option2, options3, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setPhysicalActivity(PhysicalActivity.setValue(physicalActivityArray[options1]).getId())
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> {
                itemSport.setContent(physicalActivityArray[options1]);
                itemSport.setTag(options1);
            });
        };

        showOptionsPicker(optionsSelectListener, chooseItem, physicalActivityArray);
    }

    @OnClick(R.id.item_smoke)
    public void selectIsSmoke() {
        // Smoking labels go through Smoke.setValue to the id passed to setSmok.
        final String[] smokeArray = Smoke.getValueArray();
        int chooseItem;
        if(itemSmoke.getTag() != null){
            chooseItem = (int) itemSmoke.getTag();
        }else if(!TextUtils.isEmpty(itemSmoke.getContent())){
            chooseItem = Arrays.asList(smokeArray).indexOf(itemSmoke.getContent());
        }else{
            chooseItem = 0;
        }

        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = (options1, option2, options3, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setSmok(Smoke.setValue(smokeArray[options1]).getId())
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> {
                itemSmoke.setContent(smokeArray[options1]);
                itemSmoke.setTag(options1);
            });
        };

        showOptionsPicker(optionsSelectListener, chooseItem, smokeArray);
    }

    @OnClick(R.id.item_drink)
    public void selectIsDrink() {
        // Drinking labels go through Drink.setValue to an id, following the same picker and
        // callback pattern as the other single-choice rows.
        final String[] drinkArray = Drink.getValueArray();
        int chooseItem;
        if(itemDrink.getTag() != null){
            chooseItem = (int) itemDrink.getTag();
        }else if(!TextUtils.isEmpty(itemDrink.getContent())){
            chooseItem = Arrays.asList(drinkArray).indexOf(itemDrink.getContent());
        }else{
            chooseItem = 0;
        }

        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = (options1, option2, options3, v) -> {
            UserEntity userEntity = UserEntity.UserEntityBuilder.builder()
                    .setDrink(Drink.setValue(drinkArray[options1]).getId())
                    .createUserEntity();
            ((PersonalInfoPresenter) presenter).pUpdatePersonalInfo(userEntity, () -> {
                itemDrink.setContent(drinkArray[options1]);
                itemDrink.setTag(options1);
            });
        };

        showOptionsPicker(optionsSelectListener, chooseItem, drinkArray);
    }

    /**
     * 显示 OptionsPickerView
     */
    private void showOptionsPicker(OptionsPickerView.OnOptionsSelectListener optionsSelectListener
            , int defaultPosition, String ... strings){
        // A new picker is built on every call, so nothing carries over between rows. Tapping
        // outside the picker dismisses it.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, optionsSelectListener);
        builder.setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setSubCalSize(14)
                .setContentTextSize(20)
                .setCancelColor(Color.parseColor("#999999"))
                .setTitleColor(Color.BLACK)
                .setTitleText(null)
                .setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(true);
        OptionsPickerView v = builder.build();
        // The varargs array becomes the only picker level, so listeners receive the chosen index
        // in options1.
        v.setPicker(Arrays.asList(strings));
        // defaultPosition should be a valid index into strings; the callers pass -1 when the row
        // text is missing from the array.
        v.setSelectOptions(defaultPosition);
        v.show();
    }

    /**
     * 显示地域OptionsPickerView
     */
    private void showRegionPicker(OptionsPickerView.OnOptionsSelectListener optionsSelectListener
            , int ... defaultPosition){
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, optionsSelectListener);
        builder.setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setSubCalSize(14)
                .setContentTextSize(20)
                .setCancelColor(Color.parseColor("#999999"))
                .setTitleColor(Color.BLACK)
                .setTitleText(null)
                .setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(true);
        OptionsPickerView v = builder.build();
        // Two linked levels: the presenter builds the province list and the per-province city
        // lists from cities, so option2 counts within the chosen province's children.
        v.setPicker(((PersonalInfoPresenter) presenter).pGetProvinceList(cities), ((PersonalInfoPresenter) presenter).pGetCityList(cities));
        v.setSelectOptions(defaultPosition[0], defaultPosition[1]);
        v.show();
    }

    /**
     * 显示 TimePickerView
     */
    private void showTimePicker(Calendar defaultDate, TimePickerView.OnTimeSelectListener timeSelectListener){
        // The picker is held only through a weak reference, so one instance is reused while it is
        // still reachable and a new one is built here once it has been collected. The picker
        // forwards each selection to the listener passed in by the latest call.
        currentTimeSelectListener = timeSelectListener;
        if(timePickerRef == null || timePickerRef.get() == null){
            // The picker allows dates from 80 years before now up to today. The type flags keep
            // the year, month and day columns and hide the time columns.
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.YEAR, -80);
            Calendar endDate = Calendar.getInstance();
            TimePickerView.Builder builder = new TimePickerView.Builder(this,
                    (date, view) -> currentTimeSelectListener.onTimeSelect(date, view));
            builder.setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setSubCalSize(14)
                    .setContentSize(20)
                    .setCancelColor(Color.parseColor("#999999"))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setOutSideCancelable(true)
                    .setRangDate(startDate, endDate);
            TimePickerView v = builder.build();
            timePickerRef = new WeakReference<>(v);
        }

        TimePickerView v = timePickerRef.get();
        // Every call resets the picker's date, so a reused picker opens at this row's date rather
        // than at the last selection made for another row.
        v.setDate(defaultDate);
        v.show();
    }

    /**
     * Sends the platform crop action with the image as data, asking for a 1:1 crop scaled to
     * outputSize on each side (250 gives 250 by 250). return-data asks for the bitmap inline in
     * the result, which onActivityResult reads under PHOTO_REQUEST_CUT.
     */
    private void cropImage(Uri fromFile, int outputSize) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fromFile, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
}
