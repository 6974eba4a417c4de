/*
 * Classifies a value against a reference as LOW, EQUAL or HIGH and maps each state to a color int.
 */
package wind.android.util;

public enum CompareState {
    LOW, EQUAL, HIGH;

    public static CompareState compareValue(float nowprice, float yesprice) {
        return nowprice < yesprice ? LOW : nowprice > yesprice ? HIGH : EQUAL;
    }

    public static int getColor(CompareState state) {
        return state == LOW ? -16660987 : state == HIGH ? -393216 : -1;
    }
}
