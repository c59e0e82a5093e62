/*
 * Holds the activity and root view id given by setActivity, plus at most one route screen and one
 * GPS panel. addPanel inflates a layout into that root and sizes it, and layOut resizes each panel
 * still shown when SKToolsLogicManager relays an orientation change. setActivity must come before
 * any panel is shown, since addPanel looks up the root through it.
 */
package com.zentatec.ngx.sdktools.navigationui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.valnonix.zentatec.R;

/**
 * Shows the navigation panels (the route screen and the searching-for-GPS panel) in the root view
 * given by the activity: full width in portrait, half the screen's width in landscape.
 */
public class SKToolsNavigationUIManager {

    private static SKToolsNavigationUIManager instance;

    private Activity activity;

    private int rootViewId;

    private View routeScreen;

    private View searchingForGPSPanel;

    public static synchronized SKToolsNavigationUIManager getInstance() {
        if (instance == null) {
            instance = new SKToolsNavigationUIManager();
        }
        return instance;
    }

    void setActivity(Activity activity, int rootViewId) {
        this.activity = activity;
        this.rootViewId = rootViewId;
    }

    void showRouteScreen(View.OnClickListener startNavigationListener) {
        // The previous route screen is removed first, so repeated calls never stack two.
        removeRouteScreen();
        routeScreen = addPanel(R.layout.skt_route_screen);
        routeScreen.findViewById(R.id.startNavigationBtn).setOnClickListener(startNavigationListener);
    }

    void removeRouteScreen() {
        removePanel(routeScreen);
        routeScreen = null;
    }

    public void showSearchingForGPSPanel() {
        // Repeated calls while the panel is up leave the existing one in place.
        if (searchingForGPSPanel == null) {
            searchingForGPSPanel = addPanel(R.layout.skt_searching_gps_panel);
        }
    }

    public void hideSearchingForGPSPanel() {
        removePanel(searchingForGPSPanel);
        searchingForGPSPanel = null;
    }

    void notifyOrientationChanged() {
        layOut(routeScreen);
        layOut(searchingForGPSPanel);
    }

    private View addPanel(int layoutId) {
        ViewGroup root = activity.findViewById(rootViewId);
        // Inflating with the root but attachToRoot false gives the panel layout params of the
        // root's type, which layOut edits straight after.
        View panel = activity.getLayoutInflater().inflate(layoutId, root, false);
        root.addView(panel);
        layOut(panel);
        return panel;
    }

    private void layOut(View panel) {
        if (panel != null) {
            boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Example: in landscape with widthPixels 1920 the panel is 960 px wide; in portrait it
            // fills its parent.
            panel.getLayoutParams().width = landscape ? activity.getResources().getDisplayMetrics().widthPixels / 2
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            panel.requestLayout();
        }
    }

    private void removePanel(View panel) {
        if (panel != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }
}
