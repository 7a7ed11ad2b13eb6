/*
 * Serves files from the app's assets through a content provider; the URI path minus its leading
 * slash is the asset name. query reports a single row that describes the asset as a JPEG, adding a
 * size column only when the asset's length could be read. openAssetFile and openTypedAssetFile
 * return a descriptor straight from the asset manager. Writes are not supported: insert, delete
 * and update change nothing.
 */
package tzr.blankpink.wallpaper.hd;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
   /**
    * Taken from the provider's context in onCreate and used for every read; asset names are
    * relative, with no leading slash.
    */
   private AssetManager assetManager;

   @Override
   public boolean onCreate() {
      this.assetManager = this.getContext().getAssets();
      return true;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      // A path such as /wall.jpg becomes the asset name wall.jpg.
      String fileName = uri.getPath();
      String path = fileName.substring(1);
      long len = 0L;
      AssetFileDescriptor fd;
      if(path != null) {
         try {
            // Opened only to read its length and closed at once; a missing or compressed asset
            // throws IOException and leaves len at 0.
            fd = this.assetManager.openFd(path);
            if(fd != null) {
               len = fd.getLength();
               fd.close();
            }
         } catch (IOException e) {
         }
      }

      // The size column is only reported when the asset length is known
      String[] columns;
      if(len == 0L) {
         columns = new String[]{"_display_name", "mime_type", "_data"};
      } else {
         columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
      }

      MatrixCursor fileCursor = new MatrixCursor(columns);
      if(len == 0L) {
         // Display name and _data both carry the last path segment, and the MIME type is always
         // image/jpeg, whatever the file holds.
         fileCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
         return fileCursor;
      } else {
         fileCursor.addRow(new Object[]{uri.getLastPathSegment(), len, "image/jpeg", uri.getLastPathSegment()});
         return fileCursor;
      }
   }

   @Override
   public String getType(Uri uri) {
      return "image/jpeg";
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      return null;
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      return null;
   }

   @Override
   public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
      String path = uri.getPath();
      String assetName = path.substring(1);
      if(assetName == null) {
         throw new FileNotFoundException(buildErrorMessage(uri));
      } else {
         AssetFileDescriptor assetFileDescriptor = null;

         try {
            assetFileDescriptor = this.assetManager.openFd(assetName);
         } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
         }

         return assetFileDescriptor;
      }
   }

   @Override
   public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
      String path = uri.getPath();
      String assetName = path.substring(1);
      if(assetName == null) {
         throw new FileNotFoundException(buildErrorMessage(uri));
      } else {
         AssetFileDescriptor assetFileDescriptor = null;

         try {
            assetFileDescriptor = this.assetManager.openFd(assetName);
         } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
         }

         return assetFileDescriptor;
      }
   }

   private static String buildErrorMessage(Uri uri) {
      // Formats the unable_to_open_file string with the URI as its single argument, using the
      // application-wide context because this static method has no provider context.
      return AndromoApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
   }
}
