/*
 * Lets the user type a doctor keyword, keeps a stored search history through the
 * SearchDoctorContract presenter, and opens the doctor list for the chosen keyword. initViews
 * focuses the input and forces the soft keyboard up. onResume reloads the history every time the
 * screen comes back, so keywords recorded before leaving appear in the list. The search button
 * also acts as cancel: onTextChanged sets its label from whether the input is empty, and
 * searchClicked branches by comparing that label. Both typed searches and history taps record the
 * keyword through addHistoryData before calling ActivitySvc.startDoctorListActivity.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.JkApiBaseActivity;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistory;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.adapter.SearchHistoryAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.SearchDoctorContract;
import com.ralvonia.medicalinterrogation.ui.presenter.SearchDoctorPresenter;
import com.ralvonia.medicalinterrogation.ui.view.ClearEditText;
import com.ralvonia.medicalinterrogation.ui.view.ListViewInScrollView;

import java.util.List;

/*
 * 搜索具体的医生
 * */
public class DoctorSearchActivity extends JkApiBaseActivity implements SearchDoctorContract.View {
    @BindView(R2.id.mi_etKeyword)
    ClearEditText keyword;
    @BindView(R2.id.tv_search)
    TextView tvSearch;
    @BindView(R2.id.lv_doctor_search_history)
    ListViewInScrollView lvDoctorSearchHistory;
    @BindView(R2.id.ll_clear_history)
    LinearLayout llClearHistory;
    /**
     * Created on the first successful history load and reused afterwards, so the listeners and
     * setAdapter are attached once.
     */
    private SearchHistoryAdapter historyAdapter;
    /**
     * Holds the last searched keyword; it is shared by history taps and the search button.
     */
    private String keyWord;
    private InputMethodManager inputMethodManager;

    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mi_activity_search_doctor;
    }

    @Override
    protected void initViews() {
        inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        keyword.setFocusable(true);
        keyword.setFocusableInTouchMode(true);
        keyword.requestFocus();
        // Forces the keyboard open, then asks for it on the focused input, so the keyboard is up
        // as soon as the screen shows.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        inputMethodManager.showSoftInput(keyword, 0);
        bindListeners();
    }

    protected SearchDoctorContract.Presenter createSearchPresenter() {
        return new SearchDoctorPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSearchHistory();
    }

    private void bindListeners() {
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The label tracks the input: "a" shows mi_search and an emptied field shows
                // mi_cancel. searchClicked relies on this label to decide what to do.
                if (charSequence.toString().length() > 0) {
                    tvSearch.setText(R.string.mi_search);
                } else {
                    tvSearch.setText(R.string.mi_cancel);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        lvDoctorSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Hides the keyboard before leaving for the list screen.
                inputMethodManager.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
                TextView textView = view.findViewById(R.id.tv_search_tips);
                // The keyword comes from the adapter's history item at the tapped position,
                // trimmed, not from the row's view.
                keyWord = ((DepartmentDoctorSearchHistory) historyAdapter.getItem(i)).getKeyWord().trim();
                ((SearchDoctorContract.Presenter) presenter).addHistoryData(keyWord);
                // The tapped keyword is re-added to history before the list opens, as a typed
                // search would be.
                ActivitySvc.startDoctorListActivity(DoctorSearchActivity.this,keyWord);
            }
        });

    }


    /**
     * 加载搜索历史
     */

    private void loadSearchHistory() {
        List<DepartmentDoctorSearchHistory> list = ((SearchDoctorContract.Presenter) presenter).querySearchHistoryData();
        // A null result leaves the current list and the clear bar unchanged.
        if (list == null) {
            return;
        }
        // The clear bar is only ever made visible here; hiding it is left to the delete and
        // clear-all handlers.
        if (list.size() > 0) {
            llClearHistory.setVisibility(View.VISIBLE);
        }

        // The first load builds the adapter and wires per-row delete; later resumes only swap the
        // data.
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(this, (SearchDoctorContract.Presenter) presenter);
            historyAdapter.setDatas(list);
            historyAdapter.setOnDeleteImageClickListener(new SearchHistoryAdapter.OnDeleteImageClickListener() {
                @Override
                public void item(String name, int position) {
                    ((SearchDoctorContract.Presenter) presenter).deletedData(name);
                    // Deletes the entry from storage by keyword, then removes it from the adapter
                    // by position. The clear bar is hidden once no rows remain.
                    historyAdapter.remove(position);
                    if (historyAdapter.getDatas() == null || historyAdapter.getDatas().size() == 0) {
                        llClearHistory.setVisibility(View.GONE);
                    }

                }
            });
            lvDoctorSearchHistory.setAdapter(historyAdapter);
        } else {
            historyAdapter.setDatas(list);
        }

    }

    @OnClick(R2.id.tv_search)
    void searchClicked() {
        inputMethodManager.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
        // Compares the current label with the mi_search string, so non-empty input searches and
        // empty input closes the screen.
        if (TextUtils.equals(tvSearch.getText(), getString(R.string.mi_search))) {
            // If getText returns null, keyWord keeps its previous value.
            if (keyword.getText() != null) {
                keyWord = keyword.getText().toString().trim();
            }
            ((SearchDoctorContract.Presenter) presenter).addHistoryData(keyWord);
            ActivitySvc.startDoctorListActivity(this, keyWord);
        } else {
            finish();
        }
    }


    @OnClick(R2.id.ll_clear_history)
    void clearHistory() {
        // The adapter is absent if history never loaded; stored history is still wiped through
        // deletedAllData below.
        if (historyAdapter != null) {
            historyAdapter.clear();
        }
        llClearHistory.setVisibility(View.GONE);
        ((SearchDoctorContract.Presenter) presenter).deletedAllData();

    }
}
