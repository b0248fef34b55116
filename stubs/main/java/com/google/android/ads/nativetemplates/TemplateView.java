// Stand-in for Google's native ad templates (an .aar here): a view that shows a native ad. It
// shows the ad's icon (or, without one, its first image) in an ImageView child.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

public class TemplateView extends FrameLayout {
    private final ImageView imageView;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.START));
    }

    public void setNativeAd(NativeAd nativeAd) {
        Drawable drawable = null;
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            drawable = icon.getDrawable();
        } else {
            List<NativeAd.Image> images = nativeAd.getImages();
            if (!images.isEmpty()) {
                drawable = images.get(0).getDrawable();
            }
        }
        imageView.setImageDrawable(drawable);
    }
}
