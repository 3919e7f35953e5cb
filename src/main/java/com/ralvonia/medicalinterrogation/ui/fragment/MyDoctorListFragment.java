/*
 * Shows the signed-in patient's doctors as a list of IM conversations enriched with doctor
 * details. A JKPatientConversationPresenter loads the conversations into
 * viewgetAllConversionSuccess, which stores them and asks MyDoctorPresenter for doctor info.
 * updateMyDoctorUI then merges both lists and gives the result to the adapter. Tapping a row opens
 * the doctor detail page for a draft, or otherwise fetches the last consultation. A long press on
 * a cancelled, turned-out or evaluated consultation offers to delete the doctor. The conversations
 * list is read and changed from several callbacks, so positional reads and in-place edits happen
 * under lock.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.JkApiBaseFragment;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.observer.JkObservable;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.util.ABCErrorCode;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.AccountSubscriber;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.api.MedicalInterrogation;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogation.ui.contract.MyDoctorContract;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.presenter.MyDoctorPresenter;
import com.ralvonia.ui.widget.IconTextView;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemLongClickListener;
import com.ralvonia.ui.window.ConfirmDialog;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.jk.imlib.ImManager;
import com.jk.imlib.bean.Progress;
import com.jk.imlib.bean.UserRoleType;
import com.jk.imlib.bean.ext.UserInfoExt;
import com.jk.imlib.ui.adapter.JKPatientConversationAdapter;
import com.jk.imlib.ui.contract.PatientConversationContract;
import com.jk.imlib.ui.presenter.JKPatientConversationPresenter;
import com.jk.imlib.utils.IMUtil;
import com.jk.imlib.utils.JKConversationUtils;
import com.jk.imlib.utils.WrapLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的医生列表
 */
public class MyDoctorListFragment extends JkApiBaseFragment implements MyDoctorContract.View, PatientConversationContract.IView {

