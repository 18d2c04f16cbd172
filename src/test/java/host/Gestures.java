package host;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Two touches the start command's plain commands lack: the keyboard's action key on a text field
 * ({@code submit <id>}, e.g. {@code submit search_src_text} after typing in a search bar), and a
 * long press on a list row ({@code hold <list id> <position>}).
 */
public final class Gestures {

    private Gestures() {
    }

    /** Presses the field's keyboard action (search, done, go), as after typing. */
    public static void submit(Driver driver, String name) {
        TextView field = (TextView) driver.find(name);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        driver.settle();
    }

    /** Long-presses a list row: the row's own long click, or the list's item long click. */
    public static void hold(Driver driver, String listName, int position) {
        View list = onScreen(driver, listName);
        View row = Driver.row(list, listName, position);
        if (list instanceof RecyclerView) {
            row.performLongClick();
        } else {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            if (!row.performLongClick() && adapterView.getOnItemLongClickListener() != null) {
                adapterView.getOnItemLongClickListener().onItemLongClick(adapterView, row, position,
                        adapterView.getItemIdAtPosition(position));
            }
        }
        driver.settle();
    }

    /**
     * The view with this id name that is on the screen: of the pages a pager keeps side by side,
     * the one shown. Falls back to {@link Driver#find}.
     */
    static View onScreen(Driver driver, String name) {
        int id = driver.app.getResources().getIdentifier(name, "id", driver.app.getPackageName());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && id != 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View found = visible(dialogs.get(i).getWindow().getDecorView(), id);
                if (found != null) {
                    return found;
                }
            }
        }
        View found = id == 0 || driver.current() == null ? null : visible(driver.current().getWindow().getDecorView(), id);
        return found != null ? found : driver.find(name);
    }

    private static View visible(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = visible(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
