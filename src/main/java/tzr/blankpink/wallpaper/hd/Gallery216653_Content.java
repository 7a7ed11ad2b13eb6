/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per page,
 * with actions to toggle captions, share the current photo or set it as wallpaper.
 * PhotoPagerAdapter builds each page from three parallel string arrays and keeps weak references
 * to live pages, so the caption toggle can reach them without creating new ones. Sharing copies
 * the asset into private storage and hands out a provider URI. Setting a wallpaper first needs
 * storage-write permission, then saves a public copy and opens an attach-data chooser, or streams
 * the asset straight into WallpaperManager.
 */
package tzr.blankpink.wallpaper.hd;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery216653_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    private static AdHelper adHelper = new AdHelper();
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * Set to 2 before any permission request and read by the rationale dialog's listener;
     * onRequestPermissionsResult matches the literal 2, so the two values must stay equal.
     */
    private int permissionRequestCode;

    @Override
    protected final int getThemeResource() {
        // Swaps the two unpinned detail styles for their pinned counterparts; any other theme from
        // the superclass is returned unchanged.
        int theme = super.getThemeResource();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return theme;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery216653_activity_title);
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final boolean isAdEnabled() {
        return adHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Always true here, so onCreate always looks for an "index_position" extra.
     */
    private boolean scrollToInitialPosition = true;
    /**
     * Computed once when the activity is constructed; when false, the wallpaper menu entries are
     * hidden and applyWallpaper and setPictureAs do nothing.
     */
    private boolean wallpaperSupported = !FeatureFlags.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Raised just before a direct WallpaperManager write and lowered on IOException or by
     * WallpaperChangeReceiver after its toast, so wallpaper changes not started here produce no
     * message.
     */
    private boolean awaitingWallpaperResult = false;
    /**
     * Overwritten in onCreate and onRestoreInstanceState; getItem passes the current value to
     * every newly built page.
     */
    private boolean captionsVisible = captionsEnabled;
    private BitmapCache imageLoader = null;
    int initialPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.Gallery216653_activity_title);
        if (savedInstanceState != null) {
            // A missing "CaptionState" key gives true, so captions show by default.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("captions_default", captionsEnabled);
        }

        // Must be set before pager.setAdapter, because getItem hands imageLoader to every fragment
        // it builds.
        imageLoader = BitmapCache.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(wallpaperChangeReceiver, intentFilter);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // The gap is 16dp in pixels, e.g. 32 px at density 2.0.
        int pagerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
        pager.setPageMargin(pagerMargin);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        if (scrollToInitialPosition) {
            final Bundle extras = getIntent().getExtras();
            // Absent extras or an absent key both give -1, which leaves the pager where it starts;
            // a value is jumped to without animation.
            int position = extras != null ? extras.getInt("index_position", -1) : -1;
            if (position != -1) {
                pager.setCurrentItem(position, false);
            }
        }
        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.show(this, adLayout, AdUnits.AdConfig.CONTENT);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.show(this, adLayout, AdUnits.AdConfig.CONTENT);
    }

    /**
     * Returns null when sharing is off, the position has no file, or the copy fails, so callers
     * must handle null.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                // The extension keeps its dot: "Gallery216653/gallery_0/pic.jpg" gives ".jpg", and
                // the copy is named like "<current millis>.jpg" in getFilesDir.
                String extension = assetPath.substring(assetPath.lastIndexOf("."));
                String imageFileName = System.currentTimeMillis() + extension;
                File privateFile = new File(getFilesDir(), imageFileName);
                try (InputStream inputStream = getAssets().open(assetPath);
                        FileOutputStream outputStream = new FileOutputStream(privateFile)) {
                    byte[] bytes = new byte[1024];

                    int read;
                    // Copies 1024-byte chunks until read returns 0 or -1.
                    while ((read = inputStream.read(bytes, 0, 1024)) > 0) {
                        outputStream.write(bytes, 0, read);
                    }

                    // The provider authority is the package name plus ".provider".
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", privateFile);
                    // The read grant lets the receiving app read the private copy through the URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled share_using; a null intent gives a null result.
     */
    private Intent createShareChooser(int pos) {
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(pos);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    private String getPhotoAssetPath(int position) {
        // Position 2 with name "c.jpg" gives "Gallery216653/gallery_0/c.jpg"; out-of-range
        // positions give "". PhotoPagerAdapter.getItem builds the same prefix, so both must change
        // together.
        String[] filenames = getResources().getStringArray(R.array.Gallery216653_photo_files);
        if (position >= 0 && position < filenames.length && filenames[position] != "") {
            return "Gallery216653" + "/" + "gallery_0" + "/" + filenames[position];
        }

        return "";
    }

    /**
     * instantiateItem returns the adapter's fragment for that position, creating one if needed,
     * and records its weak reference; positions outside [0, getCount()) are ignored, e.g. position
     * + 1 on the last page.
     */
    private void applyCaptionState(int position, boolean captionsVisible, boolean animate) {
        if (position >= 0 && position < adapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
            if (frag != null) {
                frag.setCaptionsVisible(captionsVisible, animate);
            }
        }

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears pager.pendingItem, then reapplies the caption state to the page at position.
        pager.pendingItem = null;
        applyCaptionState(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The flag is global: the current page animates the change, other live pages
                // switch instantly.
                captionsVisible = !captionsVisible;
                int currentItem = pager.getCurrentItem();
                applyCaptionState(currentItem, captionsVisible, true);

                // Only update fragments that are still alive; do not create new ones.
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = null;
                    // A position has no reference until instantiateItem runs, and destroyItem
                    // clears its referent, so either case yields null and the page is skipped.
                    WeakReference<Fragment> ref = adapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
                    if (i != currentItem && frag != null) {
                        frag.setCaptionsVisible(captionsVisible, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                setAsWallpaperWithPermission();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * With permission granted, the wallpaper is applied at once; otherwise a request is made and
     * the result arrives in onRequestPermissionsResult under code 2.
     */
    private void setAsWallpaperWithPermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The cancel button shares this listener, so its tap does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery216653_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        // The same listener is passed for both buttons, so it must check which button was pressed.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, as from a cancelled request, is ignored; on a grant the
                // page current at that moment is used.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            // Items are told apart by group id, 1 for wallpaper and 3 for share, since every item
            // id is 0; onContextItemSelected switches on these groups.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = pager.getCurrentItem();
        // Group 2 is consumed without action; unknown groups go to the superclass.
        if (currentIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        setAsWallpaperWithPermission();
                    }
                    return true;
                case 2:
                    return true;
                default:
                    return super.onContextItemSelected(item);
                case 3:
                    if (shareEnabled) {
                        Intent shareChooser = createShareChooser(currentIndex);
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }

                    return true;
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Below API 9 without FallbackHelper.supportsChooser, the asset is streamed into
     * WallpaperManager and success is reported later by WallpaperChangeReceiver; otherwise
     * setPictureAs offers an attach-data chooser.
     */
    private void applyWallpaper(int position) {
        if (wallpaperSupported) {
            if (Build.VERSION.SDK_INT < 9 && !FallbackHelper.supportsChooser()) {
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so the broadcast that follows finds it, and
                        // lowered on IOException so a later unrelated change shows no toast.
                        awaitingWallpaperResult = true;
                        try (InputStream istr = getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(istr);
                        }
                        Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
                    } catch (IOException e) {
                        awaitingWallpaperResult = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setPictureAs(position);
            }
        }
    }

    /**
     * Saves a public copy, looks up or creates its MediaStore entry and opens an ATTACH_DATA
     * chooser; without a MediaStore URI nothing is shown.
     */
    private void setPictureAs(int position) {
        if (wallpaperSupported) {
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                // Passing true names the copy "wallpaper" plus the asset's extension.
                Uri uri = saveImageToPictures(position, wallpaperSupported);
                Uri mediaUri = findMediaStoreUri(this, new File(uri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Analytics.logEvent("Photo", "Set picture as", assetPath);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // With no handler for the chooser, FallbackHelper is shown when available;
                        // otherwise the asset is written directly, as in applyWallpaper.
                        if (FallbackHelper.isAvailable()) {
                            FallbackHelper.show(this);
                            return;
                        }
                        // No "set as" handler: set the wallpaper directly.
                        try {
                            if (assetPath != "") {
                                try {
                                    awaitingWallpaperResult = true;
                                    try (InputStream istr = getResources().getAssets().open(assetPath)) {
                                        WallpaperManager.getInstance(this).setStream(istr);
                                    }
                                    Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
                                } catch (IOException ioException) {
                                    awaitingWallpaperResult = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {
                            // ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the image row whose _data column equals the absolute path; a match with id 42 gives
     * the images URI with "/42" appended. With no match, an existing file gets a new row inserted
     * and its URI returned, and a missing file gives null.
     */
    private static Uri findMediaStoreUri(Context context, File file) {
        String path = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Cursor filecursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
        if (filecursor == null || !filecursor.moveToFirst()) {
            if (filecursor != null) {
                filecursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        }
        int id = filecursor.getInt(filecursor.getColumnIndex(MediaStore.Images.Media._ID));
        filecursor.close();
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    private Uri saveImageToPictures(int position, boolean wallpaper) {
        String fileName = "";
        File destFile = null;
        File destDir = null;
        Uri uri;
        String path = getPhotoAssetPath(position);
        if (path != "") {
            uri = Uri.parse(path);
        } else {
            uri = null;
        }
        if (uri != null) {
            String assetName = uri.getLastPathSegment();
            fileName = assetName;
            String extension = assetName.substring(assetName.lastIndexOf("."));
            if (wallpaper) {
                if (assetName != null && !"".equals(assetName)) {
                    fileName = "wallpaper";
                    extension = assetName.substring(assetName.lastIndexOf("."));
                } else {
                    fileName = "wallpaper";
                    extension = ".jpg";
                }
            } else if (assetName == null || "".equals(assetName)) {
                fileName = "image";
                extension = ".jpg";
            }
            // From API 8 the public Pictures directory is asked for; older builds assemble the
            // path from external storage; both end in the "Blackpink Wallpaper [HD]" folder.
            if (Build.VERSION.SDK_INT >= 8) {
                destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Blackpink Wallpaper [HD]");
            } else {
                destDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Blackpink Wallpaper [HD]");
            }
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            String destFilePath = destDir.getAbsolutePath();
            if (destFilePath != null) {
                destFilePath = Gallery216653_Content.buildUniqueFileUrl(destFilePath, fileName, extension);
            }
            if (destFilePath != null) {
                uri = Uri.parse(destFilePath);
                if (uri != null) {
                    destFile = new File(uri.getPath());
                }
            } else {
                uri = null;
            }
            if (destFile != null) {
                try {
                    AssetManager assetManager = getResources().getAssets();
                    AssetFileDescriptor descriptor = assetManager.openFd(path);
                    Gallery216653_Content.copyAssetToFile(descriptor, destFile);
                    // Asks the media scanner to index the new file so it appears in the gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (IOException e) {
                    e.printStackTrace();
                    // A partial copy is removed so that it is neither indexed nor offered.
                    destFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return uri;
        } else {
            return null;
        }
    }

    private static String buildUniqueFileUrl(String path, String currentFileName, String extension) {
        int i = 0;
        String fullFileName = currentFileName + extension;
        File f = new File(path, fullFileName);

        while (f.exists()) {
            ++i;
            fullFileName = currentFileName + i + extension;
            f = new File(path, fullFileName);
        }

        return "file://" + path + File.separator + fullFileName;
    }

    /**
     * Copies through buffered streams in 8192-byte chunks until read returns -1; the return inside
     * the loop still runs finally, closing both streams, and any IOException is logged and
     * rethrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));

            while (true) {
                int n = in.read(buffer);
                if (n == -1) {
                    return;
                }

                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (state != null) {
            state.putBoolean("CaptionState", captionsVisible);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // captionsVisible is set before super is called, falling back to true when the key is
        // absent.
        if (state != null) {
            captionsVisible = state.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Because the flag is lowered after the toast, one WALLPAPER_CHANGED broadcast answers one
     * request; changes with the flag down are ignored.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (awaitingWallpaperResult) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                awaitingWallpaperResult = false;
            }

        }
    }

    /**
     * Page count and contents come from string arrays; fragmentRefs maps position to a weak
     * reference so the activity can reach live pages without creating any, and without keeping
     * destroyed fragments alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // The array is read on every call, so the page count always matches
            // Gallery216653_photo_files.
            return getResources().getStringArray(R.array.Gallery216653_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                String[] files = res.getStringArray(R.array.Gallery216653_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery216653_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery216653_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // Three arrays are indexed by the same position: photo_files gives the asset
                    // path and photo_titles and photo_captions the two text arguments, so each
                    // needs at least getCount() entries.
                    return PhotoViewerFragment.newInstance("Gallery216653" + "/" + "gallery_0" + "/" + files[position], titles[position], captions[position], captionsVisible, imageLoader);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry stays but its referent is cleared, so the caption loop sees null for
            // this position.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns the existing fragment or a new one; any older reference is cleared and
            // replaced so the map holds the latest fragment.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }
    }
}
