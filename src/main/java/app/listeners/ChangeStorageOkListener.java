/*
 * Confirms a storage choice by returning the ChangeStorage screen's path to its caller as the
 * "path" extra with RESULT_OK, then closing that screen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.ChangeStorage;

public class ChangeStorageOkListener implements  View.OnClickListener {

  public final ChangeStorage storage;

  public ChangeStorageOkListener(ChangeStorage obj){
    storage = obj;
  }

  @Override
  public void onClick(View view) {
    System.out.println("<<<checking ChangeStorage.onClick "+storage.path);
    Intent i = new Intent();
    // The path is read at click time, so the caller gets whatever value is set when the button is
    // pressed.
    i.putExtra("path",  storage.path);
    storage.setResult(Activity.RESULT_OK, i);
    storage.finish();
  }
}