    @BindView(R2.id.doctorListRV)
    RecyclerView doctorListRV;
    @BindView(R2.id.ic_left)
    IconTextView backTv;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private JKPatientConversationAdapter adapter;
    /**
     * Replaced as a whole by the load, merge and reset paths; only changeConversation and removal
     * edit it in place, and both do so under lock.
     */
    private List<ABCConversation> conversations = new ArrayList<>();
    private MyDoctorPresenter myDoctorPresenter;
    private UserInfo userInfo;
    private AccountSubscriber loginSubscriber;
    private final Object lock = new Object();
    /**
     * The row disabled after the last tap; enableItemRunnable re-enables whichever row this field
     * holds when the runnable runs.
     */
    private View lastClickedView;
    private Runnable enableItemRunnable = new Runnable() {
        @Override
        public void run() {
            if (lastClickedView != null) {
                lastClickedView.setEnabled(true);
            }
        }
    };
    /**
     * Optional; while it is null, unread counts are dropped.
     */
    private UnReadMsgListener unReadMsgListener;


    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_patient_conversation;
    }

    @Override
    protected void initData() {
        if (!AccountService.getInstance().isLogin()) {
            loginSubscriber = new AccountSubscriber() {
                @Override
                public void login(UserInfo userInfo) {
                    initData();
                    AccountService.getInstance().unSubscibe(this);
                    loginSubscriber = null;
                }

                @Override
                public void logout(@Nullable UserInfo cache) {
                }

                @Override
                public void update(JkObservable jkObservable, UserInfo userInfo) {
                }
            };
            AccountService.getInstance().addObserver(loginSubscriber);
            return;
        }
        ((PatientConversationContract.Presenter) presenter).onCreate();
    }

    @Override
    protected void initViews() {
        // The back arrow is shown only for the DIABETES user role.
        backTv.setVisibility(ImManager.getInstance().getUserRole()==UserRoleType.DIABETES ? View.VISIBLE : View.GONE);
        tv_title.setText("我的医生");
        // Only pull-to-refresh is used, and it reloads through the conversation presenter's
        // onResume.
        refreshLayout.setEnableLoadmore(false);
        doctorListRV.setLayoutManager(new WrapLinearLayoutManager(activity));
        doctorListRV.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        ((DefaultItemAnimator) doctorListRV.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new JKPatientConversationAdapter(activity, conversations) {
            @Override
            public void onGetDoctorInfoData(ABCConversation datas, GetDoctorInfoListener getDoctorInfoListener) {
                // Doctor info is looked up with the conversation id as the doctor id and the IM
                // user's uid.
                String userId = ImManager.getInstance().getUserInfo().getUid();
                myDoctorPresenter.getDoctorInfoData(datas.getConversationId(), userId, datas, getDoctorInfoListener);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, View viewHolder,
                                    RecyclerView.ViewHolder holder, int position, Object data) {
                ABCConversation conversation;
                // The position may be stale after the list was replaced, so it is checked against
                // the current list under lock before reading.
                synchronized (lock) {
                    if (position < 0 || position >= conversations.size()) {
                        return;
                    }
                    conversation = conversations.get(position);
                }
                // Only one row is held disabled at a time: tapping a different row cancels the
                // previous row's pending re-enable and enables that row at once.
                if (lastClickedView != null && lastClickedView != viewHolder) {
                    lastClickedView.removeCallbacks(enableItemRunnable);
                    lastClickedView.setEnabled(true);
                }
                lastClickedView = viewHolder;
                // Disabling the row for 500 ms stops repeated taps from starting two screens or
                // two requests.
                lastClickedView.setEnabled(false);
                lastClickedView.postDelayed(enableItemRunnable, 500);
                Progress progress = Progress.setValue(IMUtil.getConversationExt(conversation).getConversationStatus());
                // A DRAFT conversation goes to the doctor detail page. Any other status needs a
                // logged-in account and asks for the last consultation data, using the
                // conversation id as suid.
                if (progress == Progress.DRAFT) {
                    startDoctorDetailActivity(conversation);
                } else {
                    String suid = conversation.getConversationId();
                    if (!AccountService.getInstance().isLogin()) {
                        // The row is still re-enabled by the posted runnable after 500 ms, so it
                        // can be tapped again after logging in.
                        AccountService.getInstance().startLogin();
                        return;
                    }
                    UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
                    myDoctorPresenter.getLastAskData(suid, userInfo.getUserid(), conversation);
                }
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, View viewHolder, RecyclerView.ViewHolder holder, int position, Object data) {
                ABCConversation conversation;
                synchronized (lock) {
                    if (position < 0 || position >= conversations.size()) {
                        return false;
                    }
                    conversation = conversations.get(position);
                }
                Progress progress = Progress.setValue(IMUtil.getConversationExt(conversation).getConversationStatus());
                // Deletion is offered only for cancelled, turned-out or evaluated consultations,
                // and returning true consumes the long press. Every other status, including a null
                // one, returns false.
                if (progress != null && (progress == Progress.HAVE_CANCEL || progress == Progress.HAVE_TURNED_OUT ||
                        progress == Progress.HAVE_EVALUATION)) {
                    new ConfirmDialog(activity, "是否要删除该医生？") {
                        @Override
                        public void deleteItem(Dialog dialog) {
                            dialog.dismiss();
                            // Uses the userInfo field refreshed in onResume, not a fresh lookup.
                            myDoctorPresenter.removeDoctor(conversation.getConversationId(),
                                    userInfo.getUserid(), conversation);
                        }
                    }.show();
                    return true;
                }
                return false;
            }
        });
        doctorListRV.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> ((PatientConversationContract.Presenter) presenter).onResume());
    }

    @OnClick(R2.id.otherDoctorTV)
    public void lookOtherDoctor() {
        MedicalInterrogation.getInstance().startDoctorList();
    }

    @Override
    public void onResume() {
        super.onResume();
        userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo != null && ABCIMClient.getInstance().isLogin()) {
            ((PatientConversationContract.Presenter) presenter).onResume();
        } else {
            if (conversations != null && adapter != null) {
                conversations = new ArrayList<>();
                adapter.setDatas(null);
            }
            viewUnReadMsgSuccess(0);
        }
    }

    @OnClick(R2.id.ic_left)
    public void back() {
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        if (loginSubscriber != null) {
            AccountService.getInstance().unSubscibe(loginSubscriber);
            loginSubscriber = null;
        }
        ((PatientConversationContract.Presenter) presenter).onDestroy();
        myDoctorPresenter.onUnSubscribe();
        if (lastClickedView != null) {
            lastClickedView.removeCallbacks(enableItemRunnable);
        }
        super.onDestroyView();
    }

    protected PatientConversationContract.Presenter initPresenter() {
        myDoctorPresenter = new MyDoctorPresenter(this);
        return new JKPatientConversationPresenter(this);
    }

    @Override
    public void viewUnReadMsgSuccess(int unReadMsg) {
        if (unReadMsgListener != null) {
            unReadMsgListener.unReadMsg(unReadMsg);
        }
    }

    @Override
    public void viewgetAllConversionSuccess(List<ABCConversation> conversations) {
        this.conversations = conversations;
        if (userInfo != null) {
            myDoctorPresenter.updateMyDoctorInfo(userInfo.getUserid());
        }
    }

    @Override
    public void viewonConverstionChangeSuccess(ABCConversation conversation) {
        synchronized (lock) {
            // Runs under lock so that a tap cannot index the list while the change is applied.
            JKConversationUtils.changeConversation(conversations, conversation, adapter);
        }

    }

    @Override
    public void viewgetAllConversionFailure(ABCErrorCode errorCode) {
        // A failed conversation load still asks for doctor info, which is then merged into
        // whatever conversations already holds.
        if (userInfo != null) {
            myDoctorPresenter.updateMyDoctorInfo(userInfo.getUserid());
        }
    }

    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            ShowProgressDialog.showProgressOn(activity, "正在加载", "", false);
        } else {
            ShowProgressDialog.showProgressOff();
        }
    }

    @Override
    public void updateMyDoctorUI(List<MyDoctorInfo> myDoctorInfos) {
        // The merged list replaces conversations and is the list that later taps index into.
        conversations = myDoctorPresenter.mergeDoctorListToConversations(conversations, myDoctorInfos);
        adapter.setDatas(conversations);
        finishRefreshing();
    }

    @Override
    public void startChatActivity(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo, ABCConversation conversation) {
        // When present, the title, department and hospital from the conversation's sender
        // extension override the fetched doctor info.
        UserInfoExt senderExtInfo = IMUtil.getConversationExt(conversation).getSenderExtInfo();
        if (senderExtInfo != null) {
            doctorInfo.setDoctorTitle(senderExtInfo.getDoctorTitle());
            doctorInfo.setDepartmentName(senderExtInfo.getDepartmentName());
            doctorInfo.setHospitalName(senderExtInfo.getHospitalName());
        }
        ActivitySvc.startJkChatActivity(conversation, doctorInfo, interrogationInfo);
    }

    @Override
    public void startDoctorDetailActivity(ABCConversation conversation) {
        // The detail page gets a DoctorDelivery under the DOCTOR_DELIVERY key, with the
        // conversation id as the doctor id.
        Intent doctorDetailExt = new Intent(activity, DoctorDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DOCTOR_DELIVERY", DoctorDelivery.newBuilder()
                .setDoctorId(conversation.getConversationId()).build());
        doctorDetailExt.putExtras(bundle);
        startActivity(doctorDetailExt);
    }

    @Override
    public void viewRemoveDoctorSuccess(ABCConversation conversation) {
        // Deletes the private IM conversation. Only if that succeeds is the conversation dropped
        // from the list and the adapter refreshed; an error shows a failure toast instead.
        ABCIMClient.getInstance().removeConversation(ConversationType.PRIVATE, conversation.getConversationId(), new ABCResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                synchronized (lock) {
                    conversations.remove(conversation);
                }
                adapter.setDatas(conversations);
            }

            @Override
            public void onError(ABCErrorCode errorCode) {
                ShowMessage.showToast(activity, "删除失败");
            }
        });
    }

    @Override
    public void updateMyDoctorUIFailure(String str) {
        // On doctor-info failure the current list is shown as it is, the refresh ends, and the
        // error text is shown as a toast.
        adapter.setDatas(conversations);
        finishRefreshing();
        ShowMessage.showToast(activity, str);
    }

    private void finishRefreshing() {
        // refreshLayout can be null once the views are unbound, which a late presenter answer
        // could reach.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showLoading(String msg) {
        showProgress(true);
    }

    @Override
    public void dismissLoading() {
        showProgress(false);
    }

    public void setUnReadMsgListener(UnReadMsgListener unReadMsgListener) {
        this.unReadMsgListener = unReadMsgListener;
    }

    public interface UnReadMsgListener {
        void unReadMsg(int msg);
    }
}
