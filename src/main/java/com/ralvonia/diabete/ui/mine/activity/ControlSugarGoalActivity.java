/*
 * Lets the user view and edit three blood glucose targets (low, fasting, postprandial) in three
 * EditText fields and save them through ControlSugarGoalPresenter. On creation the presenter
 * fetches the stored goal, and vDisplayControlSugarGoal fills the fields and keeps it in
 * currentGoal. Each field has a TextWatcher that truncates input to one decimal and clamps it, and
 * a focus listener that refills the field if it is left empty. Saving from the title bar or from
 * the back-press dialog builds a goal with buildGoalFromInput, which validates the values;
 * vUpdateSuccess then stores the goal in the Session and closes the page.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.Utils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.ControlSugarGoal;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.ui.base.BaseTitleBarActivity;
import com.ralvonia.diabete.ui.mine.contract.ControlSugarGoalContract;
import com.ralvonia.diabete.ui.mine.presenter.ControlSugarGoalPresenter;
import com.ralvonia.diabete.ui.mine.textwatcher.BeforeTextWatcher;
import com.ralvonia.medicalinterrogation.api.MedicalInterrogation;
import com.ralvonia.ui.widget.IconTextView;

public class ControlSugarGoalActivity extends BaseTitleBarActivity implements ControlSugarGoalContract.IView {

    @BindView(R.id.min_blood_glucose_content)
    EditText minBloodGlucoseContent;
    @BindView(R.id.fasting_blood_glucose_content)
    EditText fastingBloodGlucoseContent;
    @BindView(R.id.postprandial_blood_glucose_content)
    EditText postprandialBloodGlucoseContent;

    /**
     * Goal last received from the presenter. It stays null until vDisplayControlSugarGoal runs;
     * while null, empty fields fall back to fixed defaults and a back press leaves without the
     * save prompt.
     */
    private ControlSugarGoal currentGoal;

    /**
     * Created during field initialisation, before the views are bound; each watcher reads its
     * EditText field only when text changes, by which time binding has filled it. The instances
     * are kept in fields so onDestroy can remove these same objects.
     */
    private TextWatcher minTextWatcher = createMinWatcher();
    private TextWatcher fastingTextWatcher = createFastingWatcher();
    private TextWatcher postprandialTextWatcher = createPostprandialWatcher();

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_sugar_goal;
    }

    @Override
    protected int getTitleRes() {
        return R.string.diabetes_control_sugar_goal;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        // The goal fetch follows super.onCreate(). The cast below relies on buildPresenter
        // supplying a ControlSugarGoalPresenter, and the fetched goal comes back later through
        // vDisplayControlSugarGoal.
        super.onCreate(savedInstanceState);
        ((ControlSugarGoalPresenter) presenter).pGetControlSugarGoal();
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setRightContent(R.string.icon_cuntermark, IconTextView.Type.ICON);
        titleBar.setRightContent(R.string.diabetes_save, IconTextView.Type.TEXT);
        // Saving goes ahead only when buildGoalFromInput returns a goal; on invalid input it has
        // already shown a toast, so the click does nothing more. The update result comes back
        // through vUpdateSuccess.
        titleBar.setOnRightClickListener(v -> {
            ControlSugarGoal goal = buildGoalFromInput();
            if (goal != null) {
                Utils.hideKeyBoard(this, postprandialBloodGlucoseContent);
                ((ControlSugarGoalPresenter) presenter).pUpdate(goal);
            }
        });

        minBloodGlucoseContent.addTextChangedListener(minTextWatcher);
        // On losing focus, an empty field gets the saved or default value back
        minBloodGlucoseContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                return;
            }
            String text = String.valueOf(minBloodGlucoseContent.getText());
            if (TextUtils.isEmpty(text)) {
                if (null == currentGoal) {
                    // The default 4.4 matches the value reset() writes; once a goal is loaded, its
                    // low value is restored instead.
                    minBloodGlucoseContent.setText("4.4");
                } else {
                    minBloodGlucoseContent.setText(String.valueOf(currentGoal.getLowBlood()));
                }
            } else {
                // A value left as, for example, "5." on blur is passed through the
                // diabetes_float_cover format string rather than kept as typed.
                if (text.endsWith(".")) {
                    minBloodGlucoseContent.setText(String.format(getString(R.string.diabetes_float_cover), text));
                }
            }
        });

        fastingBloodGlucoseContent.addTextChangedListener(fastingTextWatcher);

        // Same blur handling as the low field, refilling with 7.0 or the loaded goal's middle
        // value.
        fastingBloodGlucoseContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                return;
            }
            String text = String.valueOf(fastingBloodGlucoseContent.getText());
            if (TextUtils.isEmpty(text)) {
                if (null == currentGoal) {
                    fastingBloodGlucoseContent.setText("7.0");
                } else {
                    fastingBloodGlucoseContent.setText(String.valueOf(currentGoal.getMiddleBlood()));
                }
            } else {
                if (text.endsWith(".")) {
                    fastingBloodGlucoseContent.setText(String.format(getString(R.string.diabetes_float_cover), text));
                }
            }
        });

        postprandialBloodGlucoseContent.addTextChangedListener(postprandialTextWatcher);

        // Same blur handling again, refilling with 10.0 or the loaded goal's high value.
        postprandialBloodGlucoseContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                return;
            }
            String text = String.valueOf(postprandialBloodGlucoseContent.getText());
            if (TextUtils.isEmpty(text)) {
                if (null == currentGoal) {
                    postprandialBloodGlucoseContent.setText("10.0");
                } else {
                    postprandialBloodGlucoseContent.setText(String.valueOf(currentGoal.getHighBlood()));
                }
            } else {
                if (text.endsWith(".")) {
                    postprandialBloodGlucoseContent.setText(String.format(getString(R.string.diabetes_float_cover), text));
                }
            }
        });
    }

    // Keeps one decimal place and clamps the value to 0 - 33.3
    private TextWatcher createPostprandialWatcher() {
        return new BeforeTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is left alone so the user can clear the field; the focus listener
                // refills it on blur.
                String text = String.valueOf(editable);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The branches are exclusive, so one change applies at most one correction, and
                // each setText here fires this watcher again on the new text. A lone "." is
                // cleared instead of parsed, since Float.valueOf(".") would throw.
                if (text.equals(".")) {
                    postprandialBloodGlucoseContent.setText(null);
                } else if (text.contains(".") && text.indexOf(".") < text.length() - 2) {
                    // Example: typing "3" after "1.2" gives "1.23"; the point at index 1 is before
                    // length - 2 = 2, so the text is cut to subSequence(0, 3) = "1.2" and the
                    // cursor is moved to the end.
                    postprandialBloodGlucoseContent.setText(editable.subSequence(0, text.indexOf(".") + 2));
                    postprandialBloodGlucoseContent.setSelection(postprandialBloodGlucoseContent.getText().length());
                } else if (Float.valueOf(text) < 0) {
                    postprandialBloodGlucoseContent.setText("0.0");
                    postprandialBloodGlucoseContent.setSelection(postprandialBloodGlucoseContent.getText().length());
                } else if (Float.valueOf(text) > 33.3) {
                    // "40" has no point and parses above 33.3, so it becomes "33.3". A longer
                    // value such as "50.12" is first cut to "50.1", and the re-entry caused by
                    // that setText then clamps it to "33.3".
                    postprandialBloodGlucoseContent.setText("33.3");
                    postprandialBloodGlucoseContent.setSelection(postprandialBloodGlucoseContent.getText().length());
                }
            }
        };
    }

    /**
     * Same truncation and 0 to 33.3 clamp as the postprandial watcher, applied to the fasting
     * field.
     */
    private TextWatcher createFastingWatcher() {
        return new BeforeTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String text = String.valueOf(editable);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (text.equals(".")) {
                    fastingBloodGlucoseContent.setText(null);
                } else if (text.contains(".") && text.indexOf(".") < text.length() - 2) {
                    fastingBloodGlucoseContent.setText(editable.subSequence(0, text.indexOf(".") + 2));
                    fastingBloodGlucoseContent.setSelection(fastingBloodGlucoseContent.getText().length());
                } else if (Float.valueOf(text) < 0) {
                    fastingBloodGlucoseContent.setText("0.0");
                    fastingBloodGlucoseContent.setSelection(fastingBloodGlucoseContent.getText().length());
                } else if (Float.valueOf(text) > 33.3) {
                    fastingBloodGlucoseContent.setText("33.3");
                    fastingBloodGlucoseContent.setSelection(fastingBloodGlucoseContent.getText().length());
                }
            }
        };
    }

    /**
     * Same truncation and clamp again, applied to the low field.
     */
    private TextWatcher createMinWatcher() {
        return new BeforeTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String text = String.valueOf(editable);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (text.equals(".")) {
                    minBloodGlucoseContent.setText(null);
                } else if (text.contains(".") &&
                        text.indexOf(".") < text.length() - 2) {
                    minBloodGlucoseContent.setText(editable.subSequence(0, text.indexOf(".") + 2));
                    minBloodGlucoseContent.setSelection(minBloodGlucoseContent.getText().length());
                } else if (Float.valueOf(text) < 0) {
                    minBloodGlucoseContent.setText("0.0");
                    minBloodGlucoseContent.setSelection(minBloodGlucoseContent.getText().length());
                } else if (Float.valueOf(text) > 33.3) {
                    minBloodGlucoseContent.setText("33.3");
                    minBloodGlucoseContent.setSelection(minBloodGlucoseContent.getText().length());
                }
            }
        };
    }

    /**
     * Reads the three fields, strips any "mmol/L" text and returns a goal only when all three are
     * filled and correctly ordered; otherwise it shows a toast and returns null. The save button,
     * onBackPressed and vUpdateSuccess all call it, so any of them may show that toast.
     */
    private ControlSugarGoal buildGoalFromInput() {
        String lowStr = String.valueOf(minBloodGlucoseContent.getText()).replace("mmol/L", "");
        String middleStr = String.valueOf(fastingBloodGlucoseContent.getText()).replace("mmol/L", "");
        String highStr = String.valueOf(postprandialBloodGlucoseContent.getText()).replace("mmol/L", "");
        if (TextUtils.isEmpty(lowStr) ||
                TextUtils.isEmpty(middleStr) ||
                TextUtils.isEmpty(highStr)) {
            ToastUtil.showShort(this, "请填写完整信息");
            return null;
        }
        float low = Float.valueOf(lowStr);
        float middle = Float.valueOf(middleStr);
        float high = Float.valueOf(highStr);
        // Requires 0 <= low <= middle <= high <= 33.3. Example: 4.4, 7.0, 10.0 passes, but low 8.0
        // with middle 7.0 fails because middle < low.
        if (low < 0 ||
                high > 33.3 ||
                middle < low ||
                middle > high) {
            ToastUtil.showShort(this, "超出血糖录入范围");
            return null;
        }
        // The constructor order is high, low, middle, not the order the fields appear on screen.
        return new ControlSugarGoal(high, low, middle);
    }

    protected ControlSugarGoalPresenter buildPresenter() {
        return new ControlSugarGoalPresenter(this);
    }

    @OnClick(R.id.recommend)
    public void reset() {
        // Writes "4.4", "7.0" and "10.0", the same defaults the focus listeners use. currentGoal
        // is unchanged, so a later back press still compares against the loaded goal and may
        // prompt to save.
        minBloodGlucoseContent.setText(String.valueOf(4.4));
        fastingBloodGlucoseContent.setText(String.valueOf(7.0));
        postprandialBloodGlucoseContent.setText(String.valueOf(10.0));
        ToastUtil.showShort(ContextManager.getContext(), "已恢复默认控糖目标");
    }

    @OnClick(R.id.ask_for_doctor)
    public void onAskForDoctorClicked() {
        MedicalInterrogation.getInstance().startMyDoctor();
    }

    @Override
    public void vUpdateSuccess() {
        // The goal is rebuilt from the fields at this point rather than taken from the pUpdate
        // call, so the session receives whatever the inputs hold now.
        Session.getSession().setControlSugarGoal(buildGoalFromInput());
        ToastUtil.showShort(this, R.string.diabetes_save_success);
        finish();
    }

    @Override
    public void vDisplayControlSugarGoal(ControlSugarGoal controlSugarGoal) {
        // Stored before the setText calls so the focus listeners and onBackPressed can use it.
        // Each setText also runs that field's watcher, so a stored value above 33.3 would be shown
        // as 33.3.
        this.currentGoal = controlSugarGoal;
        minBloodGlucoseContent.setText(String.valueOf(controlSugarGoal.getLowBlood()));
        fastingBloodGlucoseContent.setText(String.valueOf(controlSugarGoal.getMiddleBlood()));
        postprandialBloodGlucoseContent.setText(String.valueOf(controlSugarGoal.getHighBlood()));
    }

    @Override
    public void onBackPressed() {
        Utils.hideKeyBoard(this, postprandialBloodGlucoseContent);
        // When input is incomplete or out of range, the back press is consumed after the toast, so
        // the user must correct the fields before leaving.
        ControlSugarGoal goal = buildGoalFromInput();
        if (null == goal) {
            return;
        }
        // Prompts only when a goal was loaded and the input differs from it by equals. Choosing to
        // save calls pUpdate, and the page then closes in vUpdateSuccess; declining runs the
        // normal back handling. With no loaded goal, the page closes without asking.
        if (!goal.equals(currentGoal) && currentGoal != null) {
            new AlertDialog.Builder(this)
                    .setMessage("是否保存控糖目标？")
                    .setCancelable(true)
                    .setPositiveButton("保存", (dialog, which) -> ((ControlSugarGoalPresenter) presenter).pUpdate(goal))
                    .setNegativeButton("不保存", (dialog, which) -> {
                        dialog.dismiss();
                        super.onBackPressed();
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tapping a unit label focuses its field, moves the cursor to the end of the text and opens
     * the keyboard; the other two label handlers do the same for their own fields.
     */
    @OnClick(R.id.tv_min_unit)
    public void onTvMinUnitClicked() {
        minBloodGlucoseContent.requestFocus();
        minBloodGlucoseContent.setSelection(minBloodGlucoseContent.getText().length());
        Utils.showKeyBoard(this, minBloodGlucoseContent);
    }

    @OnClick(R.id.tv_fasting_unit)
    public void onTvFastingUnitClicked() {
        fastingBloodGlucoseContent.requestFocus();
        fastingBloodGlucoseContent.setSelection(fastingBloodGlucoseContent.getText().length());
        Utils.showKeyBoard(this, fastingBloodGlucoseContent);
    }

    @OnClick(R.id.tv_postprandial_unit)
    public void onTvPostprandialUnitClicked() {
        postprandialBloodGlucoseContent.requestFocus();
        postprandialBloodGlucoseContent.setSelection(postprandialBloodGlucoseContent.getText().length());
        Utils.showKeyBoard(this, postprandialBloodGlucoseContent);
    }

    @Override
    protected void onDestroy() {
        // The watchers are detached before the superclass teardown runs, while the three field
        // references are still set.
        minBloodGlucoseContent.removeTextChangedListener(minTextWatcher);
        fastingBloodGlucoseContent.removeTextChangedListener(fastingTextWatcher);
        postprandialBloodGlucoseContent.removeTextChangedListener(postprandialTextWatcher);
        super.onDestroy();
    }
}
