/*
 * Sets the builder's g field to DecodeFormat.PREFER_ARGB_8888 whenever a(GlideBuilder) runs.
 */
package tzr.blankpink.wallpaper.hd;

import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public final void a(GlideBuilder builder) {
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
