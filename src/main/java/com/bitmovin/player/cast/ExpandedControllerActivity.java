/*
 * Extends the Cast framework's expanded controller to add this library's menu, which includes a
 * media route button for picking a cast device.
 */
package com.bitmovin.player.cast;

import android.view.Menu;

import com.bitmovin.player.R;

public class ExpandedControllerActivity extends com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        com.google.android.gms.cast.framework.CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);

        return true;
    }
}
