/*
 * Lets the user pick tags from a list supplied by the caller, saves the picks through the
 * personal-info presenter, and returns them to the caller. Callers open it with
 * startSelectTagActivity, passing a TagInfo and a request code. initData reads both back from the
 * Intent, and initViews builds a ChooseTagAdapter from TagInfo's full and preselected tags. On
 * save, the request code decides which UserEntity field gets the selected tag indexes. When the
 * presenter runs the buildResultCallback runnable, the selected tags go back under SELECT_TAG with
 * RESULT_OK and the screen closes.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.UserEntity;
import com.ralvonia.diabete.ui.base.BaseTitleBarActivity;
import com.ralvonia.diabete.ui.mine.adapter.ChooseTagAdapter;
import com.ralvonia.diabete.ui.mine.contract.PersonalInfoContract;
import com.ralvonia.diabete.ui.mine.presenter.PersonalInfoPresenter;
import com.ralvonia.ui.widget.IconTextView;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectTagActivity extends BaseTitleBarActivity {

    /**
     * Extra key under which the result Intent carries the adapter's getSelectedTag value.
     */
    public static final String SELECT_TAG = "SELECT_TAG";

    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;

    private ChooseTagAdapter tagAdapter;

    /**
     * Read from the launching Intent in initData; initViews dereferences it, so it has to be set
     * before the views are built.
     */
    private TagInfo tagInfo;

    /**
     * Holds -1 when the Intent has no "REQUEST_CODE" extra; the save button switches on it, and -1
     * matches none of its cases.
     */
    private int requestCode;

    @Override
    protected BasePresenter createPresenter() {
        return createPersonalInfoPresenter();
    }

    /**
     * The same code goes into the Intent extra and into startActivityForResult. It therefore both
     * picks the saved field here and identifies the result in the caller. Only
     * PersonalInfoActivity.SYMPTOM, COMPLICATION or OTHER_DISEASES lead to a save.
     */
    public static void startSelectTagActivity(Activity activity, TagInfo tagInfo, int requestCode) {
        Intent i = new Intent(activity, SelectTagActivity.class);
        i.putExtra(TagInfo.TAG_INFO, tagInfo);
        i.putExtra("REQUEST_CODE", requestCode);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void initData() {
        super.initData();
        tagInfo = getIntent().getParcelableExtra(TagInfo.TAG_INFO);
        requestCode = getIntent().getIntExtra("REQUEST_CODE", -1);
        // When data is missing, this only shows a toast; the activity itself is not finished here.
        if (tagInfo == null || requestCode == -1) {
            ToastUtil.showShort(this, R.string.diabetes_invalid_type_information);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A non-empty TagInfo title replaces the title from getTitleRes; a null or empty one
        // leaves the default select-type title.
        if (!TextUtils.isEmpty(tagInfo.title)) {
            titleBar.setTitle(tagInfo.title);
        }
        titleBar.setRightContent(R.string.diabetes_save, IconTextView.Type.TEXT);
        // Each case builds a UserEntity with a single field set to the selected tag indexes and
        // passes the result callback. For example, requestCode SYMPTOM sets only onset symptoms.
        // The screen closes only when the presenter runs that callback.
        titleBar.setOnRightClickListener(v -> {
            switch (requestCode) {
                case PersonalInfoActivity.SYMPTOM:
                    ((PersonalInfoContract.Presenter) presenter).pUpdatePersonalInfo(UserEntity.UserEntityBuilder.builder()
                            .setOnsetSymptoms(tagAdapter.getSelectedTagIndex()).createUserEntity(), buildResultCallback());
                    break;
                case PersonalInfoActivity.COMPLICATION:
                    ((PersonalInfoContract.Presenter) presenter).pUpdatePersonalInfo(UserEntity.UserEntityBuilder.builder()
                            .setComplication(tagAdapter.getSelectedTagIndex()).createUserEntity(), buildResultCallback());
                    break;
                case PersonalInfoActivity.OTHER_DISEASES:
                    ((PersonalInfoContract.Presenter) presenter).pUpdatePersonalInfo(UserEntity.UserEntityBuilder.builder()
                            .setOtherDiseases(tagAdapter.getSelectedTagIndex()).createUserEntity(), buildResultCallback());
                    break;
                // An unmatched request code saves nothing and leaves the screen open.
                default:
                    break;
            }
        });

        tagFlowLayout.setVisibility(View.VISIBLE);
        List<String> tagLists = new ArrayList<>();
        List<String> selectedTags = new ArrayList<>();
        // tags must be non-null because Arrays.asList is called on it directly; a null
        // selectedTags just gives an empty preselection.
        tagLists.addAll(Arrays.asList(tagInfo.tags));
        if (tagInfo.selectedTags != null) {
            selectedTags.addAll(Arrays.asList(tagInfo.selectedTags));
        }
        // The adapter is also the tag click listener, so it keeps the selection that save reads
        // through getSelectedTagIndex and getSelectedTag.
        tagAdapter = new ChooseTagAdapter(this, tagLists, selectedTags);
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(tagAdapter);
    }

    /**
     * The runnable reads the adapter's selection when it runs, not when it is built, then sets
     * RESULT_OK and finishes.
     */
    private Runnable buildResultCallback() {
        return () -> {
            Intent intent = new Intent();
            intent.putExtra(SELECT_TAG, tagAdapter.getSelectedTag());
            setResult(RESULT_OK, intent);
            finish();
        };
    }

    /**
     * createPresenter returns this, and initViews casts presenter to
     * PersonalInfoContract.Presenter, so an override must return an implementation of that
     * contract.
     */
    protected PersonalInfoContract.Presenter createPersonalInfoPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diabetes_activity_choose_item;
    }

    @Override
    protected int getTitleRes() {
        return R.string.diabetes_select_type;
    }

    /**
     * 类型信息类
     */
    public static class TagInfo implements Parcelable {

        /**
         * Intent extra key shared by startSelectTagActivity and initData.
         */
        public static final String TAG_INFO = "TAG_INFO";

        /**
         * Every choice shown in the tag layout; selectedTags holds the preselected subset and may
         * be null, and title is optional.
         */
        String[] tags;

        String[] selectedTags;

        String title;

        public TagInfo(String[] tags, String[] selectedTags, String title) {
            this.tags = tags;
            this.selectedTags = selectedTags;
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (tags, selectedTags, title) must match the read order in the Parcel
            // constructor. A null array survives the round trip, because createStringArray returns
            // null for what writeStringArray wrote as null.
            dest.writeStringArray(this.tags);
            dest.writeStringArray(this.selectedTags);
            dest.writeString(this.title);
        }

        protected TagInfo(Parcel in) {
            this.tags = in.createStringArray();
            this.selectedTags = in.createStringArray();
            this.title = in.readString();
        }

        /**
         * getParcelableExtra uses this Creator to rebuild a TagInfo from the Intent.
         */
        public static final Parcelable.Creator<TagInfo> CREATOR = new Parcelable.Creator<TagInfo>() {
            @Override
            public TagInfo createFromParcel(Parcel source) {
                return new TagInfo(source);
            }

            @Override
            public TagInfo[] newArray(int size) {
                return new TagInfo[size];
            }
        };
    }
}
