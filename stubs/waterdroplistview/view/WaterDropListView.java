// Stand-in for the WaterDropListView library's waterdroplistview.view.WaterDropListView (not served by
// the registry): a plain ListView (no pull-to-refresh header).
package waterdroplistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Nothing is added to ListView, so the library view's refresh listener and load-more setters are
 * absent.
 */
public class WaterDropListView extends ListView {
    public WaterDropListView(Context context) {
        super(context);
    }

    public WaterDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
