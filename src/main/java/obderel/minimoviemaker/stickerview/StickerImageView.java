/*
 * A sticker whose content is one ImageView that fits its drawable, centred, inside the inset,
 * bordered area that StickerView lays out.
 */
package obderel.minimoviemaker.stickerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class StickerImageView extends StickerView {

    // No initialiser: getMainView sets it during the super constructor.
    private ImageView imageView;

    public StickerImageView(Context context, OnTouchSticker listener) {
        super(context, listener);
    }

    @Override
    protected View getMainView() {
        // Created lazily, so every call returns the same view; the constructor's call is the one
        // that creates it.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    public void setImageResource(int resId) {
        // Usable only once construction has finished and imageView exists.
        imageView.setImageResource(resId);
    }
}
