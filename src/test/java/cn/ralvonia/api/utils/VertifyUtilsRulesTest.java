/*
 * Drives the change-password screen through its checks: a phone the local rule rejects, a phone
 * the server refuses, a password too short after trimming, and a wrong code. It records the
 * server's log size first, to show that the refused phone left no new entry there. It also checks
 * that the get-code button kept its label and stayed enabled, meaning no countdown ran.
 */
package cn.ralvonia.api.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;
import com.ralvonia.diabete.ui.mine.activity.ChangePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class VertifyUtilsRulesTest {

    @Test
    public void changePasswordChecksPhoneAndPasswordAndStartsNoCountdownWhenTheServerRefuses() throws Exception {
        int logged = AppHost.server().log().size();
        Activity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChangePwdActivity.class));
        TextView getCode = screen.findViewById(R.id.getCodeTV);
        // Going by the expected toast, a number starting with 128 fails the phone check, while the
        // one starting with 139 below passes it.
        type(screen, R.id.phoneNumET, "12800000000");
        click(screen, R.id.getCodeTV);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.phoneNumET, "13900000001");
        click(screen, R.id.getCodeTV);
        AppHost.waitUntil("the server's answer", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        assertEquals(logged, AppHost.server().log().size());

        type(screen, R.id.codeET, "123456");
        // Seven characters counting the spaces, yet the expected toast is the length one, so the
        // ends are trimmed before counting to 5.
        type(screen, R.id.newPwdET, " 12345 ");
        click(screen, R.id.nextRL);
        assertEquals("密码长度不少于6个字符", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.newPwdET, "abc123");
        click(screen, R.id.nextRL);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Gives posted work 50 ms to run before the caller reads the toast.
        AppHost.idle(50);
    }
}
