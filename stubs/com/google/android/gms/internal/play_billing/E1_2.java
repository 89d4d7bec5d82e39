// Stand-in for Play Billing's R8-renamed E1 (not served): a node with one volatile field for a field updater.
package com.google.android.gms.internal.play_billing;

public class E1_2 {

    public volatile Object a;
}
