/* Stand-in for Crashlytics (com.crashlytics.android): the crash reporting kit, started by Fabric.with only. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
}
