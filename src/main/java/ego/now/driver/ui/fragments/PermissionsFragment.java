/*
 * Shows one permission tutorial page with a title, a body text, an image and two buttons whose
 * click handlers the host supplies. newInstance puts the title, content and image id into the
 * argument bundle and stores both listeners in fields. onCreate reads the arguments back, and
 * onCreateView lets saved state override them before filling the layout. onSaveInstanceState
 * writes the same three values under its own keys, so a recreated page shows what it showed
 * before. The listeners live only in fields, so they are part of neither the arguments nor the
 * saved state.
 */
package ego.now.driver.ui.fragments;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ego.now.driver.R;

public class PermissionsFragment extends Fragment {

    /**
     * Argument keys; the saved-state bundle uses separate keys named after the fields.
     */
    private static final String ARG_CONTENT = "param_content";
    private static final String ARG_TITLE = "param_title";
    private static final String ARG_IMAGE = "param_image";

    private String mTitle;
    private String mContent;
    private int imageId;

    private View.OnClickListener nextListener;
    private View.OnClickListener cancelListener;

    private TextView titleTextView;
    private TextView contentTextView;

    /**
     * Public no-argument constructor the framework uses to recreate the fragment; its state then
     * comes from the arguments and the saved bundle.
     */
    public PermissionsFragment() {
    }

    public static PermissionsFragment newInstance(String title, String content,
                                                  int imageId,
                                                  View.OnClickListener nextListener,
                                                  View.OnClickListener cancelListener) {
        PermissionsFragment fragment = new PermissionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putInt(ARG_IMAGE, imageId);
        fragment.setArguments(args);

        fragment.onNextPressed(nextListener);
        fragment.onCancelPressed(cancelListener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
           mTitle = getArguments().getString(ARG_TITLE);
           mContent = getArguments().getString(ARG_CONTENT);
           imageId = getArguments().getInt(ARG_IMAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.layout_permission_tutorial, container, false);
        // Runs before the text is set, so values from a saved state win over those read from the
        // arguments in onCreate.
        onRestore(savedInstanceState);
        titleTextView = view.findViewById(R.id.tvTitle);
        contentTextView = view.findViewById(R.id.tvContent);
        titleTextView.setText(mTitle);
        contentTextView.setText(mContent);
        try {
            // If imageId is not a valid resource, setBackgroundResource throws
            // Resources.NotFoundException and the two listener lines after it are skipped.
            view.findViewById(R.id.imgTutorial).setBackgroundResource(imageId);
            view.findViewById(R.id.btnAction).setOnClickListener(nextListener);
            view.findViewById(R.id.btnDiscard).setOnClickListener(cancelListener);
        }catch (Resources.NotFoundException ex){}
        return view;
    }

    @Override                               
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mTitle", mTitle);
        outState.putString("mContent", mContent);
        outState.putInt("imageId", imageId);
    }

    void onRestore(Bundle savedInstanceState){

        if(savedInstanceState==null){
            return;
        }

        mTitle =savedInstanceState.getString("mTitle");
        mContent =savedInstanceState.getString("mContent");
        // When the key is absent, imageId falls back to R.drawable.map_asset, while title and
        // content become null.
        imageId =savedInstanceState.getInt("imageId", R.drawable.map_asset);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void onNextPressed(View.OnClickListener listener) {
        nextListener = listener;
    }

    public void onCancelPressed(View.OnClickListener listener) {
        cancelListener = listener;
    }
}
