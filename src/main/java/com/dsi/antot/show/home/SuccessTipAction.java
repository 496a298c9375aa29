/*
 * Empty final class; showSuccessSnackbar passes an instance to the tip's click listener.
 */
package com.dsi.antot.show.home;

public final class SuccessTipAction {
}
