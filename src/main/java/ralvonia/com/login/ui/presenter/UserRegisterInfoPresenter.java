/*
 * Presenter for the registration-details screen that keeps a subscription list and cancels its
 * entries on request; it starts no requests itself.
 */
package ralvonia.com.login.ui.presenter;

import java.util.ArrayList;
import java.util.List;

import ralvonia.com.login.ui.contract.UserRegisterInfoContract;

import rx.Subscription;

/**
 * 功能：UserRegisterInfoActivity的Presenter
 */
public class UserRegisterInfoPresenter implements UserRegisterInfoContract.Presenter {


    private UserRegisterInfoContract.IView registerInfoView;
    private List<Subscription> registerInfoSubscriptions;

    public UserRegisterInfoPresenter(UserRegisterInfoContract.IView iView){
        this.registerInfoView = iView;
        this.registerInfoSubscriptions = new ArrayList<>();
    }

    @Override
    public void onUnSubscribe() {
        // The list is neither cleared nor set to null, so a later call walks the same entries
        // again.
        if (registerInfoSubscriptions != null && registerInfoSubscriptions.size() > 0) {
            for (Subscription subscription : registerInfoSubscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
