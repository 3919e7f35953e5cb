package com.ralvonia.diabete;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationFromTheManifestSetsUpContextRoutesAndAccount() {
        assertSame(RuntimeEnvironment.getApplication(), ContextManager.getContext());
        ARouter.getInstance();
        assertFalse(AccountService.getInstance().isLogin());
    }
}
