/*
 * Hosts one WebView screen that loads a bundled asset page named by an intent extra, a saved
 * WebView state, or a configured start URL, and sends many link kinds to other apps. onCreate sets
 * up the WebView and attaches ChromeClient, which answers storage-quota and geolocation prompts,
 * and PageViewClient, which tracks the page being loaded, offers a retry dialog on load failure
 * and sorts clicked URLs by scheme. Shared fields tie these together: currentUrl and loading are
 * written by page callbacks and read by the refresh menu item, resumed gates the error dialog, and
 * pendingGeoCallback with pendingGeoOrigin carry a geolocation prompt across the runtime
 * permission request into onRequestPermissionsResult.
 */
package tzr.blankpink.wallpaper.hd;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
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
import java.lang.reflect.Method;

/**
 * Supplies the base activity with title text, layout, ad mode and screen name through the final
 * overrides below, and owns the WebView lifecycle.
 */
public class Website_1606650489_61718f5de1 extends AndromoActivity {
	
	/**
	 * -1 is the unset marker; onCreate asks ThemeResolver for the index only while the field still
	 * holds -1.
	 */
	int activityIndex = -1;
	
	/**
	 * Can become null after onRenderProcessGone destroys the view, so later users check for null
	 * first.
	 */
	WebView webView;
	/**
	 * Stays null until onCreateOptionsMenu runs, so every use is guarded.
	 */
	MenuItem refreshItem;
	
	@Override
	protected final String getActivityTitle() {
		
		return getString(R.string.Website_1606650489_61718f5de1_activity_title);
		
	}
	
