package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Nested binding for PlayerScreenBinding.topBar. The constructor is private and there is no
 * inflate, so instances come only from bind. The root must be a RelativeLayout.
 */
public final class ImagePairBinding {
    private final RelativeLayout rootView;

    public final ImageView actionButton;

    public final ImageView secondImage;

    private ImagePairBinding(RelativeLayout rootView, ImageView firstImage,
            ImageView secondImage) {
        this.rootView = rootView;
        this.actionButton = firstImage;
        this.secondImage = secondImage;
    }

    public static ImagePairBinding bind(View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.expandButton;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, ViewIds.expandButton);
            if (firstImage == null) {
                break missingId;
            }

            id = ViewIds.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, ViewIds.secondImage);
            if (secondImage != null) {
                // The cast runs last, so missing images are reported before a wrong root type.
                return new ImagePairBinding((RelativeLayout) rootView, firstImage, secondImage);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
