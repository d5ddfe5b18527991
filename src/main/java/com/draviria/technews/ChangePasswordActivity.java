/*
 * Lets a user set a new password. Two password fields are validated on the UI thread, and when
 * they pass, a worker thread posts the old and new passwords to a remote check and reads its
 * reply. The user name and old password come from default SharedPreferences when the "changepass"
 * flag is set. A success writes the new password back there and opens HomeActivity on its More tab
 * with CLEAR_TOP. The validation rule is tested twice on the same final values: on the UI thread
 * to pick a dialog or show progress, and on the worker to decide whether to call the network, so
 * both copies must change together.
 */
package com.draviria.technews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.v2.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Serves as both the Done button's click listener and the repeat field's editor-action listener,
 * so either route ends in changePassword.
 */
public class ChangePasswordActivity extends Activity implements View.OnClickListener,
		TextView.OnEditorActionListener
{

	private EditText mFName = null;
	private EditText mLName = null;
	private EditText mEmail = null;
	private EditText mChangePassword;
	private EditText mReChangePassword;
	/**
	 * Old password sent to the server; it is assigned only inside changePassword, from the
	 * "mPassword" preference.
	 */
	private String mOldPassword;
	private Button mDoneBtn;
	/**
	 * User name sent to the server; like mOldPassword, it is loaded from preferences and read on
	 * the worker thread.
	 */
	private String mUserName;
	private SharedPreferences app_preferences;

	@Override
	protected void onStart()
	{
		super.onStart();
		// Opens the FlurryAgent session that onStop ends, so each start is paired with one end.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY_PLACEHOLDER");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.s_change_password);

		mChangePassword = (EditText) findViewById(R.id.s_change_password);
		mReChangePassword = (EditText) findViewById(R.id.s_rechange_password);
		mDoneBtn = (Button) findViewById(R.id.change_done);
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The progress view starts hidden; changePassword swaps it with R.id.mainlayout while the
		// request runs, and the failure paths swap them back.
		findViewById(R.id.progress).setVisibility(View.GONE);
		// Only the repeat field gets the editor listener, so the keyboard action submits from
		// there.
		mReChangePassword.setOnEditorActionListener(this);
		mDoneBtn.setOnClickListener(this);

	}

	public void onClick(View v)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Closes the keyboard before validating, so a following dialog or the progress view is not
		// partly covered.
		imm.hideSoftInputFromWindow(mChangePassword.getWindowToken(), 0);
		changePassword();

	}

	/**
	 * Each call starts a new thread. Dialogs, toasts and visibility changes are posted back with
	 * runOnUiThread, because views may only be touched on the main thread.
	 */
	private void changePassword()
	{
		new Thread()
		{
			@Override
			public void run()
			{
				// Credentials are reloaded from preferences only when "changepass" is true;
				// otherwise mUserName and mOldPassword keep their current values.
				if (app_preferences.getBoolean("changepass", false))
				{
					String userId = app_preferences.getString("mUserName", "");
					String password = app_preferences.getString("mPassword", "");
					mUserName = userId;
					mOldPassword = password;
				}
				// Copied into finals so the anonymous Runnables below can capture them. The fields
				// themselves can be reassigned by a later call on another thread.
				final String user_name = mUserName;

				// Both inputs are trimmed here. Later trim() calls therefore change nothing, and
				// an entry of only spaces becomes empty.
				final String pass_word = mChangePassword.getText().toString()
						.trim();
				final String repass_word=mReChangePassword.getText().toString().trim();
				final String old_pass_word = mOldPassword;
				
				Log.v("isWhitespace(pass_word)", ""+isWhitespace(pass_word));
				 Log.v("pass_word", ""+pass_word.trim().length());
				 
				// Only the first failing check shows a dialog, in this order: old password empty,
				// new password empty, new password under 6 characters, repeat empty, then
				// mismatch.
				runOnUiThread(new Runnable()
				{

					public void run()
					{

						if (old_pass_word.length() == 0)
						{
							 AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
								        ChangePasswordActivity.this);
								    dialogBuilder.setCancelable(true);
								    dialogBuilder.setTitle("Change Password Error");
								    
								    dialogBuilder.setMessage("Old Password field should not be empty.");
								    
								    dialogBuilder.setInverseBackgroundForced(false);
								    dialogBuilder.setNeutralButton("OK",
								      new DialogInterface.OnClickListener() {
								       @Override
								       public void onClick(DialogInterface dialog,
								         int which) {
								        dialog.dismiss();
								       }
								      });
							
								    AlertDialog alertDialog=dialogBuilder.create();
								    alertDialog.show();
						}
						else if (pass_word.length() == 0)
						{
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
									ChangePasswordActivity.this);
								    dialogBuilder.setCancelable(true);
								    dialogBuilder.setTitle("Change Password Error");
								    
								    dialogBuilder.setMessage("New Password field should not be empty and Password length should be greater than 6.");
								    
								    dialogBuilder.setInverseBackgroundForced(false);
								    dialogBuilder.setNeutralButton("OK",
								      new DialogInterface.OnClickListener() {
								       @Override
								       public void onClick(DialogInterface dialog,
								         int which) {
								        dialog.dismiss();
								       }
								      });
							
								    AlertDialog alertDialog=dialogBuilder.create();
								    alertDialog.show();
							
						}  else if (pass_word.trim().length() < 6&&!isWhitespace(pass_word))
						{
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
									ChangePasswordActivity.this);
								    dialogBuilder.setCancelable(true);
								    dialogBuilder.setTitle("Change Password Error");
								    
								    dialogBuilder.setMessage("New Password length should be greater than 6.");
								    
								    dialogBuilder.setInverseBackgroundForced(false);
								    dialogBuilder.setNeutralButton("OK",
								      new DialogInterface.OnClickListener() {
								       @Override
								       public void onClick(DialogInterface dialog,
								         int which) {
								        dialog.dismiss();
								       }
								      });
							
								    AlertDialog alertDialog=dialogBuilder.create();
								    alertDialog.show();
						}else if (repass_word.length() == 0)
						{
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
									ChangePasswordActivity.this);
								    dialogBuilder.setCancelable(true);
								    dialogBuilder.setTitle("Change Password Error");
								    
								    dialogBuilder.setMessage("Repeat Password field should not be empty.");
								    
								    dialogBuilder.setInverseBackgroundForced(false);
								    dialogBuilder.setNeutralButton("OK",
								      new DialogInterface.OnClickListener() {
								       @Override
								       public void onClick(DialogInterface dialog,
								         int which) {
								        dialog.dismiss();
								       }
								      });
							
								    AlertDialog alertDialog=dialogBuilder.create();
								    alertDialog.show();
						} 
						else if(!pass_word.trim().equals(repass_word.trim()))
						{
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
									ChangePasswordActivity.this);
								    dialogBuilder.setCancelable(true);
								    dialogBuilder.setTitle("Change Password Error");
								    
								    dialogBuilder.setMessage("New Password and Repeat Password did not match please enter same password.");
								    
								    dialogBuilder.setInverseBackgroundForced(false);
								    dialogBuilder.setNeutralButton("OK",
								      new DialogInterface.OnClickListener() {
								       @Override
								       public void onClick(DialogInterface dialog,
								         int which) {
								        dialog.dismiss();
								       }
								      });
							
								    AlertDialog alertDialog=dialogBuilder.create();
								    alertDialog.show();
						}
						
						else if (pass_word.length() == 0
								|| pass_word.trim().length() < 6
								|| old_pass_word.length() == 0
								|| repass_word.length() == 0
								|| repass_word.trim().length() < 6
								|| isWhitespace(pass_word)
								|| isWhitespace(repass_word)
								|| !pass_word.trim().equals(repass_word.trim()))
						{

						} else
						{
							// Reached only when every rule holds, which is the same condition
							// under which the worker goes on to the network step.
							findViewById(R.id.mainlayout).setVisibility(View.GONE);
							findViewById(R.id.progress).setVisibility(View.VISIBLE);
						}

					}
				});

				// Same rule as the UI-side checks, evaluated on the same final values. A repeat
				// under 6 characters cannot pass here, because it must equal a new password that
				// already needs 6.
				if (pass_word.length() == 0 || pass_word.trim().length() < 6
						|| old_pass_word.length() == 0
						|| repass_word.length() == 0
						|| repass_word.trim().length() < 6
						|| isWhitespace(pass_word) || isWhitespace(repass_word)
						|| !pass_word.trim().equals(repass_word.trim()))
				{

				} else
				{
					final ConnectivityManager connMgr = (ConnectivityManager) ChangePasswordActivity.this
							.getApplicationContext().getSystemService(
									Context.CONNECTIVITY_SERVICE);
					final NetworkInfo networkInfo = connMgr
							.getActiveNetworkInfo();
					// getActiveNetworkInfo returns null when no network is active; that case shows
					// the Network Error dialog instead of sending a request.
					if (networkInfo != null)
					{
						// Blocks this worker thread for as long as the request takes, within the
						// timeouts set in checkAuthentication.
						Boolean valid = checkAuthentication(user_name,
								pass_word, old_pass_word, repass_word);

						if (valid)
						{

							// Saving the new password under "mPassword" means a later call with
							// "changepass" set reads it as the old password.
							SharedPreferences.Editor edit = app_preferences
									.edit();
							edit.putString("mUserName", user_name);
							edit.putString("mPassword", pass_word);
							edit.putBoolean("saved", true);
							edit.commit();
							Intent intent = new Intent(
									ChangePasswordActivity.this,
									HomeActivity.class);
							// Any non-null "tab_type" makes HomeActivity select tab 4 and show its
							// success toast. CLEAR_TOP removes activities above an existing
							// HomeActivity in the task.
							intent.putExtra("tab_type", "more");
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							// Finishing removes this screen from the back stack after the new one
							// is started.
							ChangePasswordActivity.this.finish();
						} else if (valid == false)
						{
							// checkAuthentication returns false for a non-OK status, for a reply
							// without the marker text and for any caught exception, so all of
							// these show this one toast.
							runOnUiThread(new Runnable()
							{
								public void run()
								{
									findViewById(R.id.mainlayout).setVisibility(View.VISIBLE);
									findViewById(R.id.progress).setVisibility(View.GONE);
									
									Toast errorToast = Toast
											.makeText(
													ChangePasswordActivity.this
															.getApplicationContext(),
													"The username or old password didn't match. Please try again...",
													Toast.LENGTH_LONG);
									errorToast.setGravity(Gravity.CENTER, 0, 0);

									errorToast.show();
								}
							});
						}
					} else
					{

						// Posted to the UI thread because the worker cannot build dialogs; the
						// form stays hidden until the OK handler restores it.
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
										ChangePasswordActivity.this);
									    dialogBuilder.setCancelable(true);
									    dialogBuilder.setTitle("Network Error");
									    
									    dialogBuilder.setMessage("You are not connected to Internet.");
									    
									    dialogBuilder.setInverseBackgroundForced(false);
									    dialogBuilder.setNeutralButton("OK",
									      new DialogInterface.OnClickListener() {
									       @Override
									       public void onClick(DialogInterface dialog,
									         int which) {
									        dialog.dismiss();
									        findViewById(R.id.mainlayout).setVisibility(View.VISIBLE);
											 findViewById(R.id.progress).setVisibility(View.GONE);
									       }
									      });
								
									    AlertDialog alertDialog=dialogBuilder.create();
									    alertDialog.show();
								
							}
						});

					}
				}

			}
		}.start();
	}

	/**
	 * Returns true only for HTTP 200 with a reply body containing "VALID LOGIN"; any other status
	 * and each caught exception lead to the final return false. Runs network I/O, so it must be
	 * called off the main thread, as changePassword does.
	 */
	private Boolean checkAuthentication(String user_name, String pass_word,
			String old_pass_word, String reconfirmpass_word)
	{
		// Parameters are appended to a Uri to get their standard percent-encoded form; the query
		// is moved into the request body below.
		final Uri.Builder uriBuilder = Uri.parse("https://login.example/public/conferencedata/aiCheck.cfm")
				.buildUpon();
		uriBuilder.appendQueryParameter("username", user_name);
		uriBuilder.appendQueryParameter("password", old_pass_word);
		uriBuilder.appendQueryParameter("newpassword", pass_word);
		uriBuilder.appendQueryParameter("email", null);
		uriBuilder.appendQueryParameter("firstname", null);
		uriBuilder.appendQueryParameter("lastname", null);
		final Uri uri = uriBuilder.build();
		// The same address with the query removed, so the request line itself carries no
		// parameters.
		final String url = uri.buildUpon().clearQuery().build().toString();
		HttpURLConnection urlConnection = null;
		int statusCode = 0;
		try
		{
			final URL serverAddress = new URL(url);
			urlConnection = (HttpURLConnection) serverAddress.openConnection();
			// Each limit is 15000 ms. A timeout surfaces as an IOException, which is caught below
			// and makes the method return false.
			urlConnection.setConnectTimeout(15000);
			urlConnection.setReadTimeout(15000);
			// the passwords go in a form body, not in the address
			urlConnection.setDoOutput(true);
			// Writing a body makes HttpURLConnection send a POST. The body is the encoded query,
			// starting username=u&password=old&newpassword=new for those inputs.
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream outputStream = urlConnection.getOutputStream();
			outputStream.write(uri.getEncodedQuery().getBytes("UTF-8"));
			outputStream.close();
			// Has no further effect here, because getOutputStream has already opened the
			// connection.
			urlConnection.connect();
			statusCode = urlConnection.getResponseCode();
			
			if (statusCode == HttpURLConnection.HTTP_OK)
			{
				InputStream inputStream = urlConnection.getInputStream();
				StringBuilder builder = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				String line;
				// readLine drops line breaks, so the lines are joined before the contains test.
				// For example, "OK\nVALID LOGIN" becomes "OKVALID LOGIN", which still matches.
				while ((line = reader.readLine()) != null)
				{
					builder.append(line);
				}
				final String data = builder.toString().trim();
				return data.contains("VALID LOGIN");
			}

		} catch (ConnectTimeoutException e)
		{

		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			// Runs on every path, including the early return inside the try and the caught
			// exceptions.
			if (urlConnection != null)
			{
				urlConnection.disconnect();
			}
		}
		return false;
	}

	/**
	 * Returns true when every character is whitespace, which includes the empty string, and false
	 * for null. For example, "" and "  " give true, while " a" gives false.
	 */
	public boolean isWhitespace(String s)
	{
		if (s != null)
		{
			int length = s.length();
			for (int x = 0; x < length; x++)
			{
				char c = s.charAt(x);
				if (Character.isWhitespace(c) == false)
				{
					return false;
				}
			}
			// if every character was whitespace, this will be returned
			return true;
		}
		return false;
	}

	/**
	 * Submits on the keyboard's Search or Done action, or on an Enter key-down. Because && binds
	 * tighter than ||, the event checks apply only to the Enter case. Returning true consumes the
	 * action; other actions return false and are left to the field.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| event != null
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		{

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's current state rather than forcing it closed,
			// unlike the hide call in onClick.
			imm.toggleSoftInput(0, 0);
			changePassword();

			return true;
		}
		return false;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
