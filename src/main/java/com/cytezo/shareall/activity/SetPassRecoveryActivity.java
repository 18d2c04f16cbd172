/*
 * Lets the user set the password-recovery question and answer, both pre-filled from saved
 * preferences. On Done, saveRecovery checks both trimmed fields, stores them with the
 * recovery-enabled flag, hides the keyboard and closes the screen. The Up button hides the
 * keyboard and closes without saving.
 */
package com.cytezo.shareall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.share.util.Prefs;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.ads.AdManager;
import app.share.handler.BaseActivity;
import app.analytics.AnalyticsHelper;

public class SetPassRecoveryActivity extends BaseActivity {
   public EditText answerInput;
   public EditText questionInput;
   public AdManager aHandler;

   /**
    * The question is checked before the answer, so only the first failing field gets the error and
    * the focus. Example: the question "abc" has 3 characters and fails the minimum of 4. Trimmed
    * values are what get stored, so "  abcd " is saved as "abcd".
    */
   public final void saveRecovery() {
      String question = questionInput.getText().toString().trim();
      if (TextUtils.isEmpty(question)) {
         questionInput.setError(getResources().getString(R.string.enter_password_question));
         questionInput.requestFocus();
         return;
      } else if (question.length() < 4) {
         questionInput.setError(getResources().getString(R.string.question_minimum_characters));
         questionInput.requestFocus();
         return;
      }

      String answer = answerInput.getText().toString().trim();
      if (TextUtils.isEmpty(answer)) {
         answerInput.setError(getResources().getString(R.string.enter_password_answer));
         answerInput.requestFocus();
         return;
      } else if (answer.length() < 4) {
         answerInput.setError(getResources().getString(R.string.answer_minimum_characters));
         answerInput.requestFocus();
         return;
      }
      // The recovery flag is set to true only after both the question and the answer have been
      // written, and it is never cleared here.
      Prefs.setStringPref(this, "PREF_SECURITY_QUESTION", question);
      Prefs.setStringPref(this, "PREF_SECURITY_ANSWER", answer);
      Prefs.setBooleanPref(this, "PREF_PASSWORD_RECOVERY_ENABLE", true);

      // The keyboard is hidden using the answer field's window token before finish.
      InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      inputManager.hideSoftInputFromWindow(answerInput.getWindowToken(), 0);
      finish();
   }

   /**
    * Loads the banner only when AnalyticsHelper.enabled is set and a network is available, and
    * only if the layout has an adsbanner view.
    */
   public final void loadAds() {
      if (AnalyticsHelper.enabled) {
         aHandler = AdManager.getInstance();
         LinearLayout layout = findViewById(R.id.adsbanner);
         if (FileUtils.isNetworkAvailable(this)) {
            if (layout != null) {
               layout.setVisibility(View.VISIBLE);
               layout.addView(aHandler.getBannerView(this));
            }
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_password_recovery);

      Toolbar mToolbar = findViewById(R.id.toolbar);
      setSupportActionBar(mToolbar);
      if (getSupportActionBar() != null) {
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
      // setStatusBarColor exists from Lollipop on. Clearing the translucent flag and letting the
      // window draw system bar backgrounds is needed for the colour to appear.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
         Window window = getWindow();

         // clear FLAG_TRANSLUCENT_STATUS flag:
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

         window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
      }
      questionInput = findViewById(R.id.etv_pin);
      answerInput = findViewById(R.id.etv_pin_ans);

      TextView questionMessage = findViewById(R.id.tv_msg);
      TextView answerMessage = findViewById(R.id.tv_msg_ans);

      // Both values default to empty, and an empty value leaves its field untouched. The cursor is
      // placed after any restored question.
      String question = Prefs.getStringPref(this, "PREF_SECURITY_QUESTION", "");
      String answer = Prefs.getStringPref(this, "PREF_SECURITY_ANSWER", "");
      if (!TextUtils.isEmpty(question)) {
         questionInput.setText(question);
         questionInput.setSelection(question.length());
      }
      if (!TextUtils.isEmpty(answer)) {
         answerInput.setText(answer);
      }
      loadAds();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Reuses the change-password menu and retitles its next item to the "done" string.
      getMenuInflater().inflate(R.menu.cml_change_password, menu);
      menu.findItem(R.id.menu_next).setTitle(getResources().getString(R.string.done));
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int i = item.getItemId();
      if (i == android.R.id.home) {
         InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
         inputManager.hideSoftInputFromWindow(answerInput.getWindowToken(), 0);
         finish();
         return true;
      } else if (i == R.id.menu_next) {
         saveRecovery();
      }
      return super.onOptionsItemSelected(item);
   }

}
