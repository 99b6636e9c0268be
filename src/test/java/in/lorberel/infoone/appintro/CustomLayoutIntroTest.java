/*
 * Reaches the first-run intro the way a user does, through the splash screen. It then checks that
 * Done saves the signed-in user's id and opens home, and that with no user it shows a retry toast
 * and stays put. Both tests share firstRunIntro, and both wait until FirebaseAuth reports a
 * current user before pressing Done.
 */
package in.lorberel.infoone.appintro;

import com.github.paolorotolo.appintro.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import in.lorberel.infoone.AppRunner;
import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the first-run intro signs the user in; Done stores the user id and opens home. */
@RunWith(RobolectricTestRunner.class)
public class CustomLayoutIntroTest {

    /**
     * Stored settings are left unloaded here, because the splash opens the intro only on that
     * path.
     */
    private CustomLayoutIntro firstRunIntro() {
        AppRunner.launch();
        AppRunner.passTime(1000);
        return AppRunner.follow(CustomLayoutIntro.class);
    }

    @Test
    public void doneStoresTheSignedInUserAndOpensHome() {
        CustomLayoutIntro intro = firstRunIntro();
        assertEquals(6, intro.getSlides().size());
        // Done is pressed only once a user exists, otherwise this test would hit the no-user
        // branch instead.
        AppRunner.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        intro.findViewById(R.id.done).performClick();
        assertEquals(uid, MyApplication.getAppSettings().getAuth_id());
        AppRunner.follow(MainActivity.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void doneWithoutAUserStaysWithAToast() {
        CustomLayoutIntro intro = firstRunIntro();
        AppRunner.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        // Sign-in is allowed to finish first and the user is cleared afterwards, so no user is
        // present when Done is pressed and no sign-in is still pending.
        ReflectionHelpers.setField(FirebaseAuth.getInstance(), "currentUser", null);

        intro.findViewById(R.id.done).performClick();
        assertEquals(intro.getString(in.lorberel.infoone.smartshopping.uae.R.string.error_try_again), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(intro.isFinishing());
        // When no user is saved, the stored auth id stays an empty string rather than becoming
        // null.
        assertEquals("", MyApplication.getAppSettings().getAuth_id());
    }
}