	/**
	 * True between onResume and onPause; handleLoadError shows its retry dialog only while this is
	 * true.
	 */
	private boolean resumed;
    private int requestCode = -1;
    /**
     * Last URL a page started loading, skipping about:blank; used to match load errors, to retry
     * and to refresh.
     */
    private String currentUrl;
    /**
     * With false, sms and smsto links go through launchIntentForUri and the branch that hands
     * other URLs to outside apps is not taken.
     */
    private boolean useAppHandler = false;
    /**
     * Set on page start and cleared on page finish, so a menu built mid-load can restart the
     * refresh animation.
     */
    private boolean loading = false;
    private boolean geolocationEnabled = true;
    private boolean zoomEnabled = true;
    /**
     * Both location permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Holds a geolocation prompt while the permission request or rationale dialog is open; cleared
     * once answered.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    @Override
    public final String[] getActivityClassNames() {
    	return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isAdEnabled() {
    	// Result comes from the shared helper with the key "none".
    	return adHelper.isEnabled(this, "none");
    }
    
    @Override
    protected final void setContentLayout() {
    	
		setContentView(R.layout.webview_main);
		
    }
    
    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static AndromoActivity.AdHelper adHelper = new AndromoActivity.AdHelper();
    
    @Override
	protected final String getScreenName() {
	    
		return "Website";
	    
    }
    
    @Override
    protected final boolean isDetailActivity() {
    	
    	return false;
    	
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
    	
    	if (activityIndex == -1) {
    		
    		activityIndex = ThemeResolver.findActivityClassIndex(this);
    		
    	}
    	
        setActivityTitle(R.string.Website_1606650489_61718f5de1_activity_title);
        
        // Must run before the getInstance calls in onPageFinished, onPause and onResume.
        CookieSyncManager.createInstance(this);
        
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        if (geolocationEnabled) {

            // Only enables the WebView side; ChromeClient still checks the runtime permissions
            // before granting a site access.
            webView.getSettings().setGeolocationEnabled(true);

        }
            
        webView.setWebViewClient(new PageViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Built from the package name, e.g. package tzr.blankpink.wallpaper.hd gives
        // /data/data/tzr.blankpink.wallpaper.hd/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
		
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		
		// Mixed content mode and third-party cookies exist only from API 21, so older devices skip
		// both calls.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

		    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

		}
		
		if (Build.VERSION.SDK_INT > 7) {
			
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			
		}

        // Enable zoom control based on property
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Pinch zoom follows zoomEnabled while the on-screen zoom buttons stay hidden.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads are offered to any app that views the URL with its MIME type; if none exists,
		// FeatureFlags.openUrl gets the bare URL instead.
		webView.setDownloadListener(new DownloadListener() {   
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            	
            	Intent i = new Intent(Intent.ACTION_VIEW);
            	
            	i.setDataAndType(Uri.parse(url), mimetype);
            	
            	try {
            	
            		startActivity(i);
            		
            	} catch (ActivityNotFoundException exp) {
            		
            		FeatureFlags.openUrl(webView.getContext(), url);
            		
            	}
            	
            }
        }); 
        
        String initialPage = "";
        
        Intent intent = getIntent();
        
        if (intent != null) {
        	
        	// getStringExtra returns null when the extra is absent, which the check below treats
        	// like an empty value.
        	initialPage = intent.getStringExtra(FeatureFlags.NAVIGATION_PAGE);
        	
        }
        
        if (initialPage != null && !initialPage.equals("")) {
        	
        	String url = "file:///android_asset/Website_1606650489_61718f5de1".concat(initialPage);
        	
        	webView.loadUrl(url);
        	
        } else {
        	
    		if (savedInstanceState != null) {
	    		
    			// Restores back/forward history and the shown page written by onSaveInstanceState.
    			webView.restoreState(savedInstanceState); 
	    		
	    	} else { 
	    		
	    		webView.loadUrl(getString(R.string.Website_1606650489_61718f5de1_webview_content));
	    		
	    	}
    		
        }
            
		LinearLayout adBanner = (LinearLayout) findViewById(R.id.contentAdLayout);
		
		AdBanner.show(this, adBanner, AdUnits.AdConfig.DEFAULT);
        
    }
    
    @Override
    public void onSaveInstanceState(Bundle out) {
    	
    	super.onSaveInstanceState(out);
    	// WebView state is written too; the null check covers a view already destroyed after a
    	// renderer loss.
    	if (webView != null) {
    	
    		webView.saveState(out);
    		
    	}
    	
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    	
    	// If this is a geolocation permission request then
    	if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {

			boolean permissionsGranted = true;

			// An empty result array, as when the request is interrupted, counts as denied.
			if (grantResults.length > 0) {

				// A single denied permission makes the whole result a denial.
				for (int result: grantResults) {

					if (result != PackageManager.PERMISSION_GRANTED) {

						permissionsGranted = false;
						break;

					}

				}

			} else {

				permissionsGranted = false;

			}

	    	// Answers the WebView prompt without asking it to remember the choice, then clears the
	    	// pending pair so a later result cannot answer it twice.
	    	pendingGeoCallback.invoke(pendingGeoOrigin, permissionsGranted, false);
	    	pendingGeoCallback = null;
	    	pendingGeoOrigin = null;
	    	
    	} else {
    		
    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    		
    	}
    	
    }
    
    final class ChromeClient extends WebChromeClient {
    	
    	@Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
    		
    		// Grants double the estimated need, e.g. an estimate of 5 MB gives a 10 MB quota.
    		quotaUpdater.updateQuota(estimatedSize * 2);
    		
    	}
    	
    	@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			
    		// If geolocation requests are disabled then just return failure
			if (!geolocationEnabled) {
				
				// Denies the site and does not remember the answer, so the site can prompt again
				// later.
				callback.invoke(origin, false, false);
				
			} else {
			
				// Check if we already have the location permissions 
				if (ActivityCompat.checkSelfPermission(Website_1606650489_61718f5de1.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
						|| ActivityCompat.checkSelfPermission(Website_1606650489_61718f5de1.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					
					// If we don't have the permissions yet..
					// Save callback
					pendingGeoCallback = callback;
					
					// Stored in fields because the answer arrives later in
					// onRequestPermissionsResult or in the dialog handlers.
					pendingGeoOrigin = origin;
					
					// Check if we should show the user a UI indicating why permissions are needed
					if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1606650489_61718f5de1.this, Manifest.permission.ACCESS_FINE_LOCATION) 
							|| ActivityCompat.shouldShowRequestPermissionRationale(Website_1606650489_61718f5de1.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						
						// Yes. Explain why the permissions are needed
						String message = getString(R.string.location_permission_request);
						
						// Positive starts the system permission request; negative denies the
						// pending prompt at once.
						DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {

				            @Override
				            public final void onClick(DialogInterface dialog, int which) {
				            
				                switch (which){
				
				                	case DialogInterface.BUTTON_POSITIVE:

				                		// Request the location permissions
				                		ActivityCompat.requestPermissions(Website_1606650489_61718f5de1.this, locationPermissions, 1);
				                    	break;
				
				                	case DialogInterface.BUTTON_NEGATIVE:

		                    			pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
				                    	break;
				
				                }
				
				            }
				
				        };
				        
				        // Dismissing the dialog by back or an outside tap counts as a denial, so
				        // the site is not left waiting.
				        DialogInterface.OnCancelListener cancelHandler = new DialogInterface.OnCancelListener() {
				        	
				        	@Override
				            public final void onCancel(DialogInterface dialog) {
				        		
				        		pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
				        		
				        	}

				        };
						
				        AlertDialog d;
				        
						d = new AlertDialog.Builder(Website_1606650489_61718f5de1.this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, handler)
							.setNegativeButton(android.R.string.cancel, handler)
							.setOnCancelListener(cancelHandler)
							.create();
				        
						d.show();
						
					} else {
						
						// If location permission UI isn't required then just ask for permissions
						ActivityCompat.requestPermissions(Website_1606650489_61718f5de1.this, locationPermissions, 1);
						
					}
					
				} else {
					
					// Both permissions are already held, so the site is granted access without a
					// dialog.
					callback.invoke(origin, true, false);
					
				}
				
			}
    		
		}
    	
    }
    
    final class PageViewClient extends WebViewClient {
    	
    	/**
    	 * Last URL seen by link handling, starting empty; read when about:blank is loaded to
    	 * replay a link or go back to the prior page.
    	 */
    	String lastNavigatedUrl = "";
    	
