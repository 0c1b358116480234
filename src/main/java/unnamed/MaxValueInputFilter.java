/*
 * Accepts an edit only if the whole resulting text parses as a decimal int no greater than
 * maxValue. The edit is applied to a copy of the current text before parsing.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxValueInputFilter implements InputFilter {
    public int maxValue;

    public MaxValueInputFilter(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            StringBuilder sb = new StringBuilder(dest);
            sb.replace(dstart, dend, source.subSequence(start, end).toString());
            int newValue = Integer.parseInt(sb.toString());
            if (newValue <= maxValue) {
                return null; // 允许输入
            }
        } catch (NumberFormatException e) {
            // 输入不是数字
        }
        // Example: with maxValue 100 and text "12", typing "3" gives 123, which is rejected. Text
        // that fails to parse, such as "-" or an out-of-range int, is rejected too.
        return ""; // 不允许输入
    }
}
