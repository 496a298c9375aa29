/*
 * Acts on the HomeShowBean from a lookup by number, either as the overlay picture for
 * PhoneReceiver or as the full call screen for CallScreenController. Both paths fill an empty bean
 * from a string in "localType:type:value" form. Case 1 takes that string from value, and the
 * default case reads it from KvStore.
 */
package handlers;

import android.content.Context;

import app.ui.ImageOverlay;
import app.ui.KvStore;

import callscreen.CallScreenController;

import com.dsi.antot.show.entity.HomeShowBean;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * onNext of the show lookup by number; the id picks the body and how target is cast:
 * 1 PhoneReceiver (target a Context, value the phone's default show "localType:type:value"),
 * 2 CallScreenController (target the controller, value the incoming number).
 * The lookup emits an empty HomeShowBean (null phone) when no show is saved for the number.
 */
public final class NextConsumer implements Consumer {

    public final int id;
    public final Object target;
    public final String value;

    public NextConsumer(int id, Object target, String value) {
        this.id = id;
        this.target = target;
        this.value = value;
    }

    @Override
    public void accept(Object obj) {
        // Any other emitted type throws ClassCastException here.
        HomeShowBean bean = (HomeShowBean) obj;
        switch (id) {
            case 1:
                // No show for the number: the default show, if it is a bundled picture
                // ("1:1:<resource id>"); the overlay shows only a picture resource.
                if (bean.getPhone() == null && value.startsWith("1:1:")) {
                    // For example, value "1:1:42" sets thumbnail 42. parseInt throws if the third
                    // part is not a number.
                    bean.setThumbnail(Integer.parseInt(value.split(":")[2]));
                }
                // Zero means there is no picture resource, so a saved video or named-file show is
                // not shown in the overlay.
                if (bean.getThumbnail() != 0) {
                    ImageOverlay.showImage((Context) target, bean);
                }
                break;

            default:
                // Always shown, so the call can be answered or ended (which also stops the
                // flash); a number with no saved show gets the stored default show, read as
                // handleCall reads it, or else the number on a blank screen.
                String saved = KvStore.getInstance().getShowConfig();
                if (bean.getPhone() == null && !saved.equals("")) {
                    // Example: "2:1:a.jpg" gives localType 2 and type 1. Only one of them is 1, so
                    // a.jpg becomes thumbnailName. "2:2:v.mp4" sets videoPath instead.
                    String[] parts = saved.split(":");
                    bean.setLocalType(Integer.parseInt(parts[0]));
                    bean.setType(Integer.parseInt(parts[1]));
                    // Both being 1 means the third part is a numeric resource id. parseInt throws
                    // otherwise.
                    if (bean.getLocalType() == 1 && bean.getType() == 1) {
                        bean.setThumbnail(Integer.parseInt(parts[2]));
                    } else if (bean.getLocalType() == 1 || bean.getType() == 1) {
                        bean.setThumbnailName(parts[2]);
                    } else {
                        bean.setVideoPath(parts[2]);
                    }
                }
                // The number is set after any default is applied, so the screen always shows the
                // caller's number, even when the show came from the default.
                bean.setPhone(value);
                ((CallScreenController) target).screen.show(bean);
        }
    }
}
