/*
 * Opens the demo intro once for each closing button. Each time it checks the slide count and the
 * colour of the background view, then presses the button and expects the screen to finish without
 * starting another activity.
 */
package in.lorberel.infoone.appintro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.github.paolorotolo.appintro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.lorberel.infoone.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the demo intro, four slides over a background view; Done and Skip only close it. */
@RunWith(RobolectricTestRunner.class)
public class CustomBackgroundIntroTest {

    @Test
    public void slidesOverTheBackgroundAndDoneOrSkipCloseIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomBackgroundIntro.class);
        // A fresh activity is started in each round because an intro that has been clicked is
        // already finishing.
        for (int button : new int[]{R.id.done, R.id.skip}) {
            CustomBackgroundIntro intro = (CustomBackgroundIntro) AppRunner.start(intent);
            assertEquals(4, intro.getSlides().size());
            // The colour is read from the background drawable of the first child of the background
            // container.
            ImageView background = (ImageView) ((android.view.ViewGroup) intro.findViewById(R.id.background)).getChildAt(0);
            assertEquals(0xffffff00, ((ColorDrawable) background.getBackground()).getColor());

            intro.findViewById(button).performClick();
            assertTrue(intro.isFinishing());
            // getNextStartedActivity removes the intent it returns, so a start left over from the
            // Done round cannot affect the Skip round.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
