// Stand-in for Fabric (an analytics service that is not served here): a kit that Fabric runs.
package io.fabric.sdk.android;

public abstract class Kit {
}
