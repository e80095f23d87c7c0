/*
 * Checks the timing of three dialog types under Robolectric's paused main looper, where idleFor
 * moves the clock forward. LockBikeProgressDialog shows its loading, success and failure texts and
 * status, and closes after a result or a timeout. ElectricLoadingDialog and TimeOutLoadingDialog
 * call their listener once on timeout and close. Every number here is traced with a maximum of 3:
 * the timeout lands by the second idled second, and a result shown within about a second closes
 * the dialog.
 */
package com.cytavel.ebike.business.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.cytavel.ebike.R;
import com.cytavel.ebike.activity.EBikeActivity;
import com.cytavel.ebike.business.view.LockBikeProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogsTest {

    private Activity activity;
    /**
     * Shared by every listener in a test; in the second TimeOutLoading case it already holds 1
     * from the first dialog.
     */
    private int timeouts;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(EBikeActivity.class);
    }

    private static void idleSeconds(int seconds) {
        // Advances the looper clock and runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private LockBikeProgressDialog showLockProgress() {
        LockBikeProgressDialog dialog = new LockBikeProgressDialog(activity);
        // Texts in order: loading, success, failure.
        dialog.setTexts("正在临时锁车…", "临时锁车成功", "临时锁车失败");
        dialog.setMaxSeconds(3);
        dialog.build();
        dialog.show();
        return dialog;
    }

    private static String text(LockBikeProgressDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.progress_text)).getText().toString();
    }

    private static int status(LockBikeProgressDialog dialog) {
        return ((LockBikeProgress) dialog.findViewById(R.id.progress_view)).getStatus();
    }

    @Test
    public void lockProgressShowsSuccessThenCloses() {
        LockBikeProgressDialog dialog = showLockProgress();
        assertEquals("正在临时锁车…", text(dialog));

        // A result switches the text and status right away but leaves the dialog showing for about
        // a second.
        dialog.finishWithResult(true);
        assertEquals("临时锁车成功", text(dialog));
        assertEquals(LockBikeProgress.LoadSuccess, status(dialog));
        assertTrue(dialog.isShowing());

        idleSeconds(1);
        assertFalse(dialog.isShowing());
        // The stopped ticker no longer turns the result into a failure.
        idleSeconds(5);
        assertEquals("临时锁车成功", text(dialog));
    }

    @Test
    public void lockProgressTurnsToFailureWhenTimeRunsOut() {
        LockBikeProgressDialog dialog = showLockProgress();
        // With a maximum of 3 seconds, the text is still loading after 1 second and has turned to
        // failure by 2 seconds.
        idleSeconds(1);
        assertEquals("正在临时锁车…", text(dialog));

        idleSeconds(1);
        assertEquals("临时锁车失败", text(dialog));
        assertEquals(LockBikeProgress.LoadFail, status(dialog));
        idleSeconds(1);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lockSuccessJustBeforeTheTimeoutStaysASuccess() {
        LockBikeProgressDialog dialog = showLockProgress();
        idleSeconds(1);
        // A success reported after 1 second must not be overwritten when the timeout point at 2
        // seconds passes.
        dialog.finishWithResult(true);
        idleSeconds(1);
        assertEquals("临时锁车成功", text(dialog));
        assertEquals(LockBikeProgress.LoadSuccess, status(dialog));
    }

    @Test
    public void electricLoadingTimeoutCallsListenerAndCloses() {
        ElectricLoadingDialog dialog = new ElectricLoadingDialog(activity);
        dialog.setTimeoutListener(new ElectricLoadingDialog.OnLoadingTimeoutListener() {
            @Override
            public void onTimeout() {
                timeouts++;
            }
        });
        dialog.setMaxProgress(3);
        dialog.setMessage("正在还车…").build().show();
        assertEquals("正在还车…", ((TextView) dialog.findViewById(R.id.loading_msg_tv)).getText().toString());

        // With a maximum of 3, the listener has not fired after 1 second and has fired exactly
        // once by 2 seconds.
        idleSeconds(1);
        assertEquals(0, timeouts);
        idleSeconds(1);
        assertEquals(1, timeouts);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void timeOutLoadingCallsListenerAndClosesButNotAfterDismiss() {
        TimeOutLoadingDialog dialog = new TimeOutLoadingDialog(activity);
        dialog.setTimeoutListener(new TimeOutLoadingDialog.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                timeouts++;
            }
        });
        dialog.startTimeout(3);
        dialog.setMessage("网络繁忙");
        dialog.init();
        dialog.show();
        idleSeconds(2);
        assertEquals(1, timeouts);
        assertFalse(dialog.isShowing());

        TimeOutLoadingDialog closed = new TimeOutLoadingDialog(activity);
        closed.setTimeoutListener(new TimeOutLoadingDialog.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                timeouts++;
            }
        });
        closed.startTimeout(3);
        closed.init();
        closed.show();
        // Dismissing before the timeout must stop the listener; the count stays at the 1 from the
        // first dialog.
        closed.dismiss();
        idleSeconds(5);
        assertEquals(1, timeouts);
    }

    @Test
    public void timeOutLoadingShownAgainWaitsTheWholeTimeout() {
        TimeOutLoadingDialog dialog = new TimeOutLoadingDialog(activity);
        dialog.setTimeoutListener(() -> timeouts++);
        dialog.startTimeout(3);
        dialog.init();
        dialog.show();
        idleSeconds(2);
        // By now the first timeout has fired and closed the dialog; restarting and showing it
        // again must give a new full countdown, so 1 second later the count is still 1 and the
        // dialog is open.
        dialog.startTimeout(3);
        dialog.show();
        idleSeconds(1);
        assertEquals(1, timeouts);
        assertTrue(dialog.isShowing());
    }
}
