// Stand-in for the data-binding library's R class (androidx.databinding.library.R), not generated here because the
// data-binding AAR is not used: only id.dataBinding, the view-tag key under which a binding is stored on its root.
// 0x7f0fffff is in the app's resource-id range (View.setTag(int, Object) needs one) and no aapt-made app id uses it.
package androidx.databinding.library;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int dataBinding = 0x7f0fffff;

        private id() {
        }
    }
}
