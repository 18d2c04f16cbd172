package app.filebrowser.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

/** FontHolder class is a font holder which keep the font for later use. Font
 * is able to assign to a View using #applyTo(View)*/
public class FontHolder {
	public final Typeface font;

	public FontHolder(Typeface font){
		this.font = font;
	}

	/** try to create a font from an asset font. Asset must be in the fonts folder of the assets
	 * @param context the context to create the typeface
	 * @param fontName the font name to load*/
	public FontHolder(Context context, String fontName){
		// The path is relative to assets: a fontName of Roboto_Light.ttf loads
		// fonts/Roboto_Light.ttf.
		this(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
	}

	/** apply this font to any view and its descendants. If the view is
	 * not a ViewGroup, only set to itself*/
	public FontHolder applyTo(View el){
		// A null view is ignored. Returning this lets calls be chained.
		if (el == null) return this;

		ViewTreeWalker w = new ViewTreeWalker(el);
		w.walk(new TypefaceApplier(this));
		return this;
	}

	public static Typeface getFont(FontHolder fontHolder){
		return fontHolder.font;
	}
}
