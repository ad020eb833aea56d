package com.brinedor.weather;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The home screen's part that Robolectric leaves out: an update for a provider reaches each of its
 * placed widgets, as on a phone. The home screen keeps a copy of the views of a full update and
 * adds each partial update to them; a widget drawn afresh (TestHost.redrawnWidgetView) shows what
 * it keeps.
 */
@Implements(AppWidgetManager.class)
public class HostAppWidgetManager extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // The update goes to every widget id placed for the provider; with none placed, nothing is
        // updated.
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Override
    @Implementation
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        // A clone is kept, so a caller changing its RemoteViews afterwards does not change what
        // the host keeps.
        super.updateAppWidget(appWidgetId, views.clone());
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int appWidgetId : appWidgetIds) {
            // widgetInfos and lastRemoteViews are private fields of ShadowAppWidgetManager; an id
            // that was never placed gives null here and fails on the next line.
            Object widget = ReflectionHelpers.<Map<Integer, Object>>getField(this, "widgetInfos").get(appWidgetId);
            RemoteViews kept = ReflectionHelpers.getField(widget, "lastRemoteViews");
            kept.mergeRemoteViews(views);
            // The merged views go in as a full update, so both the kept copy and the shown view
            // include the partial one.
            super.updateAppWidget(appWidgetId, kept);
        }
    }
}
