package app.filebrowser.view;

import android.view.View;
import android.widget.TextView;

/** TypefaceApplier class is a ViewVisitor try to apply a font to a view
 * any view is a TextView will be apply a font*/
public class TypefaceApplier implements ViewTreeWalker.ViewVisitor<View> {
	public final FontHolder fontHolder;

	public TypefaceApplier(FontHolder fontHolder){
		this.fontHolder = fontHolder;
	}

	@Override
	public void apply(View el){
		// TextView subclasses such as Button also get the font; other views are skipped.
		if (el instanceof TextView) ((TextView)el).setTypeface(FontHolder.getFont(fontHolder));
	}
}
