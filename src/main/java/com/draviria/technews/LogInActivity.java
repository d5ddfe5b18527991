/*
 * Signs a user in from a username and password, either against credentials remembered in the
 * default shared preferences or by posting them to an authentication service, and then opens
 * HomeActivity. onCreate makes sure the database table exists, wires the buttons and prefills the
 * fields when credentials were saved; onClick validates the fields on the UI thread and checks
 * them on a worker thread. The preference keys "mUserName", "mPassword", "saved", "auth" and
 * "changepass" are written after each successful sign-in. On Android M up to before Q it also asks
 * for the external storage write permission.
 */
package com.draviria.technews;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.database.MainDatabase;
import com.draviria.technews.v2.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class LogInActivity extends Activity implements View.OnClickListener {
	private Button sign_In;
	private Button cancel, register;
	private EditText username, password;
	private CheckBox save_credentials;
	private Typeface font1;
	private TextView text1, text2, text3, text4, text5,text6;
	private SharedPreferences app_preferences;
	/**
	 * Read once in onCreate from "auth"; when true, a sign-in whose fields equal the saved values
	 * skips the server.
	 */
	private boolean isAuthDevice;
	private String saved_userName = "";
	private String saved_passValue = "";
	/**
	 * Request code that onRequestPermissionsResult matches to recognise the answer to the storage
	 * request.
	 */
	private int STORAGE_PERMISSION_CODE = 101;

	/** Flurry analytics **/
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	/**
	 * OnCreate() method : Sets the layout for the activity and initializes all
	 * the widgets that needed for the activity.
	 ***/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// Hide the title.
		setContentView(R.layout.login_screen);

		// Opens the database only long enough to create the table, then closes it again.
		MainDatabase mDBAdapter = new MainDatabase(LogInActivity.this);
		mDBAdapter.openDB();
		mDBAdapter.createTable();
		mDBAdapter.CloseDB();

		sign_In = (Button) this.findViewById(R.id.login_screen_signin);
		cancel = (Button) this.findViewById(R.id.login_screen_cancel);
		register = (Button) this.findViewById(R.id.login_screen_register);
		username = (EditText) this.findViewById(R.id.login_screen_username_edit);
		password = (EditText) this.findViewById(R.id.login_screen_password_edit);
		save_credentials = (CheckBox) findViewById(R.id.login_screen_check_remember);
		font1 = Typeface.createFromAsset(getAssets(), "arial.ttf");
		text1 = (TextView) this.findViewById(R.id.login_screen_headind);
		text2 = (TextView) this.findViewById(R.id.login_screen_username_text);
		text3 = (TextView) this.findViewById(R.id.login_screen_password_text);
		text4 = (TextView) this.findViewById(R.id.login_screen_save_text);
		text5 = (TextView) this.findViewById(R.id.login_screen_freetrial);
		text6 = (TextView) this.findViewById(R.id.login_screen_register_text);
		text1.setTypeface(font1,Typeface.BOLD);
		text2.setTypeface(font1,Typeface.BOLD);
		text3.setTypeface(font1,Typeface.BOLD);
		text4.setTypeface(font1,Typeface.BOLD);
		text5.setTypeface(font1,Typeface.BOLD);
		text6.setTypeface(font1,Typeface.BOLD);
		sign_In.setOnClickListener(this);
		register.setOnClickListener(this);
		cancel.setOnClickListener(this);// Set click listeners to the buttons
		findViewById(R.id.progress).setVisibility(View.GONE);
		/****** Log in screen is using shared Preference ******/
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The saved values are read whether or not "saved" is set, since the remembered sign-in
		// check later compares against them; the fields are filled only when "saved" is true.
		boolean saved = app_preferences.getBoolean("saved", false);
		isAuthDevice = app_preferences.getBoolean("auth", false);
		saved_userName = app_preferences.getString("mUserName", "");
		saved_passValue = app_preferences.getString("mPassword", "");
		if (saved == true) {
			isAuthDevice = app_preferences.getBoolean("auth", false);
			saved_userName = app_preferences.getString("mUserName", "");
			saved_passValue = app_preferences.getString("mPassword", "");
			save_credentials.setChecked(true);
			username.setText(saved_userName);
			password.setText(saved_passValue);
		}

		// Runtime permissions exist from M on, so earlier versions never ask; from Q on the
		// request is skipped as well.
		if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
			checkPermission();
		}

	}

	private void checkPermission() {
		// Asks only when the permission is not yet granted; the answer comes back through
		// onRequestPermissionsResult.
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{
							Manifest.permission.WRITE_EXTERNAL_STORAGE},
					STORAGE_PERMISSION_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,
				permissions,
				grantResults);

		// An empty grantResults array counts as denied, as does any first result other than
		// granted.
		if (requestCode == STORAGE_PERMISSION_CODE) {
			// Checking whether user granted the permission or not.
			if (grantResults.length > 0
					&& grantResults[0]
					== PackageManager.PERMISSION_GRANTED) {

				// Showing the toast message
				Toast.makeText(this,
								"Storage Permission Granted",
								Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(this,
								"Storage Permission Denied",
								Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * When the users clicks Button, 0) When the user clicks sign-in, get the
	 * user name and password information from the edit text of the activity
	 * and verify the user against the saved credentials or the server, if
	 * login success then goto home page otherwise show the error message to
	 * the user. Cancel clears both fields.
	 * 1)When the users click create a new account(Register) in the activity,
	 * user is redirected to the registration page.
	 */

	@Override
	public void onClick(View v) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(username.getWindowToken(), 0);
		// Only sign-in does its work off the UI thread; cancel and register act at once.
		switch (v.getId()) {
			case R.id.login_screen_signin:
				Thread thread = new Thread() {
					public void run() {

						// The fields are trimmed, so a value of only spaces counts as empty and is
						// rejected below.
						final String user_name =
								username.getText().toString().trim();
						final String pass_word =
								password.getText().toString().trim();

						// Validation dialogs and the switch to the progress view must run on the
						// UI thread; the same emptiness test is repeated after it on this thread
						// to decide whether to go on.
						runOnUiThread(new Runnable() {
							public void run() {
								if (user_name.length() == 0) {
									AlertDialog.Builder alertDialog =
											new AlertDialog.Builder(
													LogInActivity.this);
									alertDialog.setCancelable(true);
									alertDialog.setTitle("Sign In Error");
									alertDialog
											.setMessage("Username field should not be empty.");
									alertDialog
											.setInverseBackgroundForced(false);
									alertDialog.setPositiveButton(
											"OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											});

									alertDialog.create().show();
								} else if (pass_word.length() == 0) {
									AlertDialog.Builder alertDialog =
											new AlertDialog.Builder(
													LogInActivity.this);
									alertDialog.setCancelable(true);
									alertDialog.setTitle("Sign In Error");
									alertDialog
											.setMessage("Password field should not be empty.");
									alertDialog
											.setInverseBackgroundForced(false);
									alertDialog.setNeutralButton(
											"OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											});
									alertDialog.create().show();
								} else if (user_name.length() != 0
										&& pass_word.length() != 0) {
									findViewById(R.id.mainlayout).setVisibility(
											View.GONE);
									findViewById(R.id.progress).setVisibility(
											View.VISIBLE);
								}
							}
						});
						if (user_name.length() != 0 && pass_word.length() != 0) {
							// Remembered path: passes without a network only if the last sign-in
							// was remembered and both trimmed values equal the stored ones
							// exactly.
							if (isAuthDevice
									&& (saved_userName.equals(user_name))
									&& (saved_passValue.equals(pass_word))) {

								// Rewrites the same values and keeps every flag true, so the next
								// launch again prefills the fields and allows this path.
								SharedPreferences.Editor editor =
										app_preferences.edit();
								editor.putString("mUserName", user_name);
								editor.putString("mPassword", pass_word);
								editor.putBoolean("saved", true);
								editor.putBoolean("changepass", true);
								editor.putBoolean("auth", true);
								editor.commit();

								Intent intent =
										new Intent(LogInActivity.this,
												HomeActivity.class);
								startActivity(intent);
								// finish removes the login screen so that going back from
								// HomeActivity does not return to it.
								finish();

							} else if(checkconnectivity()==true){

								// checkAuthentication blocks on the network, which is why this
								// branch runs on the worker thread.
								if (checkAuthentication(user_name, pass_word) == true) {

									SharedPreferences.Editor editor =
											app_preferences.edit();
									editor.putString("mUserName", user_name);
									editor.putString("mPassword", pass_word);
									// only a remembered sign-in may later pass without the server
									editor.putBoolean("auth", save_credentials.isChecked());

									// Either way "changepass" is set true; only "saved" follows
									// the checkbox, deciding whether the fields are prefilled next
									// time.
									if (save_credentials.isChecked()) {

										editor.putBoolean("saved", true);
										editor.putBoolean("changepass", true);
									} else {

										editor.putBoolean("saved", false);
										editor.putBoolean("changepass", true);
									}
									editor.commit();

									Intent intent1 = new Intent(LogInActivity.this,
											HomeActivity.class);
									startActivity(intent1);
									finish();
								} else {
									// The server said no or could not be read: restore the form
									// and hide the progress view on the UI thread.
									runOnUiThread(new Runnable() {
										public void run() {
											findViewById(R.id.mainlayout)
													.setVisibility(View.VISIBLE);
											findViewById(R.id.progress)
													.setVisibility(View.GONE);
											Toast toast = Toast
													.makeText(
															getApplicationContext(),
															"The username or password didn't match. Please try again...",
															Toast.LENGTH_LONG);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.show();
										}
									});
								}
							}
							else{
								runOnUiThread(new Runnable() {
									public void run() {
										// Connectivity is checked again here, so the message
										// appears only if the device is still offline when the
										// runnable runs; the form comes back either way.
										if(!checkconnectivity()==true)
										{
											Toast.makeText(getApplicationContext(),
													"You are not connected to Internet.....", Toast.LENGTH_SHORT).show();

										}

										findViewById(R.id.mainlayout).setVisibility(
												View.VISIBLE);
										findViewById(R.id.progress).setVisibility(
												View.GONE);
									}
								});
							}

						}

					}
				};
				thread.start();
				break;

			// Clears only the fields; the stored preferences are left as they are.
			case R.id.login_screen_cancel:
				username.setText("");
				password.setText("");
				break;

			case R.id.login_screen_register:
				Intent registerClickIntent = new Intent(this, RegisterActivity.class);
				// RegisterActivity receives the account page address in the same "urlvalue" extra
				// name that Loadwebview reads.
				registerClickIntent.putExtra("urlvalue", "https://account.example/account/");
				startActivity(registerClickIntent);
				break;

		}
	}
	/********check internet if available************/
	private boolean checkconnectivity() {


		ConnectivityManager connManager =
				(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connManager.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}

	/********Check Login id and password***************/
	private Boolean checkAuthentication(String username, String password) // Method
	// will
	// return authentication
	// for login credentials...
	{

		String url;
		InputStream inputStream = null;
			// The credentials are added to a builder copy; baseUri stays without a query, so the
			// connection address carries none.
			Uri baseUri = Uri
					.parse("https://auth.example/public/ConferenceData/techNewsCheck.cfm");
			Uri.Builder uriBuilder = baseUri.buildUpon();
			uriBuilder.appendQueryParameter("username" , username);
			uriBuilder.appendQueryParameter("password" , password);
			url = baseUri.toString();

		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			// the credentials go in a form body, not in the address
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream outputStream = urlConnection.getOutputStream();
			// The builder's encoded query, for example username=a&password=b, becomes the UTF-8
			// form body.
			outputStream.write(uriBuilder.build().getEncodedQuery().getBytes("UTF-8"));
			outputStream.close();
			urlConnection.connect();
			// Any status but HTTP 200 counts as a failed sign-in.
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				inputStream = urlConnection.getInputStream();

				StringBuilder stringBuilder = new StringBuilder();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));
				String nextLine;
				// Lines are joined without separators, so a multi-line reply is matched as one
				// string.
				while ((nextLine = bufferedReader.readLine()) != null) {
					stringBuilder.append(nextLine);
				}
				String response = stringBuilder.toString().trim();
				// Success means the trimmed reply contains "yes" anywhere; a reply of "no" gives
				// false.
				return response.contains("yes");
			} else
				return false;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			// An IOException falls through to the final return false, after finally disconnects.
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return false;

	}
	/** Flurry analytics **/
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
