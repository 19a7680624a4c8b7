/* Stand-in for Fabric (io.fabric.sdk.android): the base of the kits Fabric.with starts. */
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
