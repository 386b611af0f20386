// The start command (README): runs the app under Robolectric as Android starts it - the application from the
// manifest, then the launcher activity - follows each activity the app starts and prints each screen's texts.
// On the consent screen it presses the agree button, as a user would. Run with: mvn -q test -Dtest=HostStart
package com.huawei.hicreate.host;

import android.app.Activity;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.ContractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HostStart {
    @Test
    public void start() {
        Host.prepare();
        Activity screen = Host.launch();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName());
            Host.texts(screen).forEach(text -> System.out.println("   " + text));
            if (screen instanceof ContractActivity) {
                screen.findViewById(R.id.agree_button).performClick();
                Host.idle(Duration.ofSeconds(1));
            }
            screen = Host.next(screen);
        }
    }
}
