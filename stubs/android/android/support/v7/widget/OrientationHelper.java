// Stand-in for the Android support library (v7 OrientationHelper): the orientation constants.
package android.support.v7.widget;

public abstract class OrientationHelper {
    public static final int VERTICAL = 1;

    private OrientationHelper() {
    }
}
