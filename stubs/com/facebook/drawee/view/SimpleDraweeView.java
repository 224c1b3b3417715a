// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView (Fresco's native image pipeline cannot start on the
// JVM): an ImageView that loads the image at the given address with Picasso.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null || uriString.isEmpty() ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            Picasso.with(getContext()).cancelRequest(this);
            setImageDrawable(null);
        } else {
            Picasso.with(getContext()).load(uri).into(this);
        }
    }
}
