/*
 * Hosts a BitmovinPlayerView inside a plain Android Fragment and passes the fragment lifecycle on
 * to it. The view is created once in onCreateView and reused when the fragment's layout is
 * rebuilt, since the fragment is retained by default; onDestroy releases it for good. onPause
 * records the screen orientation and whether playback was running. onResume restarts playback only
 * if it was playing and the orientation has changed since. A picture-in-picture listener is
 * registered in onResume and removed in onPause, so the pause that follows entering
 * picture-in-picture does not pause the view.
 */
package com.bitmovin.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bitmovin.player.api.event.data.PictureInPictureEnterEvent;
import com.bitmovin.player.api.event.listener.OnPictureInPictureEnterListener;

public class BitmovinPlayerFragment extends Fragment {
    private BitmovinPlayerView playerView;
    /**
     * Set in each onPause and cleared once onResume restarts playback, so one pause leads to at
     * most one restart.
     */
    private boolean wasPlayingOnPause;
    /**
     * Taken in onCreate and again in each onPause, then compared with the current orientation in
     * onResume.
     */
    private int orientation;
    /**
     * Reset to true at the end of every onPause, so the picture-in-picture listener's false lasts
     * for one pause only.
     */
    private boolean shouldPauseView = true;

    public static BitmovinPlayerFragment newInstance() {
        return newInstance(true);
    }

    /**
     * The flag is stored under "retain_state"; onCreate reads it back and falls back to true when
     * the arguments or the key are missing.
     */
    public static BitmovinPlayerFragment newInstance(boolean retainState) {
        Bundle args = new Bundle();
        args.putBoolean("retain_state", retainState);
        BitmovinPlayerFragment fragment = new BitmovinPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BitmovinPlayer getPlayer() {
        return playerView != null ? playerView.getPlayer() : null;
    }

    public BitmovinPlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A retained instance keeps playerView across configuration changes, which lets
            // onCreateView reuse it instead of building a new player.
            setRetainInstance(arguments.getBoolean("retain_state", true));
        } else {
            setRetainInstance(true);
        }
        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_bitmovin_player, container, false);
        // A retained fragment still holds its view here, so a new one is built only when
        // playerView is null.
        if (playerView == null) {
            playerView = new BitmovinPlayerView(getActivity());
        }
        view.addView(playerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onDestroy() {
        // After this, playerView is null, so getPlayer returns null and the pause and resume
        // handlers skip all player work.
        if (playerView != null) {
            playerView.onDestroy();
        }
        playerView = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches playerView from the old layout so the next onCreateView can add the same view
        // to a new parent; Android rejects adding a view that still has a parent.
        if (getView() instanceof LinearLayout) {
            ((LinearLayout) getView()).removeAllViews();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (playerView != null) {
            // Removed here and added again in onResume, so the listener is registered only while
            // the fragment is resumed.
            playerView.removeEventListener(pictureInPictureEnterListener);
            orientation = getResources().getConfiguration().orientation;
            wasPlayingOnPause = getPlayer() != null && getPlayer().isPlaying();
            if (shouldPauseView) {
                playerView.onPause();
            }
        }
        shouldPauseView = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.onResume();
            if (playerView.isPictureInPictureAvailable()) {
                playerView.addEventListener(pictureInPictureEnterListener);
            }
            // Example: the player is playing in portrait, the fragment pauses, the device turns to
            // landscape and the fragment resumes; the orientations differ, so play() is called.
            // With no rotation, playback stays as playerView.onResume left it.
            boolean canRestartPlay = wasPlayingOnPause && orientation != getResources().getConfiguration().orientation;
            if (canRestartPlay) {
                wasPlayingOnPause = false;
                getPlayer().play();
            }
        }
    }

    /**
     * Marks the next onPause to skip pausing the view, so picture-in-picture does not stop what it
     * shows.
     */
    private OnPictureInPictureEnterListener pictureInPictureEnterListener = new OnPictureInPictureEnterListener() {
        @Override
        public void onPictureInPictureEnter(PictureInPictureEnterEvent event) {
            shouldPauseView = false;
        }
    };
}
