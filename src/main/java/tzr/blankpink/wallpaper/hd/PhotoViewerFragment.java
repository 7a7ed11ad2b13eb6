/*
 * One page of the viewer: the photo with its title and caption, which can be shown or hidden.
 */
package tzr.blankpink.wallpaper.hd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Its state lives in the arguments Bundle, so a fragment the system recreates through the
 * no-argument constructor gets its path, texts and caption state back. The one exception is
 * imageLoader, which newInstance assigns directly and onCreate restores.
 */
public class PhotoViewerFragment extends Fragment {
    private String path;
    private String title;
    private String caption;
    private boolean captionsVisible;
    private BitmapCache imageLoader;
    /**
     * Null until onCreateView inflates the page, so setCaptionsVisible called before then only
     * updates the stored state.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, BitmapCache imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionsVisible", captionsVisible);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        path = args.getString("path");
        title = args.getString("title");
        caption = args.getString("caption");
        captionsVisible = args.getBoolean("captionsVisible");
        // This is null after the system recreates the fragment, because newInstance's direct
        // assignment is not kept. BitmapCache has only a private constructor, so the singleton is
        // the same cache newInstance was given.
        if (imageLoader == null) {
            imageLoader = BitmapCache.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(title);
        ((TextView) view.findViewById(R.id.photo_caption)).setText(caption);
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(captionsVisible ? View.VISIBLE : View.GONE);
        // The tag names the photo this view waits for. BitmapLoadTask sets its result only while
        // the tag still equals path, and clears the tag when it does.
        photo.setTag(path);
        // getBitmap returns the cached drawable, or returns null after starting the task that
        // fills the view later.
        android.graphics.drawable.BitmapDrawable cached = imageLoader.getBitmap(path, new BitmapLoadTask(photo, path));
        // On a hit no task was started, so the view is filled here and the tag is cleared, as the
        // task would have done.
        if (cached != null) {
            photo.setImageDrawable(cached);
            photo.setTag(null);
        }
        return view;
    }

    /** Shows or hides the title and caption, fading them when animate is true. */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        captionsVisible = visible;
        // Written back into the arguments so that a recreated page starts with the state last
        // chosen.
        getArguments().putBoolean("captionsVisible", visible);
        if (captionPanel == null) {
            return;
        }
        // Cancelling stops a fade still running, and a cancelled fade does not run its end action,
        // so an earlier hide cannot set GONE after the panel has been shown again.
        captionPanel.animate().cancel();
        if (!animate) {
            // Alpha is reset because a cancelled fade may have left it partway.
            captionPanel.setAlpha(1f);
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            // The panel starts transparent so it fades in from 0 to 1.
            captionPanel.setAlpha(0f);
            captionPanel.setVisibility(View.VISIBLE);
            captionPanel.animate().alpha(1f);
        } else {
            // The panel stays VISIBLE while it fades out and becomes GONE only at the end. Alpha
            // then goes back to 1 so a later show without animation is opaque.
            captionPanel.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    captionPanel.setVisibility(View.GONE);
                    captionPanel.setAlpha(1f);
                }
            });
        }
    }
}
