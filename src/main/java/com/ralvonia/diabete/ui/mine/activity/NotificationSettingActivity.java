/*
 * Lets the user turn three notification switches on or off and keeps them in step with the
 * server's answer. initViews sends every switch to onCheckedChanged and asks a presenter for the
 * current status, which comes back through loadRemindStatus. A toggle goes to the presenter, and
 * its result arrives in changeSuccess or changeFailed. Both of these set the switch without firing
 * the listener again, and each switch's tag holds the state these callbacks last set.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.UserNoticeBean;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.bean.RemindBean;
import com.ralvonia.diabete.ui.mine.contract.NotificationSettingContract;
import com.ralvonia.diabete.ui.mine.presenter.NotificationSettingPresenter;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class NotificationSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, NotificationSettingContract.IView{

    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.switch_button_other)
    SwitchButton switchButtonOther;
    @BindView(R.id.switch_button_drug)
    SwitchButton switchButtonDrug;
    @BindView(R.id.switch_button_bloodsugar)
    SwitchButton switchButtonBloodsugar;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected void initViews() {
        titleTV.setText("通知提醒");
        // Listeners are attached before the status request so that every user toggle reaches
        // onCheckedChanged. The status and result callbacks use the no-event setter, so loading
        // status never loops back here.
        switchButtonOther.setOnCheckedChangeListener(this);
        switchButtonDrug.setOnCheckedChangeListener(this);
        switchButtonBloodsugar.setOnCheckedChangeListener(this);

        // This presenter is a separate instance from the one createPresenter returned. Its reply
        // arrives through loadRemindStatus or loadRemindStatusFailed.
        newPresenter().getRemindStatus();
    }

    /**
     * Each call returns a new presenter bound to this view.
     */
    protected NotificationSettingPresenter newPresenter(){
        return new NotificationSettingPresenter(this);
    }


    @Override
    public void loadRemindStatusFailed(String message){

    }

    @OnClick(R.id.backRL)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        // The switch id picks the request. The other switch calls changeNewMsgNotify with no type,
        // and the drug and blood sugar switches call changeRemind with DRUG or BLOOD_GLUCOSE. Any
        // other id does nothing.
        switch (buttonView.getId()){
            case R.id.switch_button_other:
                newPresenter().changeNewMsgNotify(isChecked);
                break;
            case R.id.switch_button_drug:
                newPresenter().changeRemind(RemindBean.RemindType.DRUG, isChecked);
                break;
            case R.id.switch_button_bloodsugar:
                newPresenter().changeRemind(RemindBean.RemindType.BLOOD_GLUCOSE, isChecked);
                break;
        }
    }

    /**
     * 改变提醒状态成功
     */
    @Override
    public void changeSuccess(RemindBean.RemindType type, boolean open){
        // A null type stands for the other switch, matching the untyped changeNewMsgNotify call.
        // The no-event setter keeps onCheckedChanged from sending the same change again.
        if(type == null){
            switchButtonOther.setCheckedImmediatelyNoEvent(open);
            switchButtonOther.setTag(open);
        }else if(type == RemindBean.RemindType.DRUG){
            switchButtonDrug.setCheckedImmediatelyNoEvent(open);
            switchButtonDrug.setTag(open);
        }else if(type == RemindBean.RemindType.BLOOD_GLUCOSE){
            switchButtonBloodsugar.setCheckedImmediatelyNoEvent(open);
            switchButtonBloodsugar.setTag(open);
        }

    }

    /**
     * 改变提醒状态失败
     */
    @Override
    public void changeFailed(RemindBean.RemindType type, boolean open, String message){
        // The user has already moved the switch, so it is set back to the opposite of the
        // requested value. For example, turning the drug switch on and failing leaves it off with
        // tag false, and the toast shows the message.
        if(type == null){
            switchButtonOther.setCheckedImmediatelyNoEvent(!open);
            switchButtonOther.setTag(!open);
        }else if(type == RemindBean.RemindType.DRUG){
            switchButtonDrug.setCheckedImmediatelyNoEvent(!open);
            switchButtonDrug.setTag(!open);
        }else if(type == RemindBean.RemindType.BLOOD_GLUCOSE){
            switchButtonBloodsugar.setCheckedImmediatelyNoEvent(!open);
            switchButtonBloodsugar.setTag(!open);
        }
        ToastUtil.showShort(activity, message);
    }

    @Override
    public void loadRemindStatus(List<UserNoticeBean> list){
        // msgType 1, 2 and 3 map to the other, drug and blood sugar switches, and other types are
        // skipped. If a type appears twice, the later entry wins.
        for(UserNoticeBean b : list){
            if(b.getMsgType() == 1){
                switchButtonOther.setCheckedImmediatelyNoEvent(b.isOpen());
                switchButtonOther.setTag(b.isOpen());
            }else if(b.getMsgType() == 2){
                switchButtonDrug.setCheckedImmediatelyNoEvent(b.isOpen());
                switchButtonDrug.setTag(b.isOpen());
            }else if(b.getMsgType() == 3){
                switchButtonBloodsugar.setCheckedImmediatelyNoEvent(b.isOpen());
                switchButtonBloodsugar.setTag(b.isOpen());
            }
        }
    }
}
