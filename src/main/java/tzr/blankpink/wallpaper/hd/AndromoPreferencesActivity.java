/*
 * The Settings screen, built from res/xml/preferences.xml.
 */
package tzr.blankpink.wallpaper.hd;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Its only state is what addPreferencesFromResource loads; the captions_default checkbox among
 * those preferences decides whether a newly opened viewer starts with captions shown.
 */
public class AndromoPreferencesActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which sets up the activity's preference manager that this
        // call needs.
        addPreferencesFromResource(R.xml.preferences);
    }
}
