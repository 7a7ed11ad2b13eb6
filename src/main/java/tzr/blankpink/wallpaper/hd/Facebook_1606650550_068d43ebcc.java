/*
 * Hosts one WebView screen with a content ad banner beneath it; the first page is a bundled asset
 * page named by an intent extra, the saved WebView state, or a home URL from resources. The inner
 * ChromeClient grows storage quotas and handles geolocation prompts through the runtime permission
 * flow. It keeps the WebView's callback and origin in activity fields until
 * onRequestPermissionsResult or a dialog button answers them. The inner PageViewClient tracks the
 * current and last URLs and drives the refresh indicator through pageLoading. It also swaps failed
 * pages for about:blank with a retry dialog and routes special-scheme links to other apps.
 * Lifecycle hooks pause and resume the WebView and cookie syncing, and record whether the activity
 * is resumed so that error dialogs appear only while it is in front.
 */
package tzr.blankpink.wallpaper.hd;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Facebook_1606650550_068d43ebcc extends AndromoActivity {
   /**
    * Both location permissions are always requested together under request code 1, which
    * onRequestPermissionsResult matches to answer the waiting geolocation prompt.
    */
   private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
   private static AndromoActivity.AdHelper adHelper = new AndromoActivity.AdHelper();
   /**
    * -1 means not yet resolved; onCreate fills it from the activity class index only while it
    * still holds -1.
    */
   int activityIndex = -1;
   private int pendingCode = -1;
   /**
    * Last non-blank URL whose load started. Refresh reloads it and error handling compares failing
    * URLs with it, so it stays null until the first page starts.
    */
   private String currentUrl;
   /**
    * Selects between two routing paths in routeUrl. When false, sms and smsto links go to
    * startExternalIntent and other non-web links fall to the blank-page and plain-load handling.
    * When true, unknown schemes are converted and opened outside the WebView.
    */
   private boolean nativeSchemeHandling = false;
   /**
    * True from onPageStarted until onPageFinished, so a menu built in the middle of a load can
    * still start the indicator.
    */
   private boolean pageLoading = false;
   /**
    * Gates both WebView geolocation and the permission prompt; when false, every geolocation
    * request is denied at once.
    */
   private boolean geolocationEnabled = false;
   private boolean zoomEnabled = true;
   /**
    * Set together with pendingGeoOrigin while a permission request or rationale dialog is
    * outstanding, and cleared once onRequestPermissionsResult invokes it.
    */
   private GeolocationPermissions.Callback pendingGeoCallback = null;
   private String pendingGeoOrigin = null;
   /**
    * True between onResume and onPause; the no-internet dialog is only shown while this holds.
    */
   private boolean resumed;
   WebView webView;
   /**
    * Null until the options menu is inflated, so every indicator call checks it first.
    */
   MenuItem refreshItem;

   @Override
   protected final boolean isAdEnabled() {
      return adHelper.isEnabled(this, "none");
   }

   @Override
   public final String[] getActivityClassNames() {
      return this.getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected final String getActivityTitle() {
      return this.getString(R.string.Facebook_1606650550_068d43ebcc_activity_title);
   }

   @Override
   protected final void setContentLayout() {
      this.setContentView(R.layout.webview_main);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      if(this.activityIndex == -1) {
         this.activityIndex = ThemeResolver.findActivityClassIndex(this);
      }

      this.setActivityTitle(R.string.Facebook_1606650550_068d43ebcc_activity_title);
      // The sync manager must exist before onResume, onPause and onPageFinished call getInstance
      // on it.
      CookieSyncManager.createInstance(this);
      this.webView = (WebView)this.findViewById(R.id.webView1);
      this.webView.setWebChromeClient(new ChromeClient());
      if(this.geolocationEnabled) {
         this.webView.getSettings().setGeolocationEnabled(true);
      }

      this.webView.setWebViewClient(new PageViewClient());
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      this.webView.getSettings().setLightTouchEnabled(true);
      this.webView.getSettings().setDatabaseEnabled(true);
      this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
      this.webView.getSettings().setDomStorageEnabled(true);
      CookieManager.getInstance().setAcceptCookie(true);
      CookieManager.setAcceptFileSchemeCookies(true);
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         // This call and third-party cookies need API 21, hence the version check.
         this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
         CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
      }

      if(Build.VERSION.SDK_INT > 7) {
         this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      }

      // All four zoom-related settings follow zoomEnabled, while the on-screen zoom buttons are
      // always hidden. With zoomEnabled true, pinch zoom works and pages open zoomed out to fit
      // their wide viewport.
      this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
      this.webView.getSettings().setDisplayZoomControls(false);
      this.webView.getSettings().setSupportZoom(this.zoomEnabled);
      this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
      this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
      // The WebView never saves downloads itself: each one becomes a VIEW intent carrying the URL
      // and the MIME type the server reported.
      DownloadListener downloadListener = new DownloadListener() {
         @Override
         public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setDataAndType(uri, mimeType);

            try {
               Facebook_1606650550_068d43ebcc.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               // No app handles this type, fall back to opening the URL itself
               FeatureFlags.openUrl(Facebook_1606650550_068d43ebcc.this.webView.getContext(), url);
            }

         }
      };
      this.webView.setDownloadListener(downloadListener);
      String navigationPage = "";
      Intent intent = this.getIntent();
      // getStringExtra gives null when the extra is absent, which the next check treats the same
      // as an empty string.
      if(intent != null) {
         navigationPage = intent.getStringExtra(FeatureFlags.NAVIGATION_PAGE);
      }

      if(navigationPage != null && !navigationPage.equals("")) {
         String navUrl = "file:///android_asset/Facebook_1606650550_068d43ebcc" + navigationPage;
         this.webView.loadUrl(navUrl);
      } else if(bundle != null) {
         this.webView.restoreState(bundle);
      } else {
         String home = this.getString(R.string.Facebook_1606650550_068d43ebcc_webview_content);
         this.webView.loadUrl(home);
      }

      AdBanner.show(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdUnits.AdConfig.CONTENT);
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // The WebView is null after onRenderProcessGone destroyed it, and then no WebView state is
      // saved.
      if(this.webView != null) {
         this.webView.saveState(outState);
      }

   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      boolean granted = false;
      if(requestCode == 1 && this.pendingGeoCallback != null && this.pendingGeoOrigin != null) {
         if(grantResults.length > 0) {
            int count = grantResults.length;
            int index = 0;

            // Granted only if every requested permission was granted
            while(true) {
               if(index >= count) {
                  granted = true;
                  break;
               }

               int result = grantResults[index];
               if(result != PackageManager.PERMISSION_GRANTED) {
                  granted = false;
                  break;
               }

               ++index;
            }
         }

         this.pendingGeoCallback.invoke(this.pendingGeoOrigin, granted, false);
         this.pendingGeoCallback = null;
         this.pendingGeoOrigin = null;
      } else {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   /**
    * Has no effect until the options menu exists; onPageFinished calls the companion method on the
    * same helper class to end the indicator.
    */
   protected final void startRefreshIndicator() {
      if(this.refreshItem != null) {
         MenuItemCompat.setActionView(this.refreshItem, R.layout.refresh_progress);
      }

   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      if(keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
         this.webView.goBack();
         handled = true;
      } else {
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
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
   public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater inflater = this.getMenuInflater();
      inflater.inflate(R.menu.webview_options_menu, menu);
      this.refreshItem = menu.findItem(R.id.refresh);
      if(this.pageLoading) {
         this.startRefreshIndicator();
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      boolean handled;
      if(itemId != R.id.refresh) {
         handled = super.onOptionsItemSelected(item);
      } else {
         if(this.webView != null) {
            if(this.currentUrl != null) {
               this.webView.loadUrl(this.currentUrl);
            } else {
               this.webView.reload();
            }
         }

         handled = true;
      }

      return handled;
   }

   @Override
   public void onPause() {
      super.onPause();
      this.invokeWebViewMethod("onPause");
      CookieSyncManager.getInstance().stopSync();
      this.resumed = false;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.invokeWebViewMethod("onResume");
      CookieSyncManager.getInstance().startSync();
      this.resumed = true;
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   @Override
   public final void refreshAds() {
      super.refreshAds();
      AdBanner.show(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdUnits.AdConfig.CONTENT);
   }

   // Calls a no-argument WebView method by reflection, ignoring any failure
   private void invokeWebViewMethod(String methodName) {
      // With no WebView this does nothing. getMethod finds only public methods, inherited ones
      // included. An exception thrown inside the called method arrives wrapped in
      // InvocationTargetException and is swallowed too.
      if(this.webView != null) {
         try {
            WebView.class.getMethod(methodName).invoke(this.webView);
         } catch (IllegalAccessException e) {
         } catch (InvocationTargetException e) {
         } catch (NoSuchMethodException e) {
         }
      }

   }

   @Override
   protected final boolean isDetailActivity() {
      return false;
   }

   @Override
   protected final String getScreenName() {
      return "Website";
   }

   /**
    * Handles storage quota growth and geolocation permission; as an inner class it reads and
    * writes the activity's pending geolocation fields directly.
    */
   final class ChromeClient extends WebChromeClient {
      @Override
      public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
         // Grants double the estimate each time the quota runs out, so an estimate of 5 MB yields
         // 10 MB; the current quota and the total are ignored.
         long newQuota = estimatedDatabaseSize * 2L;
         quotaUpdater.updateQuota(newQuota);
      }

      @Override
      public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
         if(Facebook_1606650550_068d43ebcc.this.geolocationEnabled) {
            Facebook_1606650550_068d43ebcc activity = Facebook_1606650550_068d43ebcc.this;
            String permission = Manifest.permission.ACCESS_FINE_LOCATION;
            int permissionState = ContextCompat.checkSelfPermission(activity, permission);
            // Coarse is checked only once fine is held, so missing either one leads to requesting
            // both.
            if(permissionState == PackageManager.PERMISSION_GRANTED) {
               permission = Manifest.permission.ACCESS_COARSE_LOCATION;
               permissionState = ContextCompat.checkSelfPermission(activity, permission);
               if(permissionState == PackageManager.PERMISSION_GRANTED) {
                  callback.invoke(origin, true, false);
                  return;
               }
            }

            // Stored before any request so onRequestPermissionsResult or the dialog listeners can
            // answer; a second prompt before the first is answered overwrites them.
            Facebook_1606650550_068d43ebcc.this.pendingGeoCallback = callback;
            Facebook_1606650550_068d43ebcc.this.pendingGeoOrigin = origin;
            permission = Manifest.permission.ACCESS_FINE_LOCATION;
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            // Without a rationale for either permission, the system request is made straight away.
            if(!showRationale) {
               permission = Manifest.permission.ACCESS_COARSE_LOCATION;
               showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
               if(!showRationale) {
                  String[] requested = Facebook_1606650550_068d43ebcc.locationPermissions;
                  ActivityCompat.requestPermissions(activity, requested, 1);
                  return;
               }
            }

            int messageRes = R.string.location_permission_request;
            String message = activity.getString(messageRes);
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  // Cancel denies without clearing the pending fields. OK starts the permission
                  // request, whose result reaches onRequestPermissionsResult with code 1.
                  switch(which) {
                  case DialogInterface.BUTTON_NEGATIVE:
                     Facebook_1606650550_068d43ebcc.this.pendingGeoCallback.invoke(Facebook_1606650550_068d43ebcc.this.pendingGeoOrigin, false, false);
                     break;
                  case DialogInterface.BUTTON_POSITIVE:
                     Facebook_1606650550_068d43ebcc owner = Facebook_1606650550_068d43ebcc.this;
                     String[] requested = Facebook_1606650550_068d43ebcc.locationPermissions;
                     ActivityCompat.requestPermissions(owner, requested, 1);
                  default:
                  }
               }
            };
            // Dismissing the dialog with back or a touch outside it denies, just like Cancel.
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
               @Override
               public final void onCancel(DialogInterface dialog) {
                  Facebook_1606650550_068d43ebcc.this.pendingGeoCallback.invoke(Facebook_1606650550_068d43ebcc.this.pendingGeoOrigin, false, false);
               }
            };
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
         } else {
            callback.invoke(origin, false, false);
         }
      }
   }

   /**
    * Tracks navigation in the activity's currentUrl and pageLoading and in its own lastUrl.
    * lastUrl records the most recent link routed, so an about:blank navigation can be sent back to
    * it.
    */
   final class PageViewClient extends WebViewClient {
      String lastUrl = "";

      @Override
      public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
         if(Facebook_1606650550_068d43ebcc.this.webView != null) {
            Facebook_1606650550_068d43ebcc.this.webView.destroy();
            Facebook_1606650550_068d43ebcc.this.webView = null;
         }

         return true;
      }

      /**
       * Reacts only when the failing URL equals currentUrl, so failed subresources are ignored.
       * The page is replaced with about:blank, which onPageStarted does not record, so currentUrl
       * still names the failed page for Retry. The dialog is only shown while the activity is
       * resumed and not finishing.
       */
      private void showNoInternetDialog(final WebView view, String failingUrl) {
         if(Facebook_1606650550_068d43ebcc.this.currentUrl != null && Facebook_1606650550_068d43ebcc.this.currentUrl.equals(failingUrl)) {
            view.loadUrl("about:blank");
            if(Facebook_1606650550_068d43ebcc.this.resumed && !Facebook_1606650550_068d43ebcc.this.isFinishing()) {
               Facebook_1606650550_068d43ebcc activity = Facebook_1606650550_068d43ebcc.this;
               String title = "No Internet connection";
               DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     // Reads currentUrl at click time, so Retry loads whatever page most recently
                     // started rather than a URL fixed when the dialog opened.
                     if(Facebook_1606650550_068d43ebcc.this.currentUrl != null) {
                        String url = Facebook_1606650550_068d43ebcc.this.currentUrl;
                        view.loadUrl(url);
                     }

                  }
               };
               DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                  }
               };
               (new AlertDialog.Builder(activity)).setTitle(title).setMessage("Please check your connection and try again.").setPositiveButton("Retry", retryListener).setNegativeButton("Cancel", cancelListener).create().show();
            }
         }

      }

      @Override
      public final void onPageStarted(WebView view, String url, Bitmap favicon) {
         // about:blank is skipped so the error-page swap leaves currentUrl on the page to retry.
         if(!url.equals("about:blank")) {
            Facebook_1606650550_068d43ebcc.this.currentUrl = url;
         }

         Facebook_1606650550_068d43ebcc.this.pageLoading = true;
         Facebook_1606650550_068d43ebcc.this.startRefreshIndicator();
      }

      @Override
      public final void onPageFinished(WebView view, String url) {
         Facebook_1606650550_068d43ebcc.this.pageLoading = false;
         if(Facebook_1606650550_068d43ebcc.this.refreshItem != null) {
            MenuItemCompat.setActionView(Facebook_1606650550_068d43ebcc.this.refreshItem, null);
         }

         // Cookies are flushed after every page. When the blank placeholder finishes, history is
         // cleared, so back leaves the activity instead of returning to the failed page.
         CookieSyncManager.getInstance().sync();
         if(url.equals("about:blank")) {
            view.clearHistory();
         }

      }

      @Override
      public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
         this.showNoInternetDialog(view, failingUrl);
      }

      @Override
      @TargetApi(Build.VERSION_CODES.N)
      public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
         error.getErrorCode();
         String failingUrl = request.getUrl().toString();
         this.showNoInternetDialog(view, failingUrl);
      }

      @Override
      public final void onLoadResource(WebView view, String url) {
      }

      @Override
      public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
         return super.shouldInterceptRequest(view, url);
      }

      @Override
      public final boolean shouldOverrideUrlLoading(WebView view, String url) {
         boolean handled;
         if(url != null && !url.equals("")) {
            Uri uri = Uri.parse(url);
            handled = this.routeUrl(view, uri);
         } else {
            this.lastUrl = url;
            handled = true;
         }

         return handled;
      }

      @Override
      @TargetApi(Build.VERSION_CODES.N)
      public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
         Uri uri = request.getUrl();
         return this.routeUrl(view, uri);
      }

      /**
       * Records the URI as lastUrl before trying, so even a failed launch is remembered. Any
       * exception is caught, not only ActivityNotFoundException, and a message id of 0 suppresses
       * the toast.
       */
      private boolean startActivityOrToast(String action, Uri uri, int errorMessageRes) {
         String url = uri.toString();
         this.lastUrl = url;

         boolean started;
         try {
            Intent intent = new Intent(action, uri);
            Facebook_1606650550_068d43ebcc.this.startActivity(intent);
            started = true;
         } catch (Exception e) {
            if(errorMessageRes != 0) {
               Context context = Facebook_1606650550_068d43ebcc.this.getApplicationContext();
               Toast.makeText(context, errorMessageRes, Toast.LENGTH_SHORT).show();
            }

            started = false;
         }

         return started;
      }

      /**
       * Same pattern as startActivityOrToast, but FeatureFlags.createIntent builds the intent from
       * the URI and scheme, and a failure always shows the no-app toast.
       */
      private boolean startExternalIntent(Uri uri, String scheme) {
         String url = uri.toString();
         this.lastUrl = url;

         boolean started;
         try {
            Intent intent = FeatureFlags.createIntent(uri, scheme);
            Facebook_1606650550_068d43ebcc.this.startActivity(intent);
            started = true;
         } catch (Exception e) {
            Context context = Facebook_1606650550_068d43ebcc.this.getApplicationContext();
            int messageRes = R.string.no_app_found_to_open_url;
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
            started = false;
         }

         return started;
      }

      // Returns false when the WebView should load the URL itself
      private boolean routeUrl(WebView view, Uri uri) {
         // Starts true, so every branch consumes the URL unless it clears this: web URLs under
         // native handling, the webkit asset root, and ordinary URLs in the last branch. Branches
         // run in order: internal links win over scheme checks, and mailto, geo, market and the
         // other special schemes are handled whatever nativeSchemeHandling holds. sms and smsto
         // are special-cased only when it is false.
         boolean handled = true;
         String scheme = uri.getScheme();
         String url = uri.toString();
         // Internal links go to FeatureFlags.openInternalLink. On failure a toast names the
         // target, and the WebView still does not load it.
         if(UriClassifier.isInternalLink(uri)) {
            boolean opened = FeatureFlags.openInternalLink(Facebook_1606650550_068d43ebcc.this, uri);
            if(!opened) {
               Context context = Facebook_1606650550_068d43ebcc.this.getApplicationContext();
               String target = UriClassifier.toDisplayString(uri);
               String message = Facebook_1606650550_068d43ebcc.this.getString(R.string.failed_to_open_url, target);
               Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            this.lastUrl = uri.toString();
         } else if("tel".equals(scheme)) {
            // Tel links are normalized and opened with DIAL, which only fills in the dialer and
            // places no call.
            Uri telUri = UriClassifier.normalizeTelUri(uri);
            Uri dialUri = IntentFactory.prepareUri(telUri, 5432);
            this.startActivityOrToast(Intent.ACTION_DIAL, dialUri, R.string.dialer_not_available);
         } else if(!Facebook_1606650550_068d43ebcc.this.nativeSchemeHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
            Uri smsUri = IntentFactory.prepareUri(uri, 5432);
            this.startExternalIntent(smsUri, scheme);
         } else if("mailto".equals(scheme)) {
            Uri mailUri = IntentFactory.prepareUri(uri, 5418);
            this.startActivityOrToast(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
         } else if("geo".equals(scheme)) {
            Uri geoUri = IntentFactory.prepareUri(uri, 5418);
            this.startActivityOrToast(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
         } else if("market".equals(scheme)) {
            Uri marketUri = IntentFactory.prepareUri(uri, 5432);
            this.startActivityOrToast(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
         } else if("vnd.youtube".equals(scheme)) {
            Uri youtubeUri = IntentFactory.prepareUri(uri, 5383);
            this.startActivityOrToast(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
         } else if(Facebook_1606650550_068d43ebcc.this.nativeSchemeHandling) {
            String convertedUrl = null;
            Uri convertedUri = null;
            try {
               if(UriClassifier.isWebUri(uri)) {
                  this.lastUrl = url;
                  handled = false;
               } else {
                  convertedUri = IntentFactory.convertUri(uri);
                  convertedUrl = convertedUri.toString();
                  try {
                     Context viewContext = view.getContext();
                     FeatureFlags.openUrl(viewContext, convertedUrl);
                  } catch (ActivityNotFoundException e) {
                     Toast.makeText(Facebook_1606650550_068d43ebcc.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                  }

                  this.lastUrl = convertedUrl;
               }
            } catch (Exception e) {
               Context context = Facebook_1606650550_068d43ebcc.this.getApplicationContext();
               if(UriClassifier.isWebUri(uri)) {
                  String target = UriClassifier.trimForDisplay(UriClassifier.toDisplayString(uri));
                  String message = Facebook_1606650550_068d43ebcc.this.getString(R.string.failed_to_open_url, target);
                  Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                  this.lastUrl = url;
               } else if(convertedUri != null) {
                  String target = UriClassifier.toDisplayString(convertedUri);
                  String message = Facebook_1606650550_068d43ebcc.this.getString(R.string.failed_to_open_url, target);
                  Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                  this.lastUrl = convertedUrl;
               } else {
                  String target = UriClassifier.toDisplayString(uri);
                  String message = Facebook_1606650550_068d43ebcc.this.getString(R.string.failed_to_open_url, target);
                  Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                  this.lastUrl = url;
               }
            }
         } else {
            // The webkit asset root is loaded by the WebView itself.
            if("file:///android_asset/webkit/".equals(url)) {
               handled = false;
            } else {
               if("about:blank".equalsIgnoreCase(url)) {
                  // A blank page replaced a special link: retry the previous URL
                  Uri previousUri = Uri.parse(this.lastUrl);
                  // If the last routed URL used one of the special schemes, it is routed again
                  // rather than loaded, so a lastUrl of "mailto:x" reopens the mail app. Otherwise
                  // the WebView is pointed back at lastUrl. Either way about:blank itself is
                  // consumed here.
                  boolean reroute = false;
                  if(previousUri != null) {
                     String previousScheme = previousUri.getScheme();
                     if("andromo".equals(previousScheme) || "tel".equals(previousScheme) || "mailto".equals(previousScheme)
                           || "geo".equals(previousScheme) || "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme)
                           || "sms".equals(previousScheme) || "smsto".equals(previousScheme)) {
                        reroute = true;
                     }
                  }

                  if(reroute) {
                     this.routeUrl(view, previousUri);
                  } else {
                     String previousUrl = this.lastUrl;
                     view.loadUrl(previousUrl);
                  }
               } else {
                  // Ordinary URLs are recorded as lastUrl and left for the WebView to load.
                  this.lastUrl = url;
                  handled = false;
               }
            }
         }

         return handled;
      }
   }
}
