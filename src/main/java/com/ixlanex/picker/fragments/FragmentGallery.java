/*
 * Lets the user pick a photo from a button-driven bottom sheet. The chosen menu item's intent
 * carries a "type" extra that selects either the camera or the gallery flow in FileConfig. A
 * returned file is shown in imageView, and an error is shown as a long toast. FileConfig is
 * unbound when the fragment is destroyed.
 */
package com.ixlanex.picker.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.uploadfile.FileConfig;
import com.ixlanex.uploadfile.R;

public class FragmentGallery extends Fragment {

    Button showPicker;
    ImageView imageView;

    public static FragmentGallery instance() {
        return new FragmentGallery();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picker_gallery, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPicker = view.findViewById(R.id.show_picker);
        imageView = view.findViewById(R.id.image_view);
        showPicker.setOnClickListener(view1 -> showPickerSheet());
    }

    private void showPickerSheet() {

        BottomSheet bottomSheet = BottomSheetBuilder.getPickerBottomSheet(getContext(), "Car Insurance Photo", (sheet, menuItem, trustedBundle) -> {

            // Dismissed before either picker starts, so the sheet is not left over the launched
            // screen.
            sheet.dismiss();

            Intent intent = menuItem.getIntent();
            if (null != intent) {
                // A missing extra defaults to the camera, and any other value does nothing.
                int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                switch (type) {
                    case BottomSheetBuilder.TYPE_CAMERA:
                        // Passes this fragment so the result returns to it; a null file leaves the
                        // current image unchanged.
                        FileConfig.openCameraFromFragment(this, file -> {
                            if (null != file)
                                imageView.setImageURI(file);
                        }, e -> Toast.makeText(getContext(), "error -> " + e.getMessage(), Toast.LENGTH_LONG).show());
                        break;

                    case BottomSheetBuilder.TYPE_GALLERY:
                        FileConfig.openGalleryFromFragment(this, file -> {
                            if (null != file)
                                imageView.setImageURI(file);
                        }, e -> Toast.makeText(getContext(), "error -> " + e.getMessage(), Toast.LENGTH_LONG).show());
                        break;
                }
            }
        });

        bottomSheet.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on destroy, after any camera or gallery request made through FileConfig.
        FileConfig.unbind();
    }
}
