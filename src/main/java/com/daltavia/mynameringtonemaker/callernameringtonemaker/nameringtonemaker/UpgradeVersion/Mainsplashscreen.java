/*
 * Builds the app's launch menu: it shows interstitial ads, opens the other screens from buttons
 * and image views, asks for a store rating on set launches, and fills an ad grid from a remote
 * product list. onCreate does the setup, and when the device is online it sends one Volley request
 * whose response filters, sorts and stores entries in static lists. GridAdAdapter and
 * GridAdViewHolder read those lists by position, so adNames, adAppNames and adUrls must stay
 * index-aligned. AppState carries shared values between calls: screen size, the rating flag and
 * the preloaded interstitial. onResume and onBackPressed add the later rating prompt, the random
 * interstitial and the exit path.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.AdEventListener;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.JsonHelper;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.MyWork;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.vdsogcutr.CutterSplashscreen;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.voicechgr.MainActivityVoice;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AdScreen;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Preferencemanager;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Setting;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mainsplashscreen extends Activity implements View.OnClickListener {
	Button startButton, workButton, moreButton, rateUsButton, settingButton;
	ImageView cameraImageView, galleryImageView;
	/**
	 * Static so the anonymous listeners below can call show() on it once the ad reports it has
	 * loaded; each onCreate that cannot use AppState's ready ad replaces it.
	 */
	public static InterstitialAd interstitialAd;
	boolean editTextFlag = false;
	/**
	 * Static so other code can finish this screen by sending it a message with what equal to 111;
	 * it is recreated on every onCreate and points at the newest instance.
	 */
	public static Handler exitHandler;
	/**
	 * Holds the ad that onResume loads, so its listener can show that same ad once it is ready.
	 */
	InterstitialAd resumeInterstitialAd;

	AppState sharedState = AppState.getInstance();
	JsonHelper jsonHelper = new JsonHelper();
	/**
	 * Holds the "products" array of the latest response; it is rebuilt on every response.
	 */
	JSONArray products = null;
	int counter = 0;
	/**
	 * Uids of kept type-one entries, sorted ascending after parsing and used to order
	 * sortedTypeOneApps.
	 */
	ArrayList<Integer> typeOneUids = new ArrayList<Integer>();
	ArrayList<Integer> typeTwoUids = new ArrayList<Integer>();

	// Product Details
	ImageLoader imageLoader;
	/**
	 * Shared with the grid adapter: every ad icon shows the app icon while loading, on failure or
	 * for an empty URI, and is cached in memory and on disk.
	 */
	public static DisplayImageOptions displayOptions;

	/**
	 * Static lists are cleared and refilled on each successful response; a failed request leaves
	 * their earlier contents in place.
	 */
	public static ArrayList<HashMap<String, String>> sortedTypeOneApps = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> typeOneApps = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> pendingApps = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> sortedTypeTwoApps = new ArrayList<HashMap<String, String>>();
	public static String imageBaseUrl = "http://catalog.example/grape/image/";
	public static String productsUrl = "http://catalog.example/grape/get_all_products.php";

	public static ArrayList<HashMap<String, String>> typeTwoApps = new ArrayList<HashMap<String, String>>();
	/**
	 * Filled in one loop from sortedTypeOneApps, so index i of adNames, adAppNames and adUrls
	 * always describes the same ad.
	 */
	public static ArrayList<String> adNames = new ArrayList<String>();
	public static ArrayList<String> adAppNames = new ArrayList<String>();
	public static ArrayList<String> adUrls = new ArrayList<String>();
	/**
	 * Set when a type-two entry with uid 100 is kept; nothing in this class sets it back to false.
	 */
	public static boolean hasUid100App = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If AppState already holds a loaded interstitial it is shown at once; otherwise, whether
		// that ad is null or still loading, a new one is requested here and shown from onAdLoaded.
		if (AppState.interstitialAd != null) {
			if (AppState.interstitialAd.isLoaded()) {
				AppState.interstitialAd.show();
			} else {
				interstitialAd = new InterstitialAd(Mainsplashscreen.this);
				interstitialAd.setAdUnitId(getResources()
						.getString(R.string.inter_ad));
				interstitialAd.loadAd(new AdRequest.Builder().build());
				// The overrides only call the superclass, so AdEventListener's own handling still
				// runs; onAdLoaded also shows the ad as soon as it arrives.
				final AdEventListener listnerinterstitialAd = new AdEventListener(
						this) {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						interstitialAd.show();
					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
					}
				};
				interstitialAd.setAdListener(listnerinterstitialAd);
			}
		} else {
			interstitialAd = new InterstitialAd(Mainsplashscreen.this);
			interstitialAd.setAdUnitId(getResources()
					.getString(R.string.inter_ad));
			interstitialAd.loadAd(new AdRequest.Builder().build());
			final AdEventListener listnerinterstitialAd = new AdEventListener(
					this) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitialAd.show();
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			};
			interstitialAd.setAdListener(listnerinterstitialAd);
		}

		// set up the image loader used for the ad icons
		setContentView(R.layout.mainsplashscreen);
		// Stores the display size in AppState before any view is sized from AppState.screenWidth.
		loadScreenSize();
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a singleton; it is initialised here before the grid adapter or the top
		// banner ask it for icons.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		DisplayImageOptions.Builder config_b = new DisplayImageOptions.Builder();
		config_b.showImageForEmptyUri(R.drawable.appicon);
		config_b.showImageOnFail(R.drawable.appicon);
		config_b.showImageOnLoading(R.drawable.appicon);
		config_b.cacheInMemory(true);
		config_b.cacheOnDisk(true);
		displayOptions = config_b.build();
		// Runs on every launch, after this screen's own ad request, and uses the same ad unit id.
		AppState.loadInterstitial(getResources().getString(R.string.inter_ad),
				Mainsplashscreen.this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// initialize the resources
		cameraImageView = (ImageView) findViewById(R.id.ivCamera);
		galleryImageView = (ImageView) findViewById(R.id.ivGallery);
		startButton = (Button) findViewById(R.id.start);
		moreButton = (Button) findViewById(R.id.More);
		rateUsButton = (Button) findViewById(R.id.Rateus);
		settingButton = (Button) findViewById(R.id.Setting);
		workButton = (Button) findViewById(R.id.Work);

		// assign click listeners to buttons
		startButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		rateUsButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		workButton.setOnClickListener(this);

		findViewById(R.id.myappadframe);
		// The first three lookups keep no result; only button3 is kept, for the zoom animation and
		// its click handler.
		Button adButton3 = null;
		try {
			findViewById(R.id.button1);
			findViewById(R.id.button2);
			adButton3 = (Button) findViewById(R.id.button3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The scale swings between 95% and 110% around the view centre every 500 ms, reversing
			// forever, so the button pulses.
			Animation zoomAnimation = new ScaleAnimation(0.95f, 1.1f, 0.95f,
					1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			zoomAnimation.setDuration(500);
			zoomAnimation.setFillAfter(true);
			zoomAnimation.setRepeatMode(Animation.REVERSE);
			zoomAnimation.setRepeatCount(Animation.INFINITE);
			adButton3.startAnimation(zoomAnimation);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			adButton3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openSongCutterStore();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Cleared so onResume does not show a rating prompt again until something sets it back to
		// 1.
		AppState.rateVariable = 0;
		int nomOftimeOpen = Preferencemanager.getOpenCount();
		Preferencemanager.setOpenCount(nomOftimeOpen + 1);
		// Read back after the increment, so the first launch sees 1. The prompt shows on launches
		// 2 to 7, and on launches 9 to 19 only when count % 3 is 1, that is 10, 13, 16 and 19;
		// launches 1, 8 and 20 onwards get none here.
		nomOftimeOpen = Preferencemanager.getOpenCount();
		// ask for a rating on early launches, later only on every third launch
		if (nomOftimeOpen > 1 && nomOftimeOpen < 8) {
			Dialog dialog = buildRateDialog();
			dialog.show();
		} else if (nomOftimeOpen > 8 && nomOftimeOpen < 20) {
			int k = nomOftimeOpen % 3;
			if (k == 1) {
				Dialog dialog = buildRateDialog();
				dialog.show();
			}
		}

		loadScreenSize();
		// Returning false after finish() lets the Handler pass the message on to its own
		// handleMessage as well.
		exitHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 111) {
					finish();
				}
				return false;
			}
		});
		// With no active connection no request is sent, and the grid and top banner stay as the
		// layout defines them.
		boolean interNetIsAvailable = isNetworkConnected();
		if (interNetIsAvailable) {

			// The response is parsed on Volley's main-thread callback, so the views below can be
			// changed directly.
			StringRequest jsonObjectRequest = new StringRequest(productsUrl,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String res) {

							try {

								JSONObject jsonResponse = new JSONObject(res);
								products = jsonResponse
										.getJSONArray("products");
								// Clearing first keeps a second response, for example after the
								// activity is recreated, from adding the same entries twice.
								typeOneApps.clear();
								typeOneUids.clear();
								typeTwoApps.clear();
								typeTwoUids.clear();

								sortedTypeTwoApps.clear();
								sortedTypeOneApps.clear();

								for (int i = 0; i < products.length(); i++) {
									JSONObject c = products.getJSONObject(i);
									// Entries whose url contains this app's own package name are
									// skipped, so the app never advertises itself.
									if (!(c.getString("url")
											.contains(getPackageName()))) {
										// derive the package name from the store link: the text after "id=" up to the next '&'
										String packageName = c.getString("url")
												.split("id=")[1].split("&")[0];

										// Only apps not found on the device are kept. For a url
										// ending in details?id=x.y&z=1 the derived name is x.y,
										// which is then looked up.
										if (!isPackageInstalled(packageName)) {
											System.out
													.println("llllllllllllllllllllllllllll>>>>>"
															+ packageName);
											String uid = c.getString("uid");
											String name = c.getString("name");
											String url = c.getString("url");
											String appname = c
													.getString("appname");
											String appIcon = c
													.getString("icontype");

											HashMap<String, String> map = new HashMap<String, String>();

											map.put("uid", uid);
											map.put("name", name);
											map.put("url", url);
											map.put("appname", appname);
											map.put("icon", appIcon);
											// The icontype value picks the list: "1" goes to the
											// type-one lists, any other number to the type-two
											// lists.
											int iconType = Integer
													.parseInt(appIcon);

											if (iconType == 1) {
												typeOneApps.add(map);
												typeOneUids
														.add(Integer
																.parseInt((uid)));
											} else {
												if (Integer.parseInt((uid)) == 100)
													hasUid100App = true;
												typeTwoApps.add(map);
												typeTwoUids
														.add(Integer
																.parseInt((uid)));
											}
										}
									}

								}

								// Orders by uid ascending: for each sorted uid the inner loop
								// appends every app carrying that uid, so uids 7, 2, 5 give apps
								// in order 2, 5, 7.
								Collections.sort(typeOneUids);
								for (int i = 0; i < typeOneUids.size(); i++) {
									for (int j = 0; j < typeOneApps.size(); j++) {
										if (typeOneUids.get(i) == Integer
												.parseInt((typeOneApps.get(j)
														.get("uid")))) {
											sortedTypeOneApps
													.add(typeOneApps.get(j));
										}
									}
								}

								// Type-two entries get the same uid ordering in sortedTypeTwoApps;
								// in this class they only feed hasUid100App.
								Collections.sort(typeTwoUids);
								for (int i = 0; i < typeTwoUids.size(); i++) {
									for (int j = 0; j < typeTwoApps.size(); j++) {
										if (typeTwoUids.get(i) == Integer
												.parseInt((typeTwoApps.get(j)
														.get("uid")))) {
											sortedTypeTwoApps.add(typeTwoApps
													.get(j));
										}
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

							new StringBuilder("helo....server_inter_ad= ")
									.append(sortedTypeTwoApps);
							new StringBuilder("helo....add1_100= ")
									.append(sortedTypeOneApps);
							// Cleared even when parsing failed, so the grid then shows no ads.
							adAppNames.clear();
							adNames.clear();
							adUrls.clear();
							try {

								for (int i = 0; i < sortedTypeOneApps.size(); i++) {
									adAppNames.add(sortedTypeOneApps.get(i).get(
											"appname"));
									adNames.add(sortedTypeOneApps.get(i).get(
											"name"));
									adUrls.add(sortedTypeOneApps.get(i).get(
											"url"));

								}
								// Three columns; the adapter is given adNames, so the cell count
								// equals the number of type-one ads.
								final GridLayoutManager ggm = new GridLayoutManager(
										Mainsplashscreen.this, 3);

								// Nested scrolling is off and the size is fixed, so the grid does
								// not scroll on its own inside its parent.
								RecyclerView recyclergrid = (RecyclerView) findViewById(R.id.recyler_grid_ads);
								recyclergrid.setNestedScrollingEnabled(false);
								recyclergrid.setHasFixedSize(true);
								recyclergrid.setLayoutManager(ggm);
								GridAdAdapter gridadadapter = new GridAdAdapter(
										Mainsplashscreen.this, adNames);
								recyclergrid.setAdapter(gridadadapter);

								// The top banner is shown only when at least one ad exists. With 5
								// ads topAdIndex is 4, and with 12 ads it is 7.
								if (adNames.size() > 0) {
									// the eighth ad, or the last one when there are fewer
									final int topAdIndex = Math.min(7, adAppNames.size() - 1);
									ImageView imageView = (ImageView) findViewById(R.id.topadicon);
									LinearLayout lineartopAd = (LinearLayout) findViewById(R.id.lineartopAd);
									lineartopAd.setVisibility(View.VISIBLE);
									TextView adname = (TextView) findViewById(R.id.topadname);
									adname.setVisibility(View.VISIBLE);

									TextView install = (TextView) findViewById(R.id.topadsinstall);
									install.setVisibility(View.VISIBLE);
									setAlphaAnimation(install);
									
									// From AppState.screenWidth: at 1080 px the icon is 216 px
									// square and the install label is 270 by 135 px.
									LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
									mParams.width = AppState.screenWidth / 5;
									mParams.height = AppState.screenWidth / 5;

									LinearLayout.LayoutParams mParams2 = (LinearLayout.LayoutParams) install.getLayoutParams();
									mParams2.width = AppState.screenWidth / 4;
									mParams2.height = AppState.screenWidth / 8;
				

									try {
										// The icon URL is the image base address followed by the
										// ad's name field; the listener adds no handling beyond
										// the superclass.
										ImageLoader.getInstance()
												.displayImage(imageBaseUrl+ adNames.get(topAdIndex),
														imageView, displayOptions,
														new SimpleImageLoadingListener() {
															@Override
								                             public void onLoadingComplete(
								                                      String imageUri,
								                                      View view,
								                                      Bitmap loadedImage) {
								                                 super.onLoadingComplete(
								                                          imageUri,
								                                          view,
								                                          loadedImage);
								                           }
														});
									

									} catch (Exception e) {
										e.printStackTrace();
									}

									// The same topAdIndex selects the name here and the url in the
									// click handler, which keeps label and link in step.
									adname.setText(adAppNames.get(topAdIndex));
									lineartopAd.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											Uri uri = Uri
													.parse(adUrls.get(topAdIndex));
											Intent goToMarket = new Intent(
													Intent.ACTION_VIEW, uri);
											// NO_HISTORY keeps the store screen out of the back
											// stack; NEW_DOCUMENT with MULTIPLE_TASK opens it in a
											// separate task.
											goToMarket
													.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
															| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
															| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
											try {
												startActivity(goToMarket);

											} catch (ActivityNotFoundException e) {
												// When no app handles the market scheme, the market
												// prefix is swapped for the web store prefix and the
												// page opens in a browser.
												startActivity(new Intent(
														Intent.ACTION_VIEW, Uri
																.parse(adUrls
																		.get(topAdIndex).replace("market://", "https://play.google.com/store/apps/"))));
											}

										}

									});

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}, new Response.ErrorListener() {

						// Failures are ignored, so the screen keeps whatever an earlier response
						// placed in the static lists.
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});

			// A new request queue is created for this one request each time onCreate runs.
			Volley.newRequestQueue(this).add(jsonObjectRequest);

		}

		// Both image views ask for a picture with request code 2; only the gallery view sets
		// pickingImage first.
		cameraImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 2);

			}
		});

		galleryImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				pickingImage = true;
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 2);

			}
		});

		// The ivwork, ivRateUs and frmsetting views start the same actions as workButton, rateUs()
		// and settingButton.
		findViewById(R.id.ivwork).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent work = new Intent(Mainsplashscreen.this, MyWork.class);
				startActivity(work);

			}
		});

		findViewById(R.id.ivRateUs).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				rateUs();
			}
		});

		// Opens the store's developer page, naming the developer from the developerName string
		// resource.
		findViewById(R.id.ivShare).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent more = new Intent(Intent.ACTION_VIEW);
				more.setData(Uri
						.parse("https://play.google.com/store/apps/developer?id="
								+ getResources().getString(
										R.string.developerName)));
				startActivity(more);
			}
		});

		findViewById(R.id.frmsetting).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View view) {
						startActivity(new Intent(Mainsplashscreen.this,
								Setting.class));
					}
				});
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an app that is not present, which is read
	 * here as false; GET_ACTIVITIES only adds detail to a result that is not used.
	 */
	final boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Set true when the gallery picker opens and cleared on every result, whether an image came
	 * back or not.
	 */
	private boolean pickingImage = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Only a successful pick for request code 2 with a non-null intent is processed;
		// cancelling the picker, or a result with another request code, shows the toast.
		if (requestCode == 2 && resultCode == RESULT_OK && imageReturnedIntent != null) {
			try {
				pickingImage = false;
				Uri selectedImage = imageReturnedIntent.getData();
				// Asks the media provider for the file path column of the chosen image, then
				// decodes that file into a Bitmap.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// The try-with-resources block closes the cursor when it ends; any failure in the
				// query or decode is caught and printed by the outer catch.
				try (Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null)) {
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String filePath = cursor.getString(columnIndex);
					@SuppressWarnings("unused")
					Bitmap bmp = BitmapFactory.decodeFile(filePath);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			pickingImage = false;
			Toast.makeText(this, "You have not selected any Image",
					Toast.LENGTH_SHORT).show();

		}
	}

	// handles clicks on the main screen buttons
	@Override
	public void onClick(View v) {

		// Buttons are matched by reference to the fields set in onCreate; rateUsButton opens
		// CutterSplashscreen and moreButton opens MainActivityVoice.
		if (v == rateUsButton) {

			Intent rate = new Intent(Mainsplashscreen.this,
					CutterSplashscreen.class);
			startActivity(rate);
		} else if (v == moreButton) {

			Intent more = new Intent(Mainsplashscreen.this,
					MainActivityVoice.class);
			startActivity(more);
		} else if (v == settingButton) {

			Intent setting = new Intent(Mainsplashscreen.this, Setting.class);
			startActivity(setting);
		} else if (v == startButton) {

			Intent help = new Intent(Mainsplashscreen.this, HomeActivity.class);
			startActivity(help);
		} else if (v == workButton) {

			Intent work = new Intent(Mainsplashscreen.this, MyWork.class);
			startActivity(work);
		}
	}

	/**
	 * Fades between 60% and full opacity every 300 ms, reversing forever; used on the top banner's
	 * install label.
	 */
	public void setAlphaAnimation(View v) {
		AlphaAnimation anim = new AlphaAnimation(0.6f, 1.0f);
		anim.setDuration(300);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		v.startAnimation(anim);
	}

	/**
	 * Saves the current width and height in pixels to AppState, which sizes the top banner and the
	 * grid cells.
	 */
	private void loadScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		AppState.screenWidth = metrics.widthPixels;

		AppState.screenHeight = metrics.heightPixels;

	}

	/**
	 * getActiveNetworkInfo returns null when there is no active network, which counts as offline;
	 * otherwise the network must report itself connected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return ni.isConnected();
	}

	/**
	 * Used both by onCreate's launch schedule and by onResume; each call builds a new dialog and
	 * resets AppState.rateVariable to 0.
	 */
	private Dialog buildRateDialog() {
		AppState.rateVariable = 0;
		Dialog dialog = null;
		try {
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			WindowManager.LayoutParams wmlp = dialog.getWindow()
					.getAttributes();
			wmlp.gravity = Gravity.CENTER;
			dialog.getWindow().setAttributes(wmlp);
			dialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().setGravity(Gravity.CENTER);
			// Tapping outside or pressing back closes the dialog without any rating being sent.
			dialog.setCanceledOnTouchOutside(true);

			try {
				dialog.setContentView(R.layout.popup_rate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.setCancelable(true);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The dialog comes from the popup_rate layout, which supplies the ratingBar and button ids
		// looked up here.
		RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
		LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
		// Layers 1 and 2 of the star drawable are tinted with the blue colour and layer 0 with the
		// notselected colour.
		stars.getDrawable(2)
				.setColorFilter(
						getResources().getColor(R.color.blue),
						android.graphics.PorterDuff.Mode.SRC_ATOP);
		stars.getDrawable(1)
				.setColorFilter(
						getResources().getColor(R.color.blue),
						android.graphics.PorterDuff.Mode.SRC_ATOP);
		stars.getDrawable(0).setColorFilter(
				getResources().getColor(R.color.notselected),
				android.graphics.PorterDuff.Mode.SRC_ATOP);
		// The button is shown with its store label only after the user first changes the rating,
		// whatever value is picked.
		final Button button = (Button) dialog.findViewById(R.id.button);
		final boolean[] clicked = new boolean[1];
		clicked[0] = false;
		final float[] count_star = new float[1];
		count_star[0] = 0;
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {

				button.setVisibility(View.VISIBLE);
				button.setText("Show your love on Playstore");
			}

		});

		final Dialog dialogFinal = dialog;

		// Opens the store listing for this app and then cancels the dialog.
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				rateUs();
				dialogFinal.cancel();

			}
		});

		return dialog;

	}

	/**
	 * Tries the market scheme first; if no app can handle it, the same package page opens through
	 * the web store address.
	 */
	protected void rateUs() {
		String appPackageName = getPackageName();
		try {

			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After more than 20 launches no rating prompt ever comes from onResume.
		int nomOftimeOpen = Preferencemanager.getOpenCount();
		if (nomOftimeOpen <= 20) {
			// A rating dialog shows here only when AppState.rateVariable equals 1; building it
			// resets the flag, so it shows once per set.
			if (AppState.rateVariable == 1) {
				new StringBuilder(">>RateUs..1....rateVariable = ")
						.append(AppState.rateVariable).append(" nomOftimeOpen = ")
						.append(nomOftimeOpen);
				Dialog dialog = buildRateDialog();
				dialog.show();
			} else {
				new StringBuilder(">>RateUs..2....rateVariable = ")
						.append(AppState.rateVariable).append(" nomOftimeOpen = ")
						.append(nomOftimeOpen);
			}
		} else {
			new StringBuilder(">>RateUs..3....rateVariable = ")
					.append(AppState.rateVariable).append(" nomOftimeOpen = ")
					.append(nomOftimeOpen);
		}
		// When AppState.adReloadFlag is 1, nextInt(3) gives 0, 1 or 2, so about one resume in
		// three loads a new interstitial, shown as soon as it loads.
		if (AppState.adReloadFlag == 1&&new Random().nextInt(3)==1) {

			resumeInterstitialAd = new InterstitialAd(Mainsplashscreen.this);
			// Set ad unit ID

			resumeInterstitialAd.setAdUnitId(getString(R.string.inter_ad));

			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();
			// Begin loading your interstitial.
			resumeInterstitialAd.loadAd(adRequest);
			// Set the adListener
			resumeInterstitialAd
					.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							resumeInterstitialAd.show();
						}
					});
			

		}

	}

	/**
	 * Takes a View so it fits the click-handler signature; it does the same as button3's click
	 * handler.
	 */
	public void gotos(View v) {
		openSongCutterStore();
	}

	/**
	 * Opens the store page of a fixed package with the market scheme, falling back to a plain web
	 * store page when no store app can open it.
	 */
	final void openSongCutterStore() {
		final String appPackageName = "com.example.musiceditor.mp3editor.songcutter";
		Uri uri = Uri.parse("market://details?id=" + appPackageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}

	@Override
	public void onBackPressed() {
			// The exit path depends on connectivity: online it opens AdScreen and leaves this
			// activity running; offline it asks for confirmation.
			boolean interNetIsAvailable = isNetworkConnected();
			if (interNetIsAvailable) {

				Intent exitIntent = new Intent(Mainsplashscreen.this,
						AdScreen.class);
				startActivity(exitIntent);

			}else{
				
				
				// A cancelable dialog with three buttons; only the positive one ends the app.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setMessage(R.string.sure_exit);
				builder.setPositiveButton(R.string.alert_yes_button,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {

								
								finish();
								// After finish(), the process is killed so the app stops at once
								// instead of being left cached.
								android.os.Process
										.killProcess(android.os.Process
												.myPid());
								
							
							
							}
						});
				builder.setNegativeButton(R.string.alert_no_button,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				
				builder.setNeutralButton(R.string.rateus,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								
								
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();

		}
	}

	// holds the views of one cell in the ad grid
	public final class GridAdViewHolder extends RecyclerView.ViewHolder implements
			OnClickListener {
		/**
		 * Looked up once in the constructor and reused on every bind.
		 */
		ImageView iconView;
		TextView nameView;

		CardView cardView;

		@Override
		public void onClick(View v) {
			// The adapter position indexes adUrls directly, which works because adUrls is filled
			// in the same order as adNames, and adNames gives the item count.
			int position = getAdapterPosition();

			String link = adUrls.get(position);

			Uri uri = Uri.parse(link);
			final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(goToMarket);

			} catch (ActivityNotFoundException e) {
				// Same fallback as the top banner: the market prefix becomes the web store prefix
				// when no app handles the market link.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.replace("market://", "https://play.google.com/store/apps/"))));
			}
		}

		/**
		 * The whole cell is clickable, and sizes come from AppState.screenWidth: at 1080 px the
		 * card is 308 px square, since 1080/3.5 = 308.57 is cut down by the int cast, and the icon
		 * is 180 px.
		 */
		public GridAdViewHolder(View convertview) {
			super(convertview);
			convertview.setOnClickListener(this);
			iconView = (ImageView) convertview
					.findViewById(R.id.android_gridview_image_ads);
			nameView = (TextView) convertview
					.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView) convertview
					.findViewById(R.id.card_view_ads_item);

			FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) cardView
					.getLayoutParams();
			mParams.width = (int) (AppState.screenWidth / 3.5);
			mParams.height = (int) (AppState.screenWidth / 3.5);
			LinearLayout.LayoutParams mParams2 = (LinearLayout.LayoutParams) iconView
					.getLayoutParams();
			mParams2.width = AppState.screenWidth / 6;
			mParams2.height = AppState.screenWidth / 6;

		}
	}

	/**
	 * Binds the ad grid from the class's static lists; its own names list only fixes how many
	 * cells there are.
	 */
	public final class GridAdAdapter extends
			RecyclerView.Adapter {

		ArrayList<String> names = new ArrayList<String>();
		private Context context;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// The view is inflated with a null parent, so the cell's size comes from the layout
			// params the view holder sets.
			View convertview = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.gridview_item_ads, null);

			return new GridAdViewHolder(convertview);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			// Every holder comes from onCreateViewHolder, so the cast to GridAdViewHolder always
			// holds.
			final GridAdViewHolder partialHolder = (GridAdViewHolder) holder;

			// The label comes from adAppNames and the icon from adNames at the same position, so
			// both lists must be as long as the item count.
			partialHolder.nameView.setText(adAppNames.get(position));

			try {
				// The icon is loaded from the image base address plus the ad's name field, with
				// the shared displayOptions placeholder and cache.
				ImageLoader.getInstance()
						.displayImage(imageBaseUrl + adNames.get(position),
								partialHolder.iconView, displayOptions, new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(String imageUri,
											View view,
											Bitmap loadedImage) {
										super.onLoadingComplete(imageUri,
												view,
												loadedImage);
									}
								});
			

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * The list is stored by reference, so clearing or refilling adNames changes the cell count
		 * the grid reports.
		 */
		public GridAdAdapter(Context context, ArrayList<String> names) {
			this.context = context;
			this.names = names;

		}

		// number of ads in the grid
		@Override
		public int getItemCount() {
			// Zero when there are no ads, or when the request or the parse failed.
			return names.size();
		}

	}
}