    	/**
    	 * Returning true tells the WebView the app has dealt with the renderer loss; the view is
    	 * destroyed and the field nulled so no later call touches it.
    	 */
    	@TargetApi(Build.VERSION_CODES.O)
		@Override
    	public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
    		
    		// Close the webview so that it won't try rendering again
    		
    		if (webView != null) {
    		
	    		webView.destroy();
	    		
	    		webView = null;
    		
    		}
    		
    		return true;
    		
    	}
    	
    	@Override
    	public final void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
    		
    		// Skipping about:blank keeps currentUrl on the page that failed, which retry and
    		// refresh then reload.
    		if (!url.equals("about:blank")) {
    			
    			currentUrl = url;
    			
    		}
    		
    		loading = true;
    		
    		startRefreshAnimation();
    		
    	}
    	
    	/**
    	 * Acts only when the failing URL is the page being loaded, so a failing sub-resource
    	 * leaves the page alone. The page is swapped for about:blank, and the dialog appears only
    	 * in a resumed, non-finishing activity.
    	 */
    	private void handleLoadError(final WebView view, String failingUrl) {
    		
    		if(currentUrl != null && currentUrl.equals(failingUrl)) {
    			
    			view.loadUrl("about:blank");
    			
    			if (resumed && !isFinishing()) {
    				
    				// Ask user if they want to retry error
    				AlertDialog.Builder builder = new AlertDialog.Builder(Website_1606650489_61718f5de1.this);
                	
                	builder.setTitle("No Internet connection");
                	
                	builder.setMessage("Please check your connection and try again.");
                	
                	builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

			            @Override
				        public final void onClick(DialogInterface dialog, int which) {
                        
			            	// Retry reloads currentUrl, which onPageStarted did not overwrite with
			            	// about:blank.
			            	if (currentUrl != null) {
			            	
			            		view.loadUrl(currentUrl);
			            		
			            	}
                        	
                        }

                   });

                  builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        public final void onClick(DialogInterface dialog, int which) {

                        	dialog.dismiss();
                        	
                        }
                        
                   });

                   AlertDialog alert = builder.create();

                   alert.show();
    				
    			}
    			
    		}
    		
    	}
    	
    	@Override
    	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    		
    		// Older callback form; both forms share handleLoadError.
    		handleLoadError(view, failingUrl);
    		
    	}
    	
    	@TargetApi(Build.VERSION_CODES.N)
    	@Override
    	public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    		
    		int errorCode = error.getErrorCode(); 
    		
    		// The request URL is compared with currentUrl inside handleLoadError, which filters
    		// out sub-resource errors.
    		handleLoadError(view, request.getUrl().toString());
    		
    	}
    	
    	@Override
    	public final void onPageFinished(WebView view, String url) {
    		
    		// Ends the loading state and runs the menu helper on the refresh item when the menu
    		// exists.
    		loading = false;
    		
    		if (refreshItem != null) {
    		
    			MenuItemCompat.setActionView(refreshItem, null);
    			
    		}
    		
    		// Flushes cookies from memory to storage after each finished page.
    		CookieSyncManager.getInstance().sync();
    		
 			// The blank page from handleLoadError is dropped from history so back does not return
 			// to it.
 			if (url.equals("about:blank")) {

 				// Let's not let user navigate back to blank page
 				view.clearHistory();
 				
			}
 			
    	}
    	
    	@Override
    	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    		
    		return super.shouldInterceptRequest(view, url);
    		
    	}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// A null or empty URL is consumed without loading anything.
			if (url != null && !url.equals("")) {
			
				return handleUrlOverride(view, Uri.parse(url));
				
			} else {
				
				lastNavigatedUrl = url;
				return true;
				
			}
			
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

			// Newer overload; both forms share handleUrlOverride.
			return handleUrlOverride(view, request.getUrl());

		}

		@Override
		public final void onLoadResource(WebView view, String url) {
			
		}
		
        /**
         * Records the URI before launching so about:blank handling can replay it. Any launch
         * exception shows the given message when its id is not 0 and yields false.
         */
        private boolean launchIntentWithFallback(String action, Uri data, int errorMessageResId) {
            
        	lastNavigatedUrl = data.toString();
        	
            try {
            	
                Intent intent = new Intent(action, data);
                
				startActivity(intent);
				
				return true;
				
			} catch (Exception exp) {
				
				if (errorMessageResId != 0) {
					
					Toast.makeText(getApplicationContext(), errorMessageResId, Toast.LENGTH_SHORT).show();
					
				}
				
				return false;
				
			}
            
        }
        
        /**
         * Like launchIntentWithFallback, but the intent comes from FeatureFlags.createIntent with
         * the scheme, and failures always show the no-app message.
         */
        private boolean launchIntentForUri(Uri data, String protocol) {
            
        	lastNavigatedUrl = data.toString();
        	
            try {
            	
                Intent intent = FeatureFlags.createIntent(data, protocol);
				
                startActivity(intent);
				
				return true;
				
			} catch (Exception exp) { 
				
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				
				return false;
				
			}

        }
		
		/**
		 * Checks run in order and the first match wins; true means the WebView does not load the
		 * URL itself, false lets it load.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {
			
    		String scheme = uri.getScheme();
    		String url = uri.toString();
    		
			// Checked before any scheme, so links it accepts never reach the scheme branches.
			if (UriClassifier.isInternalLink(uri)) {
				
				if (!FeatureFlags.openInternalLink(Website_1606650489_61718f5de1.this, uri)) {
					
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
					
				}
				
				lastNavigatedUrl = uri.toString();
				
				return true;
				
			} else if ("tel".equals(scheme)) {
        		
        			// Handle dialer link
        			launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriClassifier.normalizeTelUri(uri), 5432), R.string.dialer_not_available);
        			// The URL is consumed whether or not the dialer opened; the helper's toast
        			// reports a failure.
        			return true;
        			
        	} else if (!useAppHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {

				// Handle SMS link
        		launchIntentForUri(IntentFactory.prepareUri(uri, 5432), scheme);
        		return true;

			} else if ("mailto".equals(scheme)) {

        		// Handle email link
        		launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
        		return true;
        		
        	} else if ("geo".equals(scheme)) {
	
        		// Handle map location link
        		launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
        		return true;
	
        	} else if ("market".equals(scheme)) {

        		// Handle market link
        		launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
        		return true;
        		
        	} else if ("vnd.youtube".equals(scheme)) {

        		// Handle youtube link
        		launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
        		return true;
        		
        	} else if (useAppHandler) {

        		// Only reached when useAppHandler is true. Internal URIs load in the WebView;
        		// others are converted and opened outside. Any exception in the outer try falls
        		// through to the toast choice below.
        		String processedUrl = null;
				Uri processedUri = null;
    			
        		try {
        			
        	    	if (UriClassifier.isWebUri(uri)) {
        	    		
        	    		lastNavigatedUrl = url;
        	    		
        	    		return false;
        	    		
        	    	}
        			
            		processedUri = IntentFactory.convertUri(uri);
            		
            		processedUrl = processedUri.toString();
            		
            		try {
        			
        			    FeatureFlags.openUrl(view.getContext(), processedUrl);
        			    
        			    lastNavigatedUrl = processedUrl;
        			    
        			    return true;
        			
        			} catch (ActivityNotFoundException exp) { 
        				
        				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
        				
        				lastNavigatedUrl = processedUrl;
        				
        				return true;
        				
        			}
        			
            	} catch (Exception exp) { }
        			
        		// Picks which URI the failure toast names: the shortened original for web
        		// links, the converted one if conversion got that far, otherwise the original.
        		if (UriClassifier.isWebUri(uri)) {
        			
    				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.trimForDisplay(UriClassifier.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
    				
    				lastNavigatedUrl = url;
    				
    			} else if (processedUri != null) {

    				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.toDisplayString(processedUri)), Toast.LENGTH_SHORT).show();
    				
    				lastNavigatedUrl = processedUrl;
    				
    			} else {
    				
    				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
    				
    				lastNavigatedUrl = url;
    				
    			}
        		
            	return true;
            	
            } else if ("file:///android_asset/webkit/".equals(url)) {

            	// Let the WebView load this page itself
	            return false;
	            
        	} else if ("about:blank".equalsIgnoreCase(url)) {
        		
        		// After a link launched an outside app the WebView may land on about:blank. If the
        		// previous URL used a scheme handled above, e.g. tel:, it is run through the same
        		// branch again; otherwise the previous page is reloaded.
        		Uri lastUri = Uri.parse(lastNavigatedUrl);
        		
        		boolean isHandledUri = false;
        		
        		if (lastUri != null) {
        			
            		String lastNavigatedScheme = lastUri.getScheme();
            		
            		// Every scheme handled above appears here, plus andromo.
            		if ("andromo".equals(lastNavigatedScheme)
            				|| "tel".equals(lastNavigatedScheme)
            				|| "mailto".equals(lastNavigatedScheme)
        					|| "geo".equals(lastNavigatedScheme)
            				|| "market".equals(lastNavigatedScheme)
            				|| "vnd.youtube".equals(lastNavigatedScheme)
            				|| "sms".equals(lastNavigatedScheme)
                            || "smsto".equals(lastNavigatedScheme)) {
            			
        				isHandledUri = true;
            			
            		} else {
            			
            			isHandledUri = false;
            			
            		}
        			
        		} else {
        			
        			isHandledUri = false;
        			
        		}
        		
        		if (isHandledUri) {
        		
        			// If it's a handled link then re-process it and return
        			handleUrlOverride(view, lastUri);
        			
        		} else {
        			
	        		// Reload page that user came from
    	    		view.loadUrl(lastNavigatedUrl);
    	    		
        		}
        		
        		return true;
        		
        	}
			
			// Ordinary URLs are recorded and left for the WebView to load.
			lastNavigatedUrl = url;
			
        	return false;
        	
		}
    	
    }
    
    /**
     * Runs the menu helper on the refresh item only once the menu exists.
     */
    protected final void startRefreshAnimation() {
		
		if (refreshItem != null) {
		
			MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
			
		}
		
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and leaves the screen only when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
        
    	getMenuInflater().inflate(R.menu.webview_options_menu, menu);
    	
    	refreshItem = menu.findItem(R.id.refresh);
    	
    	// If a page is already loading when the menu is built, the animation starts now, since
    	// onPageStarted found no item.
    	if (loading) {
    		
    		startRefreshAnimation();
    		
    	}
    	
        return super.onCreateOptionsMenu(menu);
    
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
    	// Refresh prefers currentUrl because after an error the WebView shows about:blank, which
    	// reload would only load again.
    	if (item.getItemId() == R.id.refresh) {
    	
	    	if (webView != null) {
	    		
	    		if (currentUrl != null) {
	    			
	    			webView.loadUrl(currentUrl);
	    			
	    		} else {
	    		
	    			webView.reload();
	    			
	    		}
	    		
	    	}
	    	
	    	return true;
	    	
    	} else {
    		
    		return super.onOptionsItemSelected(item);
    		
    	}
    	
    }
    
    /**
     * Looks up a public no-argument WebView method by name and calls it; lookup and call failures
     * are swallowed, so a missing method does nothing.
     */
    private void invokeWebViewMethod(String methodName) {
    	
    	if (webView != null) {
    		
	    	try {
	    		
	    		Method pauseMethod = WebView.class.getMethod(methodName);
	    		
	    		pauseMethod.invoke(webView);	
	    		
	    	} catch (NoSuchMethodException exp) {
	    		
	    	} catch (IllegalAccessException exp) {
	    		
	    	} catch (InvocationTargetException exp) {
	    		
	    	}

    	}
		
    }
    
    @Override
    public void onPause() {
        
    	super.onPause();
    	
    		// Pauses the WebView, stops cookie syncing and clears resumed, which stops error
    		// dialogs while in the background.
    		invokeWebViewMethod("onPause");
    		
    		CookieSyncManager.getInstance().stopSync();
    	
		resumed = false;
		
	}
    
    @Override
    public void onDestroy() {
    
    	super.onDestroy();
    	
    }
   	
    @Override
    public void onResume() {
        
    	super.onResume();
    	
    		// Reverses onPause: resumes the WebView, restarts cookie syncing and allows error
    		// dialogs again.
    		invokeWebViewMethod("onResume");
    		
    		CookieSyncManager.getInstance().startSync();
    	
		resumed = true;
		
	}
    
    @Override
    public void onBackPressed() {
        
    	super.onBackPressed();
    	
    }
    
	/**
	 * Re-shows the banner in the same layout and config used in onCreate.
	 */
	@Override
	public final void refreshAds() {
		
		super.refreshAds();
		
		LinearLayout adBanner = (LinearLayout) findViewById(R.id.contentAdLayout);
		
		AdBanner.show(this, adBanner, AdUnits.AdConfig.DEFAULT);
		
	}
	
}
