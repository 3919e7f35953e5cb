/*
 * Shows the doctor list fragment, but only for a logged-in account. When nobody is logged in, it
 * starts login and registers a one-shot subscriber that adds the list on login and then
 * unregisters itself; onDestroy removes the subscriber if login never happened. When already
 * logged in, the fragment is added only if the container is empty, so recreating the activity does
 * not stack a second copy over the restored one.
 */
package com.ralvonia.diabete.ui.interrogation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.AccountSubscriber;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.diabete.R;
import com.ralvonia.medicalinterrogation.ui.fragment.MyDoctorListFragment;

public class MyDoctorActivity extends AppCompatActivity {

    private AccountSubscriber mLoginSubscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diabetes_activity_my_doctor);
        if (!AccountService.getInstance().isLogin()) {
            AccountService.getInstance().startLogin();
            // logout and update are left empty, so only the first login matters; after it the
            // subscriber removes itself and clears the field, so onDestroy does not unregister it
            // again.
            mLoginSubscriber = new AccountSubscriber() {
                @Override
                public void login(UserInfo userInfo) {
                    showDoctorList();
                    AccountService.getInstance().unSubscibe(this);
                    mLoginSubscriber = null;
                }

                @Override
                public void logout(@Nullable UserInfo userInfo) {

                }

                @Override
                public void update(JkObservable jkObservable, UserInfo userInfo) {

                }
            };
            AccountService.getInstance().addObserver(mLoginSubscriber);
        } else if (getSupportFragmentManager().findFragmentById(R.id.rl_fragment_container) == null) {
            showDoctorList();
        }
    }

    @Override
    protected void onDestroy() {
        if (mLoginSubscriber != null) {
            AccountService.getInstance().unSubscibe(mLoginSubscriber);
            mLoginSubscriber = null;
        }
        super.onDestroy();
    }

    private void showDoctorList() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.rl_fragment_container, new MyDoctorListFragment());
        // commitAllowingStateLoss lets the transaction go through even when the login callback
        // arrives after the activity's state has been saved, where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
