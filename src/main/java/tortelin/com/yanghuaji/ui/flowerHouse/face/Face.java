/*
 * Scans a spannable text for bracketed codes and covers each code found in the table with a square
 * image span of the given size. Unknown codes stay as plain text, and the spannable is changed in
 * place and returned.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.face;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tortelin.com.yanghuaji.R;

/**
 * 表情：把文字里认识的表情码（如 [微笑]）就地换成 size 像素的表情图
 */
public class Face {
    private static final Map<String, Integer> FACES = new LinkedHashMap<>();
    /**
     * Matches '[', one to four characters that are not brackets, then ']'; "[微笑]" matches, while
     * "[]" and "[abcde]" do not.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    static {
        FACES.put("[微笑]", R.mipmap.face_smile);
        FACES.put("[大笑]", R.mipmap.face_laugh);
        FACES.put("[难过]", R.mipmap.face_sad);
        FACES.put("[爱心]", R.mipmap.face_heart);
        FACES.put("[鲜花]", R.mipmap.face_flower);
    }

    public static Spannable decode(TextView target, Spannable spannable, int size) {
        Matcher matcher = CODE.matcher(spannable);
        while (matcher.find()) {
            Integer res = FACES.get(matcher.group());
            // Codes that fit the pattern but are not in the table are skipped.
            if (res == null) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(target.getContext(), res);
            if (drawable == null) {
                continue;
            }
            // Without bounds the drawable has zero size and the span draws nothing; here both
            // sides are size pixels.
            drawable.setBounds(0, 0, size, size);
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the code out of the image
            // span.
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
