/*
 * Empty Application subclass that adds nothing to the platform class.
 */
package com.fenrilio.helper.app;

import android.app.Application;

public class AppApplication extends Application {
}
