package app.filebrowser.view;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

/** BaseFileAdapter class is an extension to ArrayAdapter,
 * should be used as a supper class for all adapter which is used to
 * show list of files or list of file like object*/
public class BaseFileAdapter<T> extends ArrayAdapter<T> {
	/**
	 * Read only when the holder is first created; changing it later has no effect.
	 */
	public String fontName = "Roboto_Light.ttf";
	public FontHolder fontHolder;

	public BaseFileAdapter(Context context, int layoutId, List<T> objects){
		super(context, layoutId, objects);
	}

	/** get the font holder for the font definition of this adapter. The font
	 * holder will only created if needed*/
	public FontHolder getFontHolder(){
		// Created on first use, then shared by every row this adapter binds.
		if (fontHolder == null) fontHolder = new FontHolder(getContext(), fontName);
		return fontHolder;
	}

	/** apply the default font to the view. The most common font can be
	 * quickly loaded and applied*/
	public void applyFont(View el){
		getFontHolder().applyTo(el);
	}

	/** set the font should apply to the adapter
	 *
	 * @param fontHolder holder have font
	 * @return self*/
	public BaseFileAdapter<T> setFontHolder(FontHolder fontHolder){
		// Views that are already bound keep the font they were given.
		this.fontHolder = fontHolder;
		return this;
	}
}
