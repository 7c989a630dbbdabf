package com.melberex.rescue2.camera;

import android.support.v4.app.Fragment;

/**
 * The camera screens' photo pane; its host hears close, send and delete through PhotoInterface.
 */
public class XXPhotoFragment extends Fragment {

    private PhotoInterface mPhotoInterface;

    public interface PhotoInterface {
        void onClosePhoto();

        void onSendPhoto();

        void onDelPhoto();
    }

    public void setPhotoInterface(PhotoInterface photoInterface) {
        mPhotoInterface = photoInterface;
    }
}
