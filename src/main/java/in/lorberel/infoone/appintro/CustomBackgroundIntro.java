/*
 * Runs a four-slide intro with the library's stock slides, each with a transparent background so
 * that one full-screen yellow view shows behind all of them. Done and Skip both pass the event to
 * the library and then close the activity without starting another one.
 */
package in.lorberel.infoone.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;

import in.lorberel.infoone.smartshopping.uae.R;

public class CustomBackgroundIntro extends AppIntro2 {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Instead of fragments, you can also use our default slide
        // Just set a title, description, background and image. AppIntro will do the rest.
        // A transparent slide background lets the view set by setBackgroundView show through.
        addSlide(AppIntroFragment.newInstance("Welcome!",
                "This is a demo of the AppIntro library, with a custom background on each slide!",
                R.mipmap.tour_shoping, Color.TRANSPARENT));
        addSlide(AppIntroFragment.newInstance("Clean App Intros",
                "This library offers developers the ability to add clean app intros at the start of their apps.",
                R.mipmap.tour_shoping, Color.TRANSPARENT));
        addSlide(AppIntroFragment.newInstance("Simple, yet Customizable",
                "The library offers a lot of customization, while keeping it simple for those that like simple.",
                R.mipmap.tour_shoping, Color.TRANSPARENT));
        addSlide(AppIntroFragment.newInstance("Explore",
                "Feel free to explore the rest of the library demo!",
                R.mipmap.tour_shoping, Color.TRANSPARENT));

        // A plain ImageView with only a background color is enough as the backdrop. The
        // MATCH_PARENT params in both directions make it fill the intro's frame.
        ImageView backgroundView = new ImageView(this);
        backgroundView.setBackgroundColor(Color.YELLOW);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        backgroundView.setLayoutParams(params);
        setBackgroundView(backgroundView);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Closing returns to whatever started this activity; no next screen is launched here.
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Skip ends the intro exactly like Done, with no separate handling.
        finish();
    }
}
