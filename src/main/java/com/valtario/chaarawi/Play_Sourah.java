/*
 * Activity that streams one audio part at a time from the links passed in its intent, and lets the
 * user step between parts, download the current part or share. onCreate reads the clicked index,
 * the current link and the parallel Link_T and _part lists, and hides the before and after buttons
 * at the ends of the list. The play button runs AsyncPlay, which sets and prepares the source in
 * the background, then starts or pauses on the UI thread. The prepared flag is shared by the
 * buttons, the task and onStop and records whether the player holds a source. Next and previous
 * reset the player and move the index, so the next play press loads the new link.
 */
package com.valtario.chaarawi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public class Play_Sourah extends Activity implements View.OnClickListener,
		View.OnTouchListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnBufferingUpdateListener {
	Button btn_play, btn_after, btn_before, btn_download, btn_share;
	private MediaPlayer mediaPlayer;
	// True while mediaPlayer holds a prepared source, which start can play.
	private boolean prepared;
	private Handler myHandler = new Handler();
	private ProgressDialog pDialog;
	private String link;
	/**
	 * Index into Link_T and _part, kept within 0 to size minus one because the step buttons are
	 * hidden at the ends.
	 */
	int position;
	String sourah;
	public ArrayList<String> Link_T, _part;
	String Position;
	View content;
	RelativeLayout layout;
	// Admob
	private static final String AD_INTERTITIAL_ID = "YOUR_AD_INTERSTITIAL_ID";
	private InterstitialAd interstitial;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	// The Ad view
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_play);

		layout = (RelativeLayout) findViewById(R.id.ll);

		content = findViewById(R.id.frameall);
		content.setDrawingCacheEnabled(true);

		btn_play = (Button) findViewById(R.id.playbtn);
		btn_after = (Button) findViewById(R.id.afterbtn);
		btn_before = (Button) findViewById(R.id.beforebtn);
		btn_download = (Button) findViewById(R.id.downloadbtn);
		btn_share = (Button) findViewById(R.id.sharebtn);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar ab = getActionBar();
			// Both values are static fields set by the list click handlers before this activity is
			// started.
			ab.setTitle(AddAsync.Sourah);
			ab.setSubtitle(Add_ListAsync.Ayah);

		}
		this.getActionBar().setIcon(R.color.tabTransparent);

		Intent i1 = getIntent();

		Position = i1.getStringExtra(Add_ListAsync.Link_P);

		// The Link_P extra holds the index as text, for example "2" becomes 2.
		position = Integer.parseInt(Position);

		// Playback reads Link_T.get(position) rather than this field.
		link = i1.getStringExtra(Add_ListAsync.Link_S);
		Link_T = i1.getStringArrayListExtra(Add_ListAsync.Link_T);
		_part = i1.getStringArrayListExtra(Add_ListAsync.Part_);

		// Create MediaPlayer instance
		mediaPlayer = new MediaPlayer();

		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);

		// To control before and after button

		if (position == 0) {
			btn_before.setVisibility(View.GONE);

		}
		// With a single part both checks match, and both step buttons are hidden.
		if (position == Link_T.size() - 1) {

			btn_after.setVisibility(View.GONE);

		}

		// Button download
		btn_download.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public void onClick(View v) {

				CheckConnectivity check = new CheckConnectivity();
				Boolean isInternetPresent = check.checkNow(Play_Sourah.this);
				CharSequence msg = getString(R.string.no_cnx);
				if (isInternetPresent == false) {
					check.connectivityMessage(msg.toString(), Play_Sourah.this);

				} else {
					// permitAll lifts every strict-mode check for the UI thread, including network
					// access there, for all code run on it afterwards.
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);

					// Receives the title and current part joined by a space, plus the current
					// link.
					new AsyncDownloadMP3(Play_Sourah.this, AddAsync.Sourah
							+ " " + _part.get(position), Link_T.get(position))
							.execute();
				}
			}
		});

		// Button Share
		btn_share.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public void onClick(View v) {
				CheckConnectivity check = new CheckConnectivity();
				Boolean isInternetPresent = check.checkNow(Play_Sourah.this);
				CharSequence msg = getString(R.string.no_cnx);
				if (isInternetPresent == false) {
					check.connectivityMessage(msg.toString(), Play_Sourah.this);

				} else {
					// The drawing cache was enabled in onCreate, so this returns the rendered
					// frame of the content view.
					Bitmap bitmap = content.getDrawingCache();
					File file = new File(
							Environment.getExternalStorageDirectory()
									+ "/test.png");

					try {
						// The screenshot is written to test.png in external storage; the share
						// intent below carries only text.
						file.createNewFile();
						FileOutputStream ostream = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
						ostream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					CharSequence share = getString(R.string.share);

					// Plain-text share with a fixed message and store link, offered through a
					// chooser titled from R.string.share.
					Intent i = new Intent(android.content.Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"Tafsir Chaarawi  "
									+ "https://play.google.com/store/apps/developer?id=sampledeveloper ");
					Play_Sourah.this.startActivity(Intent.createChooser(i,
							share));
				}
			}
		});

		// Add listener for button play
		btn_play.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public void onClick(View v) {
				// Launch The mediaPlayer in AsynchTask
				new AsyncPlay(Play_Sourah.this).execute();

			}
		});

		// Add listener for button after
		btn_after.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public void onClick(View v) {

				try {

					// reset returns the player to idle without a source, so the next AsyncPlay
					// sets the new link instead of resuming the old one.
					mediaPlayer.reset();
					prepared = false;
					btn_play.setBackgroundResource(R.drawable.play);
					// The after button is hidden at the last index, so this increment stays in
					// range, and _part.get below reads the new part.
					position++;
					final ActionBar ab = getActionBar();
					ab.setTitle(AddAsync.Sourah
							+ " "
							+ _part.get(position));
					if (position > 0) {

						btn_before.setVisibility(View.VISIBLE);

					}
					if (position == Link_T.size() - 1) {

						btn_after.setVisibility(View.GONE);

					}
				}

				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Add listener for button before
		btn_before.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public void onClick(View v) {
				try {

					mediaPlayer.reset();
					prepared = false;
					btn_play.setBackgroundResource(R.drawable.play);
					// The before button is hidden at index 0, so this never goes below zero.
					position--;
					final ActionBar ab = getActionBar();
					ab.setTitle(AddAsync.Sourah
							+ " "
							+ _part.get(position));
					if (position == 0) {

						btn_before.setVisibility(View.GONE);

					}
					if (position < Link_T.size() - 1) {

						btn_after.setVisibility(View.VISIBLE);

					}
				}

				catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	// To call Admob
	public void onStart() {
		super.onStart();

		// Create the adView and add it to the layout
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		layout.addView(adView);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {

			}
		});

	}

	public void onStop() {
		// Playback stops when the screen leaves view, and reset lets the next play press set the
		// source again. position and the lists are kept. onStart adds a new banner.
		mediaPlayer.stop();
		mediaPlayer.reset();
		prepared = false;
		layout.removeView(adView);
		adView.destroy();
		
		super.onStop();
	}

	public void onDestroy() {
		// Frees the player; onStop has already stopped and reset it.
		mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * The buttons use their own listeners, so this interface method does nothing.
	 */
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning false leaves the touch event unconsumed.
		return false;
	}

	// Play Sourah in background
	public class AsyncPlay extends AsyncTask<String, Void, String> {

		private Context context;
		private ProgressDialog pDialog;
		Boolean isInternetPresent;
		CheckConnectivity check;

		public AsyncPlay(Context context) {
			this.context = context;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			CharSequence msg = getString(R.string.msg_play);
			pDialog.setMessage(msg);
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// The connectivity result is kept in a field so onPostExecute can show the offline
			// message on the UI thread.
			check = new CheckConnectivity();
			isInternetPresent = check.checkNow(Play_Sourah.this);
			if (isInternetPresent == true) {

				try {
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

					// On a second press for the same part the player already has a source.
					// setDataSource then throws, the catch swallows it, and onPostExecute only
					// toggles pause or start. A source that fails to prepare is dropped, so the
					// next press sets it again.
					mediaPlayer.setDataSource(Link_T.get(position));
					// prepare blocks until the stream is ready, which is why it runs here off the
					// UI thread.
					mediaPlayer.prepare();
					prepared = true;

				} catch (Exception e) {
					e.printStackTrace();
					if (!prepared) {
						mediaPlayer.reset();
					}
				}

			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// When offline, doInBackground skipped the player, so only the message is shown and
			// the player keeps its previous state.
			if (isInternetPresent == false) {

				CharSequence msg = getString(R.string.no_cnx);
				check.connectivityMessage(msg.toString(), Play_Sourah.this);

			}
			// One button toggles: start when not playing, pause when playing, and the icon tracks
			// the state. A player with no prepared source (offline, or the stream failed) is left.
			if (prepared && !mediaPlayer.isPlaying()) {

				mediaPlayer.start();

				btn_play.setBackgroundResource(R.drawable.pause);
			} else if (mediaPlayer.isPlaying()) {

				mediaPlayer.pause();

				btn_play.setBackgroundResource(R.drawable.play);
			}
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	// To Reset the status of the playButton
	@Override
	public void onCompletion(MediaPlayer mp) {
		// After completion the player is not playing but is still prepared. The next play press
		// throws in setDataSource and keeps prepared true, and start then plays again from the
		// beginning.
		btn_play.setBackgroundResource(R.drawable.play);

	}

}
