package app.filebrowser.view;

import android.view.View;
import android.view.ViewGroup;

/** ViewTreeWalker class is a tree walker which implement a Visitor Design
 * Pattern. ViewTreeWalker is able to walk a View general tree and
 * visit all Views by pre-order call back.*/
public class ViewTreeWalker {
	public final View root;

	public ViewTreeWalker(View root){
		this.root = root;
	}

	/** visit a view tree start from this view using preorder*/
	public void walk(ViewVisitor<View> v){
		walk(root, v);
	}

	/** visit a view tree start from the specified view using preorder*/
	public void walk(View el, ViewVisitor<View> v){
		// Each parent is visited before its children, depth first.
		v.apply(el);
		if (el instanceof ViewGroup){
			ViewGroup vg = (ViewGroup)el;
			// Recursion goes as deep as the view tree.
			for (int i = 0; i < vg.getChildCount(); i++)
				walk(vg.getChildAt(i), v);
		}
	}

	/** ViewVisitor Type interface is a visitor which supports preorder
	 * visits a View.*/
	public static interface ViewVisitor<T> {
		/** apply the visitor for the child - preorder*/
		void apply(T child);
	}
}
