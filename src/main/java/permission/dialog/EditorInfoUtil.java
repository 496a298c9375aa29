package permission.dialog;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoUtil {
   // Sets the surrounding text of the editor with no offset.
   public static void setSurroundingSubText(EditorInfo editorInfo, CharSequence text) {
      editorInfo.setInitialSurroundingSubText(text, 0);
   }
}
