/*
 * Checks the app's start. The launcher's splash hands over to the main screen on a clock timer.
 * AccountService keeps a login in UserInfoStorage, where the next start reads it, until logout
 * removes it.
 */
package com.ralvonia.diabete;

import android.app.Activity;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.UserInfoStorage;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.ui.activity.SplashActivity;
import com.ralvonia.diabete.ui.main.activity.MainActivity;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralvonia.diabete.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheSplashAndAfterThreeSecondsTheMainScreenOnItsHomeTab() throws Exception {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        assertNotNull(splash.findViewById(R.id.tipIV));
        // At 2500 ms the splash still shows and the next 1000 ms bring the main screen, so the
        // switch falls between 2.5 and 3.5 s of clock.
        assertSame(splash, AppHost.follow(splash, 2500));
        Activity main = AppHost.follow(splash, 1000);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("首页", "商城", "专家咨询", "发现", "我的", "点击记录血糖")));
    }

    @Test
    public void loginKeptByTheAccountServiceSurvivesARestartAndLogoutClearsIt() {
        // The app's context holder returns the Robolectric Application.
        assertSame(RuntimeEnvironment.getApplication(), ContextManager.getContext());
        // Runs the start-up work queued on the main looper before the login state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh run starts logged out.
        assertFalse(AccountService.getInstance().isLogin());
        UserInfo user = new UserInfo();
        user.setUserid("u1");
        user.setPhone("13800000000");
        AccountService.getInstance().login(user);
        assertTrue(AccountService.getInstance().isLogin());
        // what the next start of the program reads
        assertEquals("13800000000", new UserInfoStorage(RuntimeEnvironment.getApplication()).readFromStaticStorage().getPhone());
        AccountService.getInstance().logout();
        assertFalse(AccountService.getInstance().isLogin());
        // After logout nothing is stored, so readFromStaticStorage returns null.
        assertNull(new UserInfoStorage(RuntimeEnvironment.getApplication()).readFromStaticStorage());
    }
}
