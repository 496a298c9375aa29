/*
 * Declares one permission request step: it exposes the denied and rationale dialog scopes,
 * requests a permission list, and cancels or finishes.
 */
package permission.dialog;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface PermissionChainTask {
   public abstract ForwardScope getDeniedDialog();

   public abstract ExplainScope getRationaleDialog();

   public abstract void requestPermissions(List<String> permissions);

   public abstract void cancel();

   public abstract void finish();
}
