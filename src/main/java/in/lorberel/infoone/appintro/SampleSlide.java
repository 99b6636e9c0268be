/*
 * A fragment that shows a single layout chosen by resource id. newInstance puts the id into the
 * fragment's arguments, onCreate reads it back, and onCreateView inflates it. Because the id lives
 * in the arguments, it is available again when the framework recreates the fragment.
 */
package in.lorberel.infoone.appintro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SampleSlide extends Fragment {

    private int layoutResId;
    /**
     * The framework recreates fragments through a public no-argument constructor and then restores
     * their arguments.
     */
    public SampleSlide() {}

    public static SampleSlide newInstance(int layoutResId) {
        SampleSlide sampleSlide = new SampleSlide();

        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the argument, layoutResId stays 0 and onCreateView has no real layout to
        // inflate.
        if (getArguments() != null && getArguments().containsKey("layoutResId"))
            layoutResId = getArguments().getInt("layoutResId");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(layoutResId, container, false);
        return view;
    }
}
