/*
 * Builds the widget from CarAppWidgetProvider under two pairs of skin setting and launcher
 * text-colour property. For each pair it checks that the icon drawable follows the skin setting
 * while the title and summary colours follow the property. Each case writes the system setting and
 * overrides the system property before creating a fresh widget, so the provider reads both when
 * that widget updates.
 */
package com.zalvodex.arcfox_music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class CarAppWidgetProviderTest {
    @Test
    public void widgetUpdateTakesTheIconFromTheSkinAndTheTextColourFromTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // skin setting, launcher text colour property, icon, text colour
        Object[][] cases = {
                {"00000000", "1", R.drawable.icon_image_widget, 0xFFFFFFFF},
                {"00000001", "2", R.drawable.icon_image_widget_light, 0xFF1F1F1F},
        };
        // Skin "00000000" with property "1" expects the default icon and white 0xFFFFFFFF text;
        // skin "00000001" with "2" expects the light icon and 0xFF1F1F1F text.
        for (Object[] c : cases) {
            Settings.System.putString(app.getContentResolver(), "theme_skin_settings", (String) c[0]);
            ShadowSystemProperties.override("persist.launcher.text.color", (String) c[1]);
            // A new widget is created each pass, so its update runs with the values just set.
            View widget = widgets.getViewFor(widgets.createWidget(CarAppWidgetProvider.class, R.layout.example_appwidget));
            ImageView icon = widget.findViewById(R.id.widget_icon);
            // The table holds Objects, so expected ids and colours compare as boxed Integers
            // against the Robolectric values.
            assertEquals(c[2], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(c[3], ((TextView) widget.findViewById(R.id.widget_title)).getCurrentTextColor());
            assertEquals(c[3], ((TextView) widget.findViewById(R.id.widget_summary)).getCurrentTextColor());
        }
    }
}
