package com.mivorio.dev706197.app746737;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of Gallery128633_Content: a photo asset with its title and caption in a sliding panel.
 * Its arguments hold the file, the texts and whether the captions are shown, so a fragment that
 * the pager restores after a recreation shows the same page.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_FILE = "file";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    /**
     * The activity's loader; a restored fragment, which has none, makes its own.
     */
    private BitmapLoader bitmapLoader;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String file, String title, String caption,
            boolean captionsShown, BitmapLoader bitmapLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_FILE, file);
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CAPTION, caption);
        arguments.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(arguments);
        fragment.bitmapLoader = bitmapLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);

        if (bitmapLoader == null) {
            bitmapLoader = BitmapLoader.create(getActivity());
        }
        String file = arguments.getString(ARG_FILE);
        PhotoView photo = view.findViewById(R.id.photo);
        // As in ThumbnailAdapter: the tag names the requested asset until the bitmap is set.
        photo.setTag(file);
        BitmapDrawable drawable = bitmapLoader.load(file, new PhotoViewLoadCallback(photo, file));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        registerForContextMenu(photo);

        ((TextView)view.findViewById(R.id.title)).setText(arguments.getString(ARG_TITLE));
        ((TextView)view.findViewById(R.id.caption)).setText(arguments.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setBackground(GradientDrawables.getGradientDrawable());
        captionPanel.setExpanded(arguments.getBoolean(ARG_CAPTIONS_SHOWN), false);
        return view;
    }

    /**
     * Expands or collapses the caption panel; before the view exists, the view starts that way.
     */
    public void setCaptionsShown(boolean shown, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, shown);
        if (captionPanel != null) {
            captionPanel.setExpanded(shown, animate);
        }
    }
}
