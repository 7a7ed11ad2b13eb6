/*
 * Starts the app under Robolectric as a user would: resolves the MAIN/LAUNCHER activity from the
 * manifest, starts it and prints what its screen shows. Run by the README's start command.
 */
package tzr.blankpink.wallpaper.hd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The Robolectric runner supplies a simulated device with the app's manifest and resources, so the
 * package manager can resolve activities and views can be inflated without a real device.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Limiting the intent to the app's own package keeps launcher activities of other packages
        // out of the query.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first match is taken; if the manifest declares no MAIN/LAUNCHER activity the list is
        // empty and get(0) throws, ending the run.
        String className = found.get(0).activityInfo.name;
        Class<? extends Activity> launcher = Class.forName(className).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, and passing main
        // gives it the same intent a launcher would.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // Running the queued main-looper tasks lets posted work finish before the view tree is
        // printed.
        ShadowLooper.idleMainLooper();
        System.out.println("Launcher activity: " + className);
        System.out.println("Title: " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Prints the tree depth first, indenting each level two more spaces; a view that is INVISIBLE
     * or GONE is skipped together with all of its descendants.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are named, so views without an id (View.NO_ID is -1) print no #name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String items = view instanceof RecyclerView ? " items=" + ((RecyclerView) view).getAdapter().getItemCount() : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + items);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
