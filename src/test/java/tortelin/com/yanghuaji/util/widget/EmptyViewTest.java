package tortelin.com.yanghuaji.util.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewTest {
    @Test
    public void hasItemsShowsContentElseEmpty() {
        EmptyView empty = new EmptyView(Robolectric.setupActivity(android.app.Activity.class), null);
        View list = new View(empty.getContext());
        // Once bound, triggerOkOrEmpty(true) shows the list and hides the empty view, and false
        // does the reverse.
        empty.bind(list);
        empty.triggerOkOrEmpty(true);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        empty.triggerOkOrEmpty(false);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
