/*
 * Lets the user get past a forgotten password by answering the stored security question. onCreate
 * enables the options menu, onViewCreated installs the toolbar and shows the question read from
 * Prefs, and the menu's next item runs checkAnswer. A correct answer opens ChangePasswordActivity
 * and finishes the host; the up arrow pops this fragment off the back stack.
 */
package app.filebrowser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.app.share.util.Prefs;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.ChangePasswordActivity;

public class PasswordRecoveryFragment extends Fragment {

    public EditText etvPwdAns;
    public TextView tvMsg;

    public PasswordRecoveryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_password_recovery, container, false);

    }

    /**
     * Reuses the change-password menu but retitles its next item to the done string.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.cml_change_password, menu);
        MenuItem item = menu.findItem(R.id.menu_next);
        item.setTitle(getResources().getString(R.string.done));
    }

    /**
     * Home returns true right away; the next item runs checkAnswer and then still reaches the
     * superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                goBack();
                return true;
            case R.id.menu_next:
                checkAnswer();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure: empty input gets the prompt error, then
     * fewer than four characters gets the length error, e.g. "abc", then a mismatch gets the
     * wrong-answer error. The match is exact and case-sensitive, so "Blue" does not match "blue".
     */
    public final void checkAnswer() {
        String answer = etvPwdAns.getText().toString();
        if (TextUtils.isEmpty(answer)) {
            etvPwdAns.setError(getResources().getString(R.string.enter_password_answer));
            return;
        }
        if (answer.length() < 4) {
            etvPwdAns.setError(getResources().getString(R.string.answer_minimum_characters));
            return;
        }
        String originalAnswer = Prefs.getStringPref(getContext(), "PREF_SECURITY_ANSWER", "");
        if (answer.equals(originalAnswer)) {
            // Hides the keyboard, starts the password change screen and finishes the host, so back
            // does not return to it.
            InputMethodManager mgr = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(etvPwdAns.getWindowToken(), 0);
            startActivity(new Intent(getContext(), ChangePasswordActivity.class));
            getActivity().finish();
        } else {
            etvPwdAns.setError(getResources().getString(R.string.wrong_answer));
        }
    }

    /**
     * etvPwdAns must already be bound, which onViewCreated does.
     */
    public final void goBack() {
        getActivity().getSupportFragmentManager().popBackStack();
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(etvPwdAns.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        // Enables the up arrow, which arrives as android.R.id.home and is handled by goBack.
        actionBar.setDisplayHomeAsUpEnabled(true);

        etvPwdAns = (EditText) view.findViewById(R.id.etv_pin_ans);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg_ans);

        String quest = Prefs.getStringPref(getContext(), "PREF_SECURITY_QUESTION", "");
        tvMsg.setText("" + quest);

        etvPwdAns.setOnEditorActionListener(new SearchActionListener(this));

        etvPwdAns.setFocusableInTouchMode(true);
        etvPwdAns.setOnKeyListener(new SearchKeyListener(this));
    }
}
