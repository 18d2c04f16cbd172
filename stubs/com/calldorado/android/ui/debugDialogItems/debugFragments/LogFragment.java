// Stand-in for the caller-ID SDK's debug log page: this process's recent log lines (logcat -d).
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogFragment extends DebugFragment {

    private TextView textView;

    public static LogFragment newInstance() {
        return withName(new LogFragment(), "Log");
    }

    @Override
    public View createView(View view) {
        View page = createTextPage(log());
        textView = (TextView) ((ScrollView) page).getChildAt(0);
        return page;
    }

    private String log() {
        StringBuilder sb = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "200",
                    "--pid=" + android.os.Process.myPid()});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            sb.append("Log not readable: ").append(e.getMessage());
        }
        return sb.toString();
    }

    @Override
    public void onPageResumed() {
        if (textView != null) {
            textView.setText(log());
        }
    }

    @Override
    public int getPageType() {
        return 5;
    }

    @Override
    public String getPageName() {
        return "Log";
    }
}
