/*
 * Shows a grid of photo thumbnails taken from the app's bundled assets. A tap opens a detail
 * screen at that position, and a long press offers a menu to share the photo or set it as
 * wallpaper. onCreate sizes square cells from the display and attaches ThumbnailAdapter, whose
 * holders send taps to onPhotoSelected and build the context menu; the menu's group id picks the
 * action and its item id carries the adapter position back to onContextItemSelected. Setting a
 * wallpaper first needs storage-write permission, then copies the asset into a public pictures
 * folder, registers it with the media store and offers a "set as" chooser, or writes it to
 * WallpaperManager directly. A receiver that lives as long as the activity shows a toast when a
 * wallpaper change this activity started arrives.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery216653 extends AndromoActivity implements PhotoClickListener {
	/**
	 * Evaluated once when the class loads; it gates the wallpaper menu entry and every wallpaper
	 * path below, and being static it can be read by the static nested holder.
	 */
	private static boolean canSetWallpaper = !FeatureFlags.isWallpaperUnsupported();
	private static boolean canShare = true;
	private static AndromoActivity.AdHelper adHelper = new AndromoActivity.AdHelper();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	ThumbnailAdapter adapter;
	/**
	 * -1 means the index has not been resolved yet; onCreate fills it only in that case.
	 */
	int activityIndex = -1;
	/**
	 * Request code used when permission is requested from the rationale dialog;
	 * onRequestPermissionsResult acts only on code 2.
	 */
	int permissionRequest;
	/**
	 * Keeps the chosen position across the asynchronous permission request so the result callback
	 * can still find the photo.
	 */
	private int selectedPosition;
	private int lastPosition = -1;
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or after the toast,
	 * so WallpaperReceiver reacts only to changes this activity caused.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int cellSize = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value gives a plain vertical list.
	 */
	private int layoutType = 1;
	
	/**
	 * Binds one square thumbnail per entry of the index file array, loading each image through the
	 * shared BitmapCache.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {
		private PhotoClickListener clickListener;
		private BitmapCache imageLoader = null;
		private final LayoutInflater inflater;
		private int thumbnailSize;
		Resources resources;
		String[] files;
		/**
		 * Field initializers run before the constructor body, so this id is already set when the
		 * constructor reads the array.
		 */
		int filesArrayId = R.array.Gallery216653_photo_index_files;
		
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;
			
			public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
			  super(itemView);
			  this.clickListener = clickListener;
			  itemView.setOnClickListener(this);
			  // The menu listener is attached only when at least one action exists, so a menu
			  // showing just its title never appears.
			  if (canSetWallpaper || canShare) {
				  itemView.setOnCreateContextMenuListener(this);
			  }
			  
			  thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
			  if (thumbnail != null) {
				// Forces a square view of side thumbnailSize, for example 360 by 360 px when the
				// grid has three columns on a 1080 px wide screen.
				thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
			  }
			}
			
			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// RecyclerView reports -1 here while the holder is not bound to an item, and
					// that value is passed on unchanged.
					int position = getAdapterPosition();
					clickListener.onPhotoSelected(position);
				}
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id, so onContextItemSelected reads it back
				// from getItemId and treats -1 as not handled.
				int position = getAdapterPosition();
				
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// group 1: set as wallpaper, group 3: share
				if (canSetWallpaper)
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				if (canShare)
					menu.add(3, position, 0, R.string.photo_context_menu_share);
			}
		}
		
		/**
		 * The file list is read once, so the item count stays fixed for the adapter's lifetime.
		 */
		public ThumbnailAdapter(Context context, int cellSize, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = BitmapCache.getInstance(context);
			resources = context.getResources();
			files = resources.getStringArray(filesArrayId);
			thumbnailSize = cellSize;
			this.clickListener = clickListener;
		}
		
		@Override
		public final int getItemCount() {
			return files.length;
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView adds the view to the parent itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, thumbnailSize, clickListener);
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if (thumbnailHolder == null || thumbnailHolder.thumbnail == null)
				return;
			
			// Thumbnails come from the index array, while getPhotoPath uses the full-size array
			// under the same folder prefix.
			String name = "Gallery216653/gallery_0/" + files[position];
			BitmapLoadTask task = new BitmapLoadTask(thumbnailHolder.thumbnail, name);
			// The tag is cleared below when the cache answers at once, so a non-null tag is left
			// only on views still waiting for the load task.
			thumbnailHolder.thumbnail.setTag(name);
			
			// a cached bitmap is shown at once, otherwise the task fills the view later
			BitmapDrawable bitmap = imageLoader.getBitmap(name, task);
			if (bitmap != null) {
				thumbnailHolder.thumbnail.setImageDrawable(bitmap);
				thumbnailHolder.thumbnail.setTag(null);
			}
		}
	}
	
	/**
	 * An inner class, so it can read and clear the activity's wallpaperSetPending flag.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes made by other apps also arrive here; the flag keeps them from
			// producing a toast.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}
	
	@Override
	protected final boolean isAdEnabled() {
		return adHelper.isEnabled(this, "none");
	}
	
	@Override
	public final String[] getActivityClassNames() {
		Resources r = this.getResources();
		return r.getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery216653_activity_title);
	}
	
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	protected final boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity; dropping either call breaks the pairing.
		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperIntentFilter);
		
		if (activityIndex == -1)
			activityIndex = ThemeResolver.findActivityClassIndex(this);
		
		setActivityTitle(R.string.Gallery216653_activity_title);
		
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// The cell side starts as a third of the shorter display side, for example min(1920/3,
			// 1080/3) = 360 in landscape at 1920x1080.
			cellSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / cellSize;
			// Rounds the column count up when the width does not divide evenly: 1920/360 is 5.33,
			// so spanCount goes from 5 to 6.
			if ((double) spanCount < (double) display.getWidth() / cellSize) {
				spanCount++;
			}
			// Shrinks the cell so the columns fill the width exactly: 1920/6 = 320. In portrait
			// 1080x1920 the value stays 360 with 3 columns.
			cellSize = display.getWidth() / spanCount;
			
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new ThumbnailAdapter(this, cellSize, this);
			if (layoutType == 1) {
				// The spacing decoration is added only for the grid layout.
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}
		
		// Shows the content banner ad in the layout's ad container.
		AdBanner.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdUnits.AdConfig.CONTENT);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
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
	
	@Override
	public final void refreshAds() {
		super.refreshAds();
		// Shows the banner again after the base class refreshes its ads.
		AdBanner.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdUnits.AdConfig.CONTENT);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Intent intent = null;
		int position = -1;
		AndromoActivity parent = this;
		// The group id chooses the action: 1 sets the wallpaper, 3 shares, and any unknown group
		// goes to the superclass.
		switch (item.getGroupId()) {
		case 1:
			position = item.getItemId();
			if (position == -1)
				return super.onContextItemSelected(item);
			
			if (canSetWallpaper) {
				// Stores the request code and position before the permission check, because the
				// permission result arrives later in a separate callback.
				permissionRequest = 2;
				selectedPosition = position;
				
				if (ContextCompat.checkSelfPermission(parent,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					
					// When Android asks for an explanation, only the dialog's OK button requests
					// permission; Cancel ends the flow without setting a wallpaper.
					if (ActivityCompat.shouldShowRequestPermissionRationale(
							parent, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE)
									ActivityCompat.requestPermissions(parent,
							                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							                permissionRequest);
							}
							};
						new AlertDialog.Builder(this).setMessage(message).
						setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
					} else {
						// Uses the literal code 2, the same value onRequestPermissionsResult
						// checks.
						ActivityCompat.requestPermissions(parent,
				                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				                2);
					}
					
				} else {
					// Permission is already held, so the wallpaper is set at once.
					setAsWallpaper(selectedPosition);
				}
			}
			break;
		
		case 2:
			position = item.getItemId();
			if (position == -1)
				return super.onContextItemSelected(item);
			break;
			
		case 3:
			position = item.getItemId();
			if (position == -1)
				return super.onContextItemSelected(item);
			
			if (canShare) {
				// shareIntent returns null when the photo path is empty; then nothing starts, but
				// the item still counts as handled.
				intent = shareIntent(position);
			}
			if (intent != null)
				startActivity(intent);
			
			break;
			
		default:
			return super.onContextItemSelected(item);
		}
		
		// Returning true tells the framework the menu item was consumed.
		return true;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// grantResults can be empty when the request is interrupted, so its length is
				// checked before reading the first result.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					setAsWallpaper(selectedPosition);
			}
		// This break ends case 2, so a handled code never reaches the superclass.
		break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Builds an ACTION_SEND intent whose stream is a content URI on this package's
	 * FileAssetProvider with the asset path appended, wrapped in a chooser titled share_using.
	 */
	private Intent shareIntent(int position) {
		if (canShare) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			
			String path = getPhotoPath(position);
			// An empty path means the position has no full-size file, so no intent is returned.
			if (path != "") {
				Uri uri = Uri.parse("content://"
						+ "tzr.blankpink.wallpaper.hd.provider.FileAssetProvider"
						+ "/" + path);
				share.putExtra(Intent.EXTRA_STREAM, uri);
			} else
				share = null;
			
			if (share != null)
				return Intent.createChooser(share, getString(R.string.share_using));
		}
		return null;
	}
	
	/**
	 * Maps a position to an asset path in the full-size array; the position must lie within that
	 * array, or indexing it throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int position) {
		Resources r = getResources();
		String[] files = r.getStringArray(R.array.Gallery216653_photo_files);
		
		String path = "";
		if (files[position] != "") {
			path += "Gallery216653/gallery_0/" + files[position];
		}
		return path;
	}
	
	private void setAsWallpaper(int position) {
		if (!canSetWallpaper)
			return;
		
		// The direct WallpaperManager write is used only below API 9 when the fallback reports no
		// chooser support; every other case goes through setPictureAs.
		if (Build.VERSION.SDK_INT < 9 && !FallbackHelper.supportsChooser()) {
			String path = getPhotoPath(position);
			if (path != "") {
				try {
					// Set before the write because the change broadcast can arrive once setStream
					// returns.
					wallpaperSetPending = true;
					AssetManager am = getResources().getAssets();
					// try-with-resources closes the asset stream even when setStream throws.
					try (InputStream is = am.open(path)) {
						WallpaperManager.getInstance(this).setStream(is);
					}
					
					getString(R.string.Gallery216653_activity_title);
					Analytics.logEvent("Photo", "Set as wallpaper", path);
				} catch (IOException e) {
					// Cleared so that a later wallpaper change from elsewhere does not show the
					// success toast.
					wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
					return;
				}
			}
		} else {
			setPictureAs(position);
		}
	}
	
	/**
	 * Copies the photo out of assets into shared storage, because the chooser's target app needs a
	 * media-store URI it can open rather than an asset path.
	 */
	private void setPictureAs(int position) {
		if (!canSetWallpaper)
			return;
		
		String path = getPhotoPath(position);
		if (path != "") {
			Uri uri = savePhotoToGallery(position, canSetWallpaper);
			Uri permUri = getMediaUri(this, new File(uri.getPath()));
			
			if (permUri != null) {
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(permUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				// Grants read and write access to the URI so whichever app the user picks can open
				// the image.
				int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
				intent.addFlags(flags);
				
				intent = Intent.createChooser(intent,
						getString(R.string.set_as_chooser_title));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getString(R.string.Gallery216653_activity_title);
				Analytics.logEvent("Photo", "Set picture as", path);
				
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// When no activity handles the chooser, the helper's screen is shown if
					// available; otherwise the asset is written to WallpaperManager directly
					// below.
					if (FallbackHelper.isAvailable()) {
						FallbackHelper.show(this);
						return;
					}
					// no app handles the chooser: set the wallpaper directly
					try {
						try {
							wallpaperSetPending = true;
							try (InputStream is = getResources().getAssets().open(path)) {
								WallpaperManager.getInstance(this).setStream(is);
							}
							
							getString(R.string.Gallery216653_activity_title);
							Analytics.logEvent("Photo", "Set as wallpaper", path);
						} catch (IOException e1) {
							wallpaperSetPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper,
									Toast.LENGTH_LONG).show();
						}
					} catch (NullPointerException e1) {
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Looks up the media-store row whose DATA column equals the file's absolute path and returns
	 * that row's content URI, for example EXTERNAL_CONTENT_URI/42 for id 42. If no row exists but
	 * the file does, it inserts a row holding only DATA and returns that URI; otherwise it returns
	 * null.
	 */
	private static Uri getMediaUri(Context context, File image) {
		String path = image.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();
		String[] projection = new String[] { MediaStore.Images.Media._ID };
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String selectionArgs[] = new String[] { path };
		
		Cursor c = resolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection,
				selection,
				selectionArgs,
				null);
		
		// The cursor is closed on both the found and the not-found branch.
		if (c != null && c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
			c.close();
			return Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		}
		if (c != null) {
			c.close();
		}
		
		if (image.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		
		return null;
	}
	
	private Uri savePhotoToGallery(int position, boolean wallpaper) {
		Resources r = null;
		File destFile = null;
		Uri uri = null;
		String path = null;
		
		path = getPhotoPath(position);
		if (path != "") {
			uri = Uri.parse(path);
			
			if (uri != null) {
				String filename = uri.getLastPathSegment();
				String baseName;
				// Takes the extension from the last dot, so "pic_07.jpg" gives ".jpg"; each file
				// name must contain a dot, or substring receives -1 and throws.
				String extension = filename.substring(filename.lastIndexOf("."));
				
				// With wallpaper true, as setPictureAs passes, the copy is named "wallpaper" plus
				// the asset's own extension, for example "wallpaper.jpg".
				if (wallpaper) {
					baseName = "wallpaper";
					extension = ".jpg";
					if (filename != null && !"".equals(filename)) {
						baseName = "wallpaper";
						extension = filename.substring(filename.lastIndexOf("."));
					}
				} else {
					baseName = filename;
					if (filename == null || "".equals(filename)) {
						baseName = "image";
						extension = ".jpg";
					}
				}
				
				File dir;
				// API 8 and later use the public Pictures directory; older versions build the same
				// path under external storage by hand.
				if (Build.VERSION.SDK_INT >= 8) {
					dir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES),
							File.separator + "Blackpink Wallpaper [HD]");
				} else {
					dir = new File(Environment.getExternalStorageDirectory() + File.separator
							+ Environment.DIRECTORY_PICTURES + File.separator + "Blackpink Wallpaper [HD]");
				}
				
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				filename = null;
				String dirPath = dir.getAbsolutePath();
				if (dirPath != null)
					filename = uniqueFilePath(dirPath, baseName, extension);
				
				if (filename != null) {
					uri = Uri.parse(filename);
					if (uri != null)
						destFile = new File(uri.getPath());
				} else {
					uri = null;
				}
				
				if (destFile != null) {
					try {
						r = getResources();
						AssetFileDescriptor fd = r.getAssets().openFd(path);
						copyAsset(fd, destFile);
						
						// Asks the media scanner to index the new file; getMediaUri inserts a row
						// itself if the scan has not finished yet.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed so that it is neither indexed nor offered.
						destFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		
		return uri;
	}
	
	private static String uniqueFilePath(String dirName, String baseName, String extension) {
		String filename = baseName + extension;
		File file = new File(dirName, filename);
		int i = 0;
		while (file.exists()) {
			i++;
			filename = baseName + i + extension;
			file = new File(dirName, filename);
		}
		return "file://" + dirName + File.separator + filename; // return uri
	}
	
	/**
	 * Copies the asset in 8 KB chunks and rethrows any IOException so savePhotoToGallery can
	 * delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor fd, File file) throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			byte[] buf = new byte[8192];
			input = new BufferedInputStream(fd.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(file));
			
			int len;
			while ((len = input.read(buf)) != -1) {
				output.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	@Override
	public final void onPhotoSelected(int position) {
		Class<?> contentActivityClass = null;
		try {
			contentActivityClass = Class
					.forName("tzr.blankpink.wallpaper.hd.Gallery216653_Content");
		} catch (ClassNotFoundException e) {
			return;
		}
		
		Intent intent = new Intent(this, contentActivityClass);
		// CLEAR_TOP reuses an existing detail activity in the task instead of stacking a second
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		Bundle extras = new Bundle();
		// The detail screen reads the tapped position from the "index_position" extra.
		extras.putInt("index_position", position);
		intent.putExtras(extras);

		// The intent goes to InterstitialAds.launch instead of startActivity.
		InterstitialAds.launch(this, intent);
	}
}
