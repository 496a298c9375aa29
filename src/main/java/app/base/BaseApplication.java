/*
 * Application subclass with no members; all behaviour is inherited unchanged.
 */
package app.base;

import android.app.Application;

public class BaseApplication extends Application {
}
