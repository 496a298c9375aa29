package permission.dialog;

import java.util.List;

/**
 * The steps of one permission request chain: its dialogs, the request itself, and ending or
 * cancelling.
 */
public interface PermissionChainTask {
   public abstract PermissionChain getDeniedDialog();

   public abstract PermissionChain getRationaleDialog();

   public abstract void requestPermissions(List<String> permissions);

   public abstract void cancel();

   public abstract void finish();
}
