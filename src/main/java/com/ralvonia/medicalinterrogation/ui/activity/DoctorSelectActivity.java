/*
 * Lets the user pick a doctor, or automatic assignment, for a question and then submits it, paying
 * first when the consultation has a fee. The selection lives in two places, iVSelect's tag (auto
 * or not) and the adapter's selected doctor, and updateSelection sets both together. Submitting
 * with auto selected opens the free-ask flow. Otherwise the presenter fetches that doctor's last
 * consultation, and getLastAskSuccess routes it by progress to payment, saving, or a toast.
 * saveAskSuccess leads to updateAsk, and updateAskSuccess leads to gotoAsk, which opens the chat
 * and finishes. A department popup filters the paged doctor list, which the presenter loads by
 * selectedDepartmentId.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.StringUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.jakewharton.rxbinding.view.RxView;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.api.MedicalInterrogation;
import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.adapter.DortorListAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.DoctorSelectContract;
import com.ralvonia.medicalinterrogation.ui.dialog.DepartmentSelectPopupWindow;
import com.ralvonia.medicalinterrogation.ui.presenter.DoctorSelectPresenter;
import com.ralvonia.medicalinterrogation.utils.TupleUtil;
import com.ralvonia.ui.widget.pulltorefresh.RecyclerViewSupport;
import com.ralvonia.ui.widget.pulltorefresh.SwipeToLoadLayoutSupport;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.jk.imlib.bean.Progress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class DoctorSelectActivity extends MiBaseActivity implements
        OnLoadMoreListener, OnRefreshListener, DoctorSelectContract.IView, OnItemClickListener {

    @BindView(R2.id.list)
    RecyclerViewSupport doctorList;

    @BindView(R2.id.swipe_load_more_footer)
    SwipeToLoadLayoutSupport mSwipeToLoadLayout;

    @BindView(R2.id.ivDoctorHeaderImg)
    ImageView ivDoctorHeaderImg;

    @BindView(R2.id.iVSelect)
    ImageView iVSelect;

    @BindView(R2.id.tv_department)
    TextView tvDepartment;

    @BindView(R2.id.tv_submit)
    TextView tvSubmit;
    /**
     * Starts with no data; updateDoctorList fills it.
     */
    private DortorListAdapter adapter;

    /**
     * Null until a department is picked, so the first list load in initViews passes null.
     */
    private String selectedDepartmentId;

    private String questionContent;
    public static final String QUESTIONCONTENT = "questionContent";
    public static final String IMAGES = "images";
    public static final String PATIENTINFO = "patientInfo";

    public static final int REQUEST_ASK_PAY = 101;
    /**
     * Passed to the popup as its current department and updated when a department is chosen; it is
     * 0 until then.
     */
    private int departmentId;
    private PatientRecordCache patientRecord;
    /**
     * Holds the ask sent to payment so that onActivityResult can save it after a successful pay
     * result.
     */
    private InterrogationInfo pendingAsk;

    @Override
    protected BasePresenter createPresenter() {
        return createDoctorSelectPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_select;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setupRefreshAndLoad();
        adapter = new DortorListAdapter(activity, R.layout.item_doctor_list, null);
        doctorList.setLayoutManager(new LinearLayoutManager(activity));
        doctorList.addItemDecoration(new CustomerDecoration(activity, 1, DensityUtil.dip2px(activity, 5), activity.getResources().getColor(R.color.base_bg_color)));
        doctorList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        loadDoctorList();

        // RxJava debounce emits only after 500 ms with no further tap, so a burst of taps submits
        // once. Its result arrives off the main thread, so observeOn moves it back to the main
        // thread before views are touched.
        RxView.clicks(findViewById(R.id.tv_submit))
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Void v) -> {

                    if (isAutoDoctorSelected()) {
                        // Auto assignment skips the per-doctor checks. It opens the free-ask flow
                        // and then removes AskSubmitQuestionActivity from the activity stack.
                        openOldFreeAsk();
                        ActivityManagerUtils.getInstance().popSpecialActivity(AskSubmitQuestionActivity.class);
                    } else {
                        // The adapter's current selection is the doctor whose last consultation
                        // status decides the next step.
                        DoctorInfo doctorInfo = adapter.getSelected();
                        ((DoctorSelectPresenter) presenter).getLastAsk(doctorInfo);
                    }
                });
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_recommend_title;
    }

    @Override
    protected void initData() {
        super.initData();

        questionContent = getIntent().getStringExtra(QUESTIONCONTENT);

        // The patient record is read from TupleUtil by class rather than from the intent extras.
        patientRecord = TupleUtil.get(PatientRecordCache.class);
    }

    protected DoctorSelectPresenter createDoctorSelectPresenter() {
        return new DoctorSelectPresenter(this);
    }

    @OnClick({R2.id.ll_auto_doctor, R2.id.tv_department})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.ll_auto_doctor) {
            // -1 means automatic assignment, and price 0 makes the submit label plain "提问".
            updateSelection(-1, 0);
        } else if (i == R.id.tv_department) {
            ((DoctorSelectPresenter) presenter).loadDepartmentData();
        }
    }

    /**
     * 显示科室选择下拉框
     */
    private void showDepartmentPopup(List<DepartmentInfo> departmentList) {
        DepartmentSelectPopupWindow popup = new DepartmentSelectPopupWindow(departmentList, DoctorSelectActivity.this, departmentId) {
            @Override
            public void onItemClick(DepartmentSelectPopupWindow window, DepartmentInfo department) {
                // Stores the new id, dismisses the popup, re-enables load-more, updates the label,
                // reloads the list for that department, and then resets the selection to auto,
                // since the previous doctor may not be in the new list.
                DoctorSelectActivity.this.departmentId = department.getDepartmentId();
                window.dismiss();
                // 恢复上拉加载更多
                setLoadMoreEnable(true);
                tvDepartment.setText(department.getName());
                onDepartmentSelected(department);
                updateSelection(-1, 0);
            }
        };

        if (!popup.isShowing()) {
            int location[] = new int[2];
            tvDepartment.getLocationOnScreen(location);
            // x 0 and y equal to tvDepartment's top on screen place the popup at the left edge,
            // level with the department label.
            popup.showAtLocation(tvDepartment, Gravity.NO_GRAVITY, 0, location[1]);
        } else {
            popup.dismiss();
        }
    }

    private void onDepartmentSelected(DepartmentInfo department) {
        // The int id is turned into a String by concatenation, for example 7 becomes "7".
        selectedDepartmentId = "" + department.getDepartmentId();

        // 加载医生列表
        loadDoctorList();
    }

    private boolean isAutoDoctorSelected() {
        // The tag holds the Boolean set by updateSelection; toString and parseBoolean turn it back
        // into true or false.
        return Boolean.parseBoolean(iVSelect.getTag().toString());
    }

    private void updateSubmitPrice(int totalPrice) {
        if (isZeroFee(totalPrice)) {
            tvSubmit.setText("提问");
        } else {
            // A nonzero fee such as 30 is shown as "提问(" plus StringUtils.formatPrice("¥", "30")
            // plus ")".
            tvSubmit.setText("提问(" + StringUtils.formatPrice("¥", "" + totalPrice) + ")");
        }
    }

    @Override
    public void showDepartmentDialog(List<DepartmentInfo> departmentList) {
        showDepartmentPopup(departmentList);
    }

    @Override
    public void loadDepartmentDataFail(String error) {
        ToastUtil.showShort(activity, error);
    }

    /**
     * 更新选择
     *
     * @param price    问诊的总价
     */
    private void updateSelection(int doctorId, int price) {
        // -1 is the marker for automatic assignment. Any real doctor id clears the auto box and
        // selects that doctor in the adapter.
        boolean isAutoDoctorSelected = (doctorId == -1);

        // 保存状态
        iVSelect.setTag(isAutoDoctorSelected);

        // 自动分配医生的选择框
        iVSelect.setImageResource(isAutoDoctorSelected ? R.mipmap.icon_box_selected : R.mipmap.icon_box_normal);

        // Adapter的选择框
        adapter.setSelected(doctorId);

        // 提交按钮显示总价
        updateSubmitPrice(price);
    }

    @Override
    public void onItemClick(View parent, View view, RecyclerView.ViewHolder holder, int position, Object obj) {
        DoctorInfo doctor = (DoctorInfo) obj;
        // Selects by the doctor's user id and shows that doctor's ask fee on the submit button.
        selectDoctor(doctor.getUserId(), doctor.getAskFee());
    }

    /**
     * 选择医生
     */
    private void selectDoctor(int doctorId, int price) {
        updateSelection(doctorId, price);
    }

    private void openOldFreeAsk() {
        MedicalInterrogation.getInstance().startOldFreeAskActivity(getIntent().getExtras(), patientRecord);
    }

    private void setupRefreshAndLoad() {
        // 设置支持上拉下拉
        doctorList.setAutoLoadMore(false);
        doctorList.setOnloadMoreListener(this);
        // Load-more starts off. The presenter turns it on through setLoadMoreEnable, and choosing
        // a department also turns it back on.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setRefreshEnabled(true);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    private void stopRefreshing() {
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setRefreshing(false);
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * 设置是否允许上拉加载更多
     */
    @Override
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mSwipeToLoadLayout.setLoadMoreEnabled(loadMoreEnable);
    }

    @Override
    public void updateDoctorList(List<DoctorInfo> doctorList, boolean scrollToTop) {
        adapter.setDatas(doctorList);

        // A scroll back to the top is requested along with the new data, so a fresh list starts at
        // its first item.
        if (scrollToTop) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.doctorList.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void getDoctorListFail(boolean isFirstPage, String error) {
        ToastUtil.showShort(activity, error);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showShort(activity, message);
    }

    /**
     * loadDoctorList and onRefresh pass true, while onLoadMore passes false. The flag tells a
     * fresh load from a further page, matching isFirstPage in getDoctorListFail.
     */
    private void loadDoctorList() {
        ((DoctorSelectPresenter) presenter).getDoctorList(selectedDepartmentId, true);
    }

    @Override
    public void onLoadMore() {
        ((DoctorSelectPresenter) presenter).getDoctorList(selectedDepartmentId, false);
    }

    @Override
    public void onRefresh() {
        ((DoctorSelectPresenter) presenter).getDoctorList(selectedDepartmentId, true);
    }

    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        // Hiding progress also stops the refresh and load-more spinners, so every finished request
        // ends the pull gesture.
        if (!show) {
            stopRefreshing();
        }
    }

    @Override
    public void saveAskSuccess(InterrogationInfo ask, DoctorInfo doctorInfo) {
        ((DoctorSelectPresenter) presenter).updateAsk(ask.getId(), questionContent, patientRecord, ask, doctorInfo);
    }

    @Override
    public void getLastAskSuccess(InterrogationInfo ask, DoctorInfo doctorInfo) {
        // 对新拉取到的状态进行分发
        switch (ask.getProgress()) {
            case NULL:
            case DRAFT:
            case HAVE_TURNED_OUT:
            case HAVE_CANCEL:
            case HAS_ENDED:
            case HAS_VISIT_END:
            case HAVE_EVALUATION:
                // For example, a fee of 20 goes to PayActivity, while a fee of 0 is saved straight
                // away.
                if (ask.getAskFee() > 0) {
                    startPayForAsk(ask, doctorInfo);
                } else {
                    ((DoctorSelectPresenter) presenter).saveAsk(ask, doctorInfo);
                }
                break;

            case HAVE_PAID:
                ((DoctorSelectPresenter) presenter).saveAsk(ask, doctorInfo);
                break;

            case HAVE_VISIT:
            case ALREADY_ACCEPTS:
            case HAVE_ASK_QUESTIONS:
                showToast(String.format(getString(R.string.mi_already_ask), ask.getDoctorName()));
                break;

            case FREE_INTERROGATION:
                ((DoctorSelectPresenter) presenter).saveAsk(ask, doctorInfo);
                break;
        }
    }

    @Override
    public void updateAskSuccess(InterrogationInfo ask, DoctorInfo doctorInfo) {
        gotoAsk(ask, doctorInfo);
    }

    public void gotoAsk(InterrogationInfo ask, DoctorInfo doctorInfo) {
        // The question text and images are read again from this activity's intent extras.
        String question = getIntent().getStringExtra(DoctorSelectActivity.QUESTIONCONTENT);
        ArrayList<String> tpls = getIntent().getStringArrayListExtra(IMAGES);
        String source = AskSubmitQuestionActivity.class.getSimpleName();

        // The ask is marked with HAVE_PAID status and given the archive id and sex from the
        // patient record before the chat opens. finish then closes this picker.
        ask.setConStatus(Progress.HAVE_PAID.getValue());
        ask.setArchiveId(patientRecord.getId());
        ask.setSex(patientRecord.getSex());
        ActivitySvc.startJkChatActivity(question, source, ask, doctorInfo, tpls);
        finish();
    }

    /**
     * 支付
     */
    private void startPayForAsk(InterrogationInfo ask, DoctorInfo doctorInfo) {
        // Remembered so that the save after payment uses this ask.
        pendingAsk = ask;

        String inquiryId = ask.getId();
        String payPrice = String.valueOf(ask.getAskFee());
        String doctorName = ask.getDoctorName();
        String doctorId = String.valueOf(doctorInfo.getUserId());
        // The department sent to payment is the doctor's parent department, not the one chosen in
        // the popup.
        String departmentId = String.valueOf(doctorInfo.getParentDepartmentId());
        PayActivity.toPayActivityAsk(activity, inquiryId, payPrice, doctorName, doctorId, departmentId, REQUEST_ASK_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK answer to the ask payment request continues; any other result leaves
        // the screen as it is.
        if (requestCode != REQUEST_ASK_PAY || resultCode != Activity.RESULT_OK) {
            return;
        }

        showProgress(true);
        // Shows progress for 3000 ms, then saves pendingAsk with the adapter's current selection.
        // That save goes through saveAskSuccess, updateAsk and the chat.
        doctorList.postDelayed(() -> {
            showProgress(false);

            DoctorInfo doctorInfo = adapter.getSelected();
            ((DoctorSelectPresenter) presenter).saveAsk(pendingAsk, doctorInfo);
        }, 3000);
    }

    /**
     * Only the question and the image list travel in the intent; the patient record is read from
     * TupleUtil in initData.
     */
    public static void toSelectDoctorPage(Context context, String questionContent, ArrayList<String> tpls) {
        Intent intent = new Intent(context, DoctorSelectActivity.class);
        intent.putExtra(QUESTIONCONTENT, questionContent);
        intent.putExtra(IMAGES, tpls);
        context.startActivity(intent);
    }

    private boolean isZeroFee(int askFee) {
        // Only an exact 0 counts as free, for example 0 gives "提问" and 1 shows a price.
        return askFee == 0;
    }

}
