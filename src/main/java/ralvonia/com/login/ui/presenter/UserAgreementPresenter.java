/*
 * Presenter for the user-agreement screen that only tracks Rx subscriptions and cancels them when
 * asked; it starts no requests itself.
 */
package ralvonia.com.login.ui.presenter;

import java.util.ArrayList;
import java.util.List;

import ralvonia.com.login.ui.contract.UserAgreementContract;

import rx.Subscription;

/**
 * 功能：UserAgreementActivity的Presenter
 */
public class UserAgreementPresenter implements UserAgreementContract.Presenter {
    private UserAgreementContract.IView agreementView;
    private List<Subscription> agreementSubscriptions;

    public UserAgreementPresenter(UserAgreementContract.IView iView){
        this.agreementView = iView;
        this.agreementSubscriptions = new ArrayList<>();
    }

    @Override
    public void onUnSubscribe() {
        // After the first run that finds entries, the list is set to null, so this null check lets
        // later calls return quietly.
        if (agreementSubscriptions != null && agreementSubscriptions.size() > 0) {
            for (Subscription subscription : agreementSubscriptions) {
                subscription.unsubscribe();
            }
            agreementSubscriptions.clear();
            agreementSubscriptions = null;
        }
    }
}
