/*
 * Handles a choice from the options dialog built by MediaGridFragment.showOptions. It dismisses
 * the dialog, looks up the item at the stored position and either opens ImagePriview with the item
 * path or opens the details transition anchored on the pressed view.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.ImagePriview;

import app.filefetch.MediaInfo;
import app.ui.TransitionUtils;

public class ItemOptionsListener2 implements DialogInterface.OnClickListener {
    public final MediaGridFragment this$0;
    public final int  position;
    public final View anchorView;

    public ItemOptionsListener2(MediaGridFragment p1, int p2, View p3) {
	this$0 = p1;
	position=p2;
	anchorView=p3;
	
    }

    @Override
    public void onClick(DialogInterface dialog, int p1) {
	
	dialog.dismiss();
	final MediaInfo item=MediaGridFragment.getAdapter(this$0).getItem(position);

	// Choice indexes follow the order of the two labels in showOptions: 0 is view and 1 is
	// details. Any other index only dismisses the dialog.
	if (p1 ==0){
			Intent i=new Intent(this$0.getActivity(), ImagePriview.class);
			i.putExtra("fileuri",item.getPath());
			this$0.startActivity(i);
	}else if (p1 ==1){
	//Show more details
	TransitionUtils.openDetails(this$0.getActivity(),anchorView,item, false);
	}
    }

}
