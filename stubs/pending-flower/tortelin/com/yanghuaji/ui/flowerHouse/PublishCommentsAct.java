package tortelin.com.yanghuaji.ui.flowerHouse;

import android.content.Context;
import android.content.Intent;

/** TEMPORARY placeholder until [flower] lands (see stubs/pending-flower/README.md). */
public class PublishCommentsAct extends android.app.Activity {
    public static void show(Context context, String id, String commentId, String name) {
        Intent intent = new Intent(context, PublishCommentsAct.class);
        intent.putExtra("ID", id);
        intent.putExtra("COMMENT_ID", commentId);
        intent.putExtra("NAME", name);
        context.startActivity(intent);
    }
}
