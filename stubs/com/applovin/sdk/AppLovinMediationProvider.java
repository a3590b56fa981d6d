// Stand-in for the AppLovin MAX SDK: the name of its own mediation provider.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";
}
