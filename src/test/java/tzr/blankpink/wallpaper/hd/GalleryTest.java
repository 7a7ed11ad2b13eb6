/*
 * Robolectric tests of the gallery: the thumbnail grid, opening the viewer at a tapped photo,
 * setting a wallpaper through the chooser or directly, sharing, the asset provider's error and the
 * caption toggle. Grid actions are driven through onContextItemSelected with hand-built items: the
 * group picks the action and the id is the photo's position. Storage writes go to
 * LegacyMediaStore, registered under the media store authority, which records the file path of
 * each inserted row. Started activities are read from the shadow's queue, so each test consumes
 * intents in the order the code starts them.
 */
package tzr.blankpink.wallpaper.hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The first photo of the first gallery. Tests that act on position 0 expect this asset's exact
     * bytes.
     */
    private static final String PHOTO = "Gallery216653/gallery_0/photo_1.png";

    /**
     * try (in) on an existing variable closes the stream once it has been read to the end; both
     * this form and readAllBytes need Java 9.
     */
    private static byte[] read(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    private static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(name));
    }

    /**
     * The id doubles as the photo position and the group as the action. As used below, group 1
     * sets a wallpaper and group 3 shares.
     */
    private static RoboMenuItem contextItem(int group, int position) {
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return item;
    }

    /**
     * Takes the next started intent off the queue, checks that it is a chooser, and returns the
     * intent it wraps after checking that intent's action.
     */
    private static Intent chosen(Activity activity, String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    /** The media store as an app that targets API 28 sees it: it takes rows by their file path. */
    public static final class LegacyMediaStore extends ContentProvider {
        /**
         * Paths in insert order. insert returns the list size as the row id, so the first row ends
         * in /1, as the wallpaper test expects.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An empty cursor with the requested columns, so any lookup for an existing row finds
            // none.
            return new MatrixCursor(projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Keeps the DATA column, the file path, so a test can check where the image was saved.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Grants the storage permission and registers the recording provider under the media store
     * authority. It returns the provider so a test can read the inserted paths.
     */
    private static LegacyMediaStore grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LegacyMediaStore mediaStore = new LegacyMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        return mediaStore;
    }

    /**
     * The current page's view, reached through the adapter's fragmentRefs entry for the pager's
     * current item.
     */
    private static View page(Gallery216653_Content viewer) {
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        return ((Gallery216653_Content.PhotoPagerAdapter) pager.getAdapter()).fragmentRefs
                .get(pager.getCurrentItem()).get().getView();
    }

    private static View captionPanel(Gallery216653_Content viewer) {
        return page(viewer).findViewById(R.id.caption_panel);
    }

    @Test
    public void gridShowsEveryPhotoAndLoadsThumbnails() throws Exception {
        Gallery216653 gallery = Robolectric.buildActivity(Gallery216653.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertEquals(4, grid.getAdapter().getItemCount());
        ImageView thumbnail = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail);
        // Thumbnails load off the main thread, and a null tag marks one as shown. The loop sleeps
        // and idles the main looper for up to 100 rounds of 20 ms, about two seconds, until that
        // happens.
        for (int i = 0; i < 100 && thumbnail.getTag() != null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNull(thumbnail.getTag());
        // A bitmap of non-zero width shows that a decoded photo reached the view.
        assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void tapOpensViewerAtThatPhoto() {
        Gallery216653 gallery = Robolectric.buildActivity(Gallery216653.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Tapping the third cell must start the viewer with index_position 2.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery216653_Content.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("index_position", -1));

        // The viewer is built from the captured intent so it receives that extra and opens at page
        // 2.
        Gallery216653_Content viewer = Robolectric.buildActivity(Gallery216653_Content.class, open).setup().get();
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        View page = page(viewer);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
    }

    @Test
    public void setAsWallpaperAsksForStorageThenSavesAndOffersTheChooser() throws Exception {
        Gallery216653 gallery = Robolectric.buildActivity(Gallery216653.class).setup().get();
        // Group 1 at position 0 sets the first photo as wallpaper. Without the storage permission
        // this asks for it with request code 2.
        gallery.onContextItemSelected(contextItem(1, 0));
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // requestPermissions starts the system's permission activity, so that intent is taken off
        // the queue first.
        shadowOf(gallery).getNextStartedActivity();
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial nothing may be started.
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // The permission and provider are put in place only now, so the granted result finds both.
        LegacyMediaStore mediaStore = grantStorage();
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant the photo is saved, inserted into the media store and offered through an
        // ATTACH_DATA chooser on the row's content URI. The chosen app gets read permission.
        Intent attach = chosen(gallery, Intent.ACTION_ATTACH_DATA);
        assertEquals("content://media/external/images/media/1", attach.getData().toString());
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file is expected in Pictures, in a folder named after the app, and its bytes must
        // match the asset exactly.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Blackpink Wallpaper [HD]/wallpaper.png");
        assertEquals(saved.getAbsolutePath(), mediaStore.paths.get(0));
        assertArrayEquals(asset(PHOTO), read(new FileInputStream(saved)));
    }

    /** Robolectric's own WallpaperManager shadow names a class that SDK 35 lacks; this one keeps what is set. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so the test can read what setStream received without reaching the
         * WallpaperManager instance.
         */
        static byte[] wallpaper;

        @Implementation
        protected void setStream(InputStream data) throws IOException {
            wallpaper = read(data);
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void setAsWallpaperWithoutChooserSetsItDirectly() throws Exception {
        grantStorage();
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an intent that nothing resolves throws, so the chooser
        // cannot be started and the test expects the code to set the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Gallery216653 gallery = Robolectric.buildActivity(Gallery216653.class).setup().get();
        // Group 1 at position 1 targets the second photo, so setStream must receive the bytes of
        // photo_2.
        gallery.onContextItemSelected(contextItem(1, 1));
        assertArrayEquals(asset("Gallery216653/gallery_0/photo_2.png"), WallpaperShadow.wallpaper);
        // The success toast is expected only after WALLPAPER_CHANGED, so the test sends that
        // broadcast itself and idles the looper to deliver it.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerExplainsThePermissionBeforeAsking() {
        // While a rationale is due, the viewer must first show a dialog and request the permission
        // only when its positive button is pressed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery216653_Content viewer = Robolectric.buildActivity(Gallery216653_Content.class).setup().get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareHandsOnReadableUris() throws Exception {
        Gallery216653 gallery = Robolectric.buildActivity(Gallery216653.class).setup().get();
        // Group 3 at position 0 shares the first photo from the grid. The stream is a
        // FileAssetProvider URI whose path is the asset name.
        gallery.onContextItemSelected(contextItem(3, 0));
        Uri asset = chosen(gallery, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://tzr.blankpink.wallpaper.hd.provider.FileAssetProvider/" + PHOTO, asset.toString());
        // Reading through the content resolver shows that the provider serves the asset's bytes.
        assertArrayEquals(asset(PHOTO), read(gallery.getContentResolver()
                .openAssetFileDescriptor(asset, "r").createInputStream()));

        Gallery216653_Content viewer = Robolectric.buildActivity(Gallery216653_Content.class).setup().get();
        // From the viewer, share hands on a copy under the provider authority, grants read
        // permission, and the copy's bytes match the asset.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent send = chosen(viewer, Intent.ACTION_SEND);
        Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("tzr.blankpink.wallpaper.hd.provider", copy.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(asset(PHOTO), read(viewer.getContentResolver().openInputStream(copy)));

        // Replaces the files directory with a plain file so the copy cannot be written; share must
        // then start nothing.
        File files = viewer.getFilesDir();
        for (File file : files.listFiles()) {
            assertTrue(file.delete());
        }
        // delete() removes only an empty directory, which is why the loop empties it first.
        assertTrue(files.delete() && files.createNewFile());
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void missingAssetGivesTheProvidersError() {
        // An asset name that does not exist. The resolver must surface the provider's
        // FileNotFoundException with this message.
        Uri missing = Uri.parse("content://tzr.blankpink.wallpaper.hd.provider.FileAssetProvider/Gallery216653/none.png");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file " + missing, e.getMessage());
        }
    }

    @Test
    public void captionsFollowTheSettingToggleAndKeepTheirStateOnRecreation() {
        // The controller is kept so the same activity can be recreated, as on a configuration
        // change.
        ActivityController<Gallery216653_Content> controller = Robolectric.buildActivity(Gallery216653_Content.class).setup();
        assertEquals(View.VISIBLE, captionPanel(controller.get()).getVisibility());
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // Hiding fades the panel out and sets GONE only at the end, so a second of looper time
        // lets the fade finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, captionPanel(controller.get()).getVisibility());
        // The hidden state must survive recreation; the fragment keeps it in its arguments.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, captionPanel(controller.get()).getVisibility());
        // Toggling again fades the panel back in, again given a second of looper time to finish.
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, captionPanel(controller.get()).getVisibility());
        // Turning captions_default off must make a newly started viewer open with captions hidden.
        AndromoPreferencesActivity settings = Robolectric.buildActivity(AndromoPreferencesActivity.class).setup().get();
        ((CheckBoxPreference) settings.findPreference("captions_default")).setChecked(false);
        assertEquals(View.GONE, captionPanel(Robolectric.buildActivity(Gallery216653_Content.class).setup().get()).getVisibility());
    }
}
