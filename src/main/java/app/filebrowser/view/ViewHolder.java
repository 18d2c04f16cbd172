package app.filebrowser.view;

import android.util.SparseArray;
import android.view.View;

/** ViewHolder a cache of the children views for a view in the list*/
public class ViewHolder {
	public final View root;
	public final SparseArray<View> viewCache = new SparseArray<View>(3);

	public ViewHolder(View root){
		this.root = root;
	}

	/** make a view cache for the View, all sub view will be cached for
	 * quick lookup*/
	public <T extends View> T findView(int id){
		// Unchecked cast: the caller's target type must match the view, or a ClassCastException
		// follows at the call site.
		T v = (T)viewCache.get(id);
		if (v == null){
			v = (T)root.findViewById(id);
			viewCache.put(id, v);
			// A missing id throws here rather than returning null to the caller.
			if (v == null) throw new NullPointerException("Cannot find requested view id " + id);
		}

		return v;
	}
}
